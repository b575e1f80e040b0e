/*
 * Shows a stage-select panel with five stage icons and ten buttons, set at 90% of a frame's size.
 * Stage rows and gallery rows alternate down the panel. The constructor and hitUpAction pick each
 * button's image from the stage_flg and gallery_flg arrays. hitDownAction finds the first pressed
 * button whose flag is true and records s_n, p_h, p_w, p_t, on_flg and garary. hitAction sends the
 * event to those handlers, then, while on_flg is set, switches the image and calls filter.reset
 * and carsol.reset with p_w and p_t.
 */
package com.games.gameObject2;

import android.view.MotionEvent;

import com.beldavan.stage.Graphics;

public class Panel02 extends PolygonGameObject {

	/** フィルタ変更後の値 */
	public int p_h;
	/**
	 * Set together by hitDownAction and reset; hitAction passes p_w and p_t to filter.reset and
	 * carsol.reset.
	 */
	public int p_w;
	public int p_t;
	/**
	 * Selected row number, 1 to 5, or 0 after reset; hitAction maps 1 to 5 to an image id and any
	 * other value to 29.
	 */
	public int s_n;

	/** イベント中かどうかの判定 */
	public boolean on_flg = false;
	/**
	 * True only when the last down hit an enabled gallery row; each down and each up clear it
	 * first.
	 */
	public boolean garary = false;

	/** ステージ状態 */
	private boolean[] stage_flg;
	/**
	 * Both arrays must hold at least five entries, since indices 0 to 4 are read in the
	 * constructor, hitDownAction and hitUpAction; the references are stored, so the caller's later
	 * changes show at the next refresh.
	 */
	private boolean[] gallery_flg;

	/** ステージ用イメージ */
	private RectangleGameObject stage_icon01;
	private RectangleGameObject stage_icon02;
	private RectangleGameObject stage_icon03;
	private RectangleGameObject stage_icon04;
	private RectangleGameObject stage_icon05;

	/** ステージ<ギャラリー用ボタン */
	private RectangleGameObject stage_button01;
	private RectangleGameObject stage_button11;
	private RectangleGameObject stage_button02;
	private RectangleGameObject stage_button12;
	private RectangleGameObject stage_button03;
	private RectangleGameObject stage_button13;
	private RectangleGameObject stage_button04;
	private RectangleGameObject stage_button14;
	private RectangleGameObject stage_button05;
	private RectangleGameObject stage_button15;

	/**
	 * コンストラクタ
	 *
	 * @param frame フレームの形
	 */
	public Panel02(GameObject frame, boolean[] stage_flg, boolean[] gallery_flg) {
		// Position comes from the frame; width and height are both scaled by 0.9.
		super(frame.getx(), frame.gety(), frame.getw() * 0.9f,
				frame.geth() * 0.9f);

		/** ステージ状態 */
		this.stage_flg = stage_flg;
		this.gallery_flg = gallery_flg;

		setImageId(29);

		/** ステージ用イメージ */
		float icon_size = Math.min(getw(), geth() / 5);
		stage_icon01 = new RectangleGameObject(getImagex() + (icon_size / 2),
				getImagey() + (geth() * 1 / 10), icon_size * 0.9f, icon_size * 0.9f);
		stage_icon02 = new RectangleGameObject(getImagex() + (icon_size / 2),
				getImagey() + (geth() * 3 / 10), icon_size * 0.9f, icon_size * 0.9f);
		stage_icon03 = new RectangleGameObject(getImagex() + (icon_size / 2),
				getImagey() + (geth() * 5 / 10), icon_size * 0.9f, icon_size * 0.9f);
		stage_icon04 = new RectangleGameObject(getImagex() + (icon_size / 2),
				getImagey() + (geth() * 7 / 10), icon_size * 0.9f, icon_size * 0.9f);
		stage_icon05 = new RectangleGameObject(getImagex() + (icon_size / 2),
				getImagey() + (geth() * 9 / 10), icon_size * 0.9f, icon_size * 0.9f);

		/** ステージ<ギャラリー用ボタン */
		stage_button01 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 1 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		// Ten buttons, each 0.9 of a tenth of the height, sit at odd twentieths: stage rows at 1,
		// 5, 9, 13, 17 and gallery rows at 3, 7, 11, 15, 19; all are as wide as the panel minus
		// icon_size.
		stage_button11 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 3 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button02 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 5 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button12 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 7 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button03 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 9 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button13 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 11 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button04 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 13 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button14 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 15 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button05 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 17 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);
		stage_button15 = new RectangleGameObject(getx() + (icon_size / 2),
				getImagey() + (geth() * 19 / 20), getw() - icon_size,
				(geth() / 10) * 0.9f);

