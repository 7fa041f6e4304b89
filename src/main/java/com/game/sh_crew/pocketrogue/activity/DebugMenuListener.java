/*
 * Handles a choice from the debug menu BaseActivity shows. Indexes 16 to 20 act directly: open the
 * tutorial, save the quest and end the game, move the player, clear the ending, reset the play
 * count. Any other index opens ActivityDebug with the index put in the "Debug" extra. Any
 * exception from a choice is caught and logged instead of propagating.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.Player;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;

/**
 * デバッグメニュー選択処理
 *
 */
class DebugMenuListener implements DialogInterface.OnClickListener {

	/**
	 * Activity情報
	 */
	final BaseActivity activity;

	DebugMenuListener(BaseActivity activity) {
		this.activity = activity;
	}

	// デバッグメニュー選択処理
	@Override
	public void onClick(DialogInterface dialog, int which) {
        try {
            Logger.debug("which=" + which);
            switch (which) {
				case 16:
					Intent tutorialActivityIntent = new Intent(BaseActivity.appContext, ActivityTutorial.class);
					activity.startActivity(tutorialActivityIntent);
					break;
				// Same sequence as TutorialRestartListener: save a QuestDto of the current player,
				// restart GameState, then close the whole task.
				case 17:
					Player player = GameState.instance().getPlayer();
					QuestDto quest = new QuestDto(player);
					Logger.debug(quest.toString());
					QuestDao.saveQuest(GameState.instance().getActivity(), quest);
					GameState.instance().restart();
					activity.finishAndRemoveTask();
					break;
				case 18:

					// プレイヤー座標を戻す
					GameState.instance().getPlayer().setX(20);
					GameState.instance().getPlayer().setY(20);

					break;
				case 19:
					PocketRogueDataAccess.clearEnding();
					break;
				case 20:
					PocketRogueDataAccess.resetPlayCount(0);
					break;
				default:
					// Indexes 0 to 15, and any other value, land here with which passed along
					// unchanged.
					Intent debugSelectActivityIntent = new Intent(BaseActivity.appContext, ActivityDebug.class);
					debugSelectActivityIntent.putExtra("Debug", which);
					activity.startActivity(debugSelectActivityIntent);
            }
        } catch (Exception e) {

            Logger.error("Debug Error" , e);
        }
	}

}
