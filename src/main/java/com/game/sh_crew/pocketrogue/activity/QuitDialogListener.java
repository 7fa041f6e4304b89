/*
 * Closes the debug screen through ActivityDebug's activity field when the first item of its dialog
 * is chosen; any other index leaves it open.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;

/**
 * 終了ダイアログリスナー
 *
 */
class QuitDialogListener implements
		DialogInterface.OnClickListener {

	/**
	 * Activity情報
	 */
	final ActivityDebug debugActivity;

	QuitDialogListener(ActivityDebug activity) {
		this.debugActivity = activity;
	}

	// 先頭の項目が選ばれたら画面を終了する
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if(which == 0) {

			debugActivity.activity.finish();
		}

	}

}