		/** ステージ状態に応じてアイコン画像を設定 */
		if (stage_flg[0]) {
			// Both branches set images 40 and 49, so row 1 looks the same whatever stage_flg[0]
			// holds; hitDownAction still checks the flag.
			stage_icon01.setImageId(40);
			stage_button01.setImageId(49);
		} else {
			stage_icon01.setImageId(40);
			stage_button01.setImageId(49);
		}

		if (stage_flg[1]) {
			// Rows 2 to 5 use image 49 for the button when the flag is true and 51 when it is
			// false, each with its own icon id.
			stage_icon02.setImageId(41);
			stage_button02.setImageId(49);
		} else {
			stage_icon02.setImageId(45);
			stage_button02.setImageId(51);
		}

		if (stage_flg[2]) {
			stage_icon03.setImageId(42);
			stage_button03.setImageId(49);
		} else {
			stage_icon03.setImageId(46);
			stage_button03.setImageId(51);
		}

		if (stage_flg[3]) {
			stage_icon04.setImageId(43);
			stage_button04.setImageId(49);
		} else {
			stage_icon04.setImageId(47);
			stage_button04.setImageId(51);
		}

		if (stage_flg[4]) {
			stage_icon05.setImageId(44);
			stage_button05.setImageId(49);
		} else {
			stage_icon05.setImageId(48);
			stage_button05.setImageId(51);
		}

		/** ギャラリー状態に応じてアイコン画像を設定 */
		if (gallery_flg[0]) {
			// Gallery buttons use image 52 when the flag is true and 54 when it is false.
			stage_button11.setImageId(52);
		} else {
			stage_button11.setImageId(54);
		}

		if (gallery_flg[1]) {
			stage_button12.setImageId(52);
		} else {
			stage_button12.setImageId(54);
		}

		if (gallery_flg[2]) {
			stage_button13.setImageId(52);
		} else {
			stage_button13.setImageId(54);
		}

		if (gallery_flg[3]) {
			stage_button14.setImageId(52);
		} else {
			stage_button14.setImageId(54);
		}

