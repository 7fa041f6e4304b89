/*
 * Groups the game's fixed int codes: coordinate types, eight directions, move types, visibility,
 * action types, action detail types, display states, status ailments, item use effects and equip
 * effects, plus a helper that names action types. Each group numbers from 0, so one int means
 * different things in different groups; for example 2 is DIRECT_EAST, ACT_MSG_AND_ANIME and
 * GAME_DISPLAY_ITEM_MENU, and a value must be read within its own group. By name, directions run
 * clockwise from north, so (d + 4) % 8 gives the opposite, e.g. NORTH_EAST 1 to SOUTH_WEST 5.
 * USE_EFFECT_NONE and USE_EFFECT_CURE_HP_LOW share the value 0.
 */
package com.game.sh_crew.pocketrogue.core;

/****************************************
 *
 * ゲーム用固定値クラス
 *
 ****************************************/
public class GameConstants {

	// 座標タイプ:なし
	public final static int COORDINATE_TYPE_DIRECTION = 0;
	// 座標タイプ:プレイヤー
	public final static int COORDINATE_TYPE_PLAYER = 1;
	// 座標タイプ:キャラクター(モンスター座標)
	public final static int COORDINATE_TYPE_CHARACTOR = 2;
	// 座標タイプ:長距離攻撃用
	public final static int COORDINATE_TYPE_MONSTER_LONGRANGE = 3;
	// 座標タイプ:ドロップアイテム座標
	public final static int COORDINATE_TYPE_DROP_ITEM = 4;
	
	// 選択方向値：北
	public final static int  DIRECT_NORTH = 0;
	// 選択方向値：北東
	public final static int  DIRECT_NORTH_EAST = 1;
	// 選択方向値：東
	public final static int  DIRECT_EAST = 2;
	// 選択方向値：南東
	public final static int  DIRECT_SOUTH_EAST = 3;
	// 選択方向値：南
	public final static int  DIRECT_SOUTH = 4;
	// 選択方向値：南西
	public final static int  DIRECT_SOUTH_WEST = 5;
	// 選択方向値：西
	public final static int  DIRECT_WEST = 6;
	// 選択方向値：北西
	public final static int  DIRECT_NORTH_WEST = 7;

	// 移動タイプ：ランダム
	public final static int  MOVE_TYPE_RANDOM = 0;
	// 移動タイプ：追跡
	public final static int  MOVE_TYPE_CHASE = 1;
	// 移動タイプ：追跡＋ランダム
	public final static int  MOVE_TYPE_CHASE_RANDOM = 2;
	
	// 表示：無し
	public final static int  DISPLAY_INVISIVLE = 0;
	// 表示：有り
	public final static int  DISPLAY_VISIVLE = 1;
	
	// 行動タイプ：メッセージ表示
	public final static int  ACT_MSG = 0;
	// 行動タイプ：モンスター撃破処理
	public final static int  ACT_KILL_MONSTER = 1;
	// 行動タイプ：メッセージ表示＋アニメーション
	public final static int  ACT_MSG_AND_ANIME = 2;
	// 行動タイプ：アニメーション
	public final static int  ACT_ANIME = 3;
	// 行動タイプ：メニュー表示
	public final static int  ACT_OPEN_MENU = 4;
	// 行動タイプ：使用メニュー表示
	public final static int  ACT_OPEN_ITEM_ACTION_MENU = 5;
	// 行動タイプ：階段メニュー表示
	public final static int  ACT_OPEN_STAIRS_MENU = 6;
	// 行動タイプ：ヒントメニュー表示
	public final static int  ACT_OPEN_HINT_MENU = 7;
	// 行動タイプ：リスタート
	public final static int  ACT_RESTART = 8;
	// 行動タイプ：ショップメニュー表示
	public final static int  ACT_OPEN_SHOP_MENU = 9;
	// 行動タイプ：仲間情報メニュー表示
	public final static int  ACT_OPEN_PERSON_MENU = 10;
	// 行動タイプ：続けるメニュー表示(広告専用)
	public final static int  ACT_CONTINUE_WITH_ADS = 11;

