/*
 * AdManager wraps the Adfurikun rewarded-video SDK in a singleton and ties its playback callbacks
 * to game state. init must run before isPreparedAd, load, reload, reset or showMovieReward,
 * because those use mReward without checking for null, while the lifecycle forwarders skip when it
 * is null. During playback, RewardListener pauses the quest music on start and sets rewardOk true
 * on finish. On failure it sets rewardOk false and rebuilds the SDK instance through reset. On
 * close it restarts the music, counts the ad if rewardOk is set, and dispatches the quest ad-exit
 * event.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;

import java.util.ConcurrentModificationException;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

/**
 * 広告管理クラス
 */
public class AdManager {

	// AdfurikunSdkのアプリIDを指定
	private static final String ADFURIKUN_APPID = "YOUR_ADFURIKUN_APP_ID";

	// 動画広告リワードインスタンス
	private AdfurikunMovieReward mReward;

	// インスタンス
	private static AdManager instance = new AdManager();

	// リスナー
	private AdfurikunMovieRewardListener mListener = new RewardListener();

	public static AdManager getInstance() {
		Logger.start();
		
		// The static field is already created when the class loads, so this branch only runs if
		// the field has been set to null.
		if (instance == null) {
			Logger.info("Create AdManager Instance");
			instance = new AdManager();
		}
		
		Logger.end();
		
		return instance;
	}

	/**
	 * 広告のリスナ実装
	 */
	public static class RewardListener implements AdfurikunMovieRewardListener {

		/**
		 * 広告の準備が失敗したとき
		 *
		 * @param adfurikunMovieError
		 */
		@Override
		public void onPrepareFailure(AdfurikunMovieError adfurikunMovieError) {
			Logger.info("onPrepareFailure.msg=" + adfurikunMovieError.getErrorMessage());
		}

		/**
		 * 広告の準備が成功したとき
		 */
		@Override
		public void onPrepareSuccess() {
			Logger.info("PrepareSuccess");
		}

		/**
		 * 広告を閉じたとき
		 *
		 * @param movieRewardData
		 */
		@Override
		public void onAdClose(MovieRewardData movieRewardData) {
			// Restarts the quest track selected by the current floor count, the same track
			// onStartPlaying paused.
			SoundManager.instance().startBgm(GameState.instance().getActivity(), MusicId.getQuestMusicId(GameState.instance().getFloorCount()));
			Logger.info("動画リワード広告を閉じました。(" + movieRewardData.getAdnetworkKey() + ":" +movieRewardData.getAdnetworkName()+")");

			// Within this class rewardOk becomes true only in onFinishedPlaying and false in
			// onFailedPlaying. An interrupted ad therefore closes without logging AD_COMPLETE or
			// raising the ad count.
			if (GameState.instance().isRewardOk()) {
				// 広告再生が完了していたら広告回数を増やす
				Bundle bundle = new Bundle();
				bundle.putString("adnetworkKey", movieRewardData.getAdnetworkKey());
				bundle.putString("adnetworkName", movieRewardData.getAdnetworkName());
				GameState.instance().getActivity().logEvent("AD_COMPLETE", bundle);
				GameState.instance().incrementAdCount();
			}

			// 広告終了イベントを処理する
			GameEvent event = new GameEvent(EventId.CLICK_QUEST_AD_EXIT, GameState.instance().getActivity());
			// Dispatched on every close, whether or not the reward was earned, so the
			// CLICK_QUEST_AD_EXIT handler always runs after the ad.
			EventDispatcher.instance().dispatch(event).doProcess(event);
		}

		/**
		 * 動画リワード広告の再生が中断したとき
		 *
		 * @param movieRewardData
		 */
		@Override
		public void onFailedPlaying(MovieRewardData movieRewardData) {
			Logger.info("動画リワード広告の再生が中断しました。("+movieRewardData.getAdnetworkKey()+":"+movieRewardData.getAdnetworkName()+")");

			GameState.instance().setRewardOk(false);
			// The nested class is static and holds no outer reference, so it reaches the manager
			// through getInstance. The failed SDK instance is then replaced with a fresh one and a
			// new listener.
			getInstance().reset(GameState.instance().getActivity());
		}

