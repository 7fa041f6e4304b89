/*
 * Tracks the score of one run: killMonster builds up monster points and dragon kills, while floor
 * count and jewel count are read live from GameState each time the score is computed.
 * getScoreMessage, getScoreTitle and getShareMessage turn these figures into localized text for
 * the score screen and for sharing, so they reflect the GameState at the moment they are called.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;
import android.content.Context;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.LibraryDao;

/**
 * 1回の冒険のスコア.<br>
 * スコア = 階層×1000 + モンスタースコア + ドラゴン撃破数×1000 + 宝石数×2000
 */
public class Score {

	/** プレイヤーを倒したモンスター */
	private ItemType killMonster;
	/** 倒したモンスターの強さの合計×10 */
	private int monsterScore;
	/** 倒したドラゴンの数 */
	private int killDragonCount;

	public ItemType getKillMonster() {
		return killMonster;
	}

	public void setKillMonster(ItemType killMonster) {
		this.killMonster = killMonster;
	}

	/**
	 * 死亡処理. 初めて倒したモンスターは図鑑に載る.
	 */
	public void killMonster(Monster monster) {
		// Each kill adds ten times the monster's status-up points; a monster with 7 points adds
		// 70.
		monsterScore += monster.getStatusUpPoint() * 10;
		if (monster.getTip().isDragon()) {
			killDragonCount++;
		}
		// The library entry is keyed by the toString of the monster's tip, using the activity held
		// by GameState.
		LibraryDao.addTypeOne(GameState.instance().getActivity(), monster.getTip().toString());
	}

	public int getMonsterScore() {
		return monsterScore;
	}

	public void setMonsterScore(int monsterScore) {
		this.monsterScore = monsterScore;
	}

	public int getKillDragonCount() {
		return killDragonCount;
	}

	public void setKillDragonCount(int killDragonCount) {
		this.killDragonCount = killDragonCount;
	}

	public int getScore() {
		// Example: floor 5, monsterScore 320, one dragon and two jewels give 5000 + 320 + 1000 +
		// 4000 = 10320.
		return GameState.instance().getFloorCount() * 1000 + monsterScore + killDragonCount * 1000
			+ GameState.instance().getInventory().getJewelCount() * 2000;
	}

	/**
	 * スコア画面の文章.
	 */
	public String getScoreMessage(Context context) {
		String head;
		// The ending check comes first, so a finished run shows the ending heading even when a
		// killer monster is set; the game-over heading is used only when neither applies.
		if (GameState.instance().isEnding()) {
			head = context.getString(R.string.score_ending, GameState.instance().getPlayer().getName());
		}
		else if (killMonster != null) {
			head = context.getString(R.string.score_killed, GameState.instance().getPlayer().getName(), MstMonster.toEnum(killMonster).getName());
		}
		else {
			head = context.getString(R.string.score_gameover, GameState.instance().getPlayer().getName());
		}
		return head + "\n" + context.getString(R.string.score_detail, GameState.instance().getFloorCount(), monsterScore, killDragonCount,
			GameState.instance().getInventory().getJewelCount(), getScore());
	}

	public String getScoreTitle(Activity activity) {
		return activity.getString(R.string.score_share_title, activity.getString(R.string.app_name));
	}

	public String getShareMessage(Activity activity) {
		return activity.getString(R.string.score_share_message, GameState.instance().getFloorCount(), getScore(), activity.getString(R.string.app_name));
	}
}
