/*
 * Records the index tapped in the language list into the list it shares with LocaleClickListener,
 * so the OK button can read it later.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.content.DialogInterface;

import java.util.List;

class ChoiceClickListener implements DialogInterface.OnClickListener
{
	final LocaleDialogHandler owner;
	final List choices;
	ChoiceClickListener(LocaleDialogHandler owner, List choices) {
		this.owner = owner;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 選択肢が選ばれた場合、どのオブジェクトが選択されたか選択肢を更新する。
		choices.clear();
		// The list was cleared just before, so it holds one entry; tapping 2 then 0 leaves [0].
		choices.add(which);
	}
}
