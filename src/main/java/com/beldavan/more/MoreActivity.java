package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.beldavan.girlspanel6.R;

/**
 * Stand-in for the more-apps page, a promotion service that is not part of this build. It only
 * says so; Back closes it and the title shows again.
 */
public class MoreActivity extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// A plain TextView is the whole page; the test reads it as the content view's first child.
		text.setText(R.string.more_stand_in);
		setContentView(text);
	}
}
