/*
 * Builds and launches an email send intent with a fixed recipient and subject. Its body holds the
 * app version and the error text kept in GameState, and the text is cleared afterwards.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

////////////////////////////////////////////////
// ☆バグレポート処理イベントリスナ
// バグレポートを送るを押下されたときの処理
////////////////////////////////////////////////
final class SendReportListener implements DialogInterface.OnClickListener {

	/**
	 * Used both to look up the version name and to start the send intent.
	 */
	final Activity activity;
	
	SendReportListener(Activity activity){
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
	    Intent intent = new Intent();
 
	    intent.setAction(Intent.ACTION_SEND);
	    // The message/rfc822 type limits the chooser to apps that handle email messages.
	    intent.setType("message/rfc822");
	 
	    String versionName = "";
	    
	    
	    // バージョン取得
	    try {
	    	// A lookup failure is logged and leaves the version blank, so that body line reads
	    	// "Version : " with nothing after it.
	    	versionName = GameUtils.getVersionName(activity);
		} catch (Exception e) {
			Logger.error("バージョン取得エラー");
		    versionName = "";
		}
    	
    	// エラーメッセージ取得
    	String errorMessage = GameState.instance().getErrorMessage().toString();
    	
    	
    	String version = String.format("Version : %s", versionName);
	 
	    intent.putExtra(Intent.EXTRA_EMAIL,
	 		    new String[] { "bugreport@mail.example" });
	    intent.putExtra(Intent.EXTRA_SUBJECT, 
	    		"PocketRogueErrorReport");
	    // The body has four parts joined with GameUtils.LF: the title, the version line, "Message
	    // :" and the stored error text.
	    intent.putExtra(Intent.EXTRA_TEXT, 
	    		"PocketRogue ErrorReport" + GameUtils.LF + version
	    		+ GameUtils.LF + "Message :" + GameUtils.LF + errorMessage );
 
	    // If no app can take the intent, startActivity throws ActivityNotFoundException and the
	    // clearing below does not run, so the message stays stored.
	    this.activity.startActivity(intent);
    	
    	// エラーメッセージ保存領域クリア
    	GameState.instance().initErrorMessage();
    }
}
