/*
 * Robolectric tests of the stage screen, played frame by frame through StageDriver, which acts as
 * both the worker thread and the player's touches. Results are checked in three ways: the colour
 * of pixels in the last drawn frame, private StageView fields read by reflection, and what a round
 * saves to the shared "preference" file (score, ranking, daily record, level, experience and
 * unlock flags). Tests seed the file before start(), since LevelManager, for one, reads level and
 * experience when it is built.
 */
package com.beldavan.stage;

import static com.beldavan.stage.StageDriver.BOTTOM_X;
import static com.beldavan.stage.StageDriver.BOTTOM_Y;
import static com.beldavan.stage.StageDriver.PANEL_X;
import static com.beldavan.stage.StageDriver.panelY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.games.gameObject2.Filter01;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StageDriver.ShadowScreen.class)
public class StageActivityTest {
	/** Colours of the placeholder images. */
	private static final int STAGE = 0xFF3366CC, STAGE_LOCKED = 0xFFA0A8B8, GALLERY = 0xFF2E9E5B,
			COVER_1 = 0xFFB07A88, PICTURE_1 = 0xFFFFD1DC, STOP = 0xFFD03030, BACK = 0xFFE08020;
	/** A point left of the buttons' words, the centre of the picture and of its first cell. */
	private static final float WORDLESS_X = 100, PICTURE_X = 160, PICTURE_Y = 188, CELL_X = 66, CELL_Y = 63;

	private SharedPreferences pref;

