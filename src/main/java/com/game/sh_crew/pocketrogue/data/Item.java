/*
 * Defines each item's fixed stats as enum constants: type, attack, defence or bow range,
 * attribute, effect, equip ability with its trigger rate in percent, and the first floor where it
 * can drop. Display text is looked up at run time by building resource names from the constant's
 * name or from the name of its attribute, effect or ability text key. Renaming a constant,
 * attribute or effect therefore needs a matching string resource. getId maps to ItemId by the same
 * name, which ties the two enums together.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.core.Ability;
import com.game.sh_crew.pocketrogue.core.EffectType;
import com.game.sh_crew.pocketrogue.core.ItemAttribute;

/**
 * マスターデータ：アイテム.<br>
 * 名前は文字列リソース item_(名前). 効果の説明はアビリティ、属性、効果の3行.
 */
public enum Item {
	//						種類			攻	防/射程	属性						効果						アビリティ					率	出現
	srw_dagger(				ItemType.WeaponShort, 3, 0,	ItemAttribute.light,		EffectType.attack,		null,						0,	1)
	,srw_shortsword(		ItemType.WeaponShort, 6, 0,	null,						EffectType.attack,		null,						0,	1)
	,srw_longsword(			ItemType.WeaponShort, 9, 1,	ItemAttribute.heavy,		EffectType.attack,		null,						0,	4)
	,srw_lightmetalsword(	ItemType.WeaponShort, 12, 2, ItemAttribute.light,		EffectType.attack,		null,						0,	8)
	,srw_spiritslayer(		ItemType.WeaponShort, 12, 0, null,						EffectType.attackSoul,	Ability.soulkiller,			100, 8)
	,srw_dragonslayer(		ItemType.WeaponShort, 14, 0, null,						EffectType.attackReptale, Ability.dragonkiller,		100, 10)
	,srw_demonslayer(		ItemType.WeaponShort, 14, 0, null,						EffectType.attackDeamon, Ability.deamonkiller,		100, 10)
	,srw_chaosblade(		ItemType.WeaponShort, 5, 0,	ItemAttribute.light,		EffectType.attack,		Ability.random,				100, 6)
	,srw_blacksword(		ItemType.WeaponShort, 20, 0, ItemAttribute.heavy,		EffectType.attack,		Ability.bladeblack,			100, 14)
	,srw_bladewhite(		ItemType.WeaponShort, 26, 0, ItemAttribute.light,		EffectType.attack,		Ability.bladewhite,			100, 18)
	,srw_shockwaver(		ItemType.WeaponShort, 28, 4, ItemAttribute.heavy,		EffectType.attack,		Ability.knockback,			30,	18)
	,srw_healingsword(		ItemType.WeaponShort, 24, 4, ItemAttribute.healing,	EffectType.attack,		null,						0,	18)
	,srw_poisonsword(		ItemType.WeaponShort, 16, 0, null,						EffectType.poison,		Ability.poison,				30,	12)
	,srw_jabberwockslayer(	ItemType.WeaponShort, 30, 0, ItemAttribute.heavy,		EffectType.attackDeamon, Ability.jabberwockkiller,	100, 36)
	,srw_bladeblock(		ItemType.WeaponShort, 36, 12, ItemAttribute.heavy,		EffectType.attack,		null,						0,	30)
	,srw_vorpalsword(		ItemType.WeaponShort, 40, 0, null,						EffectType.attack,		Ability.death,				10,	30)
	,lrw_shortbow(			ItemType.WeaponLong, 4, 5,	ItemAttribute.light,		EffectType.attack,		null,						0,	1)
	,lrw_longbow(			ItemType.WeaponLong, 10, 7,	null,						EffectType.attack,		null,						0,	8)
	,lrw_sleepbow(			ItemType.WeaponLong, 8, 6,	null,						EffectType.sleep,		Ability.sleep,				30,	12)
	,lrw_beastkiller(		ItemType.WeaponLong, 16, 6,	null,						EffectType.attackBeast,	Ability.beastkiller,		100, 16)
	,lrw_reptilekiller(		ItemType.WeaponLong, 16, 6,	null,						EffectType.attackReptale, Ability.reptilekiller,	100, 16)
	,lrw_sacrificebow(		ItemType.WeaponLong, 10, 9,	ItemAttribute.heavy,		EffectType.attack,		Ability.sacrifice,			100, 30)
	,shiled_woodshield(		ItemType.Shield, 0, 3,		ItemAttribute.light,		null,					null,						0,	1)
	,shiled_ironshield(		ItemType.Shield, 0, 7,		ItemAttribute.heavy,		null,					null,						0,	6)
	,shiled_defensiveshield(ItemType.Shield, 0, 10,		null,						null,					null,						0,	10)
	,shiled_huntershield(	ItemType.Shield, 0, 8,		ItemAttribute.withBow,		null,					null,						0,	14)
	,shiled_antimagicshield(ItemType.Shield, 0, 12,		ItemAttribute.guardFreezeAndSleep, null,			null,						0,	14)
	,shiled_goddessshield(	ItemType.Shield, 0, 15,		ItemAttribute.guardItem,	null,					null,						0,	16)
	,shiled_heroshield(		ItemType.Shield, 5, 22,		ItemAttribute.guardAll,		null,					null,						0,	26)
	,ring_healring(			ItemType.Ring, 0, 0,		ItemAttribute.healing,		null,					null,						0,	10)
	,ring_clairvoyantRing(	ItemType.Ring, 0, 0,		ItemAttribute.clairvoyant,	null,					null,						0,	12)
	,ring_satietyring(		ItemType.Ring, 0, 0,		ItemAttribute.satiety,		null,					null,						0,	6)
	,ring_dragonring(		ItemType.Ring, 0, 5,		ItemAttribute.guardBreath,	null,					null,						0,	20)
	,ring_gamblerring(		ItemType.Ring, 0, 0,		ItemAttribute.gambler,		null,					null,						0,	24)
	,ring_guardianring(		ItemType.Ring, 0, 5,		ItemAttribute.guardAllAndItem, null,				null,						0,	36)
	,ring_beastring(		ItemType.Ring, 5, 0,		null,						null,					Ability.beastkiller,		100, 14)
	,ring_heartOfCourage(	ItemType.Ring, 8, 8,		ItemAttribute.courage,		null,					null,						0,	30)
	,drug_potion(			ItemType.Drug, 0, 0,		null,						EffectType.cureHp20parcent, null,					0,	1)
	,drug_highpotion(		ItemType.Drug, 0, 0,		null,						EffectType.cureHp80parcent, null,					0,	10)
	,drug_antidote(			ItemType.Drug, 0, 0,		null,						EffectType.cureStatus,	null,						0,	1)
	,drug_berserk(			ItemType.Drug, 0, 0,		null,						EffectType.Seriousness,	null,						0,	12)
	,drug_poison(			ItemType.Drug, 0, 0,		null,						EffectType.poison,		null,						0,	3)
	,drug_sleep(			ItemType.Drug, 0, 0,		null,						EffectType.sleep,		null,						0,	3)
	,drug_growup_potion(	ItemType.Drug, 0, 0,		null,						EffectType.statusUp,	null,						0,	20)
	,scroll_confuse(		ItemType.Scroll, 0, 0,		null,						EffectType.allConfuse,	null,						0,	2)
	,scroll_freeze(			ItemType.Scroll, 0, 0,		null,						EffectType.allFreeze,	null,						0,	6)
	,scroll_poison(			ItemType.Scroll, 0, 0,		null,						EffectType.allPoison,	null,						0,	2)
	,scroll_sleep(			ItemType.Scroll, 0, 0,		null,						EffectType.allSleep,	null,						0,	4)
	,scroll_weakness(		ItemType.Scroll, 0, 0,		null,						EffectType.allWeakness,	null,						0,	4)
	,scroll_slow(			ItemType.Scroll, 0, 0,		null,						EffectType.allSlow,		null,						0,	4)
	,scroll_damage(			ItemType.Scroll, 0, 0,		null,						EffectType.allDamage,	null,						0,	8)
	,scroll_damage3(		ItemType.Scroll, 0, 0,		null,						EffectType.allDamage3,	null,						0,	20)
	,scroll_damage2(		ItemType.Scroll, 0, 0,		null,						EffectType.allDamage2,	null,						0,	30)
	,food(					ItemType.Food, 0, 0,		null,						EffectType.food,		null,						0,	1)
	,food_large(			ItemType.Food, 0, 0,		null,						EffectType.food_large,	null,						0,	6)
	,food_favorite(			ItemType.Food, 0, 0,		null,						EffectType.food_favorite, null,						0,	16)
	,meat_rotten(			ItemType.Food, 0, 0,		null,						EffectType.meetRotten,	null,						0,	3)
	,meat_nymph(			ItemType.Food, 0, 0,		null,						EffectType.meetNymph,	null,						0,	10)
	,meat_zombie(			ItemType.Food, 0, 0,		null,						EffectType.meetZombie,	null,						0,	15)
	,meat_dragon(			ItemType.Food, 0, 0,		null,						EffectType.meetDragon,	null,						0,	25)
	,jewel_ruby(			ItemType.Jewel, 0, 0,		null,						null,					null,						0,	10)
	,jewel_diamond(			ItemType.Jewel, 0, 0,		null,						null,					null,						0,	30)
	;

