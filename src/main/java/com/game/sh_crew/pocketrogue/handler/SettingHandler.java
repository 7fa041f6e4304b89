/*
 * Updates and redraws the settings screen. A click on column 4 to 7 first toggles or cycles that
 * one setting in GameState and saves it right away. Then, for every event, all eight column texts
 * are rebuilt from GameState and the saved name and country. Every event other than
 * DISPLAY_SETTING also plays the hint sound once.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.Country;
import com.game.sh_crew.pocketrogue.core.EventId;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GamePadMode;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MessageSpeed;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

import java.util.Locale;

/**
 * Activity：Setting
 * 設定値を表示する(DISPLAY_SETTING)。
 * BGM、メッセージ速度、ゲームパッド、情報メニューの各カラムは選択されるたびに値を切り替えて保存する。
 */
public class SettingHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		if (event.getActivity() instanceof ActivitySetting) {
			ActivitySetting activity = (ActivitySetting) event.getActivity();
			GameState state = GameState.instance();

			switch (event.getEventId()) {
			case CLICK_SETTING_COL4:
				// BGM ON(0) / OFF(1)
				state.setEnableBgm(!state.isEnableBgm());
				PocketRogueDataAccess.saveBgmStatus(state.isEnableBgm() ? 0 : 1);
				break;
			case CLICK_SETTING_COL5:
				// normal -> high -> superhigh -> normal
				MessageSpeed speed = MessageSpeed.toEnum(state.getMsgSpeed().getValue() % MessageSpeed.values().length + 1);
				state.setMsgSpeed(speed);
				PocketRogueDataAccess.saveMessageSpeed(speed);
				break;
			case CLICK_SETTING_COL6:
				// Steps to the next GamePadMode by ordinal and wraps from the last back to ordinal
				// 0.
				GamePadMode mode = GamePadMode.values()[(state.getLayoutType().ordinal() + 1) % GamePadMode.values().length];
				state.setLayoutType(mode);
				PocketRogueDataAccess.saveLayoutType(mode);
				break;
			case CLICK_SETTING_COL7:
				// 0: 戻るキーを使わない 1: 戻るキーでヘルプ
				state.setInformationType(1 - state.getInformationType());
				PocketRogueDataAccess.saveInfoType(state.getInformationType());
				break;
			default:
				break;
			}
			// A plain display stays silent. Every other event id plays the sound, including ids
			// the switch ignores.
			if (event.getEventId() != EventId.DISPLAY_SETTING) {
				SoundManager.instance().startOnce(MusicId.Hint, activity);
			}

			String name = PocketRogueDataAccess.getName(activity);
			// The country comes from the saved record. When toEnum gives null, the raw code is
			// shown instead.
			String code = PocketRogueDataAccess.loadSaveByContext(activity).country;
			Country country = Country.toEnum(code);

			activity.getCol1Text().setText("Name : " + (name == null ? "" : name));
			// The language name is built and upper-cased in English, so this label does not follow
			// the device language.
			activity.getCol2Text().setText("Language : " + state.getLocale().getDisplayLanguage(Locale.ENGLISH).toUpperCase(Locale.ENGLISH));
			activity.getCol3Text().setText("Country : " + (country == null ? code : country.getName()));
			activity.getCol4Text().setText("BGM : " + (state.isEnableBgm() ? "ON" : "OFF"));
			activity.getCol5Text().setText(state.getMsgSpeed().getName());
			activity.getCol6Text().setText(state.getLayoutType().getValue());
			activity.getCol7Text().setText("InfoMenu : " + (state.getInformationType() == 1 ? "ON" : "OFF"));
			// Column 8 is cleared on every redraw.
			activity.getCol8Text().setText("");
		}
		Logger.end();
	}
}
