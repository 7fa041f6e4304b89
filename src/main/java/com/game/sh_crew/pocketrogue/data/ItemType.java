/*
 * Maps every symbol placed on the map (terrain, the player, monsters and item kinds) to a
 * one-string code and back. Constants built with an explicit code keep it, while the no-argument
 * constructor leaves the code null, which both makes getCode fall back to the constant name and
 * marks the constant as an enemy. Code lookups scan all constants, and the terrain and monster
 * tests build on that lookup.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.Context;

import com.game.sh_crew.pocketrogue.core.Ability;
import com.game.sh_crew.pocketrogue.core.MonsterType;
import com.game.sh_crew.pocketrogue.core.MstMonster;
import com.game.sh_crew.pocketrogue.event.TextLookup;

/**
 * マップに置くもの(地形、キャラクタ、アイテムの種類)のコード.<br>
 * モンスターはMstMonsterと同じ名前で、コードも名前.
 */
public enum ItemType {
	// 地形
	None(" "),
	Floor("."),
	Way("#"),
	WallVertical("|"),
	WallHorizontal("-"),
	Block("*"),
	Door("+"),
	HiddenDoor("h"),
	Stairs(">"),
	Hint("?"),
	Shop("$"),
	Person1("1"),
	Person2("2"),
	Person3("3"),
	Tutorial1("4"),
	Tutorial2("5"),
	Tutorial3("6"),
	// キャラクタ
	Player("@"),
	/**
	 * Monster constants use the no-argument constructor, so each code equals its name, for example
	 * "A2".
	 */
	A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z,
	A2, B2, C2, D2, E2, F2, G2, H2, I2, J2, K2, L2, M2, N2, O2, P2, Q2, R2, S2, T2, U2, V2, W2, X2, Y2, Z2,
	// アイテムの種類
	WeaponShort(")"),
	WeaponLong("}"),
	Shield("]"),
	Ring("="),
	Drug("!"),
	Jewel("^"),
	Scroll("~"),
	Food("%");

	private final String code;

	/** モンスター: コードは名前 */
	ItemType() {
		this.code = null;
	}

	ItemType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code == null ? name() : code;
	}

	/**
	 * @return コードに当たる種類. 無ければnull
	 */
	public static ItemType fromCode(String code) {
		// Scans in declaration order and returns the first match; a null argument matches nothing,
		// since equals is called on the constant's non-null code.
		for (ItemType type : values()) {
			if (type.getCode().equals(code)) {
				return type;
			}
		}
		return null;
	}

	public static ItemType fromName(String name) {
		// Unlike fromCode, an unknown name throws IllegalArgumentException instead of returning
		// null.
		return valueOf(name);
	}

	/**
	 * @return モンスターのコードならtrue
	 */
	public static boolean isMonster(String code) {
		ItemType type = fromCode(code);
		return type != null && type.isEnemy();
	}

	/**
	 * 投げたアイテムと矢を止める地形か(壁、ブロック、隠し扉).
	 */
	public static boolean isObstacle(String code) {
		ItemType type = fromCode(code);
		return type == WallVertical || type == WallHorizontal || type == Block || type == HiddenDoor;
	}

	/**
	 * ブレスを止める地形か.
	 */
	public boolean isBlocking() {
		// Round-trips through the code, so it tests the same four terrains as isObstacle.
		return isObstacle(getCode());
	}

	public boolean isEnemy() {
		// A null code is the only enemy marker, so Player and every terrain or item constant
		// return false.
		return code == null;
	}

	/**
	 * ブレスを吐く爬虫類系のモンスターか.
	 */
	public boolean isDragon() {
		// Only enemies are looked up in MstMonster; a null result yields false.
		MstMonster monster = isEnemy() ? MstMonster.toEnum(this) : null;
		return monster != null && monster.getAbility() == Ability.breath && monster.getMonsterType() == MonsterType.reptale;
	}

	public boolean isPerson() {
		return this == Person1 || this == Person2 || this == Person3;
	}

	public boolean isTutorial() {
		return this == Tutorial1 || this == Tutorial2 || this == Tutorial3;
	}

	/**
	 * アイテムの種類名.
	 */
	public String getDisplayName(Context context) {
		return TextLookup.instance().getText("item_type_" + name(), context);
	}

	/**
	 * モンスターの敗北メッセージの文字列リソース名.
	 */
	public static String getLoseMessageKey(String monsterName) {
		return "lose_message_" + monsterName;
	}
}
