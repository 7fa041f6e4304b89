/*
 * Turns an ItemId into a new InventoryItem through one shared instance.
 */
package com.game.sh_crew.pocketrogue.service;

import com.game.sh_crew.pocketrogue.core.InventoryItem;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemId;

/**
 * アイテムを作る.
 */
public class ItemFactory {

	private static final ItemFactory instance = new ItemFactory();

	public static ItemFactory instance() {
		return instance;
	}

	/**
	 * @return 装備していない新しいアイテム. 同じIDでも毎回別のもの
	 */
	public InventoryItem create(ItemId id) {
		// Looks up the Item constant with the ItemId's name. A name with no matching constant
		// makes valueOf throw IllegalArgumentException.
		return new InventoryItem(Item.valueOf(id.name()));
	}
}
