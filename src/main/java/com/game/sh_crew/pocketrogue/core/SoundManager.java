/*
 * Plays one-shot sound effects and a single looping background track through Android MediaPlayer,
 * following the sound-effect and BGM switches in GameState. The lock is a reentrant monitor, so
 * startBgm can call pauseBgm while holding it. Starting a track first fades out and releases the
 * current one. bgmName records the playing track, so a stop by name only affects that track.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;

/**
 * サウンド再生クラス.
 *
 */
public class SoundManager{

	/**
	 * Monitor taken by the start and stop paths around the player fields.
	 */
	private final Object lock = new Object[0];
	
	/**
	 * Current fade level of bgmPlayer; pauseBgm lowers it to zero and sets it back to 1.0 once the
	 * player is released.
	 */
	float volume = 1.0f;
	
	MediaPlayer sfxPlayer = null;
	
	MediaPlayer bgmPlayer = null;
	
	/** 現在再生しているBGMのファイル名 */
	String bgmName = "";

	public static SoundManager instance() {
		return PocketRogueApplication.getInstance().getSharedSoundManager();
	}

	/**
	 * Any earlier effect player is released before a new one is created, so only one effect plays
	 * at a time and a new sound cuts off the previous one.
	 */
	private void play(String filename, Context context){
		int id = context.getResources().getIdentifier(
				filename, "raw",
				context.getPackageName());

		if (sfxPlayer != null) {
			sfxPlayer.reset();
			sfxPlayer.release();
			sfxPlayer = null;
		}
		sfxPlayer = MediaPlayer.create(context, id);
		sfxPlayer.start();
	}

	/**
	 * 指定したBGMを停止する.
	 * 再生中のBGMのファイル名が引数と等しい場合のみBGMを停止する
	 * @param bgm BGMファイル名。この値と一致する場合のみBGMを停止する
	 */
	public void pauseBgm(String bgm){
		Logger.called();
		Logger.debug("BGMを停止します. BGM=" + bgm);
		if (bgmName.equals(bgm)) {
			pauseBgm();
		} else{
			Logger.debug("BGM停止曲ではありません." + "this.bgmName=" + bgmName);
		}
	}

	/**
	 * BGMを開始する。すでに再生中の音楽がある場合は停止する
	 * @param activity 音楽を再生する画面のActivity
	 * @param bgm 再生する音楽
	 */
	public void startBgm(Activity activity, MusicId bgm) {
		synchronized (lock) {
			if (!GameState.instance().isEnableBgm()) {
				return;
			}
			// Volume applied only to the new player; KysDangeon tracks are set to 2.0.
			float volume = 1.0f;
			if (bgm.isKys()) {
				volume = 2.0f;
			}
			startBgm(activity, bgm.getFilename(), volume);
		}
	}

	/**
	 * (指定したContext上で) 指定した音楽をワンショット再生する.
	 * @param sound 再生する音楽
	 * @param context 再生に使用するContext
	 */
	public void startOnce(MusicId sound, Context context) {
		synchronized (lock) {
			if (!GameState.instance().isEnableSoundEffect()) {
				return;
			}
			play(sound.getFilename(), context);
		}
	}

	/**
	 * (既定のContext上で) 指定した音楽をワンショット再生する.
	 * @param sound 再生する音楽
	 */
	public void startOnce(MusicId sound) {
		synchronized (lock) {
			// Goes through startOnce(String), which uses the application context and checks the
			// sound-effect switch.
			startOnce(sound.getFilename());
		}
	}

	/**
	 * 音楽の再生を停止する.
	 */
	public void pauseBgm() {
		Logger.called();
		synchronized (lock) {
			if (!GameState.instance().isEnableBgm()) {
				return;
			}
			try {
				if (bgmPlayer == null) {
					Logger.debug("BGMが再生されていません");
					return;
				}
				// Lowers the volume by 0.05 every 10 ms, so from 1.0 the fade takes about twenty
				// steps, roughly 200 ms, all while the lock is held.
				while (volume > 0) {
					volume -= 0.05;
					bgmPlayer.setVolume(volume, volume);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Logger.error("pauseBgm Error", e);
					}
				}
				if (volume <= 0) {
					bgmPlayer.reset();
					bgmPlayer.release();
					bgmPlayer = null;
					volume = 1.0f;
				}
			} catch (Exception e) {
				Logger.error("Music Error.vol=" + volume, e);
			}
		}
	}

	/**
	 * BGMをループ再生する. 再生中のBGMは停止する.
	 * @param activity 再生するActivity
	 * @param bgm mp3/wavファイル.拡張子を除く名前
	 * @param volume 再生音量
	 */
	private void startBgm(Activity activity, String bgm, float volume) {
		synchronized (lock) {
			Logger.called();
			Logger.debug(String.format("bgm=%s, volume=%.2f", bgm, volume));
			try {
				if (this.bgmName != null) {
					// Fades out and releases the current track first, so only one BGM player
					// exists.
					pauseBgm();
				}
				int id = activity.getResources().getIdentifier(
						bgm, "raw",
						activity.getPackageName());

				bgmPlayer = MediaPlayer.create(activity.getApplicationContext(), id);
				bgmPlayer.setLooping(true);
				bgmPlayer.setVolume(volume, volume);
				bgmPlayer.start();
				// Set only after start succeeds, so pauseBgm(String) matches the track that is
				// actually playing.
				this.bgmName = bgm;
			} catch (Exception e) {
				Logger.error("Music Error.", e);
			}
		}
	}

	/**
	 * 再生を開始する。既定のアプリケーションコンテキストを使用する。
	 * @param filename mp3/wavファイル.拡張子省略
	 */
	public void startOnce(String filename) {
		synchronized (lock) {
			if (!GameState.instance().isEnableSoundEffect()) {
				return;
			}
			play(filename, PocketRogueApplication.getInstance());
		}
	}

	/**
	 * 指定したBGMを停止する.
	 * 再生中のBGMのファイル名が引数と等しい場合のみBGMを停止する
	 * @param bgm BGM。このファイル名と一致する場合のみBGMを停止する
	 */
	public void pauseBgm(MusicId bgm) {
		synchronized (lock) {
			pauseBgm(bgm.getFilename());
		}
	}
}
