package com.beldavan.stage;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen stage screen: a SurfaceView that StageView draws on, and every touch handed to it.
 * StageView finishes this activity when the run ends.
 */
public class StageActivity extends Activity {

	StageView view;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		SurfaceView sv = new SurfaceView(this);
		setContentView(sv);
		view = new StageView(this, sv);
	}

	/**
	 * view is set in onCreate, before any touch can arrive.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return view.touchEvent(event);
	}
}
