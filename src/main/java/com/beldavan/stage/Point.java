package com.beldavan.stage;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The run's score, drawn as text ending at the right edge of its area, centred on (x, y).
 */
public class Point {
	private Graphics g;
	private int x, y, w, h;
	private long point = 0;

	public Point(Graphics g, int x, int y, int w, int h) {
		this.g = g;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void addPoint(long point) {
		this.point += point;
	}

	public long getPoint() {
		return point;
	}

	/**
	 * Draws value, not the stored point. The text is right-aligned at x + w / 2, with its baseline
	 * at y + h / 2.
	 */
	public void drawPoint(long value) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(h);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setAntiAlias(true);
		g.canvas.drawText(String.valueOf(value), x + w / 2, y + h / 2, paint);
	}
}
