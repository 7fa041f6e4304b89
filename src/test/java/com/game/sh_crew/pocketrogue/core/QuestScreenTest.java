/*
 * Drives ActivityQuest through Robolectric the way a player would: pad, status and direction
 * buttons, stairs, save and reload, and direct calls into the view controller's draw. Every test
 * starts a fresh activity and then reads and edits the GameState singleton, so the map, player and
 * inventory are changed in place between taps. The pad helper presses a button and then settle
 * runs the main looper and taps attack until no queued action remains; both are public and
 * FloorTest reuses them. Before each test, background tasks are made to run inline and every media
 * source is given media info.
 */
package com.game.sh_crew.pocketrogue.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;
import com.game.sh_crew.pocketrogue.map.QuestMap;
import com.game.sh_crew.pocketrogue.service.ItemFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/** The quest screen played through ActivityQuest's buttons: a new run, a resumed run, windows and animations. */
@RunWith(RobolectricTestRunner.class)
public class QuestScreenTest {

	/**
	 * Draw, message and sound tasks run where they are started, so each tap is finished when it returns;
	 * every sound file plays.
	 */
	@Before
	public void runTasksInline() {
		// Running each AsyncTask on the calling thread means the draw and message work started by
		// a button handler has finished before the test asserts anything.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The provider ignores its source argument, so any data source, whatever its name, gets
		// the same empty media info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static ActivityQuest start() {
		// setup() drives the activity through create, start and resume, so the returned screen has
		// already built a new floor or restored a saved one.
		return Robolectric.buildActivity(ActivityQuest.class).setup().get();
	}

	static GameState state() {
		// Every helper goes through this singleton, so edits made here reach the same objects the
		// activity uses.
		return GameState.instance();
	}

	/** Lets the message typing finish and taps through the queued actions, as a player would. */
	public static void settle(ActivityQuest quest) {
		// At most 100 rounds of one simulated second each; if actions are still queued after that
		// the method just returns, and the caller's own asserts catch a stuck turn.
		for (int i = 0; i < 100; i++) {
			// Advancing the paused main looper by a second lets delayed message runnables fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// isAction false means nothing is waiting for a tap, so the turn is done.
			if (!state().isAction()) {
				return;
			}
			// The handler is called directly with a null view; this press is the tap that moves
			// the queued action on.
			quest.AttackShortRange(null);
		}
	}

	/** The pad method for a direction 0..7 (clockwise from up). */
	public static void pad(ActivityQuest quest, int direction) {
		// Directions run clockwise: 0 up, 2 right, 4 down, 6 left; 7 and any value outside 0..6
		// fall to the default and press up-left.
		switch (direction) {
		case 0: quest.ClickUp(null); break;
		case 1: quest.ClickUpRight(null); break;
		case 2: quest.ClickRight(null); break;
		case 3: quest.ClickDownRight(null); break;
		case 4: quest.ClickDown(null); break;
		case 5: quest.ClickDownLeft(null); break;
		case 6: quest.ClickLeft(null); break;
		default: quest.ClickUpLeft(null); break;
		}
		// Settling after every press means the caller sees the finished move, or the window it
		// opened, when pad returns.
		settle(quest);
	}

	/** Makes the first neighbour inside the outer ring a plain, empty, trap-free floor tile and returns its direction. */
	static int freeDirection() {
		// Tries d = 0, 1, 2 and so on, taking the first neighbour that free accepts; free has
		// already rewritten that cell when this returns.
		for (int d = 0; ; d++) {
			if (free(next(d))) {
				return d;
			}
		}
	}

	/** Makes a cell inside the outer ring a plain, empty, trap-free floor tile; false for a cell on the ring. */
	static boolean free(Coordinate c) {
		QuestMap map = state().getQuestMap();
		// Cells with x or y at 0 or at size minus 1 form the outer ring and are left alone; on a
		// map 10 wide only x = 1..8 can be cleared.
		if (c.x <= 0 || c.y <= 0 || c.x >= map.getMapX() - 1 || c.y >= map.getMapY() - 1) {
			return false;
		}
		// Terrain, occupant, dropped item and trap are all overwritten so a step onto the cell is
		// a plain move with no pickup, fight or trap.
		map.getMap()[c.x][c.y] = ItemType.Floor.getCode();
		map.getCharactorMap()[c.x][c.y] = ItemType.None.getCode();
		map.getItemMap()[c.x][c.y] = null;
		map.getTrapMap()[c.x][c.y] = QuestMap.TRAP_NONE;
		return true;
	}

