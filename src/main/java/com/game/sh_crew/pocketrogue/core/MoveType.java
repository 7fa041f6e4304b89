package com.game.sh_crew.pocketrogue.core;

public enum MoveType {
	random,//ランダムに移動。
	chase,//プレイヤーを追う。
	chaseAndRandom,//八割でプレイヤーを追う。
	/**
	 * Monster.judgeDirection treats full HP as asleep, and any damage starts the chase.
	 */
	sleepAndChase,//眠っているときのみ、追わない。
	;
}
