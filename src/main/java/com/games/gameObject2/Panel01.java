/*
 * Shows the presses left in a Filter01 as dark text at its top-left, sized from its width, e.g.
 * 480/15 = 32 for a width of 480.
 */
package com.games.gameObject2;

import android.graphics.Color;
import android.graphics.Paint;

import com.beldavan.stage.Graphics;

public class Panel01 extends PolygonGameObject {
	public Panel01(GameObject frame) {
		super(frame.getx(), frame.gety(), frame.getw(), frame.geth());
	}
	public void update(){
	}
	public void draw(Graphics g, GameObject frame, Filter01 filter01){
		Paint tp=new Paint();
		tp.setColor(Color.argb(255,10,10,10));
		tp.setTextSize(getw()/15);
		tp.setAntiAlias(true);
		g.canvas.drawText("rest :  "+filter01.panelTime,getImagex(),getImagey()+geth()/20, tp);
	}
	
}
