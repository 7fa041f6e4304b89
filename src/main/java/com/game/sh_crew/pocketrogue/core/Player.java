/*
 * Player character with base stats, hunger, four equipment slots, and the effects of items,
 * abilities and growth. Stat getters add the attack or defence of equipped items to the base
 * fields and setters subtract it, so callers see totals. Slots must therefore be settled before a
 * total is stored. Many effects check isEquipAttribute across the slots. drink and eat remove the
 * item from the GameState inventory before applying it. Effects to display come back as an Action
 * or a resource string for the caller to show.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemType;

/**
 * プレイヤー.<br>
 * hpMax, atkShort, atkLong, defは素の値. getterは装備の分を加えて返す.
 */
public class Player extends Character {

	/** 満腹度の最大値 */
	public static final int SATIETY_MAX = 1000;

	/**
	 * Base long-range attack; getAtkLong adds the long-range slot to it.
	 */
	int atkLong;
	int satiety = SATIETY_MAX;
	/** 満腹度を減らさなかったターン(満腹の指輪用) */
	private boolean satietyRest = false;

	private InventoryItem equipShortRange;
	private InventoryItem equipLongRange;
	private InventoryItem equipShield;
	private InventoryItem equipAccessory;

	public Player() {
		name = "Rogue";
		hpMax = 30;
		hp = hpMax;
		atkShort = 8;
		atkLong = 6;
		def = 4;
		tip = ItemType.Player;
	}

	public void setName(String name) {
		if (name != null) {
			this.name = name;
		}
	}

	// 位置と方向 ///////////////////////
	/**
	 * 混乱中は向きがランダムになる.
	 */
	public void setDirection(int direction) {
		// Confusion replaces the requested direction with a random one of the eight, 0 to 7.
		this.direction = status == Status.confuse ? GameUtils.getRandomNumZeroStart(8) : direction;
	}

	/**
	 * 時計回りに1つ向きを変える.
	 */
	public void changeDirection() {
		// There are eight directions, 0 to 7, so 7 wraps to 0.
		direction = (direction + 1) % 8;
	}

	@Override
	public Coordinate getCoordinate() {
		// A new Coordinate is built on each call, so changing it does not move the player.
		return new Coordinate(GameConstants.COORDINATE_TYPE_PLAYER, x, y);
	}

	@Override
	public Bitmap getBitmapWithStatus() throws Exception {
		// Only poison and freeze have their own images; any other status uses the normal player
		// image.
		if (status == Status.poison) {
			return ImageCache.instance().playerPoison();
		}
		if (status == Status.freeze) {
			return ImageCache.instance().playerFleeze();
		}
		return ImageCache.instance().player().getBitmap();
	}

	// 能力値 ///////////////////////
	private int equipAttack(InventoryItem item) {
		// An empty slot adds nothing.
		return item == null ? 0 : item.getMstItem().getAttack();
	}

	private int equipDefence(InventoryItem item) {
		// Items of type WeaponLong add no defence here, even when they sit in a summed slot.
		return item == null || item.getMstItem().getItemType() == ItemType.WeaponLong ? 0 : item.getMstItem().getDefenceOrRange();
	}

	private int equipAtkShort() {
		// Short-range weapon, shield and accessory all add to melee attack; the long-range slot
		// counts only for getAtkLong.
		return equipAttack(equipShortRange) + equipAttack(equipShield) + equipAttack(equipAccessory);
	}

	private int equipDef() {
		return equipDefence(equipShortRange) + equipDefence(equipShield) + equipDefence(equipAccessory);
	}

	public int getAtkShort() {
		return atkShort + equipAtkShort();
	}

	public void setAtkShort(int atkShort) {
		// Stores the total minus equipment, so the getter returns the value given. For example,
		// with equipment giving 7, setAtkShort(20) stores 13 and getAtkShort returns 20.
		this.atkShort = atkShort - equipAtkShort();
	}

	public int getAtkLong() {
		return atkLong + equipAttack(equipLongRange);
	}

	public void setAtkLong(int atkLong) {
		this.atkLong = atkLong - equipAttack(equipLongRange);
	}

	public int getDef() {
		return def + equipDef();
	}

