/*
 * Dispatches the status button on the quest screen by the current display status. From idle it
 * spends a turn on the compas action, and from a menu it backs out one level. From the score
 * screen it shares the score and leaves, and from the continue-ads menu it declines and the player
 * dies. Each menu exit resets the cursor that menu owns before closing, and statuses not listed
 * are ignored.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.PlayerAction;
import com.game.sh_crew.pocketrogue.core.ShareHelper;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

public class DisplayStatusHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		Logger.debug("GameDisplayStatus=" + GameState.instance().getGameDisplayStatus());
		if(event.getActivity() instanceof ActivityQuest) {
			ActivityQuest activity = (ActivityQuest)event.getActivity();
			if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_IDLE) {
				// A turn here follows the same order as the other action handlers: set the action,
				// run it, apply hunger, then redraw.
				GameState.instance().getQuest().setPlayerAction(PlayerAction.compas);
				GameState.instance().getQuest().action();
				GameState.instance().getPlayer().hungry();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
				GameState.instance().getInventory().clearCursor();
				GameState.instance().getQuest().closeMenu();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_ITEM_MENU) {
				// Closing the item menu returns to the main menu rather than to idle, and clears
				// the command list and item cursor first.
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_MENU);
				GameState.instance().getInventory().clearItemCommandList();
				GameState.instance().getInventory().clearCursorItem();
				GameState.instance().getQuest().openMenu();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_STAIRS_MENU) {
				// The stairs and shop menus close straight to idle, each resetting its own cursor
				// to 0 first.
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
				GameState.instance().setStairsCursor(0);
				GameState.instance().getQuest().closeMenu();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
				GameState.instance().setShopCursor(0);
				GameState.instance().getQuest().closeMenu();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SCORE) {
				// スコアを共有する。
				ShareHelper.run(activity, GameState.instance().getScore().getScoreTitle(activity), GameState.instance().getScore().getShareMessage(activity));

				// QuestActivityを終了する。
				activity.finish();
				GameState.instance().restart();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
				// Declining a continue does not change the status here; only the cursor is reset
				// before diePlayer runs.
				GameState.instance().setContinueAdsCursor(0);
				GameState.instance().getQuest().diePlayer();
			}
		}
		Logger.end();
	}
}
