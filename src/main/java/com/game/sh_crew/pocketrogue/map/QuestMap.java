/*
 * Holds one floor as parallel [x][y] grids plus the monsters on it, and offers the queries and
 * edits the rest of the game uses. A subclass builds a floor in loadMap by calling init first and
 * then putPlayer, putMonster and putItem. restore instead adopts saved grids and rebuilds monsters
 * from their character codes. Moving is split into a check (move) and an apply step (executeMove),
 * and a player's move widens the shown area through reveal. An item on the floor is kept twice:
 * its type code in map and its ItemId name in itemMap.
 */
package com.game.sh_crew.pocketrogue.map;

import android.content.Context;

import com.game.sh_crew.pocketrogue.core.Character;
import com.game.sh_crew.pocketrogue.core.Coordinate;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.InventoryItem;
import com.game.sh_crew.pocketrogue.core.Monster;
import com.game.sh_crew.pocketrogue.core.MstMonster;
import com.game.sh_crew.pocketrogue.core.Player;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDtoDetail;
import com.game.sh_crew.pocketrogue.service.ItemFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * フロアのマップ.<br>
 * 配列はすべて[x][y]. 外周は必ず障害物なので、範囲チェックはしない.<br>
 * map : 地形かアイテム種類のコード, charactorMap : None/Player/モンスターのコード,
 * itemMap : ItemId名かnull, displayMap : 表示済み, trapMap : 0なし 1隠れ 2発見済み
 */
public abstract class QuestMap {

	/** 罠：なし */
	public static final int TRAP_NONE = 0;
	/** 罠：隠れている */
	public static final int TRAP_HIDDEN = 1;
	/** 罠：見えている */
	public static final int TRAP_VISIBLE = 2;

	/**
	 * Grid sizes. Valid indices run from 0 to size - 1.
	 */
	protected int mapX;
	protected int mapY;
	protected String[][] map;
	protected String[][] charactorMap;
	protected String[][] itemMap;
	protected int[][] displayMap;
	protected int[][] trapMap;

	/** モンスター. キーはフロア内で変わらない */
	protected Map<Integer, Monster> monsterMap = new HashMap<Integer, Monster>();
	/**
	 * The next key for putMonster. It only grows until init resets it, so keys are not reused
	 * within a floor.
	 */
	private int monsterKey = 0;

	/**
	 * Floor bounds of the start room, set by DungeonMap. They stay 0 for the town and after
	 * restore.
	 */
	protected int roomStartX;
	protected int roomStartY;
	protected int roomEndX;
	protected int roomEndY;

	/**
	 * GameState.getFloorCount()のフロアを作る.
	 */
	public abstract void loadMap();

	/**
	 * 街の倉庫を保存する. 街以外では何もしない.
	 */
	public void saveWarehouseItems(Context context) {
	}

	/**
	 * フロアに合ったマップを作る. 5, 15, 25, 35階は街.
	 */
	public static QuestMap create(int floor) {
		// For example, floor 15 gives the town and floor 16 gives a DungeonMap.
		if (floor == 5 || floor == 15 || floor == 25 || floor == 35) {
			return new MapScreen();
		}
		return new DungeonMap();
	}

	/**
	 * 保存したマップを戻す. モンスターはcharactorMapから作り直し(体力は満タン)、
	 * プレイヤーの座標はcharactorMapのPlayerから戻す.
	 */
	public static QuestMap restore(PocketRogueQuestDtoDetail detail) {
		// The type follows the saved simple class name, the value getMapName returns. Any name
		// other than MapScreen's gives a DungeonMap.
		QuestMap questMap = MapScreen.class.getSimpleName().equals(detail.mapName) ? new MapScreen() : new DungeonMap();
		questMap.map = detail.map;
		questMap.charactorMap = detail.charactorMap;
		questMap.itemMap = detail.itemMap;
		questMap.displayMap = detail.displayMap;
		questMap.trapMap = detail.trapMap;
		// The outer array length is x and the first column's length is y.
		questMap.mapX = detail.map.length;
		questMap.mapY = detail.map[0].length;
		// The new instance starts with an empty monsterMap and key 0, so the rebuilt monsters get
		// keys from 0 in scan order.
		Player player = GameState.instance().getPlayer();
		for (int x = 0; x < questMap.mapX; x++) {
			for (int y = 0; y < questMap.mapY; y++) {
				String code = questMap.charactorMap[x][y];
				if (ItemType.isMonster(code)) {
					questMap.putMonster(MstMonster.toEnum(ItemType.fromCode(code)), x, y);
				}
				else if (ItemType.Player.getCode().equals(code)) {
					player.setX(x);
					player.setY(y);
				}
			}
		}
		return questMap;
	}

