/*
 * Checks generated floors and walks them with ActivityQuest's pad, reusing QuestScreenTest's pad
 * and settle so each press finishes its turn. checkFloor asserts a floor's layout rules with a
 * breadth-first distance map from the stairs, and walkToStairs follows that map downhill one step
 * per press, closing windows it meets. clearFloor removes monsters and traps first, so only moves
 * and tiles act. Other tests place tiles, traps and items next to the player through besides and
 * check what stepping, attacking, dropping and the town warehouse do to the shared GameState.
 */
package com.game.sh_crew.pocketrogue.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.Coordinate;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.InventoryItem;
import com.game.sh_crew.pocketrogue.core.Monster;
import com.game.sh_crew.pocketrogue.core.MstMonster;
import com.game.sh_crew.pocketrogue.core.Player;
import com.game.sh_crew.pocketrogue.core.QuestScreenTest;
import com.game.sh_crew.pocketrogue.core.Status;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.WarehouseDao;
import com.game.sh_crew.pocketrogue.service.ItemFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;

/** Floors built by loadMap and walked through ActivityQuest's pad, from the first floor to the ending. */
@RunWith(RobolectricTestRunner.class)
public class FloorTest {

	/**
	 * Rebuilt before each test by startRun.
	 */
	private ActivityQuest quest;

	@Before
	public void startRun() {
		// AsyncTasks run inline, as in QuestScreenTest, so each press completes before the
		// asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		quest = Robolectric.buildActivity(ActivityQuest.class).setup().get();
		// MediaPlayer.create gives null on Robolectric: no sound effects
		state().setEnableBgm(false);
	}

	private static GameState state() {
		return GameState.instance();
	}

	private static QuestMap map() {
		return state().getQuestMap();
	}

	private static Player player() {
		return state().getPlayer();
	}

	private void settle() {
		QuestScreenTest.settle(quest);
	}

	/** Presses the pad toward direction d (0 up, clockwise). */
	private void pad(int d) {
		QuestScreenTest.pad(quest, d);
	}

	private static boolean walkable(int x, int y) {
		// Only the terrain counts; monsters and items standing on the cell are ignored.
		return !ItemType.isObstacle(map().getMap()[x][y]);
	}

	/** Distance from every cell to (tx, ty) over walkable cells, -1 where unreachable. */
	private static int[][] distances(int tx, int ty) {
		// Breadth-first search over the 8 neighbours, so each cell gets one more than the cell it
		// was first reached from and a diagonal step costs 1 like any other.
		int[][] dist = new int[map().getMapX()][map().getMapY()];
		for (int[] col : dist) {
			Arrays.fill(col, -1);
		}
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		// The target gets 0; a cell diagonal to it gets 1, and one two steps away gets 2.
		dist[tx][ty] = 0;
		queue.add(new int[] { tx, ty });
		while (!queue.isEmpty()) {
			int[] c = queue.poll();
			for (int d = 0; d < 8; d++) {
				Coordinate n = player().getCoordinateDirection(new Coordinate(0, c[0], c[1]), d);
				// Only unseen walkable cells are queued, so each cell is visited once; no bounds
				// check is made, since searches start inside the outer ring and checkFloor
				// requires every ring cell to be an obstacle.
				if (dist[n.x][n.y] < 0 && walkable(n.x, n.y)) {
					dist[n.x][n.y] = dist[c[0]][c[1]] + 1;
					queue.add(new int[] { n.x, n.y });
				}
			}
		}
		return dist;
	}

	/**
	 * Scans column by column and returns the first cell with that terrain code, or null when the
	 * floor has none.
	 */
	private static int[] find(ItemType tip) {
		for (int x = 0; x < map().getMapX(); x++) {
			for (int y = 0; y < map().getMapY(); y++) {
				if (tip.getCode().equals(map().getMap()[x][y])) {
					return new int[] { x, y };
				}
			}
		}
		return null;
	}

