/*
 * Validates and saves the player name typed into the settings dialog. Newlines are stripped and
 * the field is checked against length rules built with 1 and 10. Then either the joined errors are
 * shown as a toast, or the name is saved and shown on screen.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;
import com.game.sh_crew.pocketrogue.validation.MaxLengthRule;
import com.game.sh_crew.pocketrogue.validation.MinLengthRule;
import com.game.sh_crew.pocketrogue.validation.ValidationRules;
import com.game.sh_crew.pocketrogue.validation.Validator;

import java.util.List;

class NameInputClickListener implements DialogInterface.OnClickListener {
	final SettingNameHandler owner;
	final EditText textField;
	final ActivitySetting activity;

	NameInputClickListener(SettingNameHandler owner, EditText textField, ActivitySetting activity) {
		this.owner = owner;
		this.textField = textField;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = textField.getText().toString().replace("\n", "");
		// Writing the stripped text back means validation and saving both read it. For example, ab
		// and cd typed on two lines become abcd, four characters.
		textField.setText(name);
		// バリデーションチェック
		Validator validator = new Validator(activity);
		ValidationRules lengthRules = new ValidationRules();	// 文字数チェック
		lengthRules.add(new MinLengthRule(1));
		lengthRules.add(new MaxLengthRule(10));

		validator.addTarget(textField, lengthRules);

		List<String> errorList = validator.validate();

		if(!errorList.isEmpty()) {
			Logger.error("バリデーションエラー");
			StringBuilder errorMessageBuilder = new StringBuilder();
			// Messages are appended without separators, so two errors appear run together in one
			// toast.
			for (String error : errorList) {
				errorMessageBuilder.append(error);
			}
			Toast.makeText(activity, errorMessageBuilder.toString(), Toast.LENGTH_LONG).show();
		} else {
			Logger.debug("name=" + textField.getText().toString());
			PocketRogueDataAccess.saveName(activity, textField.getText().toString());
			ScreenUpdater.updateName(activity,textField.getText().toString());
		}

		// The hint sound plays after both outcomes. The dialog closes either way, so a rejected
		// name must be entered again.
		SoundManager.instance().startOnce(MusicId.Hint, activity);
	}
}
