/*
 * Base class for the game's screens: it logs each lifecycle step and intercepts the back key. On a
 * back key-down it stores the application context in the static appContext, then either swallows
 * the key in release builds or shows a debug menu whose choices DebugMenuListener handles. A
 * subclass whose tag matches ActivityDebug gets plain key handling instead.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.game.sh_crew.pocketrogue.core.BuildMode;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;

public class BaseActivity extends Activity implements View.OnClickListener  {

	// アプリケーションコンテキストを静的メンバで保持
	public static Context appContext;

	// ログ出力時のclass名を取得するための変数
	protected String tag = "";

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		Logger.debug("KeyCode:" + event.getKeyCode());

		// デバッグ画面では通常のキー処理
		if (GameUtils.isMatch(tag, "ActivityDebug")) {
			// デバッグモードの為処理終了
			Logger.info("デバッグモードのため終了");
			return super.dispatchKeyEvent(event);

		}

		// デバッグメニュー
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

			// アプリケーションコンテキストを保存
			appContext = this.getApplicationContext();

			// リリースビルドではバックキーを無視する
			if (BuildMode.isRelease()) {
				// 無視
				return false;
			}
			AlertDialog.Builder debugAlertDialogBuilder;

			// デバックメニューの作成
			debugAlertDialogBuilder = new AlertDialog.Builder(this);
			// Each label's position is the which index DebugMenuListener switches on, so
			// reordering this array changes what each choice does.
			final String[] items = { "00.map確認", "01.charactorMap確認",
					"02.displayMap確認", "03.itemMap確認", "04.ERRORログ確認",
					"05.INFOログ確認", "06.メモリ確認", "07.フロアを4にする", "08.フロアを14にする",
					"09.フロアを24にする", "10.フロアを34にする", "11.フロアを44にする",
					"12.フロア+5", "13.パワーアップ", "14.広告視聴回数を100に更新",
					"15.広告視聴回数を0に更新", "16.Tutorial", "17.ゲーム終了",
					"18.プレイヤー座標を20へ", "19.50階達成前に戻す", "20.プレイ回数を0へ変更" };

			// デバッグメニュー表示
            debugAlertDialogBuilder
                    .setTitle("デバッグメニュー")
                    .setItems(items, new DebugMenuListener(this))
                    .show();
        }

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Default click handler only logs entry and exit; subclasses such as ActivityTutorial
		// override it.
		Logger.start();
		
		Logger.end();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Logger.debug("[activity = " + this.toString() + "]");
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		Logger.debug("[activity = " + this.toString() + "]");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.debug("[activity = " + this.toString() + "]");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Logger.debug("[activity = " + this.toString() + "]");
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		Logger.info("インスタンスをリストアします");
		
	}

	@Override
	protected void onResume() {
		Logger.debug("[activity = " + this.toString() + "]");
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.info("インスタンスをセーブします");
	}

	@Override
	protected void onStart() {
		Logger.debug("[activity = " + this.toString() + "]");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.debug("[activity = " + this.toString() + "]");
		super.onStop();
	}

}