	/** The rules every floor keeps: closed ring, one connected walkable area, monsters and items of this floor. */
	private static void checkFloor(int floor) {
		QuestMap m = map();
		int[] stairs = find(ItemType.Stairs);
		assertNotNull(stairs);
		// Distances from the stairs give the connectivity check: a cell must be walkable exactly
		// when it is reachable.
		int[][] dist = distances(stairs[0], stairs[1]);
		assertEquals(ItemType.Player.getCode(), m.getCharactorMap()[player().getX()][player().getY()]);
		int monsters = 0;
		for (int x = 0; x < m.getMapX(); x++) {
			for (int y = 0; y < m.getMapY(); y++) {
				String code = m.getMap()[x][y];
				assertNotNull(ItemType.fromCode(code));
				// Edge cells must be obstacles that also block.
				if (x == 0 || y == 0 || x == m.getMapX() - 1 || y == m.getMapY() - 1) {
					assertTrue(ItemType.isObstacle(code) && ItemType.fromCode(code).isBlocking());
				}
				assertEquals(walkable(x, y), dist[x][y] >= 0);
				if (ItemType.isMonster(m.getCharactorMap()[x][y])) {
					monsters++;
				}
				String itemId = m.getItemMap()[x][y];
				if (itemId != null) {
					Item item = ItemFactory.instance().create(ItemId.fromString(itemId)).getMstItem();
					// A dropped item's terrain code must match its item type, and its drop floor
					// may not exceed the current floor except on a MapScreen.
					assertEquals(item.getItemType().getCode(), code);
					assertTrue(item.getDropFloor() <= floor || m instanceof MapScreen);
				}
			}
		}
		assertTrue(dist[player().getX()][player().getY()] >= 0);
		// The monster codes counted in the charactor map must equal the monster map's size, and
		// each monster must stand on its own code.
		assertEquals(monsters, m.getMonsterMap().size());
		for (Monster monster : m.getMonsterMap().values()) {
			MstMonster mst = MstMonster.toEnum(monster.getTip());
			assertEquals(monster.getTip().getCode(), m.getCharactorMap()[monster.getX()][monster.getY()]);
			// Each monster's encounter range must include this floor, and hard-core monsters
			// appear only in hard-core mode.
			assertTrue(mst.getEncountStart() <= floor && floor <= mst.getEncountEnd());
			assertTrue(state().isHardCoreMode() || !mst.isHardCoreMonster());
		}
		// Floors 5, 15, 25 and 35 are towns: a MapScreen with a shop, Person3 and no monsters;
		// every other floor is a DungeonMap with a hint and at least one monster.
		boolean town = floor == 5 || floor == 15 || floor == 25 || floor == 35;
		assertEquals(town ? "MapScreen" : "DungeonMap", m.getMapName());
		if (town) {
			assertEquals(0, monsters);
			assertNotNull(find(ItemType.Shop));
			assertNotNull(find(ItemType.Person3));
		}
		else {
			assertNotNull(find(ItemType.Hint));
			assertTrue(monsters > 0);
		}
		// Tutorial3 appears on floor 1 and on no other floor.
		assertEquals(floor == 1, find(ItemType.Tutorial3) != null);
	}

	/** Clears monsters and traps so that the walk is only moves. */
	private static void clearFloor() {
		// Charactor cells are cleared before the monster map so no stale monster code stays
		// behind.
		for (Monster monster : map().getMonsterMap().values()) {
			map().getCharactorMap()[monster.getX()][monster.getY()] = ItemType.None.getCode();
		}
		map().getMonsterMap().clear();
		for (int[] col : map().getTrapMap()) {
			Arrays.fill(col, 0);
		}
	}

	/** Walks the shortest way to the stairs with the pad, closing any window met on the way. */
	private void walkToStairs() {
		int[] stairs = find(ItemType.Stairs);
		int[][] dist = distances(stairs[0], stairs[1]);
		// Loops until the player stands on the stairs, distance 0.
		while (dist[player().getX()][player().getY()] > 0) {
			// Satiety is refilled every step so hunger plays no part in a long walk.
			player().setSatiety(Player.SATIETY_MAX);
			int here = dist[player().getX()][player().getY()];
			int d = 0;
			// Takes the first direction in 0..7 whose neighbour is one step closer; one exists
			// because the current distance was set from such a neighbour.
			while (true) {
				Coordinate n = player().getCoordinateDirection(player().getCoordinate(), d);
				if (dist[n.x][n.y] == here - 1) {
					break;
				}
				d++;
			}
			pad(d);
			// Each press must move exactly one step closer.
			assertEquals(here - 1, dist[player().getX()][player().getY()]);
			// Status 6 is closed with ChangeDirection and other windows with Status, while 0 and
			// the stairs window 3 are left alone.
			if (state().getGameDisplayStatus() == 6) {
				quest.ChangeDirection(null);
			}
			else if (state().getGameDisplayStatus() != 0 && state().getGameDisplayStatus() != 3) {
				quest.Status(null);
			}
		}
		// Arriving on the stairs must leave the stairs window, status 3, open.
		assertEquals(3, state().getGameDisplayStatus());
	}

	@Test
	public void floorsAreWalkedFromTheFirstToTheEnding() {
		// Fifty floors in one run; Status then settle confirm each stairs window and load the next
		// floor.
		for (int floor = 1; floor <= 50; floor++) {
			assertEquals(floor, state().getFloorCount());
			// Each floor taken by the stairs is saved.
			if (floor > 1) {
				// From floor 2 on, the save loaded through QuestDao must hold the current floor.
				assertEquals(floor, QuestDao.loadQuest(quest).getFloor());
			}
			checkFloor(floor);
			clearFloor();
			walkToStairs();
			quest.Status(null);
			settle();
		}
		// After the fiftieth stairs the game is in its ending.
		assertTrue(state().isEnding());
	}

