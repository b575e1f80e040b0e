/*
 * Covers each grid cell of the frame with a slice of one of five bitmaps and uncovers the cell
 * under the cursor when the stop button is pressed, adding points and experience. Cell states live
 * in the static open_flg, which reset reallocates for a pn × pn grid; panelTime counts the presses
 * left. update ends the round through end_flg, with clear true only when every cell is open.
 */
package com.games.gameObject2;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.beldavan.stage.Graphics;
import com.beldavan.stage.LevelManager;
import com.beldavan.stage.Point;

public class Filter01 extends PolygonGameObject {
	public int CanW,CanH;
	private static boolean[] open_flg;
	public Bitmap[] bitmap;
	public int panelTime;
	public int WSize;
	public int HSize;
	public int s_n;
	
	public boolean clear = false;
	public boolean end_flg = false;
	
	public int mekuttakazu = 0;
	public int tt;
	
	public Filter01(Image01 frame) {
		super(frame.getx(), frame.gety(), frame.getw(), frame.geth()*2/3);
		setImageId(29);
		WSize=7;
		HSize=7;
		CanW=(int)(frame.getw()/WSize);
		CanH=(int)(frame.geth()/HSize);
		panelTime = 10;
	    setwh(CanW, CanH);
	    open_flg=new boolean[WSize*HSize];
	    for(int i=0;i<WSize*HSize;i++){
	    	open_flg[i]=false;
	    }
	    mekuttakazu = 0;
	    s_n = 0;
	    tt = 0;
	}
	public void reset(int pn, int pt, Image01 frame){
		WSize = pn;
		HSize = pn;
		CanW = (int)(frame.getw() / WSize);
		CanH = (int)(frame.geth() / HSize);
		panelTime = pt;
		setwh(CanW,CanH);
		open_flg = new boolean[WSize * HSize];
		for(int i = 0; i < WSize * HSize; i++) {
			open_flg[i] = false;
		}
		mekuttakazu = 0;
		s_n = 0;
	}
	private int getxp(int count){
		return (count%HSize);
	}
	private int getyp(int count){
		return count/HSize;
	}	
	private void setxy(Image01 frame, int x,int y){
		setx(frame.getImagex()+CanW*x+CanW/2);
		sety(frame.getImagey()+CanH*y+CanH/2);
	}
	public void setBitmap(Bitmap[] bitmap) {
		this.bitmap = bitmap;
	}
	public void update(Image01 frame, ImageButton02 ib2, Point point, Carsol01 carsol, Panel02 p2, LevelManager level){
		if(p2.s_n == 1) {
			this.s_n = 0;
		} else if (p2.s_n == 2) {
			this.s_n = 1;
		} else if (p2.s_n == 3) {
			this.s_n = 2;
		} else if (p2.s_n == 4) {
			this.s_n = 3;
		} else if (p2.s_n == 5) {
			this.s_n = 4;
		}
		// One press opens at most one cell, because stop_once is cleared here and the button sets
		// it again only after release. tt then blocks the next press for 10 to 19 updates. A press
		// on an open cell still uses up a press.
		if(ib2.stop && ib2.stop_once && panelTime > 0 && tt < 0){
			ib2.stop_once=false;
			if(!open_flg[ib2.point_x + ib2.point_y * HSize]){
				open_flg[ib2.point_x + ib2.point_y * HSize]=true;
				tt=(int)(10 + Math.random() * 10);
				point.addPoint(100);
				this.mekuttakazu++;
				level.addExp(1);
			}
			panelTime--;
			Carsol01.count_lag=5;
		}
		// The round ends as soon as closed cells outnumber the presses left, so play continues
		// only while panelTime is at least that count, e.g. reset(7, 49, frame). With a full
		// clear, p2.s_n 2 and 3 presses left, the bonus is 2×3×100 + 2×10000 = 20600 points.
		if(panelTime <= 0 || WSize * HSize - mekuttakazu > panelTime || WSize * HSize - mekuttakazu <= 0) {
			this.clear = false;
			if(WSize * HSize - mekuttakazu <= 0) {
				point.addPoint(p2.s_n * panelTime * 100);
				point.addPoint(p2.s_n * 10000);
				level.addExp(p2.s_n * 10);
				this.clear = true;
			}
			this.end_flg = true;
		}
		tt--;
	}
	public void draw(Graphics g, Image01 frame, Panel02 p2){
		if(p2.s_n == 1) {
			this.s_n = 0;
		} else if (p2.s_n == 2) {
			this.s_n = 1;
		} else if (p2.s_n == 3) {
			this.s_n = 2;
		} else if (p2.s_n == 4) {
			this.s_n = 3;
		} else if (p2.s_n == 5) {
			this.s_n = 4;
		}
		if(s_n >= 0 && s_n < 5) {
			for(int i = 0; i < WSize * HSize; i++) {
				if(!open_flg[i]) {
					int x = getxp(i);
					int y = getyp(i);
					
					// Takes the slice from a 480 × 640 source: with 7 columns each slice is 480/7
					// = 68 wide, so column 2 spans 136 to 204.
					Rect rect = new Rect(480 / WSize * x, 640 / HSize * y, 480 / WSize * (x + 1), 640 / HSize * (y + 1));
					Rect rect2 = new Rect((int)(frame.getImagex()+CanW*x),(int)(frame.getImagey()+CanH*y),
							(int)(frame.getImagex()+CanW*(x+1)),(int)(frame.getImagey()+CanH*(y+1)));
					g.canvas.drawBitmap(bitmap[s_n], rect, rect2, new Paint());
				}
			}
		}
	}
}
