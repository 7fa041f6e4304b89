/*
 * Handles the continue button on the quest screen in two states. In the shop it grants the reward
 * and moves to the after-ads view. In the continue-ads menu it either revives the player or lets
 * them die, depending on the reward flag. Other states and non-quest activities do nothing.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

public class ContinueHandler extends QuestProcessor {
	public ContinueHandler() {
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
			// The status is set to AFTER_ADS before the yes/no buttons are drawn; a later tap in
			// TapActionHandler closes that view back to idle.
			if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_AFTER_ADS);
				GameState.instance().getQuestViewController().drawYesNoButton();
				GameState.instance().getQuest().reward();
				GameState.instance().getPlayer().hungry();
				ScreenUpdater.redraw();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
				// The status drops to IDLE before the reward check, so both outcomes leave the
				// continue menu behind.
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
				// Without a granted reward the player dies, and the return skips the trailing
				// Logger.end call.
				if(!GameState.instance().isRewardOk()) {
					GameState.instance().setShopCursor(0);
					GameState.instance().getQuest().closeMenu();
					GameState.instance().getQuest().diePlayer();
					return;
				} else {
					// On success the continue is counted, the player is healed, cured and fed by
					// fixed amounts, and the menu closes.
					GameState.instance().setAdContinued(true);
					GameState.instance().setContinueCount(GameState.instance().getContinueCount() + 1);
					GameState.instance().getPlayer().cure(999);
					GameState.instance().getPlayer().cureStatus();
					GameState.instance().getPlayer().eatFood(99999);
					GameState.instance().setShopCursor(0);
					GameState.instance().getQuest().closeMenu();

					ScreenUpdater.redraw();
				}
			}
		}
		Logger.end();
	}

}