	@Before
	public void setUp() {
		pref = RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	private StageDriver start() {
		// setup() creates and resumes the activity, and StageDriver then draws a first frame, so
		// the panel can be checked at once.
		return new StageDriver(Robolectric.buildActivity(StageActivity.class).setup().get());
	}

	@Test
	public void unlockedStageStartsARoundAndALockedOneDoesNothing() throws Exception {
		StageDriver d = start();
		// An unlocked stage and a locked one are told apart only by their button's colour.
		assertEquals(STAGE, d.pixel(WORDLESS_X, panelY(1)));
		assertEquals(STAGE_LOCKED, d.pixel(WORDLESS_X, panelY(5)));

		d.tap(PANEL_X, panelY(5));
		d.frames(2);
		// The tap on a locked stage changes nothing; its button is still drawn.
		assertEquals(STAGE_LOCKED, d.pixel(WORDLESS_X, panelY(5)));

		d.tap(PANEL_X, panelY(1));
		d.frames(2);
		Filter01 filter = d.get("filter01");
		// Stage 1 plays on a 3x3 grid with 30 stops.
		assertEquals(3, filter.WSize);
		assertEquals(30, filter.panelTime);
		assertEquals(COVER_1, d.pixel(PICTURE_X, PICTURE_Y));
		assertEquals(STOP, d.pixel(WORDLESS_X, BOTTOM_Y));
	}

	@Test
	public void stopOpensTheCellUnderTheCursor() throws Exception {
		StageDriver d = start();
		d.tap(PANEL_X, panelY(1));
		d.frames(2);
		// Only the press is sent; the frame after it acts on it.
		d.touch(MotionEvent.ACTION_DOWN, BOTTOM_X, BOTTOM_Y);
		d.frame();

		// The first cell shows the picture, while the centre of the picture still shows the cover.
		assertEquals(PICTURE_1, d.pixel(CELL_X, CELL_Y));
		assertEquals(COVER_1, d.pixel(PICTURE_X, PICTURE_Y));
		Point point = d.get("point");
		assertEquals(100, point.getPoint());
		// One stop uses up one of the 30, and one opened cell gives 100 points and 1 experience.
		assertEquals(29, ((Filter01) d.get("filter01")).panelTime);
		assertEquals(1, pref.getInt("exp", 0));
	}

	@Test
	public void clearAddsItsBonusAndUnlocksTheNextGalleryAndStage() {
		pref.edit().putInt("level", 19).putInt("exp", 5).commit();
		start().playStage1();

		// Nine cells at 100, then 21 stops left at 100 and 10000 for stage 1, kept as a tenth.
		assertEquals(1300, pref.getLong("score.current", -1));
		assertTrue(pref.getBoolean(StageView.KEY_GALLERY_1, false));
		assertTrue(pref.getBoolean(StageView.KEY_STAGE_2, false));
		assertFalse(pref.getBoolean(StageView.KEY_GALLERY_2, false));
		// 5 + 9 + 10 experience: two levels more, and level 20 unlocks stage 3.
		assertEquals(21, pref.getInt("level", 0));
		assertEquals(4, pref.getInt("exp", 0));
		assertTrue(pref.getBoolean(StageView.KEY_STAGE_3, false));
		assertFalse(pref.getBoolean(StageView.KEY_STAGE_4, false));
	}

	@Test
	public void roundEndsWhenFewerStopsThanCellsAreLeft() {
		// Level 9 with 9 experience, so a single point reaches level 10.
		pref.edit().putInt("level", 9).putInt("exp", 9).commit();
		StageDriver d = start();
		d.tap(PANEL_X, panelY(1));
		d.frames(2);
		// The first stop opens a cell, the next 22 fall on it again: 7 stops for 8 cells.
		for (int i = 0; i < 22; i++) d.stop(StageDriver.SAME_CELL);
		// After 22 stops, 8 are left for the 8 closed cells, so the round goes on.
		assertFalse(d.activity.isFinishing());
		d.stop(StageDriver.SAME_CELL);
		assertTrue(d.activity.isFinishing());

		// The one cell's 100 points, kept as a tenth, with no clear bonus.
		assertEquals(10, pref.getLong("score.current", -1));
		assertFalse(pref.getBoolean(StageView.KEY_GALLERY_1, false));
		// The one cell's experience reaches level 10, which unlocks stage 2 all the same.
		assertTrue(pref.getBoolean(StageView.KEY_STAGE_2, false));
	}

	@Test
	public void endJoinsTheScoreToTheRankingAndFinishes() {
		pref.edit().putLong("score0", 5000).putLong("score1", 100).commit();
		StageDriver d = start();
		d.playStage1();

		// 1300 falls between the saved 5000 and 100, so it takes second place and 100 moves down
		// to third.
		assertEquals(5000, pref.getLong("score0", -1));
		assertEquals(1300, pref.getLong("score1", -1));
		assertEquals(100, pref.getLong("score2", -1));
		// 1300 does not beat score0, so there is no new best; with no daily record saved, it is
		// still a new daily best.
		assertFalse(pref.getBoolean("best.flag", true));
		assertTrue(pref.getBoolean("daily.flag", false));
		assertEquals(1300, pref.getInt("daily.record", 0));
		// Scene 3 makes the launcher show the result.
		assertEquals(3, pref.getInt("scene", 0));
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void dailyRecordIsKeptWithinADayAndRenewedTheNextDay() {
		// Whole days since the epoch in UTC, the unit the test writes daily.time in.
		long today = System.currentTimeMillis() / 86400000;
		pref.edit().putLong("score0", 5000).putLong("daily.time", today).putInt("daily.record", 2000).commit();
		start().playStage1();
		// On the same day, 1300 does not beat the record of 2000, which stays.
		assertFalse(pref.getBoolean("daily.flag", true));
		assertEquals(2000, pref.getInt("daily.record", 0));

		// Marking the record as the previous day's lets the lower 1300 replace it.
		pref.edit().putLong("daily.time", today - 1).commit();
		start().playStage1();
		assertTrue(pref.getBoolean("daily.flag", false));
		assertEquals(1300, pref.getInt("daily.record", 0));
	}

	@Test
	public void galleryShowsItsPictureUncoveredAndBackReturnsToThePanel() {
		pref.edit().putBoolean(StageView.KEY_GALLERY_1, true).commit();
		StageDriver d = start();
		assertEquals(GALLERY, d.pixel(WORDLESS_X, panelY(3)));

		d.tap(PANEL_X, panelY(3));
		d.frames(2);
		// The gallery shows the picture where a round shows the cover, first cell included.
		assertEquals(PICTURE_1, d.pixel(PICTURE_X, PICTURE_Y));
		assertEquals(PICTURE_1, d.pixel(CELL_X, CELL_Y));
		assertEquals(BACK, d.pixel(WORDLESS_X, BOTTOM_Y));

		d.tap(BOTTOM_X, BOTTOM_Y);
		d.frame();
		// Back returns to the panel with the same buttons as before.
		assertEquals(STAGE, d.pixel(WORDLESS_X, panelY(1)));
		assertEquals(GALLERY, d.pixel(WORDLESS_X, panelY(3)));
	}
}
