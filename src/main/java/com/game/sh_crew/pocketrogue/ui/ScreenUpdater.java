/*
 * Static helpers that refresh screens. redraw rewrites the quest status line from GameState and
 * starts a QuestDrawTask for the map. reloadLocale applies GameState's locale to the settings
 * activity, reloads its translated texts and runs the DISPLAY_SETTING event again. updateName
 * rewrites only the name column.
 */
package com.game.sh_crew.pocketrogue.ui;

import android.content.res.Configuration;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.EventId;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Player;
import com.game.sh_crew.pocketrogue.core.QuestDrawTask;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;

/**
 * 画面の表示を更新する
 */
public class ScreenUpdater {

	/**
	 * 冒険画面のステータス(フロア、HP、満腹度、状態)とマップを表示し直す
	 */
	public static void redraw() {
		ActivityQuest activity = GameState.instance().getActivity();
		Player player = GameState.instance().getPlayer();
		activity.getStatusText().setText(activity.getString(R.string.quest_status, GameState.instance().getFloorCount(),
				player.getHp(), player.getHpMax(), player.getSatiety(), player.getStatus().getName()));
		// Each call creates a new task to draw the map.
		new QuestDrawTask().execute();
	}

	/**
	 * 設定画面を現在の言語で表示し直す
	 */
	public static void reloadLocale(ActivitySetting activity) {
		Configuration config = activity.getResources().getConfiguration();
		config.setLocale(GameState.instance().getLocale());
		// Resources must be updated before getString, so the texts below come out in the new
		// language.
		activity.getResources().updateConfiguration(config, null);

		activity.getTitleText().setText(activity.getString(R.string.setting_title));
		activity.getExplainText().setText(activity.getString(R.string.setting_explain));
		GameEvent event = new GameEvent(EventId.DISPLAY_SETTING, activity);
		// Runs the processor the dispatcher returns for DISPLAY_SETTING right away, which refills
		// the columns.
		EventDispatcher.instance().dispatch(event).doProcess(event);
	}

	/**
	 * 設定画面の名前を更新する
	 */
	public static void updateName(ActivitySetting activity, String name) {
		activity.getCol1Text().setText("Name : " + name);
	}
}
