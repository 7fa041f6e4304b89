/*
 * Handles the name dialog's negative button by doing nothing, so the dialog's own dismissal is the
 * whole effect.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SettingNameHandler owner;

	CancelClickListener(SettingNameHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
