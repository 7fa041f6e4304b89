/*
 * Declares the single callback a screen implements to react to a GameEvent, which carries the
 * event id and the activity.
 */
package com.game.sh_crew.pocketrogue.core;

public interface EventHandler {

	// 各画面の共通処理
	public void doProcess(GameEvent event);

}
