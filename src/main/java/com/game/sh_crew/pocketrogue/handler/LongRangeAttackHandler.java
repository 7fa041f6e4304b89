/*
 * Drives the long-range button on the quest screen. In the main menu it sorts the inventory and
 * redraws the menu; in every other status it performs a long-range attack turn.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.Action;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.PlayerAction;
import com.game.sh_crew.pocketrogue.core.QuestDrawTask;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

public class LongRangeAttackHandler extends QuestProcessor {
	public LongRangeAttackHandler() {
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
				// Sorting happens before the draw task, so the reopened menu shows the sorted
				// list.
				GameState.instance().getInventory().sort();
				QuestDrawTask drawTask = new QuestDrawTask();
				drawTask.setAction(new Action(GameConstants.ACT_OPEN_MENU));
				drawTask.execute();

				SoundManager.instance().startOnce(MusicId.Hint, activity);
			} else {
				// This else covers every non-menu status, not only idle. The turn runs, hunger
				// applies, and the screen redraws.
				GameState.instance().getQuest().setPlayerAction(PlayerAction.attackLongRange);
				GameState.instance().getQuest().action();
				GameState.instance().getPlayer().hungry();
				ScreenUpdater.redraw();
			}
		}
		
		Logger.end();
	}
}
