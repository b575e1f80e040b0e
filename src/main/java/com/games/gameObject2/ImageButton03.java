/*
 * Uses the same per-pointer flag logic as ImageButton02 for a button with image 57 idle and 58
 * pressed, but calls reset on the panel at two points. eventAction resets p2 whenever the event's
 * first pointer lies inside the button, on any action type. update resets it on every call while
 * pointer id 0 is flagged. The flags are filled only through hitAction and the hit methods.
 */
package com.games.gameObject2;

import android.view.MotionEvent;

import com.beldavan.stage.Graphics;

public class ImageButton03 extends RectangleGameObject {
	private RectangleGameObject stop_button;
	private final int MAX_POINTER_SIZE = 3;
	public boolean stop;
	public boolean stop_once;
	private boolean[] stop_flg;
	public int pointer_size;
	
	public int point_y;
	public int point_x;
	
	public ImageButton03 (GameObject field, float bh){
		super(field.getImagex()+field.getw()/2,field.getImageh()-bh/2,field.getw(),bh);
		
		stop_button=new RectangleGameObject(getx(),gety(),getw(),geth());
		stop_button.setImageId(57);
		stop=false;
		stop_once=false;
		
		stop_flg=new boolean[MAX_POINTER_SIZE];
		for(int i=0;i<MAX_POINTER_SIZE;i++) stop_flg[i]=false;
		
		point_y=0;
		point_x=0;
	}
	
	public void eventAction(MotionEvent event, Panel02 p2){
		// getX() and getY() with no index read the first pointer, so another finger alone does not
		// reset; down, move and up each reset while inside.
		if(isHit(event.getX(), event.getY())) {
			p2.reset();
		}
	}
	
	public void hitAction(MotionEvent event, int pointIndex) {
		// Here the id limit is checked inside hitAction, so ids of 3 and above are ignored before
		// any flag is touched.
		if(event.getPointerId(pointIndex)>=MAX_POINTER_SIZE) return;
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
	 * A pointer outside stop_button leaves its flag unchanged.
	 */
	public void hitDownAction(MotionEvent event, int pointIndex) {
		// ポインター番号の取得
		int pointerId = event.getPointerId(pointIndex);
		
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
	
	
	public void update(MotionEvent event, Panel02 p2){
		stop = false;
		// Only pointer id 0 among the first pointer_size pointers counts, and while it is flagged
		// p2.reset runs on each call.
		for(int i=0;i<pointer_size;i++){
			int pointerId = event.getPointerId(i);
			if(pointerId == 0){
				stop = stop || stop_flg[pointerId];
			}
		}
		if(!stop){
			stop_once = true;
		}
		
		if(stop) {
			stop_button.setImageId(58);
			p2.reset();
		}
		else {
			stop_button.setImageId(57);
		}
	}
	public void draw(Graphics g){
		stop_button.draw(g);
	}
	
	
}
