/*
 * Moves a cursor cell by cell across a square grid laid over the frame, row by row, wrapping from
 * the last cell back to the first. The static count and count_lag are shared with Filter01, which
 * sets count_lag to 5 after a press so the cursor stops and is hidden for a few frames. update
 * advances only after draw has caught up, as tracked by TCu and TCd.
 */
package com.games.gameObject2;

import com.beldavan.stage.Graphics;

public class Carsol01 extends PolygonGameObject {
	private int CanW,CanH;
	static int count=0;
	static int count_lag=0;
	private int WSize;
	private int HSize;
		
	public Carsol01(Image01 frame) {
		super(frame.getx(), frame.gety(), frame.getw(), frame.geth()*2/3);
		setImageId(28);
		WSize=7;
		HSize=7;
		CanW=(int)(frame.getw()/WSize);
		CanH=(int)(frame.geth()/HSize);
	    setwh(CanW, CanH);
	    count=0;
		count_lag=0;
		setxy(frame, getxp(count), getyp(count));
	}
	/**
	 * Turns a cell index into a column and row: with 7 cells per row, count 23 gives column 2 and
	 * row 3.
	 */
	private int getxp(int count){
		return (count%HSize);
	}
	private int getyp(int count){
		return count/HSize;
	}
	private void nextCount(){
		if(count_lag<0){
			count=count+1;
			if(count>=WSize*HSize)count=0;
		}
		count_lag=count_lag-1;
	}
	void backCount(){
		count=count-1;
		if(count<0)count=WSize*HSize-1;
	}
	
	private void setxy(Image01 frame, int x,int y){
		setx(frame.getImagex()+CanW*x+CanW/2);
		sety(frame.getImagey()+CanH*y+CanH/2);
	}
	public void reset(int pn, int pt,Image01 frame){
		setImageId(28);
		WSize = pn;
		HSize = pn;
		CanW = (int)(frame.getw() / WSize);
		CanH = (int)(frame.geth() / HSize);
		setwh(CanW,CanH);
		count = 0;
		count_lag = 0;
		setxy(frame, getxp(count), getyp(count));
	}
	private long TCu, TCd;
	public void update(Image01 frame, ImageButton02 ib2){
		ib2.point_x = getxp(count);
		ib2.point_y = getyp(count);
		setxy(frame, getxp(count), getyp(count));
		if(ib2.stop && ib2.stop_once){
			
		}
		if(TCu <= TCd) {
			if(count_lag<=0){
				nextCount();
				TCu++;
				}
		}
		count_lag=count_lag-1;
	}
	public void draw(Graphics g, Image01 frame, ImageButton02 ib2){
		if(count_lag<=0) {
			super.draw(g);
			TCd++;
		}
		else if(count_lag==0) backCount();
	}
	

}
