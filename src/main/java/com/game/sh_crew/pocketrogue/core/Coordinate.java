/*
 * Point2 position tagged with an int type that is fixed by the constructor.
 */
package com.game.sh_crew.pocketrogue.core;

/**
 * 座標クラス.<br>
 * typeはGameConstants.COORDINATE_TYPE_*の値.
 */
public class Coordinate extends Point2 {

	int type;

	public Coordinate(int type , int x , int y){
		super(x , y);
		this.type = type;
	}

}
