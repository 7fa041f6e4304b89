/*
 * Opens the name-entry dialog on the settings screen. An EditText is placed in an AlertDialog; OK
 * hands the field to NameInputClickListener for validation and saving, and the negative button
 * uses CancelClickListener. Other activities get no dialog.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.app.AlertDialog;
import android.widget.EditText;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.Logger;

/**
 * Activity：Setting
 * 名前入力ダイアログを表示する。
 *
 */
public class SettingNameHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();

        if(event.getActivity() instanceof ActivitySetting) {
            ActivitySetting activity = (ActivitySetting)event.getActivity();

	      	// The OK listener reads this same field instance when it fires, after the user has
	      	// typed.
	      	final EditText textField = new EditText(activity);

	      	// ダイアログを構築する
	      	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	      	builder.setTitle(activity.getString(R.string.setting_name_001));
	      	builder.setView(textField);
	      	builder.setPositiveButton("OK", new NameInputClickListener(this, textField, activity));
	      	builder.setNegativeButton(activity.getString(R.string.setting_name_002), new CancelClickListener(this));
	      	builder.show();
        }

		Logger.end();
	}
}
