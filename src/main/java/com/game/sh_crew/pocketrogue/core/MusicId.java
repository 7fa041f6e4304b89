/*
 * Names each sound effect, voice and background track by the raw resource name it plays, so
 * callers pass an enum constant and SoundManager resolves the name. A quest number picks its
 * dungeon track through getQuestMusicId. isKys marks the five KysDangeon tracks, which
 * SoundManager plays at a higher volume.
 */
package com.game.sh_crew.pocketrogue.core;

/**
 * サウンドを識別するためのID.
 * 
 */
public enum MusicId {
	/** プレイヤーへの攻撃（強度弱） */
	AttackToPlayerLight("hit_p00_a"),
	/** プレイヤーへの攻撃（強度強） */
	AttackToPlayerHeavy("hit_p03_b"),
	/** 自キャラ攻撃（強度弱） */
	AttackToMonsterLight("hit_s03_a"),
	/** 自キャラ攻撃（強度強） */
	AttackToMonsterHeavy("hit_s06"),
	/** 自キャラ飛び道具 */
	AttackToMonsterByArrow("arrow02"),
	/** 自キャラ投擲 */
	AttackToMonsterByThrow("swing25_a"),
	AttackToPlayerByBless("bom10"),
	/** モンスターへの遠距離攻撃 */
	AttackToMonsterLongRangeHit("saku07"),
	/** 階段を降りる音 */
	GoNextFloor("step03"),
	/** 装備時 */
	Equip("weapon00"),
	/** アイテムを拾う */
	Get("kachi04"),
	/** ドアを開ける */
	DoorOpen("open52"),
	/** トラップ発動 */
	Trap("puu06"),
	/** 通知 */
	Notice("cursor31"),
	/** ヒント */
	Hint("cursor09"),
	/** ショップ */
	Shop("bell00"),
	/** 食べる */
	Eat("eat05"),
	/** 飲む */
	Drink("power27"),
	/** 読む */
	Read("puu84"),
	/** 捨てる */
	Dump("wood02"),
	/** レベルアップ */
	LevelUp("chari14_b"),
	/** 悪魔系の敗北ボイス */
	LoseVoiceDeamon("voice012"),
	/** 獣系の敗北ボイス */
	LoseVoiceBeast("voice011"),
	/** 霊系の敗北ボイス */
	LoseVoiceSoul("voice023_a"),
	/** エンディング */
	Ending("game_maoudamashii_8_orgel06"),
	/** 魔王ダンジョン１ */
	MaouDangeon1("game_maoudamashii_6_dangeon03"),
	/** 魔王ダンジョン２ */
	MaouDangeon2("game_maoudamashii_6_dangeon03b"),
	/** 魔王ダンジョン３ */
	MaouDangeon3("game_maoudamashii_6_dangeon01"),
	/** 魔王ダンジョン４ */
	MaouDangeon4("game_maoudamashii_6_dangeon23"),
	/** 魔王メインテーマ */
	MaouMainTheme("game_maoudamashii_3_theme01"),
	/** 町BGM */
	MaouTown("bgm_maoudamashii_healing04"),
	/** Kysダンジョン１ */
	KysDangeon1("kys_dungeon1"),
	KysDangeon2("kys_dungeon2"),
	/** Kysダンジョン３ */
	KysDangeon3("kys_dungeon4"),
	KysDangeon4("kys_dungeon5"),
	/** Kysダンジョン５ */
	KysDangeon5("kys_mh"),
	/** Kysメインテーマ */
	KysMainTheme("kys_main_theme");

	/**
	 * Resource name without extension; SoundManager looks it up in the raw resource folder.
	 */
	String filename;

	private MusicId(String filename) {
		this.filename = filename;
	}

	/**
	 * Checks run from the highest threshold down, so each test only sees quest ids below the
	 * earlier ones. 35, 25, 15 and 5 give MaouTown because each equality check sits above the next
	 * lower range. For example, 40 stops at the >= 36 test and gets MaouDangeon4, and 33 gets
	 * MaouDangeon3. Anything below 5, including zero or negatives, falls through to MaouDangeon1.
	 */
	public static MusicId getQuestMusicId(int questId) {
		if (questId >= 41) {
			return KysDangeon5;
		}
		if (questId >= 36) {
			return MaouDangeon4;
		}
		if (questId == 35) {
			return MaouTown;
		}
		if (questId >= 31) {
			return MaouDangeon3;
		}
		if (questId >= 26) {
			return KysDangeon4;
		}
		if (questId == 25) {
			return MaouTown;
		}
		if (questId >= 21) {
			return KysDangeon3;
		}
		if (questId >= 16) {
			return KysDangeon2;
		}
		if (questId == 15) {
			return MaouTown;
		}
		if (questId >= 11) {
			return KysDangeon1;
		}
		if (questId >= 6) {
			return MaouDangeon2;
		}
		if (questId == 5) {
			return MaouTown;
		}
		return MaouDangeon1;
	}

	public static MusicId getThemeMusicId() {
		return MaouMainTheme;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * True only for KysDangeon1 to KysDangeon5; KysMainTheme is not included.
	 */
	public boolean isKys() {
		switch (this) {
		case KysDangeon1:
		case KysDangeon2:
		case KysDangeon3:
		case KysDangeon4:
		case KysDangeon5:
			return true;
		}
		return false;
	}
}
