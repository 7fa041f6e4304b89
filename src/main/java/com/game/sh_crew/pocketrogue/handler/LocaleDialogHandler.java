/*
 * Opens the language picker on the settings screen with the entry for the current locale
 * preselected. A one-element list starts with that index and is shared by two listeners:
 * ChoiceClickListener overwrites it on each tap, and LocaleClickListener applies it when OK is
 * pressed. Cancel has no listener, so the stored choice is simply dropped.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.app.AlertDialog;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity：Setting
 * 言語選択ダイアログを表示する。
 *
 */
public class LocaleDialogHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
        if (event.getActivity() instanceof ActivitySetting) {
            ActivitySetting activity = (ActivitySetting) event.getActivity();

            // This item order fixes the indexes used by getLocaleIndex and LocaleClickListener.
            String[] items = {
                    "JAPANESE", "ENGLISH", "RUSSIAN", "KOREAN"
            };

            int selectedIndex = this.getLocaleIndex();

            // 選択肢を保持するコレクションオブジェクトを定義する。
            List choices = new ArrayList();
            // Seeding the list with the current index lets OK, pressed without a tap, reapply the
            // same locale.
            choices.add(selectedIndex);

            // ダイアログを作る。
            new AlertDialog.Builder(activity)
                    .setTitle("Selector")
                    .setSingleChoiceItems(items, selectedIndex, new ChoiceClickListener(this, choices))
                    .setPositiveButton("OK",
                                       new LocaleClickListener(this, choices, activity))
                    .setNegativeButton("Cancel", null)
                    .show();

        }

		Logger.end();
	}

	/**
	 * Maps the current locale to a dialog index. Any locale that is not Japanese, English or
	 * Korean falls through to 2, so fr_FR would preselect RUSSIAN.
	 */
	private int getLocaleIndex() {

        Logger.debug("Session.instance().getLocale()=" + GameState.instance().getLocale());

		// Japanese is compared by string, so both "ja" and "ja_JP" match. English and Korean are
		// compared by language, so "en_US" and "ko_KR" match too.
		if (GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString()) ||
            GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString()))
		{
			return 0;		// 日本語:japanese=0
		} else if (GameState.instance().getLocale().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
			return 1;		// 英語:english=1
		} else if (GameState.instance().getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
			return 3;		// 韓国語:korean=3
		}
		return 2;    // ロシア語:russian=2
	}

}
