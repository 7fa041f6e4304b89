/*
 * Shows the settings screen's country picker, a list dialog built from the Country values except
 * the two filtered ones. Taps go to CountryClickListener, which receives the same name array the
 * dialog lists, so a tapped index matches a name.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.app.AlertDialog;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.Country;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity：Setting
 * 国選択ダイアログを表示する。
 *
 */
public class CountryDialogHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		// Any other activity type gets no dialog, and prepare only logs.
		if (event.getActivity() instanceof ActivitySetting) {
			ActivitySetting activity = (ActivitySetting) event.getActivity();

			// ALL と YOURSELF はランキングの絞り込み用なので選択肢に含めない
			List<String> names = new ArrayList<String>();
			for (Country country : Country.values()) {
				if (country != Country.ALL && country != Country.YOURSELF) {
					names.add(country.getName());
				}
			}
			// The names keep the enum's declaration order, so dialog row i shows items[i].
			String[] items = names.toArray(new String[names.size()]);

			new AlertDialog.Builder(activity)
					.setTitle("Select Country")
					.setItems(items, new CountryClickListener(this, items, activity))
					.show();
		}
		Logger.end();
	}
}