	@Test
	public void hardCoreRunMeetsHardCoreMonsters() {
		// Hard-core mode is set before any floor is built; the pad is not used here.
		state().setHardCoreMode(true);
		boolean met = false;
		for (int floor = 1; floor < 20; floor++) {
			// nextFloor then loadMap build floor + 1, which checkFloor validates; across these 19
			// floors at least one hard-core monster must turn up.
			state().nextFloor();
			map().loadMap();
			checkFloor(floor + 1);
			for (Monster monster : map().getMonsterMap().values()) {
				met |= MstMonster.toEnum(monster.getTip()).isHardCoreMonster();
			}
		}
		assertTrue(met);
	}

	/** Puts tip on a floor cell next to the player and returns the direction to it. */
	private int besides(String code) {
		// Tries directions 0..7 for an interior neighbour with no occupant, whatever its terrain,
		// then writes code there and removes any dropped item.
		for (int d = 0; d < 8; d++) {
			Coordinate n = player().getCoordinateDirection(player().getCoordinate(), d);
			if (n.x > 0 && n.y > 0 && n.x < map().getMapX() - 1 && n.y < map().getMapY() - 1
				&& ItemType.None.getCode().equals(map().getCharactorMap()[n.x][n.y])) {
				map().getMap()[n.x][n.y] = code;
				map().getItemMap()[n.x][n.y] = null;
				return d;
			}
		}
		// Fails the test when all eight neighbours are on the ring or occupied.
		throw new AssertionError("no free cell next to the player");
	}

	private void stepOnAndBack(int d) {
		// (d + 4) % 8 is the opposite direction; d = 6 (left) comes back with 2 (right).
		pad(d);
		pad((d + 4) % 8);
	}

	@Test
	public void tilesOpenTheirWindowsWhenSteppedOn() {
		clearFloor();
		ItemType[] tips = { ItemType.Hint, ItemType.Shop, ItemType.Person2, ItemType.Tutorial1, ItemType.Stairs };
		// Expected display status for each tile, in the same order as tips: Hint 4, Shop 6,
		// Person2 8, Tutorial1 8, Stairs 3.
		int[] windows = { 4, 6, 8, 8, 3 };
		for (int i = 0; i < tips.length; i++) {
			int d = besides(tips[i].getCode());
			Coordinate tile = player().getCoordinateDirection(player().getCoordinate(), d);
			pad(d);
			assertEquals(windows[i], state().getGameDisplayStatus());
			// Shop and stairs windows close with ChangeDirection, the others with Status, and
			// status must then be 0.
			if (windows[i] == 6 || windows[i] == 3) {
				quest.ChangeDirection(null);
			}
			else {
				quest.Status(null);
			}
			assertEquals(0, state().getGameDisplayStatus());
			pad((d + 4) % 8);
			// The tile goes back to plain floor before the next one is placed.
			map().getMap()[tile.x][tile.y] = ItemType.Floor.getCode();
		}
	}

	@Test
	public void hiddenDoorAndTrapAreFoundByAttackingThem() {
		clearFloor();
		// The player faces a hidden door placed beside it; move must refuse that cell until an
		// attack turns it into a Door.
		player().setDirection(besides(ItemType.HiddenDoor.getCode()));
		Coordinate door = player().getCoordinateDirection();
		assertFalse(map().move(player()));
		quest.AttackShortRange(null);
		settle();
		assertEquals(ItemType.Door.getCode(), map().getMap()[door.x][door.y]);
		assertTrue(map().move(player()));

		// The same is done with a hidden trap on a floor cell, which the attack must reveal.
		player().setDirection(besides(ItemType.Floor.getCode()));
		Coordinate trap = player().getCoordinateDirection();
		map().getTrapMap()[trap.x][trap.y] = QuestMap.TRAP_HIDDEN;
		quest.AttackShortRange(null);
		settle();
		assertEquals(QuestMap.TRAP_VISIBLE, map().getTrapMap()[trap.x][trap.y]);
	}

	@Test
	public void hiddenTrapFiresAndShowsItself() {
		clearFloor();
		int d = besides(ItemType.Floor.getCode());
		Coordinate trap = player().getCoordinateDirection(player().getCoordinate(), d);
		map().getTrapMap()[trap.x][trap.y] = QuestMap.TRAP_HIDDEN;
		// Stepping onto the hidden trap sets it to visible, and isVisibleTrap reports that.
		pad(d);
		assertEquals(QuestMap.TRAP_VISIBLE, map().getTrapMap()[trap.x][trap.y]);
		assertTrue(map().isVisibleTrap());
	}

