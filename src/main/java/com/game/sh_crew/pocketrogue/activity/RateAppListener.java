/*
 * Opens the app's store page in a viewer when its dialog button is tapped, after calling
 * PocketRogueDataAccess.markReviewed().
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

/**
 * アプリレーティングリスナークラス
 *
 */
class RateAppListener implements DialogInterface.OnClickListener {


	/**
	 * Activity情報
	 */
	final ActivityMain mainActivity;

	RateAppListener(ActivityMain activity) {
		this.mainActivity = activity;
	}

	// ストアのアプリページを開く
    @Override
	public void onClick(DialogInterface dialog, int id) {
		// Marked before the intent starts, so the mark is kept even if no app can open the page
		// and startActivity throws.
		PocketRogueDataAccess.markReviewed();

		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.game.sh_crew.pocketrogue");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mainActivity.activity.startActivity(intent);
	}
}
