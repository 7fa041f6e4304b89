/*
 * Routes a direction input on the quest screen. In idle it turns and moves the player for one
 * turn; in each menu status it moves that menu's cursor instead. Any pending message text is
 * cleared first, whatever the status, and statuses not listed do nothing more.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.PlayerAction;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

public class MoveHandler extends QuestProcessor {
	public MoveHandler() {
	}

	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		if(event.getActivity() instanceof ActivityQuest) {
			ActivityQuest activity = (ActivityQuest)event.getActivity();
			// Only non-empty text is reset, so an empty message is left as it is.
			if(!((String)activity.getMessageText().getText()).isEmpty()) {
				activity.getMessageText().setText("");
			}
			if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_IDLE) {
				// The direction is stored before the action runs, so the move uses this input.
				GameState.instance().getPlayer().setDirection(activity.getDirection());
				GameState.instance().getQuest().setPlayerAction(PlayerAction.move);
				GameState.instance().getQuest().action();
				GameState.instance().getPlayer().hungry();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
				// Cursor moves spend no turn: no hunger is applied and no redraw is requested
				// here.
				GameState.instance().getQuest().moveCursor(activity.getDirection());
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_ITEM_MENU) {
				GameState.instance().getQuest().moveCursorItem(activity.getDirection());
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_STAIRS_MENU) {
				GameState.instance().getQuest().moveCursorStairs(activity.getDirection());
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
				GameState.instance().getQuest().moveCursorShop(activity.getDirection());
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
				GameState.instance().getQuest().moveCursorContinueAds(activity.getDirection());
			}
		}
		Logger.end();
	}
}
