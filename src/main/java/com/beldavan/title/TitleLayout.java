/*
 * Positions the title screen's views by scaling fixed base coordinates by the activity's width and
 * height ratios. It also keeps the player name under key "name" in the private preferences file
 * "preference". All the work runs in the constructor, which casts the context to TitleActivity and
 * looks views up by id, so the activity's content view must already hold those ids. The name field
 * starts with the stored name, or DEFOAULT_NAME when none is stored. Pressing Done sends an empty
 * entry to nameless and a changed one to nameCheck, whose Yes button saves it.
 */
package com.beldavan.title;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.beldavan.girlspanel6.R;

public class TitleLayout {
	/**
	 * Each position and size field starts at its base constant and the constructor overwrites it
	 * with the scaled pixel value, e.g. TITLE_Y 170 times a height ratio of 1.5 becomes 255.
	 */
	private int title_x = TITLE_X;
	private int title_y = TITLE_Y;
	private int title_width = TITLE_WIDTH;
	private int title_height = WRAP_CONTENT;
	
	private int name_x = NAME_X;
	private int name_y = NAME_Y;
	private int name_width = NAME_WIDTH;
	private int name_height = WRAP_CONTENT;
	
	private int adlantis_x = ADLANTIS_X;
	private int adlantis_y = ADLANTIS_Y;
	private int adlantis_width = ADLANTIS_WIDTH;
	private int adlantis_height = ADLANTIS_HEIGHT;
	
	private int buttonGroup_x = BUTTON_GROUP_X;
	private int buttonGroup_y = BUTTON_GROUP_Y;
	private int buttonGroup_width = BUTTON_GROUP_WIDTH;
	private int buttonGroup_height = BUTTON_GROUP_HEIGHT;
	
	private TitleActivity activity;
	public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;	//システム側で勝手に調整してくれるようにする値
	
	public static final String DEFOAULT_NAME = "Player";
	
	//この（ ）内に調整後のレイアウトを記述
	public static final int TITLE_X = 0;
	/**
	 * Base coordinates for a design 480 units wide, stacked downward; the ad area at 512 with
	 * height 85 ends exactly at 597, where the button group begins.
	 */
	public static final int TITLE_Y = 170;
	public static final int TITLE_WIDTH = 480;
	public static final int TITLE_HEIGHT = WRAP_CONTENT;
	
	public static final int NAME_X = 0;
	public static final int NAME_Y = 427;
	public static final int NAME_WIDTH = 480;
	public static final int NAME_HEIGHT = WRAP_CONTENT;
	
	public static final int BUTTON_GROUP_X = 0;
	public static final int BUTTON_GROUP_Y = 597;
	public static final int BUTTON_GROUP_WIDTH = 480;
	/**
	 * Matches the three buttons of 85.4 units each that the constructor sets, since 3 × 85.4 =
	 * 256.2.
	 */
	public static final int BUTTON_GROUP_HEIGHT = 256;
	
	public static final int ADLANTIS_X = 0;
	public static final int ADLANTIS_Y = 512;
	public static final int ADLANTIS_WIDTH = 480;
	public static final int ADLANTIS_HEIGHT = 85;
	
	public TitleLayout(Context con) {
		activity = (TitleActivity) con; //コンテキストを取り扱う
		
//これ以下はtitleエリアの調整
		title_x = (int)(TITLE_X * activity.getRatioWidth());
		title_y = (int)((TITLE_Y * activity.getRatioHeight()));
		title_width = (int)(TITLE_WIDTH * activity.getRatioWidth());
		// The base height is WRAP_CONTENT, which is passed on unscaled.
		title_height = TITLE_HEIGHT;
		
		LinearLayout title = (LinearLayout) activity.findViewById(R.id.linearLayout_title); //idからlinearlayoutへ
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(title_width, title_height, title_x, title_y));	//一定の番地調整をしたものを入れる
//ここ以上はtitleエリアの調整
		
//これ以下はname_edittextエリアの調整		
		name_x = (int)(NAME_X * activity.getRatioWidth());
		name_y = (int)((NAME_Y * activity.getRatioHeight()));
		name_width = (int)(NAME_WIDTH * activity.getRatioWidth());
		name_height = NAME_HEIGHT;
		
