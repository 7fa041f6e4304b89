/*
 * Builds the fixed town floor from the TOWN text grid. loadMap turns each character into a tile
 * code, marks the whole town as shown, puts saved warehouse items on the slot their location
 * names, and places the player at '@'. saveWarehouseItems reads the same tiles back in the same
 * order. Because both scan the grid the same way, the location indices stay in step between the
 * two.
 */
package com.game.sh_crew.pocketrogue.map;

import android.content.Context;

import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.WarehouseDao;
import com.game.sh_crew.pocketrogue.data.WarehouseDto;
import com.game.sh_crew.pocketrogue.service.ItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 街(5, 15, 25, 35階). 人、店、階段と10マスの倉庫がある.<br>
 * 倉庫のマスに置いたアイテムは、街を出るときに保存され、次の街に並ぶ.
 */
public class MapScreen extends QuestMap {

	/**
	 * 街の地図. 行がy. '#'ブロック '-' '|'壁 '.'床 '+'扉 'w'倉庫 '$'店 '>'階段 '@'開始位置 '1'-'3'人
	 */
	private static final String[] TOWN = {
		"##############################",
		"#----------------------------#",
		"#|..........................|#",
		"#|.-----------....--------..|#",
		"#|.|w.w.w.w.w|....|......|..|#",
		"#|.|.........|....|..$...|..|#",
		"#|.|w.w.w.w.w|....|......|..|#",
		"#|.------+----....---+----..|#",
		"#|..........................|#",
		"#|....1..............2......|#",
		"#|..........................|#",
		"#|..........................|#",
		"#|.............@............|#",
		"#|..........................|#",
		"#|..........................|#",
		"#|.....3..........>.........|#",
		"#|..........................|#",
		"#|..........................|#",
		"#|..........................|#",
		"#|..........................|#",
		"#|..........................|#",
		"#|..........................|#",
		"#----------------------------#",
		"##############################",
	};

	/**
	 * Digits index this array by value: '1' to '3' give indices 0 to 2.
	 */
	private static final ItemType[] PERSONS = { ItemType.Person1, ItemType.Person2, ItemType.Person3 };

	@Override
	public void loadMap() {
		// The width comes from the first row, so every row must have that length.
		init(TOWN[0].length(), TOWN.length);
		int startX = 0;
		int startY = 0;
		// Rows of TOWN are y and their characters are x, while the arrays are indexed [x][y].
		for (int y = 0; y < mapY; y++) {
			for (int x = 0; x < mapX; x++) {
				char c = TOWN[y].charAt(x);
				// Floor is the default, so '.', '@' and 'w' all become floor tiles. '@' only
				// records the start.
				ItemType tip = ItemType.Floor;
				switch (c) {
				case '#':
					tip = ItemType.Block;
					break;
				case '-':
					tip = ItemType.WallHorizontal;
					break;
				case '|':
					tip = ItemType.WallVertical;
					break;
				case '+':
					tip = ItemType.Door;
					break;
				case '$':
					tip = ItemType.Shop;
					break;
				case '>':
					tip = ItemType.Stairs;
					break;
				case '@':
					startX = x;
					startY = y;
					break;
				default:
					if (c >= '1' && c <= '9') {
						tip = PERSONS[c - '1'];
					}
					break;
				}
				map[x][y] = tip.getCode();
				// Every town tile is shown from the start.
				displayMap[x][y] = 1;
			}
		}
		List<int[]> slots = getWarehouseSlots();
		// Entries with an empty item id leave their slot as plain floor. The location picks the
		// slot, 0 to 9.
		for (WarehouseDto dto : WarehouseDao.loadAll(GameState.instance().getActivity()).values()) {
			if (!dto.getItemId().isEmpty()) {
				int[] slot = slots.get(dto.getLocation());
				// A fresh InventoryItem is made only to get its master item for putItem.
				putItem(ItemFactory.instance().create(ItemId.fromString(dto.getItemId())).getMstItem(), slot[0], slot[1]);
			}
		}
		putPlayer(startX, startY);
	}

	/**
	 * 倉庫のマスのアイテムIDを、場所0～9の順で保存する. 空きは"".
	 */
	@Override
	public void saveWarehouseItems(Context context) {
		List<String> items = new ArrayList<String>();
		for (int[] slot : getWarehouseSlots()) {
			// A slot with no item, including one whose item was picked up and cleared to null, is
			// saved as "".
			String itemId = itemMap[slot[0]][slot[1]];
			items.add(itemId == null ? "" : itemId);
		}
		WarehouseDao.saveItems(context, items);
	}

	/**
	 * 倉庫のマス. 地図の上の行から、左から順に場所0～9.
	 */
	private List<int[]> getWarehouseSlots() {
		List<int[]> slots = new ArrayList<int[]>();
		// The grid is rescanned on every call. Both loadMap and saveWarehouseItems depend on this
		// same order.
		for (int y = 0; y < TOWN.length; y++) {
			for (int x = 0; x < TOWN[y].length(); x++) {
				if (TOWN[y].charAt(x) == 'w') {
					slots.add(new int[] { x, y });
				}
			}
		}
		return slots;
	}

}
