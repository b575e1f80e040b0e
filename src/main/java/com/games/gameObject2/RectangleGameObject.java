package com.games.gameObject2;

/**
 * A game object that can be touched: isHit is true inside its rectangle.
 */
public class RectangleGameObject extends GameObject {
	public RectangleGameObject(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	public boolean isHit(float x, float y) {
		// Edges count as hits: left edge 80 and width 40 hit x from 80 to 120.
		return getImagex() <= x && x <= getImagex() + getw()
				&& getImagey() <= y && y <= getImageh();
	}
}
