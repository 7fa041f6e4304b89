/*
 * Drives the short-range button on the quest screen. In the main menu it opens the tutorial
 * screen; in every other status it performs a short-range attack turn.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.content.Intent;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.activity.ActivityTutorial;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.PlayerAction;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

public class ShortRangeAttackHandler extends QuestProcessor {
	public ShortRangeAttackHandler() {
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
			if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
				// [ヘルプ表示：攻撃]
				Intent intent = new Intent(activity, ActivityTutorial.class);
				// The tutorial starts on top of the quest screen, and the quest status stays at
				// menu.
				activity.startActivity(intent);
			} else {
				// As in the long-range handler, the attack turn also applies hunger and redraws.
				GameState.instance().getQuest().setPlayerAction(PlayerAction.attackShortRange);
				GameState.instance().getQuest().action();
				GameState.instance().getPlayer().hungry();
				ScreenUpdater.redraw();
			}
		}
		Logger.end();
	}
}
