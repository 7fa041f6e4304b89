/*
 * Starts a quest in hardcore mode when its dialog button is tapped: it sets the GameState hardcore
 * flag, increments the stored play count, then opens ActivityQuest. The flag is set before the
 * quest screen starts; apart from that flag it matches ShowQuestListener.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

/**
 * ハードコアゲーム開始リスナー
 */
class HardCoreStartListener implements DialogInterface.OnClickListener {

	/**
	 * Activity情報
	 */
	final ActivityMain mainActivity;

	HardCoreStartListener(ActivityMain activity) {
		this.mainActivity = activity;
	}

	// ハードコアモードでクエストを開始する
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // ハードコアモードを有効にする。
        GameState.instance().setHardCoreMode(true);
		
		// プレイ回数をインクリメントする
		PocketRogueDataAccess.increasePlayCount(mainActivity.activity);

		// クエスト表示
		Intent questActivityIntent = new Intent(
				mainActivity.activity, ActivityQuest.class);
		mainActivity.startActivity(questActivityIntent);
	}
}