	/** No monster can interrupt the player. */
	static void clearMonsters() {
		// Each monster's cell in the charactor map is cleared before the monster map is emptied,
		// so the two maps stay in agreement.
		for (Monster monster : state().getQuestMap().getMonsterMap().values()) {
			state().getQuestMap().getCharactorMap()[monster.x][monster.y] = ItemType.None.getCode();
		}
		state().getQuestMap().getMonsterMap().clear();
	}

	/**
	 * The neighbour of the player's current cell in the given direction, as Player computes it.
	 */
	static Coordinate next(int direction) {
		Player player = state().getPlayer();
		return player.getCoordinateDirection(player.getCoordinate(), direction);
	}

	@Test
	public void newRunIsBuiltAndPlayedByTheButtons() {
		ActivityQuest quest = start();
		Player player = state().getPlayer();
		// A fresh start opens floor 1 with the player's code on its own cell of the charactor map.
		assertTrue(state().isGameStarted());
		assertEquals(1, state().getFloorCount());
		assertEquals(ItemType.Player.getCode(), state().getQuestMap().getCharactorMap()[player.x][player.y]);
		// The status line begins with the floor number followed by F.
		assertTrue(quest.getStatusText().getText().toString().startsWith("1F"));
		assertNotNull(quest.getChangeDirectionButton().getDrawable());

		// With monsters gone the step cannot become an attack, so the player must end exactly on
		// the chosen neighbour.
		clearMonsters();
		int d = freeDirection();
		Coordinate to = next(d);
		pad(quest, d);
		assertEquals(to.x, player.x);
		assertEquals(to.y, player.y);

		// Menu, item commands, back, back: display statuses 1 and 2 are set on the way in. OK on an empty bag stays.
		quest.Status(null);
		quest.Status(null);
		assertEquals(1, state().getGameDisplayStatus());
		// An empty error message means the press did not fail inside turn handling.
		assertEquals("", state().getErrorMessage().toString());
		// From status 1 ChangeDirection acts as back; the item is added only after returning.
		quest.ChangeDirection(null);
		state().getInventory().addItem(ItemFactory.instance().create(ItemId.food));
		quest.Status(null);
		assertEquals(1, state().getGameDisplayStatus());
		// The status button stays clickable in both windows, and the short-range button is hidden
		// while the item-command window is open.
		assertTrue(quest.getStatusButton().isClickable());
		quest.Status(null);
		assertEquals(2, state().getGameDisplayStatus());
		assertTrue(quest.getStatusButton().isClickable());
		assertEquals(View.INVISIBLE, quest.getShortRangeButton().getVisibility());
		quest.ChangeDirection(null);
		assertEquals(1, state().getGameDisplayStatus());
		quest.ChangeDirection(null);
		assertEquals(0, state().getGameDisplayStatus());
		// Back at status 0 the short-range button is shown again.
		assertEquals(View.VISIBLE, quest.getShortRangeButton().getVisibility());

		// The compass turns the player one step.
		int facing = player.getDirection();
		// In status 0 ChangeDirection turns instead of going back; (facing + 1) % 8 wraps 7 round
		// to 0.
		quest.ChangeDirection(null);
		settle(quest);
		assertEquals((facing + 1) % 8, player.getDirection());

		// An id without a route gets a handler that does nothing.
		GameEvent debug = new GameEvent(EventId.DEBUG, quest);
		// dispatch returns a handler even for an id with no route, and its doProcess must not
		// throw.
		EventDispatcher.instance().dispatch(debug).doProcess(debug);
	}

