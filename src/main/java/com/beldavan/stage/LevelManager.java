package com.beldavan.stage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The player's level, one for each 10 experience. Level and the experience left over are kept in
 * the "preference" file, so they outlive a run.
 */
public class LevelManager {
	public static final int EXP_PER_LEVEL = 10;

	/** The player's level, read through getLevel(). */
	public static class Level {
		private int level;

		public int getLevel() {
			return level;
		}
	}

	public Level level = new Level();
	private int exp;
	private boolean changed = false;
	private Graphics g;
	private SharedPreferences pref;

	public LevelManager(Graphics g, StageActivity activity) {
		this.g = g;
		pref = activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
		level.level = pref.getInt("level", 1);
		exp = pref.getInt("exp", 0);
	}

	/**
	 * Only adds; the level rises and is saved at the next action().
	 */
	public void addExp(int exp) {
		this.exp += exp;
		changed = true;
	}

	/** Turns experience into levels and saves both once experience was added. */
	public void action() {
		// Nothing is written unless experience was added since the last save.
		if (!changed) return;
		// Level 19 with 15 experience: 19 + 15 / 10 gives level 20, with 5 left.
		level.level += exp / EXP_PER_LEVEL;
		exp %= EXP_PER_LEVEL;
		pref.edit().putInt("level", level.level).putInt("exp", exp).commit();
		changed = false;
	}

	public void draw() {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(StageView.POINT_H * g.getRatioWidth());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		// Centred across the display, at the middle of StageView's point row, scaled by the width
		// ratio.
		g.canvas.drawText("Lv " + level.getLevel(), g.getDispWidth() / 2, (StageView.POINT_Y + StageView.POINT_H / 2) * g.getRatioWidth(), paint);
	}
}
