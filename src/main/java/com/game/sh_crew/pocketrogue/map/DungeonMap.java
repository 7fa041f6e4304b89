/*
 * Generates a random dungeon floor on a 44×32 grid. One walled room is carved into each of nine
 * cells, and the rooms are joined by corridors. Stairs, the player, tutorials, a hint, items,
 * hidden traps and monsters are then placed. Every placement goes through freeFloor, which returns
 * only plain Floor tiles with no trap and no character. Each placement changes its tile's map
 * code, trap or character entry, so no two placements share a tile. The start room's floor bounds
 * are kept in the base class's roomStart and roomEnd fields.
 */
package com.game.sh_crew.pocketrogue.map;

import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.MstMonster;
import com.game.sh_crew.pocketrogue.data.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * ダンジョンのフロア.<br>
 * 3x3の区画に部屋を1つずつ作り、隣り合う部屋を通路でつなぐ.
 * 全域木の通路の扉は普通の扉なので、どこからでも階段へ行ける. 残りの通路の片側は隠し扉のことがある.
 */
public class DungeonMap extends QuestMap {

	static final int MAP_X = 44;
	static final int MAP_Y = 32;
	private static final int ROOMS = 3;
	/**
	 * CELL_X = 42 / 3 = 14 and CELL_Y = 30 / 3 = 10. The cells start at 1, so the outer ring of
	 * the grid stays Block from init.
	 */
	private static final int CELL_X = (MAP_X - 2) / ROOMS;
	private static final int CELL_Y = (MAP_Y - 2) / ROOMS;

	/** 部屋の内側(床)の範囲 {x0, y0, x1, y1} */
	private int[][] rooms;

	@Override
	public void loadMap() {
		int floor = GameState.instance().getFloorCount();
		init(MAP_X, MAP_Y);
		rooms = new int[ROOMS * ROOMS][];
		for (int i = 0; i < rooms.length; i++) {
			makeRoom(i);
		}
		// All rooms must exist before joining, because corridors read the floor bounds of both
		// rooms.
		joinRooms();

		int start = GameUtils.getRandomNumZeroStart(rooms.length);
		// An offset of 0 to 7 is added to start + 1 and wrapped mod 9, so the stairs room is never
		// the start room. For example, start 8 with offset 0 gives (8 + 1 + 0) % 9 = 0.
		int stairs = (start + 1 + GameUtils.getRandomNumZeroStart(rooms.length - 1)) % rooms.length;
		roomStartX = rooms[start][0];
		roomStartY = rooms[start][1];
		roomEndX = rooms[start][2];
		roomEndY = rooms[start][3];

		int[] c = freeFloor(stairs);
		map[c[0]][c[1]] = ItemType.Stairs.getCode();
		c = freeFloor(start);
		putPlayer(c[0], c[1]);
		if (floor == 1) {
			// 最初のフロアは、最初の部屋にチュートリアルを置く
			for (ItemType tip : new ItemType[] { ItemType.Tutorial1, ItemType.Tutorial2, ItemType.Tutorial3 }) {
				// The player already marks its tile in charactorMap, so tutorials never land under
				// it. If the start room is full, freeFloor moves on to the next room.
				c = freeFloor(start);
				map[c[0]][c[1]] = tip.getCode();
			}
		}
		c = freeFloor(GameUtils.getRandomNumZeroStart(rooms.length));
		map[c[0]][c[1]] = ItemType.Hint.getCode();

		// Places 3 to 5 items, each in a random room.
		for (int i = 3 + GameUtils.getRandomNumZeroStart(3); i > 0; i--) {
			c = freeFloor(GameUtils.getRandomNumZeroStart(rooms.length));
			putItem(randomItem(), c[0], c[1]);
		}
		// The trap count grows with depth. Floor 25 gives random(2 + 2), so 0 to 3 hidden traps.
		for (int i = GameUtils.getRandomNumZeroStart(2 + floor / 10); i > 0; i--) {
			c = freeFloor(GameUtils.getRandomNumZeroStart(rooms.length));
			trapMap[c[0]][c[1]] = TRAP_HIDDEN;
		}

		// Candidates are the monsters whose encounter range covers this floor. Monsters marked
		// hardcore join only in hardcore mode.
		List<MstMonster> monsters = new ArrayList<MstMonster>();
		for (MstMonster m : MstMonster.values()) {
			if (m.getEncountStart() <= floor && floor <= m.getEncountEnd()
				&& (!m.isHardCoreMonster() || GameState.instance().isHardCoreMode())) {
				monsters.add(m);
			}
		}
		// For example, floor 12 gives 3 + 1 + (0 to 2), so 4 to 6 monsters.
		for (int i = 3 + floor / 10 + GameUtils.getRandomNumZeroStart(3); i > 0; i--) {
			// 最初の部屋には置かない
			c = freeFloor((start + 1 + GameUtils.getRandomNumZeroStart(rooms.length - 1)) % rooms.length);
			putMonster(monsters.get(GameUtils.getRandomNumZeroStart(monsters.size())), c[0], c[1]);
		}
	}

