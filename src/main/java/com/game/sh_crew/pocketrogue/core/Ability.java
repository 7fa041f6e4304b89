/*
 * Lists the abilities and status effects, each with a fixed Japanese label, and turns each one
 * into display text from localized string resources.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;

/**
 * 能力や状態異常。
 */
public enum Ability
{
	/**
	 * Declaration order fixes each constant's ordinal(), so inserting or moving a constant changes
	 * the ordinal() and compareTo results of every constant after it.
	 */
	none("なし")
	,poison("猛毒")
	,sleep("睡眠")
	,freeze("凍結")
	,weakness("虚弱")
	,confuse("混乱")
	,slow("鈍足")
	,heal("回復")
	,random("ランダムダメージ")
	,death("即死")
	,dragonkiller("ドラゴン特効")
	,jabberwockkiller("ジャバウォック特効")
	,deamonkiller("悪魔特効")
	,soulkiller("精霊特効")
	,reptilekiller("爬虫類特効")
	,beastkiller("獣特効")
	,breakItem("アイテム破壊")
	,unequip("装備はずし")
	,breath("ブレス")
	,statusdown("能力低下")
	,knockback("ノックバック")
	,bladewhite("純白")
	,bladeblack("漆黒")
	,hungry("腹減り")
	,sacrifice("生贄");

	/**
	 * Japanese label given to each constant in its declaration above.
	 */
	private String name;

	private Ability(String name)
	{
		this.name = name;
	}

	/**
	 * Reads the text again on every call from the application's localized context, so a locale
	 * change made through that context shows up on the next call. Each named constant maps to the
	 * tutorial_ability resource that shares its name, so adding a constant needs a matching string
	 * resource and case here.
	 */
	public String getName()
	{
		Context context = PocketRogueApplication.getInstance().getLocalizedContext();
		switch(this)
		{
			// Cases are matched by identity of the constant, not by the stored label.
			case poison:
				return context.getString(R.string.tutorial_ability_poison);
			case sleep:
				return context.getString(R.string.tutorial_ability_sleep);
			case freeze:
				return context.getString(R.string.tutorial_ability_freeze);
			case weakness:
				return context.getString(R.string.tutorial_ability_weakness);
			case confuse:
				return context.getString(R.string.tutorial_ability_confuse);
			case slow:
				return context.getString(R.string.tutorial_ability_slow);
			case heal:
				return context.getString(R.string.tutorial_ability_heal);
			case random:
				return context.getString(R.string.tutorial_ability_random);
			case death:
				return context.getString(R.string.tutorial_ability_death);
			case dragonkiller:
				return context.getString(R.string.tutorial_ability_dragonkiller);
			case jabberwockkiller:
				return context.getString(R.string.tutorial_ability_jabberwockkiller);
			case deamonkiller:
				return context.getString(R.string.tutorial_ability_deamonkiller);
			case soulkiller:
				return context.getString(R.string.tutorial_ability_soulkiller);
			case reptilekiller:
				return context.getString(R.string.tutorial_ability_reptilekiller);
			case beastkiller:
				return context.getString(R.string.tutorial_ability_beastkiller);
			case breakItem:
				return context.getString(R.string.tutorial_ability_breakItem);
			case unequip:
				return context.getString(R.string.tutorial_ability_unequip);
			case breath:
				return context.getString(R.string.tutorial_ability_breath);
			case statusdown:
				return context.getString(R.string.tutorial_ability_statusdown);
			case knockback:
				return context.getString(R.string.tutorial_ability_knockback);
			case bladewhite:
				return context.getString(R.string.tutorial_ability_bladewhite);
			case bladeblack:
				return context.getString(R.string.tutorial_ability_bladeblack);
			case hungry:
				return context.getString(R.string.tutorial_ability_hungry);
			case sacrifice:
				return context.getString(R.string.tutorial_ability_sacrifice);
			// none, and any constant without its own case, returns the none text.
			case none:
			default:
				return context.getString(R.string.tutorial_ability_none);
		}
	}
}
