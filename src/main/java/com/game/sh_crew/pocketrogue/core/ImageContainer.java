/*
 * Holds one character drawable id with an optional recolour. getBitmap builds the bitmap on its
 * first call and returns the same cached bitmap on every later call.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;

/**
 * キャラクタ画像の入れ物.<br>
 * ImageCacheのフィールドとしてGameStateより先に作られるため、画像は最初のgetBitmapで読み込む.
 */
public class ImageContainer {

	private final int drawableId;

	/** 色変え無しはnull */
	private final Integer color;

	private Bitmap bitmap = null;

	public ImageContainer(int drawableId) {
		this.drawableId = drawableId;
		this.color = null;
	}

	public ImageContainer(int drawableId, int color) {
		this.drawableId = drawableId;
		this.color = color;
	}

	/**
	 * タイルの大きさに合わせた画像を返す.
	 */
	public synchronized Bitmap getBitmap() throws Exception {
		// synchronized makes concurrent first calls load only once. If loading throws, bitmap
		// stays null and the next call tries again.
		if (bitmap == null) {
			if (color == null) {
				bitmap = ImageCache.instance().createBitmap(drawableId);
			}
			else {
				// Recolouring reads resources from the current quest activity, so it works only
				// after GameState.setActivity has been called.
				bitmap = GameUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), drawableId, color);
			}
		}
		return bitmap;
	}
}
