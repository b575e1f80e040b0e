package com.games.gameObject2;

/**
 * Base of the game's panels, cursor and cover.
 */
public class PolygonGameObject extends GameObject {
	/**
	 * Adds nothing to GameObject; it keeps the same centre-based rectangle.
	 */
	public PolygonGameObject(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
}
