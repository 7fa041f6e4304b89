/*
 * A mutable pair of public int x and y fields, set by the constructor and writable directly
 * afterwards.
 */
package com.game.sh_crew.pocketrogue.core;

/**
 * キャラクタの座標クラス
 */
public class Point2 {
	
	public int x;
	public int y;
	
	public Point2(int x , int y){
		this.x = x;
		this.y = y;
	}

}