	/** Steps onto a stairs tile next to the player and confirms the stairs window. */
	static void takeStairs(ActivityQuest quest) {
		// Monsters are cleared so the step onto the stairs is a move; status 3 is the window
		// expected on arrival.
		clearMonsters();
		int d = freeDirection();
		Coordinate to = next(d);
		state().getQuestMap().getMap()[to.x][to.y] = ItemType.Stairs.getCode();
		pad(quest, d);
		assertEquals(3, state().getGameDisplayStatus());
		// Status confirms the stairs window and settle then finishes the floor change.
		quest.Status(null);
		settle(quest);
	}

	@Test
	public void stairsWindowPlaysTheNextFloorsMusicUntilTheScreenStops() {
		// The controller is kept so the same activity can be paused, stopped and restarted.
		ActivityController<ActivityQuest> controller = Robolectric.buildActivity(ActivityQuest.class).setup();
		ActivityQuest quest = controller.get();
		SoundManager sound = SoundManager.instance();
		// Floor 4 plus one stairs trip gives floor 5, whose quest music must be the one loaded.
		state().setFloorCount(4);
		takeStairs(quest);
		assertEquals(MusicId.getQuestMusicId(5).getFilename(), sound.bgmName);
		assertTrue(sound.bgmPlayer.isPlaying());

		// Stopping the screen must release the background player, leaving the field null.
		controller.pause().stop();
		assertNull(sound.bgmPlayer);

		// With BGM off, neither the screen nor the stairs start music.
		state().setEnableBgm(false);
		// The same activity comes back with BGM off; the floor goes from 5 to 6 while bgmPlayer
		// stays null.
		controller.start().resume();
		takeStairs(quest);
		assertEquals(6, state().getFloorCount());
		assertNull(sound.bgmPlayer);
	}

	@Test
	public void longPressRepeatsTheMoveUntilTheScreenEnds() {
		ActivityController<ActivityQuest> controller = Robolectric.buildActivity(ActivityQuest.class).setup();
		ActivityQuest quest = controller.get();
		// performLongClick returning true means a long-click listener on imageButton4 consumed the
		// press.
		assertTrue(quest.findViewById(R.id.imageButton4).performLongClick());
		assertTrue(quest.isContinuousMove());
		// Destroying the activity must clear the continuous-move flag.
		controller.pause().stop().destroy();
		assertFalse(quest.isContinuousMove());
	}

	@Test
	public void continuedRunRestoresTheSavedQuestAndPlays() {
		ActivityQuest quest = start();
		Player player = state().getPlayer();
		// Each value set below is one the reload must give back: hp, satiety, status, cure count,
		// equipment, floor, score, continue and ad counters and hard-core mode.
		InventoryItem sword = ItemFactory.instance().create(ItemId.srw_lightmetalsword);
		state().getInventory().addItem(ItemFactory.instance().create(ItemId.food));
		state().getInventory().addItem(sword);
		player.setEquipShortRange(sword);
		player.setHp(17);
		player.setSatiety(333);
		player.changeStatus(Status.poison);
		player.setCureCount(2);
		state().setFloorCount(3);
		state().getScore().setMonsterScore(120);
		state().getScore().setKillDragonCount(2);
		state().setAdContinued(true);
		state().setContinueCount(1);
		state().incrementAdCount();
		state().setHardCoreMode(true);
		// Derived stats are read while the sword is equipped, so the restored player can be
		// compared with them.
		int atkShort = player.getAtkShort();
		int hpMax = player.getHpMax();
		int x = player.x;
		int y = player.y;
		QuestMap saved = state().getQuestMap();
		// The DTO is built from the player alone, yet the asserts after reload expect the floor,
		// inventory, score, counters and map back as well.
		QuestDao.saveQuest(quest, new QuestDto(player));
		quest.finish();

		// restart followed by setContinue(true) makes the next start load the save instead of
		// building a new floor.
		state().restart();
		state().setContinue(true);
		quest = start();
		player = state().getPlayer();
		assertEquals(3, state().getFloorCount());
		assertEquals(17, player.getHp());
		assertEquals(hpMax, player.getHpMax());
		assertEquals(atkShort, player.getAtkShort());
		assertEquals(333, player.getSatiety());
		assertEquals(Status.poison, player.getStatus());
		assertEquals(2, player.getCureCount());
		assertEquals(2, state().getInventory().getItemList().size());
		// Inventory order survives: the food at index 0 stays unequipped and the sword at index 1
		// is the very object held as the short-range weapon.
		assertTrue(state().getInventory().getItemList().get(1).isEquiped());
		assertSame(state().getInventory().getItemList().get(1), player.getEquipShortRange());
		assertFalse(state().getInventory().getItemList().get(0).isEquiped());
		assertEquals(120, state().getScore().getMonsterScore());
		assertEquals(2, state().getScore().getKillDragonCount());
		assertEquals(1, state().getContinueCount());
		assertTrue(state().isAdContinued());
		// One incrementAdCount call must come back as 1 in both the run count and the total count.
		assertEquals(1, state().getAdCount());
		assertEquals(1, state().getAdCountTotal());
		assertTrue(state().isHardCoreMode());
		assertEquals(x, player.x);
		assertEquals(y, player.y);
		// Terrain, item and display maps must match cell by cell; monsters are compared only by
		// count.
		assertArrayEquals(saved.getMap(), state().getQuestMap().getMap());
		assertArrayEquals(saved.getItemMap(), state().getQuestMap().getItemMap());
		assertArrayEquals(saved.getDisplayMap(), state().getQuestMap().getDisplayMap());
		assertEquals(saved.getMonsterMap().size(), state().getQuestMap().getMonsterMap().size());
		assertTrue(quest.getStatusText().getText().toString().startsWith("3F"));

		// A move after the reload shows the restored screen still plays.
		int d = freeDirection();
		Coordinate to = next(d);
		pad(quest, d);
		assertEquals(to.x, player.x);
		assertEquals(to.y, player.y);
	}