	private ItemType itemType;				// 種類
	private int attack;						// 攻撃
	private int defenceOrRange;				// 防御(弓は射程)
	private ItemAttribute attribute;		// 属性
	private EffectType effect;				// 効果(投げた時、飲んだ時、読んだ時、食べた時)
	private Ability ability;				// 装備時のアビリティ
	/**
	 * Entries with no ability hold 0 here; the ones that have an ability use 10, 30 or 100.
	 */
	private int abilityRate;				// アビリティの発動率(%)
	private int dropFloor;					// 出現する階層(この階以降)

	/**
	 * Arguments follow the column order of the table above: type, attack, defence or range,
	 * attribute, effect, ability, rate, drop floor.
	 */
	private Item(ItemType itemType, int attack, int defenceOrRange, ItemAttribute attribute, EffectType effect, Ability ability,
			int abilityRate, int dropFloor) {
		this.itemType = itemType;
		this.attack = attack;
		this.defenceOrRange = defenceOrRange;
		this.attribute = attribute;
		this.effect = effect;
		this.ability = ability;
		this.abilityRate = abilityRate;
		this.dropFloor = dropFloor;
	}

	public ItemId getId() {
		// Enum valueOf throws IllegalArgumentException when ItemId has no constant with exactly
		// this name, so both enums must keep matching names.
		return ItemId.valueOf(name());
	}

