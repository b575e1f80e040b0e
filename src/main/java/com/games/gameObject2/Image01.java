/*
 * Draws the picture behind the filter, picking its image id from p2.s_n (1 to 5; any other value
 * gives 29). draw first resizes it to the filter's grid, which integer division can make narrower
 * than the frame. It draws only while cc is negative, which update's decrement brings about.
 */
package com.games.gameObject2;

import com.beldavan.stage.Graphics;

public class Image01 extends RectangleGameObject {
	public int cc = 0;
	public Image01(float x, float y, float w, float h, RectangleGameObject bg, Graphics g) {
		super(x, y, w, h);
	}
	public void update(Panel02 p2){
		if(p2.s_n == 1) {
			setImageId(30);
		} else if(p2.s_n == 2) {
			setImageId(32);
		} else if(p2.s_n == 3) {
			setImageId(34);
		} else if(p2.s_n == 4) {
			setImageId(36);
		} else if(p2.s_n == 5) {
			setImageId(38);
		} else {
		    setImageId(29);
		}
	    cc--;
	}
	public void draw(Graphics g, Panel02 p2, Filter01 f){
		setxywh(f.getx(),f.gety(),f.CanW*f.WSize,f.CanH*f.HSize);
		if(cc<0){
		if(p2.s_n == 1) {
			setImageId(30);
		} else if(p2.s_n == 2) {
			setImageId(32);
		} else if(p2.s_n == 3) {
			setImageId(34);
		} else if(p2.s_n == 4) {
			setImageId(36);
		} else if(p2.s_n == 5) {
			setImageId(38);
		} else {
		    setImageId(29);
		}
	    super.draw(g);
		}
	}

}
