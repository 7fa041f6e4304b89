/*
 * Holds a character's position, facing, combat stats and a single status ailment, and turns
 * directions into neighbouring coordinates through the DX and DY tables. Attack and defence with
 * status are scaled by the status as percentages. isMove decides whether the character can act
 * this turn, completeMove advances the ailment count and the slow toggle, and isCureStatus reports
 * when that count has reached the status's cure count.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemType;

/**
 * キャラクタ(プレイヤーとモンスター)の共通クラス.<br>
 * 方向は 0:北 1:北東 2:東 3:南東 4:南 5:南西 6:西 7:北西. 北はy-1、東はx+1.
 */
public abstract class Character {

	/** 方向ごとのxの増分 */
	private static final int[] DX = { 0, 1, 1, 1, 0, -1, -1, -1 };
	/** 方向ごとのyの増分 */
	private static final int[] DY = { -1, -1, 0, 1, 1, 1, 0, -1 };

	String name;
	int hp;
	int hpMax;
	int atkShort;
	int def;
	int direction = GameConstants.DIRECT_SOUTH;
	int x;
	int y;
	ItemType tip;

	/** 状態異常 */
	Status status = Status.ok;
	/** 状態異常になってからのターン数 */
	int cureCount = 0;
	/** 鈍足時、このターンは休むか */
	boolean slowRest = false;

	public String getName() {
		return name;
	}

	public int getHp() {
		return hp;
	}

	public int getHpMax() {
		return hpMax;
	}

	public ItemType getTip() {
		return tip;
	}

	public Status getStatus() {
		return status;
	}

	public int getCureCount() {
		return cureCount;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getDirection() {
		return direction;
	}

	/**
	 * 差分(x, y)の符号から方向を求める.
	 */
	public int getDirection(Coordinate offset) {
		// The offset is reduced to its signs: (3, -5) becomes (1, -1), which is index 1. An offset
		// of (0, 0) matches no entry, so the current facing is returned.
		int sx = Integer.signum(offset.x);
		int sy = Integer.signum(offset.y);
		for (int i = 0; i < DX.length; i++) {
			if (DX[i] == sx && DY[i] == sy) {
				return i;
			}
		}
		return direction;
	}

	public Coordinate getCoordinate() {
		return new Coordinate(GameConstants.COORDINATE_TYPE_CHARACTOR, x, y);
	}

	/**
	 * 向いている方向の隣の座標.
	 */
	public Coordinate getCoordinateDirection() {
		return getCoordinateDirection(direction);
	}

	public Coordinate getCoordinateDirection(int dir) {
		return getCoordinateDirection(new Coordinate(GameConstants.COORDINATE_TYPE_DIRECTION, x, y), dir);
	}

	/**
	 * fromからdir方向の隣の座標.
	 */
	public Coordinate getCoordinateDirection(Coordinate from, int dir) {
		// dir must be 0 to 7, or the table lookup throws. Example: from (4, 4) with dir 3, the
		// result is (5, 5).
		return new Coordinate(GameConstants.COORDINATE_TYPE_DIRECTION, from.x + DX[dir], from.y + DY[dir]);
	}

	public abstract Bitmap getBitmapWithStatus() throws Exception;

	public int getAtkShortWithStatus() {
		// Integer division truncates: an attack of 7 with a 50 percent effect gives 350 / 100 = 3.
		return atkShort * status.getEffectAttack() / 100;
	}

	public int getDefWithStatus() {
		return def * status.getEffectDefence() / 100;
	}

	/**
	 * このターン行動できるか. 睡眠・凍結中は行動できず、鈍足中は1ターンおき.
	 */
	public boolean isMove() {
		if (status == Status.sleep || status == Status.freeze) {
			return false;
		}
		// A slowed character acts only on turns when slowRest is false.
		return !(status == Status.slow && slowRest);
	}

	/**
	 * ターンの終わり. 状態異常のターンを数える.
	 */
	public void completeMove() {
		if (status != Status.ok) {
			cureCount++;
		}
		// The flag flips every turn whatever the status, and changeStatus does not reset it.
		// Whether a newly slowed character acts on its first turn therefore depends on the flag's
		// value at that moment.
		slowRest = !slowRest;
	}

	/**
	 * @return 状態異常の治療回数に達していればtrue
	 */
	public boolean isCureStatus() {
		// A status whose cure count is zero or less never reports as cured.
		return status.getCureCount() > 0 && cureCount >= status.getCureCount();
	}

	public void resetStatus() {
		changeStatus(Status.ok);
	}

	public void changeStatus(Status status) {
		this.status = status;
		// The count restarts even when the same status is applied again.
		cureCount = 0;
	}

	public void damage(int damage) {
		// hp is not clamped, so it can go below zero, and a negative damage raises it.
		hp -= damage;
	}

	/**
	 * アビリティによる状態変化.
	 * @return 表示するアクション. 状態が変わらない場合はnull
	 */
	public Action changeStatusByAbility(Ability ability, String attackerName) {
		// Only builds the message action; the status field is left unchanged, and the new status
		// travels inside the Action.
		Status status = toStatus(ability);
		if (status == null) {
			return null;
		}
		// The message is built from the localized resources, using this character's name and the
		// new status name.
		return new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, getContext().getString(R.string.status_change, name, status.getName()), this, status);
	}

	/**
	 * 状態異常のアビリティを状態に変換する. 状態異常でなければnull.
	 */
	static Status toStatus(Ability ability) {
		if (ability == null) {
			return null;
		}
		switch (ability) {
		case poison:
			return Status.poison;
		case sleep:
			return Status.sleep;
		case freeze:
			return Status.freeze;
		case weakness:
			return Status.weakness;
		case confuse:
			return Status.confuse;
		case slow:
			return Status.slow;
		default:
			return null;
		}
	}

	static Context getContext() {
		return PocketRogueApplication.getInstance().getLocalizedContext();
	}

	public void setPoison() {
		changeStatus(Status.poison);
	}

	public void setSleep() {
		changeStatus(Status.sleep);
	}

	public void setConfuse() {
		changeStatus(Status.confuse);
	}

	public void setFleeze() {
		changeStatus(Status.freeze);
	}

	public void setWeakness() {
		changeStatus(Status.weakness);
	}

	public void setSlow() {
		changeStatus(Status.slow);
	}
}
