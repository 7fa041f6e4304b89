/*
 * Enumerates the player's actions, from moving and attacking to using items.
 */
package com.game.sh_crew.pocketrogue.core;

/**
 * プレイヤーの行動
 */
public enum PlayerAction {
	none ,
	move ,
	compas ,
	attackLongRange ,
	attackShortRange ,
	throwItem ,
	dumpItem ,
	changeItem ,
	setEquip ,
	removeEquip ,
	drink ,
	read ,
	eat
}
