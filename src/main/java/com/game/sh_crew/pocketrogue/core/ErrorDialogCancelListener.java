/*
 * Handles the cancel choice of the bug report dialog by clearing the error text kept in the shared
 * GameState singleton, so the text is dropped without being sent.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.DialogInterface;

///////////////////////////////////////////
//☆　エラーメッセージＤＬＧのイベント制御
// キャンセルを押された場合
///////////////////////////////////////////
final class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
    	// エラーメッセージ保存領域クリア
    	GameState.instance().initErrorMessage();
    }
}