	/**
	 * 区画iに壁で囲んだ部屋を作る.
	 */
	private void makeRoom(int i) {
		// For example, cell 5 sits in column 5 % 3 = 2 and row 5 / 3 = 1, so its corner is (1 +
		// 28, 1 + 10) = (29, 11).
		int cellX = 1 + (i % ROOMS) * CELL_X;
		int cellY = 1 + (i / ROOMS) * CELL_Y;
		// 区画の端を1マス空けて、通路が通れるようにする
		int w = 4 + GameUtils.getRandomNumZeroStart(CELL_X - 7);
		// With these cell sizes the floor is 4 to 10 tiles wide and 3 to 6 tiles high.
		int h = 3 + GameUtils.getRandomNumZeroStart(CELL_Y - 6);
		// x0 is at least cellX + 1, and x1 = x0 + w + 1 is at most cellX + CELL_X - 2. The walled
		// room therefore leaves a one-tile gap on both sides of the cell, and y0 works the same
		// way.
		int x0 = cellX + 1 + GameUtils.getRandomNumZeroStart(CELL_X - 3 - w);
		int y0 = cellY + 1 + GameUtils.getRandomNumZeroStart(CELL_Y - 3 - h);
		int x1 = x0 + w + 1;
		int y1 = y0 + h + 1;
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				// Top and bottom rows are tested first, so the corners become horizontal wall.
				if (y == y0 || y == y1) {
					map[x][y] = ItemType.WallHorizontal.getCode();
				}
				else if (x == x0 || x == x1) {
					map[x][y] = ItemType.WallVertical.getCode();
				}
				else {
					map[x][y] = ItemType.Floor.getCode();
				}
			}
		}
		// The stored bounds cover only the floor, one tile inside the walls.
		rooms[i] = new int[] { x0 + 1, y0 + 1, x1 - 1, y1 - 1 };
	}

	/**
	 * 部屋をランダムな全域木でつなぎ、残りの隣どうしも半分くらいつなぐ.
	 */
	private void joinRooms() {
		boolean[] joined = new boolean[rooms.length];
		List<int[]> edges = new ArrayList<int[]>();
		for (int i = 0; i < rooms.length; i++) {
			if (i % ROOMS < ROOMS - 1) {
				edges.add(new int[] { i, i + 1 });
			}
			if (i / ROOMS < ROOMS - 1) {
				edges.add(new int[] { i, i + ROOMS });
			}
		}
		// Grows a spanning tree from one random room. Random edges are drawn, and an edge that
		// links a joined room to an unjoined one is carved with normal doors and removed.
		joined[GameUtils.getRandomNumZeroStart(rooms.length)] = true;
		int count = 1;
		while (count < rooms.length) {
			int[] e = edges.get(GameUtils.getRandomNumZeroStart(edges.size()));
			// An edge whose two rooms are both joined, or both unjoined, is skipped but kept. The
			// loop ends once all nine rooms are joined.
			if (joined[e[0]] != joined[e[1]]) {
				joined[e[0]] = true;
				joined[e[1]] = true;
				count++;
				edges.remove(e);
				makeWay(e[0], e[1], false);
			}
		}
		// Each leftover edge is carved with chance 1/2. A carved edge then gets a hidden door on
		// its right or lower side with chance 1/2.
		for (int[] e : edges) {
			if (GameUtils.getRandomNumZeroStart(2) == 0) {
				makeWay(e[0], e[1], GameUtils.getRandomNumZeroStart(2) == 0);
			}
		}
	}

	/**
	 * 部屋aと右か下の部屋bを扉と通路でつなぐ.
	 */
	private void makeWay(int a, int b, boolean hidden) {
		int[] ra = rooms[a];
		int[] rb = rooms[b];
		// Edges only link a room to its right (a + 1) or lower (a + ROOMS) neighbour, so any other
		// b means a vertical link.
		boolean horizontal = b == a + 1;
		int ax, ay, bx, by;
		if (horizontal) {
			// Each door sits in the wall next to its room's floor, at a random row of that room.
			ax = ra[2] + 1;
			ay = ra[1] + GameUtils.getRandomNumZeroStart(ra[3] - ra[1] + 1);
			bx = rb[0] - 1;
			by = rb[1] + GameUtils.getRandomNumZeroStart(rb[3] - rb[1] + 1);
		}
		else {
			ax = ra[0] + GameUtils.getRandomNumZeroStart(ra[2] - ra[0] + 1);
			ay = ra[3] + 1;
			bx = rb[0] + GameUtils.getRandomNumZeroStart(rb[2] - rb[0] + 1);
			by = rb[1] - 1;
		}
		map[ax][ay] = ItemType.Door.getCode();
		map[bx][by] = (hidden ? ItemType.HiddenDoor : ItemType.Door).getCode();
		if (horizontal) {
			// The cell gaps keep bx - ax at least 3. The corridor therefore bends at one of at
			// least two columns strictly between the doors, and runs in three straight legs: door,
			// bend, door.
			int mid = ax + 1 + GameUtils.getRandomNumZeroStart(bx - ax - 1);
			way(ax + 1, ay, mid, ay);
			way(mid, ay, mid, by);
			way(mid, by, bx - 1, by);
		}
		else {
			int mid = ay + 1 + GameUtils.getRandomNumZeroStart(by - ay - 1);
			way(ax, ay + 1, ax, mid);
			way(ax, mid, bx, mid);
			way(bx, mid, bx, by - 1);
		}
	}

	private void way(int x0, int y0, int x1, int y1) {
		// Fills the inclusive rectangle between the two points in either order. The callers pass
		// only straight lines.
		for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++) {
			for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++) {
				map[x][y] = ItemType.Way.getCode();
			}
		}
	}

	/**
	 * 部屋iの、何も無い床を1つ選ぶ. 空きが無ければ次の部屋から選ぶ.
	 */
	private int[] freeFloor(int i) {
		int[] r = rooms[i];
		List<int[]> cells = new ArrayList<int[]>();
		for (int x = r[0]; x <= r[2]; x++) {
			for (int y = r[1]; y <= r[3]; y++) {
				// Items, stairs, hints and tutorials change the tile's map code, so they no longer
				// count as Floor and are excluded too.
				if (ItemType.Floor.getCode().equals(map[x][y]) && trapMap[x][y] == TRAP_NONE
					&& ItemType.None.getCode().equals(charactorMap[x][y])) {
					cells.add(new int[] { x, y });
				}
			}
		}
		if (cells.isEmpty()) {
			// When room i is full, the search moves on to the next room and wraps from 8 to 0.
			return freeFloor((i + 1) % rooms.length);
		}
		return cells.get(GameUtils.getRandomNumZeroStart(cells.size()));
	}

}
