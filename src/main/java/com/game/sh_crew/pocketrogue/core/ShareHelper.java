/*
 * Sends plain text through an ACTION_SEND intent wrapped in a chooser, so the user picks the
 * receiving app; title serves as both the subject and the chooser heading.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.content.Intent;

/**
 * スコアを他のアプリへ共有する.
 */
public class ShareHelper {

	public static void run(Activity activity, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