		/**
		 * 動画リワード広告の再生が完了したとき
		 *
		 * @param movieRewardData
		 */
		@Override
		public void onFinishedPlaying(MovieRewardData movieRewardData) {
			Logger.info("動画リワード広告の再生が完了しました。("+movieRewardData.getAdnetworkKey()+":"+movieRewardData.getAdnetworkName()+")");

			GameState.instance().setRewardOk(true);
		}

		/**
		 * 動画リワード広告の再生を開始したとき
		 *
		 * @param movieRewardData
		 */
		@Override
		public void onStartPlaying(MovieRewardData movieRewardData) {
			SoundManager.instance().pauseBgm(MusicId.getQuestMusicId(GameState.instance().getFloorCount()).getFilename());
			Logger.info("動画リワード広告の再生を開始しました。("+movieRewardData.getAdnetworkKey()+":"+movieRewardData.getAdnetworkName()+")");
			// Debug builds show which ad network is playing.
			if (BuildMode.isDebug()) {
				Toast.makeText(GameState.instance().getActivity(), movieRewardData.getAdnetworkName(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * PocketRogue用初期化処理
	 * @param activity
	 */
	public void init(Activity activity) {
		Logger.info("PocketRogue AdManager Init Start");

		// インスタンス作成
		mReward = new AdfurikunMovieReward(ADFURIKUN_APPID, activity);
		// リスナ設定(広告動画再生時のイベント検知)
		mListener = new RewardListener();
		// Replaces the listener created by the field initialiser with a new one and registers it,
		// so SDK callbacks reach RewardListener.
		mReward.setAdfurikunMovieRewardListener(mListener);
	}

	public boolean isPreparedAd() {
		Logger.called();
		boolean isPrepared = mReward.isPrepared();
		Logger.debug("isPreparedAd=" + isPrepared);
		return isPrepared;
	}

	/**
	 * 広告をloadする。
	 * @param activity
	 */
	public void load(Activity activity) {
		Logger.start();

		// 準備されていたら、プリロードしない
		if (isPreparedAd()) {
			Logger.info("prepared ad");
			return;
		}

		// リワード広告の読み込みを行う
		Logger.info("load ad");
		mReward.load();
		
		Logger.end();
	}


	/**
	 * 広告のonDestroy()を呼び出す
	 */
	public void onDestroy() {
		Logger.called();

		if (mReward != null) {
			mReward.onDestroy();
		}
	}

	/**
	 * 広告のonPause()を呼び出す
	 */
	public void onPause() {
		Logger.called();
		if (mReward != null) {
			mReward.onPause();
		}
	}

	/**
	 * 広告のonResume()を呼び出す
	 */
	public void onResume() {
		Logger.called();
		if (mReward != null) {
			mReward.onResume();
		}
	}

	/**
	 * 広告のonStop()を呼び出す
	 */
	public void onStop() {
		Logger.called();
		if (mReward != null) {
			mReward.onStop();
		}
	}

	/**
	 * 広告リロード
	 */
	public void reload() {
		Logger.info("広告リロードします.");
		// Works on the existing instance, calling onStart before load, whereas reset builds a new
		// instance instead.
		mReward.onStart();
		mReward.load();
	}

	/**
	 * 動画広告リワードインスタンスを再生成する。
	 * @param activity
	 */
	public void reset(Activity activity) {
		Logger.info("PocketRogue AdManager Reset");
		// インスタンス作成
		mReward.setAdfurikunMovieRewardListener(null);

		mReward = new AdfurikunMovieReward(ADFURIKUN_APPID, activity);
		// リスナ設定(広告動画再生時のイベント検知)
		mListener = new RewardListener();
		mReward.setAdfurikunMovieRewardListener(mListener);
	}

	/**
	 * 広告再生
	 * @return
	 */
	public boolean showMovieReward() {
		Logger.called();
		boolean result;
		try {
			// 広告の再生準備が完了しているか
			if (mReward.isPrepared()) {
				Logger.info("動作再生します");
				// 広告再生回数を増やしておく
				PocketRogueDataAccess.increaseAdWatchCount(GameState.instance().getActivity());
				// 再生
				mReward.play();
			} else {
				Logger.info("動画リワード広告の準備中です。");
			}
			result = true;
		} catch (ConcurrentModificationException e) {
			Logger.error("Ad Play Error!", e);
			result = false;
		}
		return result;
	}
}
