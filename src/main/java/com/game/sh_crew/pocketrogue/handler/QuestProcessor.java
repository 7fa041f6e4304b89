/*
 * Base for the game's event handlers. doProcess runs prepare and then execute. Any exception from
 * either is logged with the current map name and answered with a bug report dialog instead of
 * propagating.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.core.BugReportDialog;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.EventHandler;

abstract class QuestProcessor implements EventHandler {
	@Override
	public void doProcess(GameEvent event) {
		try {
			prepare(event);
	        execute(event);
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			sb.append("Internal Error\n");
			try {
				// A failure to read the map name is ignored, so the original error is still logged
				// and reported.
				sb.append(String.format("Map=%s\n", GameState.instance().getQuestMap().getMapName()));
			} catch(Exception e2) { }
			Logger.error(sb.toString(), e);
			BugReportDialog.display(event.getActivity());
		}
	}

    abstract void prepare(GameEvent event) throws Exception;
    
    abstract void execute(GameEvent event) throws Exception;
    
}
