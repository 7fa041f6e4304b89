/*
 * Monster categories, each with a fixed ARGB color and a localized display name read from the
 * application's localized context.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;
import android.graphics.Color;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;

public enum MonsterType{
	beast(0xFFFFFFFF),//0xFFFFFFFF白
	deamon(0xFF888888),
	soul(Color.argb(255, 149, 65, 28)),
	reptale(Color.argb(255, 88, 191, 63)),//緑
	;

	/**
	 * Packed ARGB int; 0xFFFFFFFF is opaque white.
	 */
	private int color;//色コード。

	private MonsterType(int color) {
		this.color = color;
	}

	public int getColor() {
		return this.color;
	}

	public String getName() {
		String tName = "";
		final Context context = PocketRogueApplication.getInstance().getLocalizedContext();
		switch (this) {
			case beast:
				tName = context.getString(R.string.tutorial_monster_type_beast);
				break;
			case deamon:
				tName = context.getString(R.string.tutorial_monster_type_demon);
				break;
			case soul:
				tName = context.getString(R.string.tutorial_monster_type_soul);
				break;
			case reptale:
				tName = context.getString(R.string.tutorial_monster_type_reptile);
				break;
			// Every constant has a case above, so a name that is an empty string is only possible
			// for a value added without one.
			default:
				break;
		}
		return tName;
	}
}
