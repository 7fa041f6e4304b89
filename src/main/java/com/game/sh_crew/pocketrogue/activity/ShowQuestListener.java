/*
 * Starts a normal quest from a dialog button: it increments the stored play count, then opens
 * ActivityQuest; unlike HardCoreStartListener it leaves the hardcore flag alone.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

/**
 * クエスト表示リスナークラス
 * 
 */
class ShowQuestListener implements DialogInterface.OnClickListener {

	/**
	 * Activity情報
	 */
	final ActivityMain mainActivity;

	ShowQuestListener(ActivityMain activity) {
		this.mainActivity = activity;
	}

	// クエスト表示処理
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// プレイ回数をインクリメントする
		PocketRogueDataAccess.increasePlayCount(mainActivity.activity);

		// クエスト表示
		Intent questActivityIntent = new Intent(
				mainActivity.activity, ActivityQuest.class);
		// The intent is built with mainActivity.activity as its context, while ActivityMain itself
		// starts it.
		mainActivity.startActivity(questActivityIntent);
	}
}