	public void setDef(int def) {
		// Same rule as for attack: the base value is stored without equipment, so getDef returns
		// the given total.
		this.def = def - equipDef();
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public void setHpMax(int hpMax) {
		this.hpMax = hpMax;
	}

	@Override
	public int getAtkShortWithStatus() {
		// Status scales attack by a percentage with integer division, e.g. 15 at 50 gives 7; the
		// gambler attribute then doubles the result.
		int atk = getAtkShort() * status.getEffectAttack() / 100;
		return isEquipAttribute(ItemAttribute.gambler) ? atk * 2 : atk;
	}

	public int getAtkLongWithStatus() {
		return getAtkLong() * status.getEffectAttack() / 100;
	}

	@Override
	public int getDefWithStatus() {
		return getDef() * status.getEffectDefence() / 100;
	}

	public int getSatiety() {
		return satiety;
	}

	public void setSatiety(int satiety) {
		this.satiety = satiety;
	}

	public void setCureCount(int cureCount) {
		this.cureCount = cureCount;
	}

	// 状態 ///////////////////////
	@Override
	public void completeMove() {
		super.completeMove();
		// 回復の装備
		if (isEquipAttribute(ItemAttribute.healing)) {
			cure(1);
		}
	}

	public void cure(int num) {
		// Healing stops at getHpMax, e.g. hp 28 of 30 healed by 5 gives 30.
		hp = Math.min(hp + num, getHpMax());
	}

	public void cureStatus() {
		resetStatus();
	}

	/**
	 * 1行動ごとに満腹度を減らす. 空腹では疲労し、体力が1ずつ減る(0にはならない).
	 */
	public void hungry() {
		// The flag flips on every call. With a satiety item, every second call returns early and
		// hunger falls at half speed. The flip happens even without such an item.
		satietyRest = !satietyRest;
		if (isEquipAttribute(ItemAttribute.satiety) && satietyRest) {
			return;
		}
		if (satiety > 0) {
			satiety--;
			return;
		}
		// At zero satiety, tiredness is set only from the ok status, so another status is not
		// overwritten.
		if (status == Status.ok) {
			changeStatus(Status.tiredness);
		}
		// HP drops by 1 per call but stops at 1, so hunger alone never brings it to 0.
		if (hp > 1) {
			hp--;
		}
	}

	public void eatFood(int num) {
		satiety = Math.min(satiety + num, SATIETY_MAX);
		// Food clears only tiredness; other statuses stay.
		if (status == Status.tiredness) {
			resetStatus();
		}
	}

	/**
	 * モンスターのアビリティや罠による状態変化.
	 * @return 表示するアクション. 何も起きなければnull
	 */
	@Override
	public Action changeStatusByAbility(Ability ability, String attackerName) {
		// guardAll and guardAllAndItem block every ability, heal included.
		if (ability == null || isEquipAttribute(ItemAttribute.guardAll) || isEquipAttribute(ItemAttribute.guardAllAndItem)) {
			return null;
		}
		switch (ability) {
		case freeze:
		case sleep:
			// Freeze and sleep are blocked by either guardFreezeAndSleep or gambler; otherwise the
			// parent class handles them.
			if (isEquipAttribute(ItemAttribute.guardFreezeAndSleep) || isEquipAttribute(ItemAttribute.gambler)) {
				return null;
			}
			return super.changeStatusByAbility(ability, attackerName);
		case heal: {
			// The heal is not applied here. The Action carries a tenth of max HP, e.g. 3 for 30,
			// for the caller to apply.
			Action action = new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, getContext().getString(R.string.status_heal, name, getHpMax() / 10), this, Status.heal);
			action.num = getHpMax() / 10;
			return action;
		}
		case statusdown: {
			if (isEquipAttribute(ItemAttribute.courage)) {
				return null;
			}
			// The loss grows by 1 every 10 floors, e.g. floor 25 gives 25/10+1 = 3. The caller
			// applies it from the action's num.
			int num = GameState.instance().getFloorCount() / 10 + 1;
			Action action = new Action(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_DOWN, getContext().getString(R.string.status_down, name, num));
			action.num = num;
			return action;
		}
		case breakItem: {
			if (isEquipAttribute(ItemAttribute.guardItem)) {
				return null;
			}
			// A null name means nothing broke, and then no message is shown.
			String itemName = GameState.instance().getInventory().breakItem();
			return itemName == null ? null : new Action(GameConstants.ACT_MSG, getContext().getString(R.string.status_break_item, itemName));
		}
		case hungry:
			// Removes a fifth of the maximum, 200, without going below zero.
			satiety = Math.max(satiety - SATIETY_MAX / 5, 0);
			return new Action(GameConstants.ACT_MSG, getContext().getString(R.string.status_hungry, name));
		case unequip: {
			// Only one item is removed, chosen in the order short-range, shield, long-range,
			// accessory.
			InventoryItem item = equipShortRange != null ? equipShortRange
				: equipShield != null ? equipShield : equipLongRange != null ? equipLongRange : equipAccessory;
			if (item == null) {
				return null;
			}
			removeEquip(item);
			return new Action(GameConstants.ACT_MSG, getContext().getString(R.string.status_unequip, item.getMstItem().getName()));
		}
		default:
			return super.changeStatusByAbility(ability, attackerName);
		}
	}

