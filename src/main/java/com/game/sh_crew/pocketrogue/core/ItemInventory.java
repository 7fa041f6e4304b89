/*
 * Holds the carried items in a list sized for ITEM_MAX, plus a list of item commands, each indexed
 * by its own cursor: cursor for itemList and cursorItem for itemCommandList. The current-item
 * methods read these cursors, so a caller sets the cursor to a valid index before calling them;
 * otherwise List.get or List.remove throws IndexOutOfBoundsException.
 */
package com.game.sh_crew.pocketrogue.core;

import com.game.sh_crew.pocketrogue.data.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ItemInventory {

	/**
	 * 最大所持数 default = 12
	 */
	public static final int ITEM_MAX = 12;

	/**
	 * addItem appends without checking the size. isFullItems reports true once the size equals
	 * ITEM_MAX.
	 */
	List<InventoryItem> itemList = new ArrayList<InventoryItem>(ITEM_MAX);

	/**
	 * itemcommandをいれる
	 */
	List<ItemCommand> itemCommandList = new ArrayList<ItemCommand>(5);

	private int cursor = 0;
	private int cursorItem = 0;

	public void addItem(InventoryItem inventoryItem) {
		itemList.add(inventoryItem);
	}

	/**
	 * 装備されていないアイテムをランダムに1つ壊す
	 * @return 壊したアイテムの名前。対象がなければnull
	 */
	public String breakItem() {
		// Collects only unequipped items and picks one at random. For example, [equipped sword,
		// potion, scroll] gives the candidates [potion, scroll], and the name of the removed one
		// is returned.
		List<InventoryItem> unequippedItems = new ArrayList<InventoryItem>();
		for (InventoryItem inventoryItem : itemList) {
			Logger.debug("Item=" + inventoryItem.getMstItem().getName());
			if (inventoryItem.isEquiped()) {
				continue;
			}
			unequippedItems.add(inventoryItem);
		}
		if (unequippedItems.isEmpty()) {
			Logger.debug("破壊対象アイテムなし");
			return null;
		}
		InventoryItem inventoryItem = unequippedItems.get(GameUtils
				.getRandomNumZeroStart(unequippedItems.size()));
		// Removes by identity (==), so only the chosen object goes, even when other entries hold
		// the same Item. The cursor is left as it was.
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i) == inventoryItem) {
				itemList.remove(i);
				break;
			}
		}
		return inventoryItem.getMstItem().getName();
	}

	public void clearCursor() {
		cursor = 0;
	}

	public void clearCursorItem() {
		cursorItem = 0;
	}

	public void clearItemCommandList() {
		itemCommandList.clear();
	}

	public void deleteCurrentItem() {
		InventoryItem item = itemList.remove(cursor);
		Logger.debug(item.getMstItem().getName() + "を削除しました");
	}

	public void deleteItemByIndex(int index) {
		Logger.called();
		itemList.remove(index);
	}

	public InventoryItem getCurrentItem() {
		return itemList.get(cursor);
	}

	public ItemCommand getCurrentItemCommand() {
		return itemCommandList.get(cursorItem);
	}

	public int getCursor() {
		return cursor;
	}

	public int getCursorItem() {
		return cursorItem;
	}

	public List<ItemCommand> getItemCommandList() {
		return itemCommandList;
	}

	public List<InventoryItem> getItemList() {
		return itemList;
	}

	public int getJewelCount() {
		int cnt = 0;
		for (InventoryItem item : itemList) {
			if (item.getMstItem().getItemType() == ItemType.Jewel) {
				cnt++;
			}
		}
		return cnt;
	}

	public boolean isFullItems() {
		if (itemList.size() == ItemInventory.ITEM_MAX) {
			return true;
		}
		return false;
	}

	/**
	 * @param cursor
	 *            the cursor to set
	 */
	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	/**
	 * Clamps the value to the range 0 to 11: for example, -3 becomes 0 and 15 becomes 11.
	 */
	public void setCursorItem(int cursorItem) {
		if (cursorItem < 0) {
			cursorItem = 0;
		}
		if (cursorItem > 11) {
			cursorItem = 11;
		}
		this.cursorItem = cursorItem;
	}

	/**
	 * @param itemCommandList
	 *            the itemCommandList to set
	 */
	public void setItemCommandList(List<ItemCommand> itemCommandList) {
		this.itemCommandList = itemCommandList;
	}

	public void sort() {
		Collections.sort(itemList, new ItemComparator());
	}

	public class ItemComparator implements Comparator<InventoryItem> {
		@Override
		public int compare(InventoryItem a, InventoryItem b) {
			// Orders items by the declaration order of their Item constant. Ordinals are small and
			// non-negative, so the subtraction cannot overflow. Collections.sort is stable, so
			// equal items keep their relative order.
			return a.getMstItem().ordinal() - b.getMstItem().ordinal();
		}
	}

}
