/*
 * Ends the current run when the quit confirmation on the tutorial screen is accepted. It builds a
 * QuestDto from the current player, saves it through QuestDao, restarts GameState, then finishes
 * the task. The save runs before restart, so it records the player as it stood when the dialog was
 * confirmed.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;

import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.Player;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;

/**
 * クエストリスタートリスナークラス
 * 
 */
class TutorialRestartListener implements DialogInterface.OnClickListener {

    /**
     * チュートリアル画面
     */
    final ActivityTutorial tutorial;

    TutorialRestartListener(ActivityTutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // クエスト情報の保存
        Player player = GameState.instance().getPlayer();
        QuestDto quest = new QuestDto(player);
        Logger.debug(quest.toString());
        // The context passed to saveQuest is GameState's stored activity, not the tutorial screen.
        QuestDao.saveQuest(GameState.instance().getActivity(), quest);
        GameState.instance().restart();
        tutorial.finishAndRemoveTask();
    }
}
