/*
 * Applies the language chosen in the locale dialog when OK is pressed. It reads the index stored
 * by ChoiceClickListener, maps it to a Locale, reloads the settings screen's text, saves the
 * locale string and plays the hint sound.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.content.DialogInterface;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

import java.util.List;
import java.util.Locale;

class LocaleClickListener implements DialogInterface.OnClickListener {
	final LocaleDialogHandler owner;
	final List choices;
	final ActivitySetting activity;
	LocaleClickListener(LocaleDialogHandler owner, List choices, ActivitySetting activity) {
		this.owner = owner;
		this.choices = choices;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An empty list means no choice is recorded, so nothing changes and no sound plays.
		if (!choices.isEmpty())
		{
			// OKボタンが押下された場合、ローカルを設定する。
			int lang = (Integer) choices.get(0);
			// Indexes match the dialog's item order. A value outside 0 to 3 keeps the current
			// locale but still reloads and saves it.
			switch (lang) {
			case 1:
				GameState.instance().setLocale(Locale.ENGLISH);
				break;
			case 2:
				GameState.instance().setLocale(new Locale("ru", "RU"));
				break;
			case 3:
				GameState.instance().setLocale(Locale.KOREAN);
				break;
			case 0:
				GameState.instance().setLocale(Locale.JAPAN);
				break;
			}

			ScreenUpdater.reloadLocale(activity);
			// The saved string is the locale's toString, for example ja_JP, en, ru_RU or ko.
			PocketRogueDataAccess.saveLocale(GameState.instance().getLocale().toString());

			SoundManager.instance().startOnce(MusicId.Hint, activity);
		}
	}
}
