/*
 * Startup hook whose init only logs the call and does nothing else.
 */
package com.game.sh_crew.pocketrogue.core;

/**
 * 起動時の初期化.<br>
 * 設定はGameState.init、DBはPocketRogueDbHelper、画像は使うときに読むため、ここで行う準備は残っていない.
 */
public class GameInitializer {

	public void init() {
		Logger.called();
	}
}
