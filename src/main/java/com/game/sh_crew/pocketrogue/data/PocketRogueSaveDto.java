/*
 * Carries the one PocketRogueData row between the database and the game. loadSave fills it field
 * by field, and the field defaults remain for any column it can't read. Lombok generates a getter
 * and setter for each field.
 */
package com.game.sh_crew.pocketrogue.data;

import com.game.sh_crew.pocketrogue.core.GamePadMode;
import com.game.sh_crew.pocketrogue.core.MessageSpeed;

import lombok.Getter;
import lombok.Setter;

/**
 * セーブデータDTOです。
 * 拡張時には、必ず、読み込み時に旧バージョンからロードになるよう修正する必要があります。
 *
 */
@Getter
@Setter
public class PocketRogueSaveDto {

	/**
     * ゲームデータファイル
	 */
	public String save = null;

	/** ユーザー名 */
	public String name = null;

	/**
	 * ユーザーUUID
	 */
	public String uuid = null;

	/** プレイ回数 */
	public int playCount = 0;

	/** 評価完了フラグ */
	public int isReview = 0;

	/** BGMステータス */
	public int bgmStatus = 0;

	/**
	 * 広告を見た回数
	 */
	public int adWatchCount = 0;

	/** エンディング到達フラグ */
	public int isEnding = 0;

	/**
	 * 言語
	 */
	public String locale = null;

	/** レイアウトタイプ */
	public GamePadMode layoutType = GamePadMode.righthand;

	/** メッセージ速度区分 */
	public MessageSpeed msgSpeed = MessageSpeed.normal;

	/** 国 */
	public String country;

	/** 情報メニュー区分値 */
	public int infoType;

	/**
	 * Lists every field for the logs in loadSave. The method is written by hand, so a new field
	 * must be added here too.
	 */
	@Override
	public String toString() {
		return "PocketRogueDto(save=" + save + ", name=" + name + ", uuid=" + uuid + ", playCount=" + playCount
				+ ", isReview=" + isReview + ", bgmStatus=" + bgmStatus + ", adWatchCount=" + adWatchCount
				+ ", isEnding=" + isEnding + ", locale=" + locale + ", layoutType=" + layoutType
				+ ", msgSpeed=" + msgSpeed + ", country=" + country + ", infomarionType=" + infoType + ")";
	}

}
