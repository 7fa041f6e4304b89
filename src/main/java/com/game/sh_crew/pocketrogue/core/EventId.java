/*
 * Lists ids for quest and settings screen events, each paired with a short Japanese description
 * that getExplain returns unchanged.
 */
package com.game.sh_crew.pocketrogue.core;

public enum EventId {

	
	DEBUG("デバッグ用"),
	
	/**
	 * GameEvent starts its id field at DEFAULT before its constructor assigns the id passed in.
	 */
	DEFAULT("初期値"),
	
	
	/** Ｑｕｅｓｔ画面関係 **/

	// Ｑｕｅｓｔ画面表示
	DISPLAY_QUEST("冒険画面表示"),
	
	// 移動ボタン選択
	CLICK_QUEST_MOVE("移動ボタン選択"),
	
	// 行動中メッセージ送り
	CLICK_QUEST_NEXT_MSG("行動中メッセージ送り"),

	// 近接攻撃ボタン選択
	CLICK_QUEST_ATTACK_SHORT_RANGE("近接攻撃ボタン選択"),

	// 遠隔攻撃ボタン選択
	CLICK_QUEST_ATTACK_LONG_RANGE("遠隔攻撃ボタン選択"),

	// 方向変更ボタン選択
	CLICK_QUEST_CHANGE_DIRECTION("方向変更ボタン選択"),
	
	// 状態ボタン選択
	CLICK_QUEST_STATUS("状態ボタン選択"),

	// 広告を閉じるボタン選択
	CLICK_QUEST_AD_EXIT("広告を閉じるボタン選択"),

	
	// 設定画面表示
	DISPLAY_SETTING("設定画面表示"),
	
	// 設定画面カラム１選択
	CLICK_SETTING_COL1("設定画面カラム１選択"),
	
	// 設定画面カラム２選択
	CLICK_SETTING_COL2("設定画面カラム２選択"),
	
	// 設定画面カラム３選択
	CLICK_SETTING_COL3("設定画面カラム３選択"),
	
	// 設定画面カラム４選択
	CLICK_SETTING_COL4("設定画面カラム４選択"),
	
	// 設定画面カラム５選択
	CLICK_SETTING_COL5("設定画面カラム５選択"),
	
	// 設定画面カラム６選択
	CLICK_SETTING_COL6("設定画面カラム６選択"),
	
	// 設定画面カラム７選択
	CLICK_SETTING_COL7("設定画面カラム７選択"),
	
	// 設定画面カラム８選択
	CLICK_SETTING_COL8("設定画面カラム８選択"),
	
	/**
	 * The lone semicolon ends the constant list so the field and constructor can follow; new ids
	 * belong above it.
	 */
	;
	
	/**
	 * Set once per constant by the constructor and never changed afterwards.
	 */
	private String explain = null;
	
	private EventId(String explain){
		this.explain = explain;
	}
	
	
	// 説明文取得処理
	public String getExplain(){
		return this.explain;
	}
}