	// 成長 ///////////////////////
	/**
	 * モンスターを倒したときの成長. 強いモンスターほど成長しやすい.
	 * @return 成長のアクション. 成長しなければnull
	 */
	public Action statusUp(int statusUpPoint) {
		// Growth happens when a random 0 to 19 is below the point, so the chance is point/20. For
		// example, 5 gives 25% and an amount of 5/4+1 = 2; a point of 20 or more always grows.
		if (GameUtils.getRandomNumZeroStart(20) >= statusUpPoint) {
			return null;
		}
		return statusUpAction(GameConstants.ACT_DETAIL_STATUS_UP_SRA, statusUpPoint / 4 + 1, getContext().getString(R.string.status_up, name));
	}

	/**
	 * ゾンビ状態で攻撃したときの成長. 必ず成長する.
	 */
	public Action getActionStatusUpWithZombie(String monsterName) {
		return statusUpAction(GameConstants.ACT_DETAIL_STATUS_UP_SRA_ZOMBIE, 1, getContext().getString(R.string.status_up_zombie, name, monsterName));
	}

	/**
	 * 能力をランダムに1つ選んだ成長のアクション. detailBaseに0:近距離 1:遠距離 2:防御 3:体力を足す.
	 */
	private Action statusUpAction(int detailBase, int num, String header) {
		// kind is 0 to 3 and picks both the detail offset and the string in ids, so ids must stay
		// in the order short, long, defence, HP.
		int kind = GameUtils.getRandomNumZeroStart(4);
		int[] ids = { R.string.status_up_short, R.string.status_up_long, R.string.status_up_def, R.string.status_up_hp };
		Action action = new Action(GameConstants.ACT_MSG, detailBase + kind, header + "\n" + getContext().getString(ids[kind], num));
		action.num = num;
		return action;
	}

	public void statusUpShortRangeAttack(int num) {
		atkShort += num;
	}

	public void statusUpLongRangeAttack(int num) {
		atkLong += num;
	}

	public void statusUpDefence(int num) {
		def += num;
	}

	public void statusUpHitPoint(int num) {
		hpMax += num;
		// Current HP rises together with the maximum, so the gain can be used at once.
		hp += num;
	}

	public void statusDown(int num) {
		// Only base values are lowered, each stopping at 0; equipment bonuses are untouched.
		atkShort = Math.max(atkShort - num, 0);
		atkLong = Math.max(atkLong - num, 0);
		def = Math.max(def - num, 0);
	}

	public void debugPowerUp() {
		hpMax += 100;
		hp = hpMax;
		atkShort += 100;
		atkLong += 100;
		def += 100;
	}

	// アイテム ///////////////////////
	/**
	 * 薬を飲む. 薬は無くなる.
	 * @return 効果のメッセージ
	 */
	public String drink(InventoryItem inventoryItem) {
		// The item is removed before its effect, so it is used up even when it has no effect.
		GameState.instance().getInventory().getItemList().remove(inventoryItem);
		switch (inventoryItem.getMstItem().getEffect()) {
		case cureHp20parcent:
		case cureHp80parcent: {
			// Heals 20% or 80% of max HP with integer division, e.g. a maximum of 30 gives 6 or
			// 24.
			int num = getHpMax() * (inventoryItem.getMstItem().getEffect() == EffectType.cureHp20parcent ? 20 : 80) / 100;
			cure(num);
			return getContext().getString(R.string.status_heal, name, num);
		}
		case cureStatus:
			cureStatus();
			return getContext().getString(R.string.drink_cure_status, name);
		case Seriousness:
			changeStatus(Status.seriousness);
			return getContext().getString(R.string.status_change, name, status.getName());
		case statusUp:
			statusUpShortRangeAttack(2);
			statusUpLongRangeAttack(2);
			statusUpDefence(2);
			statusUpHitPoint(10);
			return getContext().getString(R.string.drink_status_up, name);
		case poison:
			changeStatus(Status.poison);
			return getContext().getString(R.string.status_change, name, status.getName());
		case sleep:
			changeStatus(Status.sleep);
			return getContext().getString(R.string.status_change, name, status.getName());
		default:
			return getContext().getString(R.string.drink_nothing);
		}
	}

