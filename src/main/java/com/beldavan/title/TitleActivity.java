/*
 * Shows the full-screen title screen, measures the display and works out its ratio to a 480 by 854
 * reference, then inflates the title layout and logs page views. It talks to other screens through
 * the "scene" int in the "preference" shared preferences. Start writes 2, Ranking writes 4 and the
 * back key writes 5, each followed by finish. onResume finishes the screen whenever scene is not
 * 1, its default. Start and Ranking also save the typed name under "name", and refuse an empty one
 * with a dialog.
 */
package com.beldavan.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.beldavan.girlspanel6.Analytics;
import com.beldavan.girlspanel6.R;
import com.beldavan.more.MoreActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class TitleActivity extends Activity {

	private int disp_width, disp_height;
	private float ratio_width, ratio_height;
    private String country = "";
    
    Analytics tracker;

	/**
	 * Reference size that the display ratios are measured against.
	 */
	public static final float XPERIA_WIDTH = 480;
	public static final float XPERIA_HEIGHT = 854;

	public void getDisplaySize() {

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		setDispWidth(disp.getWidth());
		setDispHeight(disp.getHeight());
		
	}

	public void getDisplayRatio() {

		getDisplaySize();
		
        // A 720-pixel-wide display gives a width ratio of 1.5.
        setRatioWidth(getDispWidth() / XPERIA_WIDTH);
        setRatioHeight(getDispHeight() / XPERIA_HEIGHT);
        
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getDisplaySize();
		getDisplayRatio();
	
		setContentView(R.layout.title);
		new TitleLayout(this);
		
		
		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
		tracker.trackPageView("Title");
	}
	
	public void onResume() {
		super.onResume();
		
		SharedPreferences pref = 
			getSharedPreferences("preference", Context.MODE_PRIVATE);


        int scene =
        	pref.getInt("scene", 1);
        
        // A missing key counts as 1; any other value finishes this screen, otherwise the page view
        // is logged again.
        if(scene != 1){
        	finish();
        }
		else
			tracker.trackPageView("Title");
        
	}
	
	public void buttonStart(View v) {
		
		tracker.trackEvent("Title", "Click", "Title_Start", 1);
		
		EditText edit = (EditText)findViewById(R.id.editText_edit);
		String str = edit.getText().toString();
		
		// With an empty name nothing is stored and the screen stays open with an error dialog.
		if(str.length() != 0){
			
			SharedPreferences pref = 
				getSharedPreferences("preference", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
	        	
			editor.putString("name", str);
			editor.putInt("scene", 2);
			editor.commit();
			
			finish();
			
		}
		
		else{
			showDialog(this, "Error", "Input name");
		}
		
	}
	
	public void buttonRanking(View v) {
		
		tracker.trackEvent("Title", "Click", "Title_Ranking", 1);
		
		EditText edit = (EditText)findViewById(R.id.editText_edit);
		String str = edit.getText().toString();
		
		if(str.length() != 0){
				
			SharedPreferences pref = 
	        	getSharedPreferences("preference", Context.MODE_PRIVATE);
		
			SharedPreferences.Editor editor = pref.edit();
	        	
			editor.putString("name", str);
			// The name and the scene value are saved in two separate commits.
			editor.commit();
			editor.putInt("scene", 4);
			editor.commit();
			
			finish();
		}
		
		else{
			showDialog(this, "Error", "Input name");
		}
		
	}
	
	public void buttonMore(View v) {
		
		tracker.trackEvent("Title", "Click", "Title_More", 1);
		
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
		
	}
	
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is acted on; the event is still passed to the superclass
        // afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	switch(event.getKeyCode()) {
        	case KeyEvent.KEYCODE_BACK:
        		
        		SharedPreferences pref = 
			        getSharedPreferences("preference", Context.MODE_PRIVATE);
        		SharedPreferences.Editor editor = pref.edit();
        		editor.putInt("scene", 5);
        		editor.commit();
        		
        		finish();
        		
        		break;
        	}
        }
        return super.dispatchKeyEvent(event);
    }

	public void onDestroy() {
		super.onDestroy();
	}
	
    public void showDialog(Context context, String title, String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle(title) ;
        ad.setMessage(message);
        // A null listener means OK only closes the dialog.
        ad.setPositiveButton("OK", null);
        ad.show() ;
    }
    
	public void setDispWidth(int disp_width) {
		this.disp_width = disp_width;
	}

	public int getDispWidth() {
		return disp_width;
	}

	public void setDispHeight(int disp_height) {
		this.disp_height = disp_height;
	}

	public int getDispHeight() {
		return disp_height;
	}

	public void setRatioWidth(float ratio_width) {
		this.ratio_width = ratio_width;
	}

	public float getRatioWidth() {
		return ratio_width;
	}

	public void setRatioHeight(float ratio_height) {
		this.ratio_height = ratio_height;
	}

	public float getRatioHeight() {
		return ratio_height;
	}

	public void setCountry() {
	    // Takes the country code of the current configuration's locale.
	    country = getResources().getConfiguration().locale.getCountry();
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getCountry() {
		return country;
	}

}
