/*
 * Wraps the stage's SurfaceHolder for frame-by-frame drawing. lock() puts the surface's canvas
 * into the public field, drawSquare and the game objects draw on that canvas, and unlock() posts
 * the frame, so all drawing belongs between those two calls. The display size and the width ratio
 * are read once, when the object is built. Images are decoded on first request and then cached by
 * id.
 */
package com.beldavan.stage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.beldavan.title.TitleActivity;

/**
 * The stage surface: the display's size, the canvas of the frame being drawn and the images the
 * game objects draw, each from the drawable "image" + its id.
 */
public class Graphics {
	private SurfaceHolder holder;
	private Context context;
	private int disp_width, disp_height;
	private float ratio_width;
	private SparseArray<Bitmap> images = new SparseArray<Bitmap>();

	/** The canvas between lock() and unlock(). */
	public Canvas canvas;

	public Graphics(SurfaceHolder holder, Context context) {
		this.holder = holder;
		this.context = context;
		Display disp = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		disp_width = disp.getWidth();
		disp_height = disp.getHeight();
		// Scale factor against the title screen's reference width; LevelManager multiplies its
		// text size and position by it.
		ratio_width = disp_width / TitleActivity.XPERIA_WIDTH;
	}

	public int getDispWidth() {
		return disp_width;
	}

	public int getDispHeight() {
		return disp_height;
	}

	public float getRatioWidth() {
		return ratio_width;
	}

	public void lock() {
		canvas = holder.lockCanvas();
	}

	public void unlock() {
		holder.unlockCanvasAndPost(canvas);
	}

	public void drawSquare(int x, int y, int w, int h, int color, boolean fill) {
		Paint paint = new Paint();
		paint.setColor(color);
		// fill picks a solid rectangle; otherwise only the outline is drawn.
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public Bitmap getImage(int id) {
		Bitmap image = images.get(id);
		if (image == null) {
			// The drawable is looked up by name, so id 3 loads the drawable named image3; after
			// that the decoded bitmap is served from the cache.
			int res = context.getResources().getIdentifier("image" + id, "drawable", context.getPackageName());
			image = BitmapFactory.decodeResource(context.getResources(), res);
			images.put(id, image);
		}
		return image;
	}
}