	@Test
	public void knockbackMovesThePlayerUnlessAMonsterStandsThere() throws Exception {
		start();
		Player player = state().getPlayer();
		String[][] charactorMap = state().getQuestMap().getCharactorMap();
		Coordinate to = next(freeDirection());
		// The last Coordinate holds to, the cell the player is expected to end on when nothing
		// stands there.
		Action action = new Action(2, 27, "", player.getCoordinate(), player.getCoordinate(), null, (Monster) null, new Coordinate(0, to.x, to.y));
		action.str = MusicId.AttackToPlayerLight.getFilename();

		// With a monster code on to, the draw must leave the player in place with its code still
		// on its cell.
		charactorMap[to.x][to.y] = ItemType.A.getCode();
		int x = player.x;
		state().getQuestViewController().draw(action);
		assertEquals(x, player.x);
		assertEquals(ItemType.Player.getCode(), charactorMap[player.x][player.y]);

		// Both cells are cleared, the player's own included, so the second draw must itself write
		// the player's code onto to.
		charactorMap[to.x][to.y] = ItemType.None.getCode();
		charactorMap[player.x][player.y] = ItemType.None.getCode();
		state().getQuestViewController().draw(action);
		assertEquals(to.x, player.x);
		assertEquals(to.y, player.y);
		assertEquals(ItemType.Player.getCode(), charactorMap[to.x][to.y]);
	}

	@Test
	public void thrownItemLandsAndLeavesTheInventoryUnequipped() throws Exception {
		start();
		Player player = state().getPlayer();
		InventoryItem food = ItemFactory.instance().create(ItemId.food);
		InventoryItem sword = ItemFactory.instance().create(ItemId.srw_lightmetalsword);
		state().getInventory().addItem(food);
		state().getInventory().addItem(sword);
		player.setEquipShortRange(sword);
		Coordinate to = next(freeDirection());
		// The equipped sword, second in the bag, is the item of this action; after the draw it
		// must lie on to as its ItemId string and be gone from the inventory.
		Action action = new Action(2, 8, "", to, player.getCoordinate(), null, sword, new Coordinate(4, to.x, to.y));
		action.num = 1;

		state().getQuestViewController().draw(action);
		assertEquals(ItemId.srw_lightmetalsword.toString(), state().getQuestMap().getItemMap()[to.x][to.y]);
		assertEquals(1, state().getInventory().getItemList().size());
		assertSame(food, state().getInventory().getItemList().get(0));
		// The thrown item is unequipped too, leaving the short-range slot null.
		assertFalse(sword.isEquiped());
		assertNull(player.getEquipShortRange());
	}

