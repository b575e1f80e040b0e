package com.games.gameObject2;

import android.graphics.RectF;

import com.beldavan.stage.Graphics;

/**
 * An object of the game: a centre (x, y), a width, a height and the id of the image that draw
 * stretches over that rectangle.
 */
public class GameObject {
	private float x, y, w, h;
	private int imageId;

	public GameObject(float x, float y, float w, float h) {
		setxywh(x, y, w, h);
	}
	public float getx() {
		return x;
	}
	public float gety() {
		return y;
	}
	public float getw() {
		return w;
	}
	public float geth() {
		return h;
	}
	/** The left edge. */
	public float getImagex() {
		// With centre x 100 and width 40 the left edge is 80.
		return x - w / 2;
	}
	/** The top edge. */
	public float getImagey() {
		return y - h / 2;
	}
	/** The bottom edge. */
	public float getImageh() {
		// A y coordinate, not a height: centre 50 with height 20 gives 60.
		return y + h / 2;
	}
	public void setx(float x) {
		this.x = x;
	}
	public void sety(float y) {
		this.y = y;
	}
	public void setwh(float w, float h) {
		this.w = w;
		this.h = h;
	}
	public void setxywh(float x, float y, float w, float h) {
		setx(x);
		sety(y);
		setwh(w, h);
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void draw(Graphics g) {
		// A null source rectangle stretches the whole image. Centre (100, 50) at 40x20 gives 80,40
		// to 120,60.
		g.canvas.drawBitmap(g.getImage(imageId), null,
				new RectF(getImagex(), getImagey(), x + w / 2, getImageh()), null);
	}
}
