/*
 * Dialog click listener that does nothing; the ActivityMain it receives is stored but never read.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;

class MainNoopListener implements DialogInterface.OnClickListener {

	/**
	 * Activity情報
	 */
	final ActivityMain mainActivity;

	MainNoopListener(ActivityMain activity) {
		this.mainActivity = activity;
	}

	// 何もしない
	public void onClick(DialogInterface dialog, int which) {
	}
}
