/*
 * Carries one ranking entry as plain fields whose accessors Lombok generates; createDetail fills
 * detail from the current player's stats, so GameState must already hold a player when it is
 * called.
 */
package com.game.sh_crew.pocketrogue.core;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * Firebaseに登録するランキングデータ
 * Firebaseが値を読み戻すため、引数なしのコンストラクタとgetter/setterが必要。
 */
@Getter
@Setter
public class RankingData {

	/** プレイヤーの名前 */
	private String name;
	/** スコア */
	private int score;
	/** 国コード */
	private String country;
	/** 登録日時 */
	private String date;
	/** 到達階数 */
	private int floor;
	/** バージョン番号 */
	private String version;
	/** 広告視聴回数 */
	private int adCount;
	/** コンティニュー回数 */
	private int continueCount;
	/** モード 0:NORMAL 1:HARD CORE */
	private int mode;
	/** 詳細（登録時のプレイヤー能力） */
	private String detail;

	public RankingData() {
	}

	/**
	 * 現在のプレイヤーの能力から詳細を作成する
	 */
	public void createDetail() {
		Player player = GameState.instance().getPlayer();
		// Locale.US keeps the digits in ASCII form whatever the device locale, giving text such as
		// "HP=120, ATK=15/8, DEF=10".
		detail = String.format(Locale.US, "HP=%d, ATK=%d/%d, DEF=%d", player.getHpMax(),
				player.getAtkShort(), player.getAtkLong(), player.getDef());
	}
}