	/**
	 * 食べる. 食べ物は無くなる. 肉を食べると変身する.
	 * @return 効果のメッセージ
	 */
	public String eat(InventoryItem inventoryItem) {
		GameState.instance().getInventory().getItemList().remove(inventoryItem);
		Status change = null;
		switch (inventoryItem.getMstItem().getEffect()) {
		case food:
			// Food restores 300 and large food 800. Favourite food fills satiety to 1000 and also
			// heals fully.
			eatFood(SATIETY_MAX * 3 / 10);
			break;
		case food_large:
			eatFood(SATIETY_MAX * 8 / 10);
			break;
		case food_favorite:
			eatFood(SATIETY_MAX);
			cure(getHpMax());
			break;
		case meetRotten:
			change = Status.poison;
			break;
		case meetDragon:
			change = Status.dragon;
			break;
		case meetZombie:
			change = Status.zombie;
			break;
		case meetNymph:
			change = Status.nymph;
			break;
		default:
			return getContext().getString(R.string.drink_nothing);
		}
		if (change == null) {
			// Plain food reports satiety as a percentage, e.g. 650 gives 65.
			return getContext().getString(R.string.eat_food, name, satiety * 100 / SATIETY_MAX);
		}
		// Meat adds 100 satiety before the status change. eatFood runs first, so its clearing of
		// tiredness cannot undo the new status.
		eatFood(SATIETY_MAX / 10);
		changeStatus(change);
		return getContext().getString(R.string.status_change, name, status.getName());
	}

	public InventoryItem getEquipShortRange() {
		return equipShortRange;
	}

	public InventoryItem getEquipLongRange() {
		return equipLongRange;
	}

	public InventoryItem getEquipShield() {
		return equipShield;
	}

	public InventoryItem getEquipAccessory() {
		return equipAccessory;
	}

	public void setEquipShortRange(InventoryItem item) {
		equipShortRange = equip(equipShortRange, item);
	}

	public void setEquipLongRange(InventoryItem item) {
		equipLongRange = equip(equipLongRange, item);
	}

	public void setEquipShield(InventoryItem item) {
		equipShield = equip(equipShield, item);
	}

	public void setEquipAccessory(InventoryItem item) {
		equipAccessory = equip(equipAccessory, item);
	}

	/**
	 * 前の装備を外し、新しい装備に装備中の印をつける.
	 */
	private InventoryItem equip(InventoryItem old, InventoryItem item) {
		// Re-equipping the same item keeps its flag set, and a different old item is marked
		// unequipped. item must not be null.
		if (old != null && old != item) {
			old.setEquiped(false);
		}
		item.setEquiped(true);
		return item;
	}

	/**
	 * 装備を外す. その装備が入っている枠を空にする.
	 */
	public void removeEquip(InventoryItem item) {
		// Every slot that holds this item is cleared, not only the first.
		item.setEquiped(false);
		if (equipShortRange == item) {
			equipShortRange = null;
		}
		if (equipLongRange == item) {
			equipLongRange = null;
		}
		if (equipShield == item) {
			equipShield = null;
		}
		if (equipAccessory == item) {
			equipAccessory = null;
		}
	}

	/**
	 * ブレスを防ぐ指輪を装備しているか.
	 */
	public boolean isEquipGuardBreath() {
		// Checks only the accessory slot, unlike isEquipAttribute, which checks all four.
		return equipAccessory != null && equipAccessory.getMstItem().getAttribute() == ItemAttribute.guardBreath;
	}

	/**
	 * その属性の装備をしているか.
	 */
	boolean isEquipAttribute(ItemAttribute attribute) {
		// Empty slots are skipped, and the method returns true at the first slot whose item has
		// the attribute.
		for (InventoryItem item : new InventoryItem[] { equipShortRange, equipLongRange, equipShield, equipAccessory }) {
			if (item != null && item.getMstItem().getAttribute() == attribute) {
				return true;
			}
		}
		return false;
	}
}