	/**
	 * 全面を外周と同じ障害物で埋めて初期化する.
	 */
	protected void init(int sizeX, int sizeY) {
		// init must run before any put method, because it allocates every grid. It also clears the
		// monsters and resets the key counter.
		mapX = sizeX;
		mapY = sizeY;
		map = new String[sizeX][sizeY];
		charactorMap = new String[sizeX][sizeY];
		itemMap = new String[sizeX][sizeY];
		displayMap = new int[sizeX][sizeY];
		trapMap = new int[sizeX][sizeY];
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				// Block everywhere, so any tile a generator leaves alone stays impassable. itemMap
				// stays null, and displayMap and trapMap stay 0, meaning not shown and no trap.
				map[x][y] = ItemType.Block.getCode();
				charactorMap[x][y] = ItemType.None.getCode();
			}
		}
		monsterMap.clear();
		monsterKey = 0;
	}

	protected void putPlayer(int x, int y) {
		Player player = GameState.instance().getPlayer();
		player.setX(x);
		player.setY(y);
		charactorMap[x][y] = ItemType.Player.getCode();
		// Placing the player also reveals around it, so the start room shows at once.
		reveal(x, y);
	}

	protected void putMonster(MstMonster mstMonster, int x, int y) {
		Monster monster = new Monster(mstMonster);
		monster.setX(x);
		monster.setY(y);
		// The key is post-incremented, so the first monster gets key 0.
		monsterMap.put(monsterKey++, monster);
		charactorMap[x][y] = monster.getTip().getCode();
	}

	protected void putItem(Item item, int x, int y) {
		// The tile code becomes the item type, so the tile no longer counts as Floor for freeFloor
		// or isEnableDropItem.
		map[x][y] = item.getItemType().getCode();
		itemMap[x][y] = item.getId().toString();
	}

	/**
	 * このフロアで落ちているアイテムを1つ選ぶ. 落ちる階(getDropFloor)がこのフロア以下のもの.
	 */
	protected Item randomItem() {
		int floor = GameState.instance().getFloorCount();
		List<Item> items = new ArrayList<Item>();
		for (Item item : Item.values()) {
			// For example, on floor 3 an item with drop floor 4 is left out, and one with drop
			// floor 3 qualifies.
			if (item.getDropFloor() <= floor) {
				items.add(item);
			}
		}
		return items.get(GameUtils.getRandomNumZeroStart(items.size()));
	}

	/**
	 * 見えた範囲を表示済みにする. 部屋の中なら部屋全体(壁と扉まで).
	 */
	protected void reveal(int x, int y) {
		showAround(x, y);
		// On a corridor, door or obstacle, only the 3×3 around the point is shown.
		if (!isRoomTile(map[x][y])) {
			return;
		}
		// Flood fills over all 8 neighbours through room tiles, with the list used as a stack.
		// Each tile reached shows its 3×3, which brings in the walls and doors around the room.
		boolean[][] done = new boolean[mapX][mapY];
		List<int[]> stack = new ArrayList<int[]>();
		stack.add(new int[] { x, y });
		done[x][y] = true;
		while (!stack.isEmpty()) {
			int[] c = stack.remove(stack.size() - 1);
			showAround(c[0], c[1]);
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					int nx = c[0] + dx;
					int ny = c[1] + dy;
					if (!done[nx][ny] && isRoomTile(map[nx][ny])) {
						done[nx][ny] = true;
						stack.add(new int[] { nx, ny });
					}
				}
			}
		}
	}

	private void showAround(int x, int y) {
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				displayMap[x + dx][y + dy] = 1;
			}
		}
	}

	private boolean isRoomTile(String code) {
		// Any passable tile other than corridor and door counts as a room tile, including floor,
		// item, stairs and hint tiles.
		return !ItemType.isObstacle(code) && !ItemType.Way.getCode().equals(code) && !ItemType.Door.getCode().equals(code);
	}

	/**
	 * 向いている方向へ移動できるか. 移動はしない.
	 */
	public boolean move(Character c) {
		Coordinate dst = c.getCoordinateDirection();
		// Any character code other than None blocks the target, so monsters and the player block
		// each other.
		return !ItemType.isObstacle(map[dst.x][dst.y]) && ItemType.None.getCode().equals(charactorMap[dst.x][dst.y]);
	}

	/**
	 * 向いている方向へ移動する.
	 */
	public void executeMove(Character c) {
		Coordinate dst = c.getCoordinateDirection();
		// The target is not checked again here, so callers test with move first.
		charactorMap[c.getX()][c.getY()] = ItemType.None.getCode();
		c.setX(dst.x);
		c.setY(dst.y);
		charactorMap[dst.x][dst.y] = c.getTip().getCode();
		if (c instanceof Player) {
			reveal(dst.x, dst.y);
		}
	}

	private boolean isTip(ItemType tip, Player p) {
		return tip.getCode().equals(map[p.getX()][p.getY()]);
	}

	public boolean isStairs(Player p) {
		return isTip(ItemType.Stairs, p);
	}

	public boolean isItems(Player p) {
		// Item presence comes from itemMap, not from the tile code.
		return itemMap[p.getX()][p.getY()] != null;
	}

	public boolean isHint(Player p) {
		return isTip(ItemType.Hint, p);
	}

	public boolean isTrap(Player p) {
		// Hidden and visible traps both count.
		return trapMap[p.getX()][p.getY()] != TRAP_NONE;
	}

	public boolean isShop(Player p) {
		return isTip(ItemType.Shop, p);
	}

	public boolean isPerson(Player p) {
		// Persons and tutorials are stored in map like any other tile, and fromCode of that code
		// decides.
		return ItemType.fromCode(map[p.getX()][p.getY()]).isPerson();
	}

	public boolean isTutorial(Player p) {
		return ItemType.fromCode(map[p.getX()][p.getY()]).isTutorial();
	}

	public String getItemIdString(Player p) {
		return itemMap[p.getX()][p.getY()];
	}

	/**
	 * 足元の人かチュートリアルのタイル.
	 */
	public ItemType getPersonTip(Player p) {
		return ItemType.fromCode(map[p.getX()][p.getY()]);
	}

	/**
	 * タイルを置く. アイテムは無くなる(拾った後).
	 */
	public void setTipToMap(ItemType tip, int x, int y) {
		map[x][y] = tip.getCode();
		// Clearing itemMap keeps isItems false on this tile after a pickup.
		itemMap[x][y] = null;
	}

	/**
	 * 倒したモンスターの場所にアイテムを落とす.
	 */
	public void dropItem(Coordinate c) {
		if (isEnableDropItem(c.x, c.y)) {
			putItem(randomItem(), c.x, c.y);
		}
	}

	/**
	 * アイテムを置けるのはアイテムの無い床だけ.
	 */
	public boolean isEnableDropItem(int x, int y) {
		// A tile that already holds an item carries the item type code in map, so it is refused.
		return ItemType.Floor.getCode().equals(map[x][y]);
	}

	/**
	 * アイテムを床に置く. 装備中なら外す.
	 */
	public void dumpItem(InventoryItem inventoryItem, int x, int y) {
		// An equipped item is unequipped first.
		if (inventoryItem.isEquiped()) {
			GameState.instance().getPlayer().removeEquip(inventoryItem);
		}
		putItem(inventoryItem.getMstItem(), x, y);
	}

	/**
	 * 足元のアイテムと取り替える. 持っていたアイテムは床へ置き、
	 * インベントリの同じ場所に床のアイテムを入れる.
	 * @return 床から拾ったアイテム
	 */
	public InventoryItem changeItem(InventoryItem inventoryItem) {
		Player player = GameState.instance().getPlayer();
		// The floor item is created from the ItemId name at the player's feet before dumpItem
		// overwrites that tile.
		InventoryItem floorItem = ItemFactory.instance().create(ItemId.fromString(itemMap[player.getX()][player.getY()]));
		List<InventoryItem> itemList = GameState.instance().getInventory().getItemList();
		// Swaps in place to keep the inventory order. indexOf finds the position by equals.
		itemList.set(itemList.indexOf(inventoryItem), floorItem);
		// Writes the old item's type code and id over the tile.
		dumpItem(inventoryItem, player.getX(), player.getY());
		return floorItem;
	}

	public boolean isExistDropItemAtCharactor(Player p) {
		return isItems(p);
	}

	public boolean isOnFloorCharactor(Player p) {
		return isEnableDropItem(p.getX(), p.getY());
	}

	public boolean isHiddenDoor(int x, int y) {
		return ItemType.HiddenDoor.getCode().equals(map[x][y]);
	}

	public void findHiddenDoor(int x, int y) {
		// The door stays a normal door for the rest of the floor.
		map[x][y] = ItemType.Door.getCode();
	}

	public void visibleTrap(int x, int y) {
		trapMap[x][y] = TRAP_VISIBLE;
	}

	/**
	 * 足元の罠を見えるようにする.
	 */
	public void visibleTrap() {
		Player player = GameState.instance().getPlayer();
		visibleTrap(player.getX(), player.getY());
	}

	public boolean isVisibleTrap() {
		Player player = GameState.instance().getPlayer();
		return trapMap[player.getX()][player.getY()] == TRAP_VISIBLE;
	}

	public String getMapName() {
		// restore compares this name with MapScreen's, so it must match for a saved town to come
		// back as a town.
		return getClass().getSimpleName();
	}

	public int getMapX() {
		return mapX;
	}

	public int getMapY() {
		return mapY;
	}

	public String[][] getMap() {
		return map;
	}

	public String[][] getCharactorMap() {
		return charactorMap;
	}

	public String[][] getItemMap() {
		return itemMap;
	}

	public int[][] getDisplayMap() {
		return displayMap;
	}

	public int[][] getTrapMap() {
		return trapMap;
	}

	public Map<Integer, Monster> getMonsterMap() {
		return monsterMap;
	}

	public int getRoomStartX() {
		return roomStartX;
	}

	public int getRoomStartY() {
		return roomStartY;
	}

	public int getRoomEndX() {
		return roomEndX;
	}

	public int getRoomEndY() {
		return roomEndY;
	}

}
