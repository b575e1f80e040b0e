/*
 * Runs the game screen on a SurfaceView with its own loop thread: surfaceCreated starts a thread
 * that calls update, draw and scene about every 40 ms until surfaceDestroyed clears the thread
 * field. Which stages and galleries are open is read from the "preference" shared preferences into
 * panel02 at construction. While panel02.on_flg is false, panel02 is drawn and gets the touches;
 * once it is set, the image, filter, Carsol01 and button objects play. When filter01 reports an
 * end, update saves unlocks and sets end_flag, and scene() moves from PLAY to RECORD, where the
 * score is saved, then to END, which finishes the activity.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.girlspanel6.R;
import com.games.gameObject2.Carsol01;
import com.games.gameObject2.Filter01;
import com.games.gameObject2.Image01;
import com.games.gameObject2.ImageButton02;
import com.games.gameObject2.ImageButton03;
import com.games.gameObject2.Panel01;
import com.games.gameObject2.Panel02;
import com.games.gameObject2.RectangleGameObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class StageView extends SurfaceView
	implements SurfaceHolder.Callback, Runnable
{
	/**
	 * The loop in run checks this field on every pass, so setting it to null from surfaceDestroyed
	 * stops the loop; volatile makes that write visible to the loop thread.
	 */
	private volatile Thread thread;
	private SurfaceHolder holder;
	private Graphics g;
	
	private StageActivity activity;
	
	/**
	 * Step of the PLAY, RECORD, END sequence that scene() advances; update and touchEvent also
	 * branch on it.
	 */
	private int scene;
	public static final int INIT = 0;
	public static final int PLAY = 1;
	public static final int RECORD = 3;
	public static final int END = 4;

	
	private Image01 image;
	private Filter01 filter01;
	private Carsol01 carsol01;
	private ImageButton02 button01;
	private ImageButton03 button02;
	private Point point;
	private Panel01 panel01;
	private Panel02 panel02;
	private LevelManager level;
	
	private Iterator it;
	private Iterator it2;
	private Iterator it3;
	
	private RectangleGameObject main_frame;
	/**
	 * Start at the unscaled constants; init replaces them with values scaled by the display width
	 * ratio.
	 */
	private int point_x = POINT_X;
	private int point_y = POINT_Y;

	private int point_w = POINT_W;
	private int point_h = POINT_H;
	private long game_count = 0;
	private boolean menu_flg;
	/**
	 * One tenth of the display height, kept free below main_frame and used as the button height.
	 */
	private float adh;
	
	private ArrayList <Long> score;
	
	public final static String KEY_STAGE_1 ="com.beldavan.stageview.stage1";
	public final static String KEY_STAGE_2 ="com.beldavan.stageview.stage2";
	public final static String KEY_STAGE_3 ="com.beldavan.stageview.stage3";
	public final static String KEY_STAGE_4 ="com.beldavan.stageview.stage4";
	public final static String KEY_STAGE_5 ="com.beldavan.stageview.stage5";
	
	public final static String KEY_GALLERY_1 ="com.beldavan.stageview.gallery1";
	public final static String KEY_GALLERY_2 ="com.beldavan.stageview.gallery2";
	public final static String KEY_GALLERY_3 ="com.beldavan.stageview.gallery3";
	public final static String KEY_GALLERY_4 ="com.beldavan.stageview.gallery4";
	public final static String KEY_GALLERY_5 ="com.beldavan.stageview.gallery5";
	
	public boolean[] stage_flg;
	public boolean[] gallery_flg;
	
	/**
	 * Set by update once filter01 reports an end; scene() reads it to leave PLAY.
	 */
	private boolean end_flag = false;
	
	public StageView(Context context, SurfaceView sv)
	{
		super(context);
		
		holder = sv.getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		
		setFocusable(true);
		setClickable(true);
		
		g = new Graphics(holder, context);
		// The context must be a StageActivity, otherwise this cast throws ClassCastException.
		activity = (StageActivity)context;
		
		menu_flg = true;
		
		adh = g.getDispHeight() / 10;
		
		// The frame spans the full width and the height minus adh, centred in that area; with an
		// 854-pixel display, adh is 85.4, the frame is 768.6 high and its centre y is 384.3.
		main_frame = new RectangleGameObject(g.getDispWidth() / 2, (g.getDispHeight() - adh) / 2, g.getDispWidth(), g.getDispHeight() - adh);
		main_frame.setImageId(0);
		
		SharedPreferences pref = 
			activity.getSharedPreferences("preference", Context.MODE_PRIVATE);

		// Stage 1 is always open, and stages 2 to 5 stay closed until their keys have been saved
		// as true; all galleries start closed.
		boolean stage_open[] = {true,
        		pref.getBoolean(StageView.KEY_STAGE_2, false),
        		pref.getBoolean(StageView.KEY_STAGE_3, false),
        		pref.getBoolean(StageView.KEY_STAGE_4, false),
        		pref.getBoolean(StageView.KEY_STAGE_5, false)
        };
		
		boolean gallery_open[] = {
				pref.getBoolean(StageView.KEY_GALLERY_1, false),
        		pref.getBoolean(StageView.KEY_GALLERY_2, false),
        		pref.getBoolean(StageView.KEY_GALLERY_3, false),
        		pref.getBoolean(StageView.KEY_GALLERY_4, false),
        		pref.getBoolean(StageView.KEY_GALLERY_5, false)
        };
		
		panel02 = new Panel02(main_frame, stage_open, gallery_open);
		
		// panel02 is built only here, so it keeps its state across calls to init, which rebuilds
		// the play objects.
		init();
		
	}
	

	public void init(){
		scene = PLAY;
		
		Resources r = getResources();
		
		// All four values use the width ratio, so the point box stays square; with a ratio of 1.5
		// the box is x 660, y 49, w 45, h 45.
		point_x = (int)(POINT_X * g.getRatioWidth());
		point_y = (int)(POINT_Y * g.getRatioWidth());
		
		point_w = (int)(POINT_W * g.getRatioWidth());
		point_h = (int)(POINT_H * g.getRatioWidth());
		
		point = new Point(g, point_x, point_y, point_w, point_h);
		
		level = new LevelManager(g, activity);
		
		float bth = adh;
		float imageh = main_frame.geth()-bth;
		// The image keeps a 480:640 ratio and gets the frame height minus the button height; a
		// 768.6 frame with 85.4 buttons gives 683.2 by 512.4.
		float imagew = 480 * imageh / 640;

		image = new Image01(
				main_frame.getx(),
				(main_frame.getImagex() + imageh)/2, 
				imagew, imageh,
				main_frame, g);
		
		image.setImageId(30);
		
		filter01 = new Filter01(image);
		
		// One cover bitmap per stage, in stage order, handed to filter01.
		Bitmap covers[] = {
				BitmapFactory.decodeResource(r, R.drawable.img1b),
				BitmapFactory.decodeResource(r, R.drawable.img2b),
				BitmapFactory.decodeResource(r, R.drawable.img3b),
				BitmapFactory.decodeResource(r, R.drawable.img4b),
				BitmapFactory.decodeResource(r, R.drawable.img5b)
		};
		
		filter01.setBitmap(covers);
		
		carsol01 = new Carsol01(image);
		panel01 = new Panel01(main_frame);
		button01 = new ImageButton02(main_frame, bth);
		button02 = new ImageButton03(main_frame, bth);
		
		end_flag = false;
	}
	

	/**
	 * Exceptions from a frame are swallowed so the loop keeps running; the 40 ms sleep caps it at
	 * about 25 passes per second.
	 */
	public void run() {
		while(thread != null){
			try {
				update();
				draw();
				scene();
			}
			catch(Exception e){}
			game_count += 1;
	    	try { 
				Thread.sleep(40); 
			}
			catch(Exception e){}
		}
		
	}

	public void update() {

		// Once the result is being recorded or is done, the method returns before any object or
		// preference is touched.
		if(scene == RECORD || scene == END) return;
		else if (!panel02.on_flg){
			
			level.action();
		 
		}
		else {
			// filter01 and carsol01 both take image, which is updated before them in each pass.
			image.update(panel02);
			filter01.update(image, button01, point, carsol01, panel02, level);
			carsol01.update(image, button01);
			panel01.update();
			level.action();
		}
		
		// Clearing stage s_n opens gallery s_n+1 and the next stage, and stage index 4 opens only
		// its gallery; separately, a level of 10, 20, 30 or 40 opens stage 2, 3, 4 or 5. For
		// example, level 25 opens stages 2 and 3.
		if(filter01.end_flg){

			SharedPreferences pref = 
				activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			
			
			if(filter01.clear){
				if(filter01.s_n == 0) {
					editor.putBoolean(KEY_GALLERY_1, true);
					editor.putBoolean(KEY_STAGE_2, true);
				}
				
				else if (filter01.s_n == 1) {
					editor.putBoolean(KEY_GALLERY_2, true);
					editor.putBoolean(KEY_STAGE_3, true);
				}
				else if (filter01.s_n == 2) {
					editor.putBoolean(KEY_GALLERY_3, true);
					editor.putBoolean(KEY_STAGE_4, true);
				}
				else if (filter01.s_n == 3) {
					editor.putBoolean(KEY_GALLERY_4, true);
					editor.putBoolean(KEY_STAGE_5, true);
				}
				else if (filter01.s_n == 4) {
					editor.putBoolean(KEY_GALLERY_5, true);
				}
			}

	            	 if(level.level.getLevel() >= 40)editor.putBoolean(KEY_STAGE_5, true);
	            	 if(level.level.getLevel() >= 30)editor.putBoolean(KEY_STAGE_4, true);
	            	 if(level.level.getLevel() >= 20)editor.putBoolean(KEY_STAGE_3, true);
	            	 if(level.level.getLevel() >= 10)editor.putBoolean(KEY_STAGE_2, true);
        			 
	            	 editor.commit();
	            	 
	            	 // scene() sees this later in the same pass and switches to RECORD, after
	            	 // which update returns early.
	            	 end_flag = true;
	             
		}
		
		level.action();

	}
	
	public void draw() {
		// Every frame is drawn between lock and unlock, over a white fill of the whole display.
		g.lock();
		
		try{
			g.drawSquare(0, 0, (int)g.getDispWidth(), (int)g.getDispHeight(), Color.WHITE, true);
		}
		
		catch(Exception e){}
		
		main_frame.draw(g);
		
		if(!panel02.on_flg) {
			panel02.draw(g);
		}
		else {

			image.draw(g, panel02, filter01);
			
			// In gallery mode, only the image and button02 are drawn on top of the frame.
			if(!panel02.garary){
				filter01.draw(g, image, panel02);
				carsol01.draw(g, image, button01);
				panel01.draw(g, main_frame, filter01);
				point.drawPoint(point.getPoint());
				level.draw();
				button01.draw(g);
			}
			
			if(panel02.garary)
				button02.draw(g);
		}
		
		g.unlock();
	}
	
	public void scene() {
			switch(scene){
			case PLAY:
				if(end_flag) {
					scene = RECORD;
				}
				break;
			
			// Stored scores "score0", "score1" and so on are read until the first missing key, up
			// to 100. The current score, which is point divided by 10, is then added, and the list
			// is sorted from high to low and written back, so the list grows by one entry each
			// time; stored 50 and 30 plus a new 40 gives 50, 40, 30.
			case RECORD:
				SharedPreferences pref = 
        			activity.getSharedPreferences("preference", Context.MODE_PRIVATE);
        		
        		SharedPreferences.Editor editor = pref.edit();
        		long l;
        		score = new ArrayList<Long>();
        		
        		for(int i = 0; i < 100; i ++){
					try{
						
						if(-1 != pref.getLong("score"+i, -1)){
							l = pref.getLong("score"+i, -1);
							score.add(l);
						}
						
						else break;
					}
					catch(Exception e){}
				}
				
				/* 今回のスコアを加えて降順に並べ替える */
				
				score.add(point.getPoint() / 10);
				
				Collections.sort(score);
				Collections.reverse(score);
				
				int best = 0;
				
				try{
					// The previous top score, or -1 when none is stored.
					best = (int)pref.getLong("score0", -1);
				}
				catch(Exception e) {}
				
				editor.putBoolean("best.flag", false);
				
				Date date = new Date();
				// Whole days since the epoch, from dividing the milliseconds by 86400000.
				long today = (long)Math.floor(date.getTime() / 86400000);
				
				// A new best replaces the daily record. Otherwise the daily record is replaced
				// when no day is stored or the stored day is earlier; on the same day it is
				// replaced only by a higher score, and daily.flag marks whether it changed.
				if(best < (int)(point.getPoint() / 10)){
					editor.putInt("daily.record", (int)(point.getPoint() / 10));
					editor.putLong("daily.time", today);
					editor.putBoolean("best.flag", true);
				}
				else{
					long time = pref.getLong("daily.time", -1);
					editor.putBoolean("daily.flag", false);
					
					if(time == -1) {
						editor.putBoolean("daily.flag", true);
						editor.putInt("daily.record", (int)(point.getPoint() / 10));
						time = today;
						editor.putLong("daily.time", time);
					}
					else if(time < today){
						editor.putLong("daily.time", today);
						editor.putInt("daily.record", (int)(point.getPoint() / 10));
						editor.putBoolean("daily.flag", true);
					}
					else if (time == today){
						int daily_record = pref.getInt("daily.record", (int)(point.getPoint() / 10));
						if(daily_record < (int)(point.getPoint() / 10)) {
							editor.putInt("daily.record", (int)(point.getPoint() / 10));
							editor.putBoolean("daily.flag", true);
						}
					}
				}
				
				for(int i = 0; i < score.size(); i ++){
					editor.putLong("score"+i, score.get(i));
				}
				
				editor.putLong("score.current", point.getPoint() / 10);
				
				// This is the same "scene" key that TitleActivity reads and writes.
				editor.putInt("scene", 3);
				editor.commit();
				
				scene = END;
				
				break;
				
			case END:
        		
        		// scene stays END, so finish is called on each pass until the surface is
        		// destroyed.
        		activity.finish();
        		break;
        		
		default:
			break;
		}
		
	}
	
	/**
	 * Touches act only in PLAY, and the method always returns false.
	 */
	public boolean touchEvent(MotionEvent event) {
		switch(scene){
		case PLAY:
			 if(!panel02.on_flg){
				 panel02.hitAction(event, image, filter01, carsol01);
			 }
			 else { 
				 if(panel02.garary)
					 button02.eventAction(event, panel02);
				 else
					 button01.eventAction(event);
			 }
			break;
			
		default:
			break;
		}
		
		return false;
	}

	// サーフェイスが変更された場合に呼び出される
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	// サーフェイスが開放されたときに呼び出される
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// The loop ends after its current pass; this method does not wait for the thread.
		thread = null;
	}

	// サーフェイスが生成された時に呼び出される
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A new loop thread is made each time the surface is created.
		thread = new Thread(this);
		thread.start();		
	}

	
	
	
	/**
	 * Point box position and size for the reference layout; init scales them by the width ratio.
	 */
	public static final int POINT_X = 440;
	public static final int POINT_Y = 33;
	public static final int POINT_W = 30;
	public static final int POINT_H = 30;
	
}
