package com.game.sh_crew.pocketrogue.core;

/**
 * allDamage2 and allDamage3 sit after the attack constants, so ordinal order does not follow
 * damage strength.
 */
public enum EffectType{
	cureHp20parcent,
	cureHp80parcent,
	cureStatus,
	Seriousness,
	statusUp,
	allConfuse,//混乱
	allFreeze,//凍結
	allPoison,//毒
	allSleep,//睡眠
	allWeakness,//衰弱
	allSlow,//鈍化
	allDamage,//小ダメージ
	food,
	food_large,
	food_favorite,
	attackDeamon,
	attackSoul,
	attack,
	attackBeast,
	attackReptale,
	allDamage2,//中ダメージ
	allDamage3,//大ダメージ
	/*
	 * status effect
	 */
	poison,
	sleep,
	/*
	 * Meat
	 */
	meetRotten,
	meetDragon,
	meetZombie,
	meetNymph,
	;
	
}
