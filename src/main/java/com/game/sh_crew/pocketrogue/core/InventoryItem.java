package com.game.sh_crew.pocketrogue.core;

import com.game.sh_crew.pocketrogue.data.Item;

/**
 * Wraps one Item with its own equip flag. Two wrappers of the same Item stay distinct, which
 * breakItem relies on.
 */
public class InventoryItem {

	private Item mstItem;

	private boolean isEquiped = false;

	public InventoryItem(Item mstItem) {
		super();
		this.mstItem = mstItem;
	}

	/**
	 * @return the mstItem
	 */
	public Item getMstItem() {
		return mstItem;
	}

	/**
	 * @return the isEquiped
	 */
	public boolean isEquiped() {
		return isEquiped;
	}

	/**
	 * @param isEquiped
	 *            the isEquiped to set
	 */
	public void setEquiped(boolean isEquiped) {
		this.isEquiped = isEquiped;
	}

	/**
	 * @param mstItem
	 *            the mstItem to set
	 */
	public void setMstItem(Item mstItem) {
		this.mstItem = mstItem;
	}

}