	@Test
	public void failedTurnOpensABugReportThatMailsTheError() {
		ActivityQuest quest = start();
		clearMonsters();
		// A null entry in the monster map makes the next turn fail with a NullPointerException,
		// which the screen shows in an Error dialog.
		state().getQuestMap().getMonsterMap().put(1, null);
		pad(quest, freeDirection());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(dialog).getTitle().toString());

		// The positive button sends the report as an ACTION_SEND of type message/rfc822; idling
		// the looper lets the click's work run.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(quest).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Version : 1.0.0"));
		assertTrue(text.contains("Internal Error") && text.contains("NullPointerException"));
		// After the report the error message is empty again.
		assertEquals("", state().getErrorMessage().toString());
	}

	@Test
	public void scoreWindowSharesTheScoreAndEndsTheRun() throws Exception {
		ActivityQuest quest = start();
		// diePlayer opens the score window, status 5.
		state().getQuest().diePlayer();
		assertEquals(5, state().getGameDisplayStatus());

		// In that window ChangeDirection starts a chooser that wraps an ACTION_SEND with text,
		// finishes the activity and ends the run.
		quest.ChangeDirection(null);
		Intent chooser = shadowOf(quest).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertNotEquals(null, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(quest.isFinishing());
		assertFalse(state().isGameStarted());
	}

	/** A surface whose holder gives a canvas over a bitmap, so that the drawing code runs. */
	@Implements(SurfaceView.class)
	public static class ShadowDrawableSurfaceView extends ShadowSurfaceView {
		/**
		 * One shared 480 by 360 bitmap backs every canvas handed out, so successive frames draw
		 * over the same pixels.
		 */
		static final Bitmap SCREEN = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
		/**
		 * Only lockCanvas is overridden, giving the drawing code a real Canvas to paint on.
		 */
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(SCREEN);
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			// The same holder is returned on every call.
			return holder;
		}
	}

	/**
	 * Installs the bitmap-backed surface so each draw reaches a real Canvas.
	 */
	@Test
	@Config(shadows = ShadowDrawableSurfaceView.class)
	public void everyWindowAndAnimationIsDrawn() throws Exception {
		start();
		Player player = state().getPlayer();
		QuestViewController view = state().getQuestViewController();
		InventoryItem food = ItemFactory.instance().create(ItemId.food);
		state().getInventory().addItem(food);
		// EAT is added so the item-command window has a row to draw.
		state().getInventory().getItemCommandList().add(ItemCommand.EAT);
		Coordinate to = next(freeDirection());
		Coordinate at = player.getCoordinate();
		// The monster stands on to and is registered under key 99 so the monster-targeted actions
		// have something to draw.
		Monster monster = new Monster(MstMonster.A);
		monster.x = to.x;
		monster.y = to.y;
		state().getQuestMap().getMonsterMap().put(99, monster);

		// The score action is given a two-line msg before drawing.
		Action score = new Action(8);
		score.msg = "Score\n12345";
		// Covers kinds 4 to 11 and a set of kind 2 actions with different second arguments, some
		// carrying bitmaps, the monster or the food item.
		Action[] actions = { new Action(4), new Action(5), new Action(6), new Action(7), score, new Action(9), new Action(9, 19, "Reward"),
				new Action(10, 0, "Hello"), new Action(11),
				new Action(2, 0, "", to, at, player.getBitmapWithStatus()), new Action(2, 2, "", at, to, monster.getBitmapWithStatus(), monster),
				new Action(2, 5, "", to, at, null), new Action(2, 7, "", to, at, null, food), new Action(2, 16, "", at, to, null),
				new Action(2, 20, "", to, at, null), new Action(2, 21, "", to, at, null), new Action(2, 26, "", to, at, null, food) };
		for (Action action : actions) {
			// Every action gets a real sound filename in str before it is drawn.
			action.str = MusicId.AttackToMonsterLight.getFilename();
			view.draw(action);
		}
		// initActionLast resets the last action before a final plain draw().
		view.initActionLast();
		view.draw();
		// Nothing failed in the draw tasks either (they only log).
		assertEquals("", state().getErrorMessage().toString());
	}
}
