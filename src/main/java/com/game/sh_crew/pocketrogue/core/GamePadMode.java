/*
 * Gamepad layouts, each with a display label; toEnum turns a stored int into a layout, where 1 is
 * left-hand, 2 is old right-hand and any other value is right-hand.
 */
package com.game.sh_crew.pocketrogue.core;

public enum GamePadMode {
	righthand("GamePad : Right-Hand"),
	lefthand("GamePad : Left-Hand"),
	righthand_old("GamePad : Right-Hand(old)"),
	;
	
	private String value;
	
	private GamePadMode(String value){
		this.value = value;
	}
	
	public static GamePadMode toEnum(int v){
		if(v == 1){
			return lefthand;
		}else if(v == 2){
			return righthand_old;
		}
		return righthand;
	}

	public String getValue() {
		return value;
	}
	
}
