/*
 * Robolectric tests of the path between the launcher and the title, stage, ranking, result and
 * more screens. Each test starts the launcher as the home screen does and builds every started
 * activity from the intent it was given. Returning to the launcher is imitated by pausing and
 * resuming it, which makes it act on the scene code that the finished screen left in the shared
 * "preference" file. Dialogs are read and clicked through the latest AlertDialog shown.
 * ShadowScreen lets the stage draw into a bitmap, so a whole round can be played.
 */
package com.beldavan.girlspanel6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavan.more.MoreActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.stage.StageDriver;
import com.beldavan.title.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StageDriver.ShadowScreen.class)
public class MainActivityTest {
	private Application app;
	private SharedPreferences pref;
	/**
	 * Holds the launcher from the latest launch(), which backToLauncher resumes; when a test calls
	 * launch() twice, only the second launcher is kept.
	 */
	private ActivityController<? extends Activity> launcher;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Uses the same file and mode as the app, so tests can seed its state and read it back
		// directly.
		pref = app.getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	/** Starts the manifest's launcher, as the home screen does, and returns the title it opens. */
	private ActivityController<TitleActivity> launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolves the launcher from the manifest instead of naming a class, so the test follows
		// whichever activity the manifest marks.
		String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		// setup() runs create, start and resume, so the launcher's onResume has already started
		// the title before next() reads it.
		launcher = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
		return next(launcher.get(), TitleActivity.class);
	}

	/** Starts the activity that from started last. */
	private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each started activity can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The launcher shows again once the screen on top of it finished. */
	private void backToLauncher() {
		// Pausing and then resuming runs onResume again, as happens when the activity on top
		// finishes, so the launcher reads the scene code that was just stored.
		launcher.pause().resume();
	}

	private EditText name(Activity title) {
		return (EditText) title.findViewById(R.id.editText_edit);
	}

	private String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the work the click posted to the main looper, such as the dismissal and its
		// listener.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void firstStartShowsTheTitleWithTheSavedName() throws Exception {
		TitleActivity title = launch().get();
		assertEquals("Player", name(title).getText().toString());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, title.findViewById(R.id.linearLayout_title).getLayoutParams().height);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, title.findViewById(R.id.linearLayout_name).getLayoutParams().height);
		pref.edit().putString("name", "Ann").commit();
		assertEquals("Ann", name(launch().get()).getText().toString());
	}

	@Test
	public void startWithANameSavesItAndOpensTheStage() throws Exception {
		TitleActivity title = launch().get();
		name(title).setText("");
		title.findViewById(R.id.button_start).performClick();
		assertEquals("Input name", dialogMessage());
		assertFalse(pref.contains("name"));
		assertFalse(title.isFinishing());

		name(title).setText("Bob");
		title.findViewById(R.id.button_start).performClick();
		assertEquals("Bob", pref.getString("name", ""));
		assertTrue(title.isFinishing());
		// Start must have left scene code 2, since the resumed launcher is expected to open the
		// stage.
		backToLauncher();
		next(launcher.get(), StageActivity.class);
	}

	@Test
	public void rankingSavesTheNameAndShowsTheSavedScores() throws Exception {
		pref.edit().putLong("score0", 300).putLong("score1", 100).commit();
		TitleActivity title = launch().get();
		name(title).setText("Cy");
		title.findViewById(R.id.button_ranking).performClick();
		assertEquals("Cy", pref.getString("name", ""));
		assertTrue(title.isFinishing());

		backToLauncher();
		// The name comes first, then one numbered line for each score key, in key order.
		assertEquals("Cy\n1. 300\n2. 100", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		// Dismissing the dialog makes the launcher open the title again.
		next(launcher.get(), TitleActivity.class);
	}

	@Test
	public void doneAsksBeforeTheNameChanges() throws Exception {
		EditText name = name(launch().get());
		name.setText("Dee");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Change name ?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Dee", pref.getString("name", ""));

		name.setText("Eve");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		press(AlertDialog.BUTTON_NEGATIVE);
		// Cancel puts the saved name back into the field and saves nothing.
		assertEquals("Dee", name.getText().toString());
		assertEquals("Dee", pref.getString("name", ""));

		name.setText("");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Input name", dialogMessage());
	}

	@Test
	public void moreOpensItsStandInAndBackReturnsToTheTitle() throws Exception {
		ActivityController<TitleActivity> title = launch();
		title.get().findViewById(R.id.button_more).performClick();
		MoreActivity more = next(title.get(), MoreActivity.class).get();
		TextView page = (TextView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.more_stand_in), page.getText().toString());

		more.onBackPressed();
		assertTrue(more.isFinishing());
		// More did not finish the title, so resuming it shows it again.
		title.pause().resume();
		assertFalse(title.get().isFinishing());
	}

	@Test
	public void backOnTheTitleLeavesTheAppAndTheNextStartShowsTheTitle() throws Exception {
		TitleActivity title = launch().get();
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(title.isFinishing());
		backToLauncher();
		// Back on the title leaves scene 5, so the resumed launcher finishes; the next launch
		// opens the title because the launcher reset the code to 1.
		assertTrue(launcher.get().isFinishing());

		assertFalse(launch().get().isFinishing());
	}

	@Test
	public void finishedRoundShowsTheResultThenTheTitle() throws Exception {
		TitleActivity title = launch().get();
		// The field's default name is accepted, so Start opens the stage without a dialog.
		title.findViewById(R.id.button_start).performClick();
		backToLauncher();
		StageDriver stage = new StageDriver(next(launcher.get(), StageActivity.class).get());
		stage.playStage1();
		assertTrue(stage.activity.isFinishing());

		backToLauncher();
		// 1300 is what playStage1 scores on stage 1; with no saved scores, it is a new best.
		assertEquals("Score : 1300\nNew best !", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		next(launcher.get(), TitleActivity.class);
	}
}