		LinearLayout name = (LinearLayout) activity.findViewById(R.id.linearLayout_name);
		name.setLayoutParams(new AbsoluteLayout.LayoutParams(name_width, name_height, name_x, name_y));	
//ここ以上はname_edittextエリアの調整

/*****************
//これ以下はボタンエリアの調整
******************/
		buttonGroup_x = (int)(BUTTON_GROUP_X * activity.getRatioWidth());
		buttonGroup_y = (int)(BUTTON_GROUP_Y * activity.getRatioHeight());
		buttonGroup_width = (int)(BUTTON_GROUP_WIDTH * activity.getRatioWidth());	
		// Unlike the title and name areas, the button group has a fixed base height, so it is
		// scaled like the widths; the (int) cast truncates, e.g. 256 × 1.33 = 340.48 becomes 340.
		buttonGroup_height = (int)(BUTTON_GROUP_HEIGHT * activity.getRatioHeight());
		
		LinearLayout buttonGroup = (LinearLayout) activity.findViewById(R.id.linearLayout_button);
		buttonGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonGroup_width, buttonGroup_height, buttonGroup_x, buttonGroup_y));	
		// 上記と同じ
		
		Button start = (Button) activity.findViewById(R.id.button_start);
 		// Each button is as wide as the whole group and 85.4 base units tall, e.g. 85.4 × 1.5 =
 		// 128.1 truncated to 128, so three of them come to about the group's scaled height.
 		start.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width, (int) (85.4*activity.getRatioHeight())));
 		//上記と同じ　かつstartのボタンで使う
 		
 		Button ranking = (Button) activity.findViewById(R.id.button_ranking);
 		ranking.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width, (int) (85.4*activity.getRatioHeight())));
 		//上記と同じ　かつrankingのボタンで使う
 		
 		Button more = (Button) activity.findViewById(R.id.button_more);
 		// 上記と同じ　かつmoreのボタンで使う
 		more.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width, (int) (85.4*activity.getRatioHeight())));