	@Test
	public void itemsAreDroppedPickedUpAndChanged() {
		clearFloor();
		InventoryItem sword = ItemFactory.instance().create(ItemId.srw_lightmetalsword);
		state().getInventory().addItem(sword);
		player().setEquipShortRange(sword);
		int x = player().getX();
		int y = player().getY();
		// The player starts on plain floor.
		assertTrue(map().isOnFloorCharactor(player()));

		// Dumping the equipped sword unequips it and puts a WeaponShort tile under the player; the
		// cell then holds a drop, is no longer plain floor and takes no further drop.
		state().getQuest().dumpItem(sword);
		settle();
		assertFalse(sword.isEquiped());
		assertNull(player().getEquipShortRange());
		assertEquals(ItemType.WeaponShort.getCode(), map().getMap()[x][y]);
		assertTrue(map().isExistDropItemAtCharactor(player()));
		assertFalse(map().isOnFloorCharactor(player()));
		assertFalse(map().isEnableDropItem(x, y));

		InventoryItem food = ItemFactory.instance().create(ItemId.food);
		state().getInventory().addItem(food);
		// changeItem swaps the food in the bag with the sword on the ground: the sword returns to
		// the bag and the food lies on the cell.
		state().getQuest().changeItem(food);
		settle();
		assertEquals(ItemId.srw_lightmetalsword, state().getInventory().getItemList().get(0).getMstItem().getId());
		assertEquals(ItemType.Food.getCode(), map().getMap()[x][y]);
		assertEquals("food", map().getItemMap()[x][y]);

		int d = besides(ItemType.Floor.getCode());
		// Stepping off and back picks the food up, leaving plain floor and no item id.
		stepOnAndBack(d);
		assertEquals(2, state().getInventory().getItemList().size());
		assertEquals(ItemType.Floor.getCode(), map().getMap()[x][y]);
		assertNull(map().getItemMap()[x][y]);

		// A monster drops only onto a plain floor.
		map().dropItem(new Coordinate(0, x, y));
		assertNotNull(map().getItemMap()[x][y]);
		String way = map().getMap()[0][0];
		map().dropItem(new Coordinate(0, 0, 0));
		assertEquals(way, map().getMap()[0][0]);
	}

	@Test
	public void townWarehouseIsLoadedAndSavedWhenLeaving() throws Exception {
		// Slots 0 and 3 hold items and 1 and 2 are empty strings; floor 4 plus nextFloor gives
		// town floor 5, where the warehouse is laid out.
		WarehouseDao.saveItems(quest, Arrays.asList("food", "", "", "jewel_ruby"));
		state().setFloorCount(4);
		state().nextFloor();
		map().loadMap();
		assertTrue(map() instanceof MapScreen);
		clearFloor();
		int[] food = null;
		int[] empty = null;
		for (int x = 0; x < map().getMapX(); x++) {
			for (int y = 0; y < map().getMapY(); y++) {
				if ("food".equals(map().getItemMap()[x][y])) {
					food = new int[] { x, y };
				}
			}
		}
		// Slots lie two cells apart along x: slot 0 (food) at x, slot 1 at x + 2, slot 3 (ruby) at
		// x + 6.
		assertEquals("jewel_ruby", map().getItemMap()[food[0] + 6][food[1]]);
		empty = new int[] { food[0] + 2, food[1] };
		assertNull(map().getItemMap()[empty[0]][empty[1]]);

		// Take the food, leave the sword on the next slot.
		map().getCharactorMap()[player().getX()][player().getY()] = ItemType.None.getCode();
		player().setX(food[0]);
		player().setY(food[1] + 1);
		player().changeStatus(Status.ok);
		stepOnAndBack(0);
		assertSame(Item.food, state().getInventory().getItemList().get(0).getMstItem());
		InventoryItem sword = ItemFactory.instance().create(ItemId.srw_lightmetalsword);
		// The picked food is replaced in the bag by a new sword, which is then dumped on the empty
		// slot 1.
		state().getInventory().getItemList().set(0, sword);
		player().setX(empty[0]);
		player().setY(empty[1]);
		state().getQuest().dumpItem(sword);
		settle();

		// Stairs cursor 0 and executeStairs leave the town, taking floor 5 to 6 and saving the
		// warehouse.
		state().setStairsCursor(0);
		state().getQuest().executeStairs();
		assertEquals(6, state().getFloorCount());
		assertEquals("DungeonMap", map().getMapName());
		Map<Integer, com.game.sh_crew.pocketrogue.data.WarehouseDto> saved = WarehouseDao.loadAll(quest);
		// Slot 0 is empty after the pickup, slot 1 holds the sword and slot 3 keeps the ruby.
		assertEquals("", saved.get(0).getItemId());
		assertEquals("srw_lightmetalsword", saved.get(1).getItemId());
		assertEquals("jewel_ruby", saved.get(3).getItemId());
	}
}