	// イベント詳細タイプ：モンスター攻撃でプレイヤーHP減少処理(イベント用）
	public final static int  ACT_DETAIL_ATK_TO_MONSTER = 0;
	// イベント詳細タイプ：モンスター攻撃でプレイヤーHP減少し撃破処理(イベント用）
	public final static int  ACT_DETAIL_ATK_TO_MONSTER_AND_KILL = 1;
	// イベント詳細タイプ：プレイヤー攻撃でモンスターHP減少処理
	public final static int  ACT_DETAIL_ATK_TO_PLAYER = 2;
	// イベント詳細タイプ：プレイヤー攻撃でモンスターHP減少処理＋撃破した場合のメッセージ表示
	public final static int  ACT_DETAIL_ATK_TO_PLAYER_AND_KILL = 3;
	// イベント詳細タイプ：空メッセージ処理
	public final static int  ACT_DETAIL_BLANK_MSG = 4;
	// イベント詳細タイプ：プレイヤー攻撃でモンスターHP減少処理(弓攻撃)
	public final static int  ACT_DETAIL_ATK_TO_MONSTER_BY_BOW = 5;
	// イベント詳細タイプ：モンスター移動処理
	public final static int  ACT_DETAIL_MOVE_MONSTER = 6;
	// イベント詳細タイプ：プレイヤー攻撃でモンスターHP減少処理(アイテム攻撃)
	public final static int  ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM = 7;
	// イベント詳細タイプ：アイテム投げ＆ドロップ処理
	public final static int  ACT_DETAIL_THROW_AND_DROP_ITEM = 8;
	// イベント詳細タイプ：状態解除処理
	public final static int  ACT_DETAIL_CURE_STATUS = 9;
	// イベント詳細タイプ：状態解除処理(モンスター）
	public final static int  ACT_DETAIL_CURE_STATUS_MONSTER = 10;
	// イベント詳細タイプ：状態付与処理
	public final static int  ACT_DETAIL_CHANGE_STATUS = 11;
	// イベント詳細タイプ：ステータスアップ処理(SRA)
	public final static int  ACT_DETAIL_STATUS_UP_SRA = 12;
	// イベント詳細タイプ：ステータスアップ処理(LRA)
	public final static int  ACT_DETAIL_STATUS_UP_LRA = 13;
	// イベント詳細タイプ：ステータスアップ処理(DEF)
	public final static int  ACT_DETAIL_STATUS_UP_DEF = 14;
	// イベント詳細タイプ：ステータスアップ処理(HP)
	public final static int  ACT_DETAIL_STATUS_UP_HP = 15;
	// イベント詳細タイプ：プレイヤー攻撃でプレイヤーHP減少(ブレス用)
	public final static int  ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH = 16;
	// イベント詳細タイプ：トラップ発動処理
	public final static int  ACT_DETAIL_TRAP = 17;
	// イベント詳細タイプ：ステータスダウン処理
	public final static int  ACT_DETAIL_STATUS_DOWN = 18;
	// イベント詳細タイプ：報酬付与処理
	public final static int  ACT_DETAIL_REWARD = 19;
	// イベント詳細タイプ：隠し通路発見処理
	public final static int  ACT_DETAIL_FIND_HIDDEN_DOOR = 20;
	// イベント詳細タイプ：モンスター攻撃でプレイヤーHP減少処理(ブレス用）
	public final static int  ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH = 21;
	// イベント詳細タイプ：ステータスアップ処理(SRA)(敵用--ゾンビ専用）
	public final static int  ACT_DETAIL_STATUS_UP_SRA_ZOMBIE = 22;
	// イベント詳細タイプ：ステータスアップ処理(LRA)(敵用--ゾンビ専用）
	public final static int  ACT_DETAIL_STATUS_UP_LRA_ZOMBIE = 23;
	// イベント詳細タイプ：ステータスアップ処理(DEF)(敵用--ゾンビ専用）
	public final static int  ACT_DETAIL_STATUS_UP_DEF_ZOMBIE = 24;
	// イベント詳細タイプ：ステータスアップ処理(HP)(敵用--ゾンビ専用）
	public final static int  ACT_DETAIL_STATUS_UP_HP_ZOMBIE = 25;
	// イベント詳細タイプ：モンスター種類変更処理（敵用--ゾンビ専用）
	public final static int  ACT_DETAIL_CHANGE_MONSTER = 26;
	// イベント詳細タイプ：プレイヤー攻撃でプレイヤー攻撃＋ノックバック処理
	public final static int  ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK = 27;

	
	// ゲーム表示状態：通常時
	public final static int GAME_DISPLAY_IDLE = 0;
	// ゲーム表示状態：メニュー時
	public final static int GAME_DISPLAY_MENU = 1;
	// ゲーム表示状態：アイテムメニュー時
	public final static int GAME_DISPLAY_ITEM_MENU = 2;
	// ゲーム表示状態：階段メニュー時
	public final static int GAME_DISPLAY_STAIRS_MENU = 3;
	// ゲーム表示状態：ヒント表示時
	public final static int GAME_DISPLAY_HINT = 4;
	// ゲーム表示状態：スコア表示時
	public final static int GAME_DISPLAY_SCORE = 5;
	// ゲーム表示状態：ショップ表示時
	public final static int GAME_DISPLAY_SHOP = 6;
	// ゲーム表示状態：広告後表示時
	public final static int GAME_DISPLAY_AFTER_ADS = 7;
	// ゲーム表示状態：仲間情報表示時
	public final static int GAME_DISPLAY_PERSON = 8;
	// ゲーム表示状態：続けるメニュー表示時（広告専用）
	public final static int GAME_DISPLAY_CONTINUE_ADS_MENU = 9;
	
