/*
 * Tracks a stop button under multitouch, keeping one pressed flag for each pointer id from 0 to 2.
 * eventAction routes each pointer inside the button area to hitAction by action type, clears the
 * flags of pointers outside it, then calls update to combine the flags. stop is true only while
 * pointer id 0 holds the button. stop_once is set again whenever stop is false, and Filter01
 * clears it when it uses a press. point_x and point_y carry the cursor cell from Carsol01 to
 * Filter01.
 */
package com.games.gameObject2;

import android.view.MotionEvent;

import com.beldavan.stage.Graphics;

public class ImageButton02 extends RectangleGameObject {
	private RectangleGameObject stop_button;
	private final int MAX_POINTER_SIZE = 3;
	public boolean stop;
	public boolean stop_once;
	private boolean[] stop_flg;
	public int pointer_size;
	
	public int point_y;
	public int point_x;
	
	public ImageButton02 (GameObject field, float bh){
		super(field.getImagex()+field.getw()/2,field.getImageh()-bh/2,field.getw(),bh);
		
		stop_button=new RectangleGameObject(getx(),gety(),getw(),geth());
		stop_button.setImageId(55);
		stop=false;
		stop_once=false;
		
		stop_flg=new boolean[MAX_POINTER_SIZE];
		for(int i=0;i<MAX_POINTER_SIZE;i++) stop_flg[i]=false;
		
		point_y=0;
		point_x=0;
	}
	
	public void eventAction(MotionEvent event){
		// ポインター数を取得
		pointer_size = 	event.getPointerCount();
			
		// 全タッチイベントを処理
		for (int i = 0; i < pointer_size; i++) {
			// 各ポインター固有のID
			int pointerId = event.getPointerId(i);
			// Pointer ids of 3 and above are skipped, since stop_flg has only three entries.
			if(pointerId>=MAX_POINTER_SIZE) continue;
			
			// ヒット判定
			if (isHit(event.getX(i), event.getY(i))) {
				// ヒットアクションを行う
				hitAction(event, i);
			} else {
				// ヒットしていない場合は、点灯OFF！
				stop_flg[pointerId] = false;
			}
		}
		update(event);
	
	}
	/**
	 * イベントのタイプを判定する
	 * 
	 * @param event
	 *            イベント
	 * @param pointIndex
	 *            ポインターインデックス
	 */
	public void hitAction(MotionEvent event, int pointIndex) {
		// Each pointer in the event comes through here, not only the one that changed; any action
		// type not listed releases this pointer just as cancel does.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			hitDownAction(event, pointIndex);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Only the pointer that lifted lets go; the others are still held.
			if (pointIndex == event.getActionIndex()) hitUpAction(event, pointIndex);
			else hitMoveAction(event, pointIndex);
			break;
		case MotionEvent.ACTION_MOVE:
			hitMoveAction(event, pointIndex);
			break;
		case MotionEvent.ACTION_CANCEL:
			hitCancelAction(event, pointIndex);
			break;
		default:
			hitCancelAction(event, pointIndex);
		}
	}
	
	/**
	 * ACTION_DOWNイベントの処理
	 * 
	 * @param event
	 *            イベント
	 * @param pointIndex
	 *            ポインターインデックス
	 */
	public void hitDownAction(MotionEvent event, int pointIndex) {
		// ポインター番号の取得
		int pointerId = event.getPointerId(pointIndex);
		
		// Flags only pointers inside stop_button, which has this object's bounds; a pointer that
		// moves back inside is flagged again in hitMoveAction.
		if (stop_button.isHit(event.getX(pointIndex), event.getY(pointIndex)))
        {
			stop_flg[pointerId] = true;
        }        		
	}
	
	/**
	 * ACTION_UPイベントの処理
	 * 
	 * @param event
	 *            イベント
	 * @param pointIndex
	 *            ポインターインデックス
	 */
	public void hitUpAction(MotionEvent event, int pointIndex) {
		// ポインター番号の取得
		int pointerId = event.getPointerId(pointIndex);
		
		// ボタン状態更新！
		stop_flg[pointerId] = false;
	}
	
	/**
	 * ACTION_MOVEイベントの処理
	 * 
	 * @param event
	 *            イベント
	 * @param pointIndex
	 *            ポインターインデックス
	 */
	public void hitMoveAction(MotionEvent event, int pointIndex) {
		// ポインター番号の取得
		int pointerId = event.getPointerId(pointIndex);
		
		// ボタンヒットチェック
		if (stop_button.isHit(event.getX(pointIndex), event.getY(pointIndex)))
        {
			// ボタン状態更新
            stop_flg[pointerId] = true;
        }
	}
	
	/**
	 * ACTION_CANCELイベントの処理
	 * 
	 * @param event
	 *            イベント
	 * @param pointIndex
	 *            ポインターインデックス
	 */
	public void hitCancelAction(MotionEvent event, int pointIndex) {
		// ポインター番号の取得
		int pointerId = event.getPointerId(pointIndex);
		
		// ボタン状態更新
		stop_flg[pointerId] = false;
	}
	
	
	public void update(MotionEvent event){
		stop = false;
		// Only pointer id 0 counts, so a second finger on the button does not set stop; image 56
		// shows pressed and 55 shows idle.
		for(int i=0;i<pointer_size;i++){
			int pointerId = event.getPointerId(i);
			if(pointerId == 0){
				stop = stop || stop_flg[pointerId];
			}
		}
		if(!stop){
			stop_once = true;
		}
		
		if(stop) stop_button.setImageId(56);
		else stop_button.setImageId(55);
	}
	public void draw(Graphics g){
		stop_button.draw(g);
	}
	
	
}