//ここ以上はボタンエリアの調整
 		
 		//SharedPreferencesを参照するときのオブジェクト作成
 		SharedPreferences pref1 = activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
 		//上記では、SharedPreferencesという変数から指定した"preference"を読み込み可能で書き込み可能にするというものを 引き出してpref1へ
 		String name_default = pref1.getString("name", ""); //   "name"の指定をname_defaultへ文字列として読み込む
 		
 		EditText e1 = (EditText) activity.findViewById(R.id.editText_edit);	// idからedittextへ、e1に取り込む
 		
 		// Exactly one of these two checks runs, so the field always gets text: the stored name, or
 		// DEFOAULT_NAME when nothing is stored.
 		if(!name_default.equalsIgnoreCase("")){ //もしname_defaultが空文字でなければ
 			e1.setText(name_default);	//e1に、さっき取り込んだname_defaultの値を入れる
 		}
 		
 		if(name_default.equalsIgnoreCase("")){ //もしname_defaultが空文字なら
 			e1.setText(DEFOAULT_NAME); //宣言してたdefoaultnameの文字列を入れる
 		}
        
 		e1.setOnEditorActionListener(new OnEditorActionListener() { //いつエンターを押されるかアクションリスナから待ち受ける
 			// Only IME_ACTION_DONE is handled; any other action returns false. Comparisons ignore
 			// case, so changing only the case, e.g. "Player" to "player", counts as the same name
 			// and nothing is saved. With no name stored the stored value is "", so Done on the
 			// default "Player" still goes to nameCheck.
 			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
 				boolean decision = false;
 				if (actionId == EditorInfo.IME_ACTION_DONE){
 					EditText name = (EditText) activity.findViewById(R.id.editText_edit);
 					String str = name.getText().toString();
 					
 					SharedPreferences pref = activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
 					String name_default = pref.getString("name", "");
 					
 					if(str.equalsIgnoreCase(name_default)){
 						decision = false;
 					}
 					
 					// An empty field only shows the "Input name" message and is never saved; the
 					// returned true marks the action as handled.
 					if(str.equalsIgnoreCase("")){
 						decision = nameless();
 					}else if(!str.equalsIgnoreCase(name_default)){
 						decision = nameCheck();
 					}
 				}
 				return decision;
 			}
 		});
 			
 		final EditText editFocus;
 		editFocus = (EditText) activity.findViewById(R.id.editText_edit);

 		e1.setOnFocusChangeListener(new OnFocusChangeListener() {

 			public void onFocusChange(View v, boolean flag) {// フォーカスが移ったタイミングで一連の処理

 				// The dialog handlers in nameCheck call setFocusable(false), which takes focus
 				// from the field and lands here with flag false, so the keyboard is hidden after
 				// either answer.
 				if (!flag) {// フォーカスが外れたら
 					// フォーカスが外れたらソフトキーボードを隠す処理
 					InputMethodManager inputMethodManager = (InputMethodManager) activity
 							.getSystemService(Context.INPUT_METHOD_SERVICE);

 					inputMethodManager.hideSoftInputFromWindow(v
 							.getWindowToken(), 0);
 				}
 				// Runs on every focus change and undoes that setFocusable(false), so the field can
 				// be tapped and edited again.
 				editFocus.setFocusable(true);
 				editFocus.setFocusableInTouchMode(true);
 			}
 		});

	//adlantis用エリアの調整
	adlantis_x = (int)(ADLANTIS_X * activity.getRatioWidth());
	// The ad area gets a scaled width and height like the button group; its base values place it
	// directly above the buttons.
	adlantis_y = (int)((ADLANTIS_Y * activity.getRatioHeight()));
	adlantis_width = (int)(ADLANTIS_WIDTH * activity.getRatioWidth());
	adlantis_height = (int)(ADLANTIS_HEIGHT * activity.getRatioHeight());
 		
	LinearLayout adlantis = (LinearLayout) activity.findViewById(R.id.linearLayout_Adlantis);
	adlantis.setLayoutParams(new AbsoluteLayout.LayoutParams(adlantis_width, adlantis_height, adlantis_x, adlantis_y));
	}
		
	/**
	 * Asks whether to save the typed name. The dialog does not block, so the result is decided at
	 * once: true when the typed text and the stored name differ, ignoring case, before the user
	 * answers. Yes stores the text with commit, and No restores the previous text; both then make
	 * the field unfocusable, which fires the focus listener.
	 */
	public boolean nameCheck(){
		boolean decision = false;
		final EditText name;
		name = (EditText) activity.findViewById(R.id.editText_edit);
		String str = name.getText().toString();
		
		SharedPreferences pref = activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
		String name_default = pref.getString("name", "");
 		
		new AlertDialog.Builder(activity)
	        .setIcon(R.drawable.icon)
	        .setTitle("Look!")
	        .setMessage("Change name ?")
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	SharedPreferences pref = activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
					SharedPreferences.Editor editer = pref.edit();
					editer.putString("name", str);
					editer.commit();
					
					name.setFocusable(false);
					name.setFocusableInTouchMode(true);
	            }
	        })
	        .setNegativeButton("No", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	SharedPreferences pref = activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
	      			String name_default = pref.getString("name", "");
	      			// "No" puts back the name the field showed: the stored one, else DEFOAULT_NAME.
	      			name.setText(name_default.equalsIgnoreCase("") ? DEFOAULT_NAME : name_default);
	      			
					name.setFocusable(false);
					name.setFocusableInTouchMode(true);
	            }
	        })
	        .show();
	        
	        if(name_default.equalsIgnoreCase(str)){
				decision = false;
			}
	        if(!name_default.equalsIgnoreCase(str)){
				decision = true;
			}
		return decision;
	}
	
	/**
	 * Shows an "Input name" message whose only button just closes it, and always returns true
	 * without waiting for the user.
	 */
	public boolean nameless(){
		new AlertDialog.Builder(activity)
	        .setIcon(R.drawable.icon)
	        .setTitle("Look!")
	        .setMessage("Input name")
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	
	            }
	        })
	        .show();
	        
		return true;
	}
	
}