	public String getName() {
		// For example, drug_potion reads the string resource item_drug_potion from the app's
		// localized context.
		return getString("item_" + name());
	}

	public ItemType getItemType() {
		return itemType;
	}

	public boolean isEquipment() {
		// Drug, Scroll, Food and Jewel entries return false here.
		return itemType == ItemType.WeaponShort || itemType == ItemType.WeaponLong || itemType == ItemType.Shield || itemType == ItemType.Ring;
	}

	public int getAttack() {
		return attack;
	}

	public int getDefenceOrRange() {
		return defenceOrRange;
	}

	/**
	 * 投げた時の威力.
	 */
	public int getPower() {
		// Reads the same field as getAttack, so srw_dagger has a power of 3.
		return attack;
	}

	/**
	 * 射程. 弓以外は防御で、投げた時の威力に加わる.
	 */
	public int getRange() {
		// Reads the same field as getDefenceOrRange; for lrw_longbow this is a range of 7, and for
		// shiled_ironshield it is a defence of 7.
		return defenceOrRange;
	}

	public ItemAttribute getAttribute() {
		return attribute;
	}

	public EffectType getEffect() {
		return effect;
	}

	public Ability getAbility() {
		return ability;
	}

	public int getAbilityRate() {
		return abilityRate;
	}

	public int getDropFloor() {
		return dropFloor;
	}

	/**
	 * アビリティの説明.
	 */
	public String getEffectLine1() {
		// Empty when there is no ability; otherwise item_ability is formatted with the ability's
		// name and the rate, so srw_poisonsword passes the poison ability's name and 30.
		return ability == null ? "" : getString("item_ability", ability.getName(), abilityRate);
	}

	/**
	 * 属性の説明.
	 */
	public String getEffectLine2() {
		// The key is item_attribute_ plus the attribute's enum name, so srw_longsword reads
		// item_attribute_heavy.
		return attribute == null ? "" : getString("item_attribute_" + attribute.name());
	}

	/**
	 * 効果の説明.
	 */
	public String getEffectLine3() {
		// For example, scroll_freeze reads item_effect_allFreeze, while shields, rings and jewels,
		// which have no effect, give an empty line.
		return effect == null ? "" : getString("item_effect_" + effect.name());
	}

	private static String getString(String key, Object... args) {
		Context context = PocketRogueApplication.getInstance().getLocalizedContext();
		// getIdentifier returns 0 when no resource has this name, and getString then throws
		// Resources.NotFoundException, so each generated key needs a resource.
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		// Without arguments the string is returned unformatted, so a literal percent sign in an
		// argument-free resource is not parsed as a format specifier.
		return args.length == 0 ? context.getString(id) : context.getString(id, args);
	}
}
