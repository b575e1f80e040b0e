package com.beldavan.stage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays a stage screen as its worker thread and a player do, one frame at a time. Positions are
 * those of Robolectric's 320x470 display.
 */
public class StageDriver {
	/** A surface whose canvas draws into {@link #screen}, as a device's does. */
	@Implements(SurfaceView.class)
	public static class ShadowScreen extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			// A fresh bitmap at each lock, so screen holds only the frame drawn last.
			public Canvas lockCanvas() {
				DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
				screen = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
				return new Canvas(screen);
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** The last frame drawn. */
	public static Bitmap screen;

	/** Button centres of the panel: stage n is row 4n - 3, gallery n row 4n - 1. */
	public static final float PANEL_X = 198;
	public static float panelY(int row) {
		// Row 1 gives 21.15 + 19.035 = 40.185, and row 5 gives 116.325.
		return 21.15f + 380.7f * row / 20;
	}
	/** The stop and back buttons. */
	public static final float BOTTOM_X = 160, BOTTOM_Y = 400;

	/**
	 * Frames between two stops, each longer than a cell's cool-down: after NEXT_CELL the cursor
	 * stands on a cell of the 3x3 grid not stopped on yet, after SAME_CELL on the same one again.
	 */
	public static final int NEXT_CELL = 25, SAME_CELL = 23;

	public final StageActivity activity;

	public StageDriver(StageActivity activity) {
		this.activity = activity;
		frame();
	}

	/** One turn of StageView.run(). */
	public void frame() {
		activity.view.update();
		activity.view.draw();
		activity.view.scene();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	public void touch(int action, float x, float y) {
		// The event is recycled after dispatch, so a handler must not keep it.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses stop for one frame, lets go and waits. */
	public void stop(int wait) {
		// Held for exactly one frame, so a single press counts as one stop.
		touch(MotionEvent.ACTION_DOWN, BOTTOM_X, BOTTOM_Y);
		frame();
		touch(MotionEvent.ACTION_UP, BOTTOM_X, BOTTOM_Y);
		frames(wait);
	}

	/** Picks stage 1 and stops until the activity finishes, at most 40 times. */
	public void playStage1() {
		tap(PANEL_X, panelY(1));
		frames(2);
		// Stage 1 needs far fewer than 40 stops; the cap only bounds the loop if the run does not
		// end.
		for (int i = 0; i < 40 && !activity.isFinishing(); i++) stop(NEXT_CELL);
		frames(3);
	}

	/** A private field of the StageView, to read its state. */
	@SuppressWarnings("unchecked")
	public <T> T get(String name) throws Exception {
		// Only fields declared in StageView itself; a wrong name throws NoSuchFieldException.
		Field field = StageView.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(activity.view);
	}

	public int pixel(float x, float y) {
		// The casts truncate, so row 1's 40.185 reads pixel row 40.
		return screen.getPixel((int) x, (int) y);
	}
}
