/*
 * Pairs a bitmap with the x and y where it is drawn. The fields are package-private, so only
 * classes in this package read them.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;

/********************************************
 *
 *		位置付きBitmapクラス
 *
 ********************************************/
public class PositionedBitmap {
	
	// コンストラクタ
	public PositionedBitmap(Bitmap bitmap , int x , int y){
		this.bitmap = bitmap;
		this.bitmapX = x;
		this.bitmapY = y;
	}
	
	/**
	 * Field initializers run before the constructor body, so the -1 defaults never survive
	 * construction.
	 */
	Bitmap bitmap = null;
	// Bitmapを表示するX座標
	int bitmapX = -1;
	// Bitmapを表示するY座標
	int bitmapY = -1;
	
	

}
