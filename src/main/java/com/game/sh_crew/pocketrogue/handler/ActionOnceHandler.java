/*
 * Runs the quest's one-off action when the event comes from the quest screen. Events from any
 * other activity pass through untouched, and prepare only logs the call.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;

public class ActionOnceHandler extends QuestProcessor {
	public ActionOnceHandler() {
	}

	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		if(event.getActivity() instanceof ActivityQuest) {
			GameState.instance().getQuest().actionOnce();
		}
		Logger.end();
	}
}
