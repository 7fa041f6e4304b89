/*
 * Lists the commands that can be applied to an item and maps each one to its display text from
 * string resources.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

public enum ItemCommand {
	/**
	 * そうちする
	 */
	EQUIP,

	/**
	 * そうびかいじょ
	 */
	NO_EQUIP,

	/**
	 * つかう
	 */
	USE,

	/**
	 * のむ
	 */
	DRINK,

	/**
	 * よむ
	 */
	READ,

	/**
	 * なげる
	 */
	THROW,

	/**
	 * すてる
	 */
	DUMP,

	/**
	 * ふる
	 */
	SHAKE,

	/**
	 * たべる
	 */
	EAT,

	/**
	 * かえる
	 */
	CHANGE;


	/**
	 * Looks up the localized label through the activity held by GameState, so that activity must
	 * be set before any call; each of the ten constants has its own case, so none of them reaches
	 * the empty default.
	 */
	public String getName() {

		Context context = GameState.instance().getActivity();

		switch (this){
		case EQUIP:
			return context.getString(R.string.ItemCommand_EQUIP);
		case NO_EQUIP:
			return context.getString(R.string.ItemCommand_NO_EQUIP);
		case USE:
			return context.getString(R.string.ItemCommand_USE);
		case DRINK:
			return context.getString(R.string.ItemCommand_DRINK);
		case READ:
			return context.getString(R.string.ItemCommand_READ);
		case THROW:
			return context.getString(R.string.ItemCommand_THROW);
		case DUMP:
			return context.getString(R.string.ItemCommand_DUMP);
		case SHAKE:
			return context.getString(R.string.ItemCommand_SHAKE);
		case EAT:
			return context.getString(R.string.ItemCommand_EAT);
		case CHANGE:
			return context.getString(R.string.ItemCommand_CHANGE);
		default:
			return "";
		}
	}
}
