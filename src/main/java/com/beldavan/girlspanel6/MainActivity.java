/*
 * Routes the app between its screens through one int, "scene", in the shared "preference" file.
 * Each resume reads the code, resets it to 1, then does one of these: starts the stage, starts the
 * title, shows a result or ranking dialog whose dismissal starts the title, or finishes. A screen
 * that stores a code and finishes therefore brings this activity back to resume and act on it.
 */
package com.beldavan.girlspanel6;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

/**
 * The launcher. On every resume it acts on the "scene" code that the title and stage screens
 * leave: 1 title, 2 stage, 3 the run's result, 4 ranking, 5 leave the app.
 */
public class MainActivity extends Activity {

	public void onResume() {
		super.onResume();

		SharedPreferences pref = getSharedPreferences("preference", Context.MODE_PRIVATE);
		int scene = pref.getInt("scene", 1);
		// The reset comes before acting, so each code is used once; a later resume with no new
		// code falls to the default branch and opens the title.
		pref.edit().putInt("scene", 1).commit();

		switch (scene) {
		case 2:
			startActivity(new Intent(this, StageActivity.class));
			break;
		case 3:
			String result = "Score : " + pref.getLong("score.current", 0);
			if (pref.getBoolean("best.flag", false)) result += "\nNew best !";
			if (pref.getBoolean("daily.flag", false)) result += "\nNew daily best : " + pref.getInt("daily.record", 0);
			showThenTitle("Result", result);
			break;
		case 4:
			String ranking = pref.getString("name", "");
			// Reads score0, score1, and so on until the first missing key, so a gap ends the list;
			// with score0=300 and score1=100 the message is the name, then "1. 300" and "2. 100".
			for (int i = 0; pref.contains("score" + i); i++) {
				ranking += "\n" + (i + 1) + ". " + pref.getLong("score" + i, 0);
			}
			showThenTitle("Ranking", ranking);
			break;
		case 5:
			finish();
			break;
		default:
			startActivity(new Intent(this, TitleActivity.class));
		}
	}

	/**
	 * OK has no listener of its own; pressing it dismisses the dialog, and the dismiss listener
	 * opens the title, as it does for any other way the dialog closes.
	 */
	private void showThenTitle(String title, String message) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton("OK", null)
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					startActivity(new Intent(MainActivity.this, TitleActivity.class));
				}
			})
			.show();
	}
}