	// 状態異常：通常
	public final static int STATUS_NORMAL = 0;
	// 状態異常：毒
	public final static int STATUS_POISON = 1;
	// 状態異常：すくみ
	public final static int STATUS_COLD = 2;
	// 状態異常：混乱
	public final static int STATUS_CONFUSE = 3;
	// 状態異常：睡眠
	public final static int STATUS_SLEEP = 4;
	// 状態異常：疲れ
	public final static int STATUS_TIRED = 5;
	// 状態異常：腕力アップ
	public final static int STATUS_STRONG = 6;
	// 状態異常：腕力ダウン
	public final static int STATUS_WEAK = 7;
	// 状態異常：倍速
	public final static int STATUS_QUICK = 8;
	// 状態異常：鈍足
	public final static int STATUS_SLOW = 9;
	

	// アイテム使用効果無し
	public final static int USE_EFFECT_NONE = 0;
	// アイテム使用効果ＨＰ下限回復
	public final static int USE_EFFECT_CURE_HP_LOW = 0;
	// アイテム使用効果ＨＰ中位回復
	public final static int USE_EFFECT_CURE_HP_MIDDLE = 1;
	// アイテム使用効果ＨＰ上限回復
	public final static int USE_EFFECT_CURE_HP_HIGH = 2;
	
	// 装備エフェクト：効果無し
	public final static int EQUIP_EFFECT_NONE = 0;
	

	
	
	/*****************************
	 * 行動タイプ名取得
	 *****************************/
	public static String getActionTypeName(int actType){
		
		// Turns an action type into its constant name for logging. Only the values 0 to 11 have a
		// case here, so every other int returns "Unknown ActionType".
		switch (actType) {
		
			// Each case label is the constant itself, so renumbering a constant keeps its name
			// here. Two action constants given the same value would not compile as switch labels.
			case ACT_MSG:
				return "ACT_MSG";
				
			// ACT_KILL_MONSTER is 1, the same number as ACT_DETAIL_ATK_TO_MONSTER_AND_KILL and
			// GAME_DISPLAY_MENU, so a value from those groups passed here is named as this action.
			case ACT_KILL_MONSTER:
				return "ACT_KILL_MONSTER";
				
			case ACT_MSG_AND_ANIME:
				return "ACT_MSG_AND_ANIME";
				
			case ACT_ANIME:
				return "ACT_ANIME";
				
			// Values 4 to 7 cover, in order, the menu, item action menu, stairs menu and hint menu
			// types.
			case ACT_OPEN_MENU:
				return "ACT_OPEN_MENU";
				
			case ACT_OPEN_ITEM_ACTION_MENU:
				return "ACT_OPEN_ITEM_ACTION_MENU";
				
			case ACT_OPEN_STAIRS_MENU:
				return "ACT_OPEN_STAIRS_MENU";
				
			case ACT_OPEN_HINT_MENU:
				return "ACT_OPEN_HINT_MENU";
				
			// ACT_RESTART is 8 and sits between the hint menu (7) and the shop menu (9), so the
			// menu-opening types do not form one contiguous range.
			case ACT_RESTART:
				return "ACT_RESTART";
				
			case ACT_OPEN_SHOP_MENU:
				return  "ACT_OPEN_SHOP_MENU";
				
			case ACT_OPEN_PERSON_MENU:
				return "ACT_OPEN_PERSON_MENU";
				
			// ACT_CONTINUE_WITH_ADS, at 11, is the highest action type. A new action type needs
			// its own case here or it falls to the default text.
			case ACT_CONTINUE_WITH_ADS:
				return "ACT_CONTINUE_WITH_ADS";
				
			// Reached for any int outside 0 to 11, such as -1 or ACT_DETAIL_TRAP (17). A detail
			// type inside that range is not caught: ACT_DETAIL_CURE_STATUS (9) comes back as
			// "ACT_OPEN_SHOP_MENU".
			default :
				return "Unknown ActionType";
		}
		
	}
	

}
