package com.game.sh_crew.pocketrogue.core;

/**
 * アイテム種類クラス
 */
public enum ItemAttribute {
	// 重量アイテム
	heavy ,
	// 軽量アイテム
	light ,
	// 回復アイテム
	healing ,
	// 満腹度アイテム
	satiety ,
	// 透視アイテム
	clairvoyant ,
	// 弓所持可能アイテム
	withBow ,
	// ガードアイテム(アイテム)
	guardItem ,
	// ガードアイテム(全て)
	guardAll ,
	// ガードアイテム(ブレス)
	guardBreath ,
	// ガードアイテム(凍結/睡眠ガード）
	guardFreezeAndSleep ,
	// すくみ・睡眠ガード＋攻撃倍加アイテム
	gambler,
	// 全ガード＋アイテム使用アップ
	guardAllAndItem,
	// 勇気
	courage
}
