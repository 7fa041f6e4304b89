/*
 * Action is a plain data holder for one planned game step: a type code and a detail code, plus
 * whichever message, coordinates, image, actor, status or inventory item that step needs. The
 * fields are package-private, so code in the same package reads them directly. Every constructor
 * logs the codes it was given and first resets the int codes to -1 and the reference fields to
 * null. It then fills only the fields its parameters supply, so anything a variant doesn't take
 * reads as -1 or null.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;

/**
 * 行動計画
 */
public class Action {
	/**
	 * Main code for the kind of action; every constructor assigns it from its first parameter.
	 */
	int actionType;
	/**
	 * Sub-code that qualifies actionType; the (int, String) and (int) constructors leave it at -1.
	 */
	int actionDetail;
	/**
	 * No constructor assigns this, so it keeps the int default 0 unless other code sets it.
	 */
	int num;
	String msg;
	/**
	 * Set only by the constructors that take an int monsterIndex; every other constructor leaves
	 * -1 here.
	 */
	int monsterIndex;
	/**
	 * Destination and source coordinates, filled only by the constructors that also take a Bitmap.
	 */
	Coordinate dst;
	Coordinate src;
	Bitmap bitmap;
	/**
	 * Acting character; the Monster-taking constructors store their Monster here as well.
	 */
	Character charactor;
	/**
	 * Assigned only by the five-argument Status constructor and left out of the reset block, so
	 * other variants keep the null default.
	 */
	Status status;
	/**
	 * No constructor assigns this field.
	 */
	String str;
	InventoryItem item;
	/**
	 * Filled only by the drop-coordinate constructor.
	 */
	Coordinate dropCoordinate;
	/**
	 * Filled only by the constructor that takes a knockback coordinate.
	 */
	Coordinate knockbackCoordinate;

	// コンストラクタ
	public Action(int type, int detail, String msg, Character chara, Status status) {
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		// Resetting before assigning makes each field that this variant does not take end at -1 or
		// null; the same block opens every constructor.
		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		charactor = chara;
		this.status = status;
	}

	// コンストラクタ
	public Action(int type, int detail, String msg, Character chara) {
		// Same as the Status variant without the status, which therefore keeps its null default.
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		charactor = chara;
	}

	// コンストラクタ
	public Action(int type, int detail, String msg) {
		// Message-only variant: charactor, coordinates and item all stay null.
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
	}

	// コンストラクタ
	public Action(int actionType, String msg) {
		// The format string has one placeholder, so only actionType reaches the log; actionDetail
		// stays -1 for this variant.
		Logger.info(String.format("Actionを生成. actionType=%d", actionType, actionDetail));

		this.actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		this.actionType = actionType;
		this.msg = msg;
	}

	// コンストラクタ
	public Action(int type, int detail, String msg, Coordinate dstCoordinate, Coordinate srcCoordinate, Bitmap bitmap, Monster chara) {
		// Carries destination and source coordinates and an image along with a Monster, which is
		// stored in charactor.
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		this.bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		dst = dstCoordinate;
		src = srcCoordinate;
		this.bitmap = bitmap;
		charactor = chara;
	}

	// コンストラクタ
	public Action(int type, int detail, String msg, Coordinate dstCoordinate, Coordinate srcCoordinate, Bitmap bitmap, Monster chara, Coordinate nockbackCoordinate) {
		// Same as the previous Monster variant, and it also records the knockback coordinate
		// passed as nockbackCoordinate.
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		this.bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		dst = dstCoordinate;
		src = srcCoordinate;
		this.bitmap = bitmap;
		charactor = chara;
		knockbackCoordinate = nockbackCoordinate;
	}

	// コンストラクタ
	public Action(int type, int detail, String msg, Coordinate dstCoordinate, Coordinate srcCoordinate, Bitmap bitmap) {
		// Coordinates and image without an actor or item, so charactor and item stay null.
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		this.bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		dst = dstCoordinate;
		src = srcCoordinate;
		this.bitmap = bitmap;
	}

	// コンストラクタ
	public Action(int type, int detail, String msg, Coordinate dstCoordinate, Coordinate srcCoordinate, Bitmap bitmap, InventoryItem inventoryItem) {
		// Coordinates and image plus an inventory item; dropCoordinate stays null here.
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		this.bitmap = null;
		charactor = null;
		item = null;
		dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		dst = dstCoordinate;
		src = srcCoordinate;
		this.bitmap = bitmap;
		item = inventoryItem;
	}

	// コンストラクタ(ドロップ座標付き)
	public Action(int type, int detail, String msg, Coordinate dstCoordinate, Coordinate srcCoordinate, Bitmap bitmap, InventoryItem inventoryItem, Coordinate dropCoordinate) {
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", type, detail));

		actionType = -1;
		actionDetail = -1;
		this.msg = null;
		monsterIndex = -1;
		dst = null;
		src = null;
		this.bitmap = null;
		charactor = null;
		item = null;
		this.dropCoordinate = null;
		knockbackCoordinate = null;
		actionType = type;
		actionDetail = detail;
		this.msg = msg;
		dst = dstCoordinate;
		src = srcCoordinate;
		this.bitmap = bitmap;
		item = inventoryItem;
		// Same as the item variant, plus the drop coordinate.
		this.dropCoordinate = dropCoordinate;
	}

	/**
	 * Identifies the target by monsterIndex instead of a Character reference; msg, coordinates and
	 * charactor stay null.
	 */
	public Action(int actionType, int actionDetail, int monsterIndex) {
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", actionType, actionDetail));

		this.actionType = -1;
		this.actionDetail = -1;
		this.msg = null;
		this.monsterIndex = -1;
		this.dst = null;
		this.src = null;
		this.bitmap = null;
		this.charactor = null;
		this.item = null;
		this.dropCoordinate = null;
		knockbackCoordinate = null;

		this.actionType = actionType;
		this.actionDetail = actionDetail;
		this.monsterIndex = monsterIndex;
	}

	/**
	 * Only the type is set; for example actionDetail and monsterIndex both read -1 afterwards.
	 */
	public Action(int actionType) {
		Logger.info(String.format("Actionを生成. actionType=%d", actionType));

		this.actionType = -1;
		this.actionDetail = -1;
		this.msg = null;
		this.monsterIndex = -1;
		this.dst = null;
		this.src = null;
		this.bitmap = null;
		this.charactor = null;
		this.item = null;
		this.dropCoordinate = null;
		knockbackCoordinate = null;

		this.actionType = actionType;
	}

	/**
	 * The monsterIndex variant plus a message.
	 */
	public Action(int actionType, int actionDetail, int monsterIndex, String string) {
		Logger.info(String.format("Actionを生成. actionType=%d, actionDetail=%d", actionType, actionDetail));

		this.actionType = -1;
		this.actionDetail = -1;
		this.msg = null;
		this.monsterIndex = -1;
		this.dst = null;
		this.src = null;
		this.bitmap = null;
		this.charactor = null;
		this.item = null;
		this.dropCoordinate = null;
		knockbackCoordinate = null;

		this.actionType = actionType;
		this.actionDetail = actionDetail;
		this.monsterIndex = monsterIndex;
		// msg here names the field, because the parameter is called string.
		msg = string;
	}
}