		if (gallery_flg[4]) {
			stage_button15.setImageId(52);
		} else {
			stage_button15.setImageId(54);
		}

	}

	/**
	 * タッチイベントが発生した際の処理を定義する。
	 *
	 * @param event MotionEvent
	 */
	public void hitAction(MotionEvent event, Image01 image, Filter01 filter,
							Carsol01 carsol) {

		/** イベントの種類ごとに処理を変える。 */
		switch (event.getAction()) {
			// getAction() keeps the pointer index bits, so a second finger's pointer events match
			// no case and go straight to the refresh below.
			case MotionEvent.ACTION_DOWN :
				hitDownAction(event);
				break;
			case MotionEvent.ACTION_UP :
				hitUpAction(event);
				break;
			case MotionEvent.ACTION_MOVE :
				hitMoveAction(event);
				break;
			case MotionEvent.ACTION_CANCEL :
				hitCancelAction(event);
				break;
		}

		/** イベント発生中ならフィルタ再生成 */
		if (on_flg) {
			// on_flg stays true from a selecting down through any later moves or cancel, so the
			// refresh runs again on each of those calls; an up clears it before this check.
			// Example: stage row 3 gives image 34 and filter.reset(5, 60, image).
			if (s_n == 1) {
				image.setImageId(30);
			} else if (s_n == 2) {
				image.setImageId(32);
			} else if (s_n == 3) {
				image.setImageId(34);
			} else if (s_n == 4) {
				image.setImageId(36);
			} else if (s_n == 5) {
				image.setImageId(38);
			} else {
				image.setImageId(29);
			}
			filter.reset(p_w, p_t, image);
			carsol.reset(p_w, p_t, image);
		}
		// Set on every call, whatever the event and whether or not a refresh ran.
		image.cc=1;
	}

	public void reset() {
		// Clears the selection; with s_n at 0, a later refresh would choose image 29.
		garary = false;
		on_flg = false;
		s_n = 0;
		p_h = 1;
		p_w = 1;
		p_t = 0;
	}

	/**
	 * タッチ開始時の処理を定義する。
	 *
	 * @param event MotionEvent
	 */
	public void hitDownAction(MotionEvent event) {

		// Cleared first, so a down that misses every button or hits a disabled one leaves no
		// selection; s_n and the p_ values keep their old numbers.
		on_flg = false;
		garary = false;
		/** フィルタ長さの変更判定 */
		if (stage_button01.isHit(event.getX(), event.getY())&& stage_flg[0]) {
			// The else-if chain takes the first button that is both hit and enabled; a hit on a
			// disabled button is skipped and the next button is tested. The pressed image 50 stays
			// until hitUpAction repaints.
			stage_button01.setImageId(50);
			s_n = 1;
			// Stage rows raise p_h and p_w from 3 to 7 and set p_t to 30, 50, 60, 90 and 120.
			p_h = 3;
			p_w = 3;
			p_t = 30;
			on_flg = true;
			garary = false;
		} else if (stage_button02.isHit(event.getX(), event.getY()) && stage_flg[1]) {
			stage_button02.setImageId(50);
			s_n = 2;
			p_h = 4;
			p_w = 4;
			p_t = 50;
			on_flg = true;
			garary = false;
		} else if (stage_button03.isHit(event.getX(), event.getY()) && stage_flg[2]) {
			stage_button03.setImageId(50);
			s_n = 3;
			p_h = 5;
			p_w = 5;
			p_t = 60;
			on_flg = true;
			garary = false;
		} else if (stage_button04.isHit(event.getX(), event.getY()) && stage_flg[3]) {
			stage_button04.setImageId(50);
			s_n = 4;
			p_h = 6;
			p_w = 6;
			p_t = 90;
			on_flg = true;
			garary = false;
		} else if (stage_button05.isHit(event.getX(), event.getY()) && stage_flg[4]) {
			stage_button05.setImageId(50);
			s_n = 5;
			p_h = 7;
			p_w = 7;
			p_t = 120;
			on_flg = true;
			garary = false;
		} else if (stage_button11.isHit(event.getX(), event.getY()) && gallery_flg[0]) {
			// Gallery rows keep p_h and p_w at 1, raise p_t from 30 to 70 in steps of 10, and show
			// pressed image 53.
			stage_button11.setImageId(53);
			s_n = 1;
			p_h = 1;
			p_w = 1;
			p_t = 30;
			on_flg = true;
			garary = true;
		} else if (stage_button12.isHit(event.getX(), event.getY()) && gallery_flg[1]) {
			stage_button12.setImageId(53);
			s_n = 2;
			p_h = 1;
			p_w = 1;
			p_t = 40;
			on_flg = true;
			garary = true;
		} else if (stage_button13.isHit(event.getX(), event.getY()) && gallery_flg[2]) {
			stage_button13.setImageId(53);
			s_n = 3;
			p_h = 1;
			p_w = 1;
			p_t = 50;
			on_flg = true;
			garary = true;
		} else if (stage_button14.isHit(event.getX(), event.getY()) && gallery_flg[3]) {
			stage_button14.setImageId(53);
			s_n = 4;
			p_h = 1;
			p_w = 1;
			p_t = 60;
			on_flg = true;
			garary = true;
		} else if (stage_button15.isHit(event.getX(), event.getY()) && gallery_flg[4]) {
			stage_button15.setImageId(53);
			s_n = 5;
			p_h = 1;
			p_w = 1;
			p_t = 70;
			on_flg = true;
			garary = true;
		}



	}

	/**
	 * タッチ終了時の処理を定義する。
	 *
	 * @param event MotionEvent
	 */
	public void hitUpAction(MotionEvent event) {


		// The up ends the selection and redraws every button from the flags, which undoes the
		// pressed images 50 and 53.
		on_flg = false;
		garary = false;
		/** ステージ状態に応じてアイコン画像を設定 */
		if (stage_flg[0]) {
			stage_icon01.setImageId(40);
			stage_button01.setImageId(49);
		} else {
			stage_icon01.setImageId(40);
			stage_button01.setImageId(49);
		}

		if (stage_flg[1]) {
			stage_icon02.setImageId(41);
			stage_button02.setImageId(49);
		} else {
			stage_icon02.setImageId(45);
			stage_button02.setImageId(51);
		}

		if (stage_flg[2]) {
			stage_icon03.setImageId(42);
			stage_button03.setImageId(49);
		} else {
			stage_icon03.setImageId(46);
			stage_button03.setImageId(51);
		}

		if (stage_flg[3]) {
			stage_icon04.setImageId(43);
			stage_button04.setImageId(49);
		} else {
			stage_icon04.setImageId(47);
			stage_button04.setImageId(51);
		}

		if (stage_flg[4]) {
			stage_icon05.setImageId(44);
			stage_button05.setImageId(49);
		} else {
			stage_icon05.setImageId(48);
			stage_button05.setImageId(51);
		}

		/** ギャラリー状態に応じてアイコン画像を設定 */
		if (gallery_flg[0]) {
			stage_button11.setImageId(52);
		} else {
			stage_button11.setImageId(54);
		}

		if (gallery_flg[1]) {
			stage_button12.setImageId(52);
		} else {
			stage_button12.setImageId(54);
		}

		if (gallery_flg[2]) {
			stage_button13.setImageId(52);
		} else {
			stage_button13.setImageId(54);
		}

		if (gallery_flg[3]) {
			stage_button14.setImageId(52);
		} else {
			stage_button14.setImageId(54);
		}

		if (gallery_flg[4]) {
			stage_button15.setImageId(52);
		} else {
			stage_button15.setImageId(54);
		}
	}

	/**
	 * ドラッグ中に値を変動させる場合用メソッド
	 *
	 * @param event MotionEvent
	 */
	public void hitMoveAction(MotionEvent event) {
	}

	/**
	 * ドラッグをキャンセルした場合用メソッド
	 *
	 * @param event MotionEvent
	 */
	public void hitCancelAction(MotionEvent event) {
	}

	/**
	 * ゲーム画面への描画を行う。
	 * draw()をオーバーライドすることでスーパークラスの描画に追加で描画を行うことができる。
	 *
	 * @param g Graphics
	 */
	@Override
	public void draw(Graphics g) {



		// スーパークラスの描画処理を呼び出す
		super.draw(g);

		// 追加で描画を行う

		stage_button11.draw(g);
		stage_button12.draw(g);
		stage_button13.draw(g);
		stage_button14.draw(g);
		stage_button15.draw(g);
		stage_button01.draw(g);
		stage_button02.draw(g);
		stage_button03.draw(g);
		stage_button04.draw(g);
		stage_button05.draw(g);

		// Icons are drawn after all buttons, so where an icon and a button overlap the icon shows
		// on top.
		stage_icon01.draw(g);
		stage_icon02.draw(g);
		stage_icon03.draw(g);
		stage_icon04.draw(g);
		stage_icon05.draw(g);
	}
}
