/*
 * Covers the library screen (ActivityTutorial) and the debug menu that the back key opens.
 * library() reaches the library through Others and Library on the main menu, and tab() clicks a
 * tab button and returns the list that all tabs share. debugMenu() sends a BACK key-down and
 * returns the dialog it produced. debug() picks an entry, checks that the index travels in the
 * "Debug" extra, and builds the ActivityDebug that was started. Tests set BuildMode.MODE to 0 to
 * allow the menu; @After puts it back to 1 because it is a static shared by every test.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.BuildMode;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.MstMonster;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.LibraryDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.map.QuestMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The library (help, monsters, items, quit game) and the debug menu, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndDebugTest {

	@After
	public void release() {
		BuildMode.MODE = 1;
	}

	private static ActivityTutorial library(ActivityMain main) {
		ActivityMainTest.tap(main, R.id.mainItem4);
		ActivityMainTest.tap(main, R.id.mainItem3);
		// Built from the started intent, so each call gives a new library instance.
		return Robolectric.buildActivity(ActivityTutorial.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static ListView tab(ActivityTutorial library, int button) {
		library.findViewById(button).performClick();
		return library.findViewById(R.id.tutorial_list);
	}

	private static int hardCoreCount() {
		// Counts hard-core monsters, which the monster tab leaves out until the ending is reached.
		int count = 0;
		for (MstMonster monster : MstMonster.values()) {
			count += monster.isHardCoreMonster() ? 1 : 0;
		}
		return count;
	}

	@Test
	public void libraryTabsListHelpMonstersAndItems() {
		ActivityMain main = ActivityMainTest.start();
		MstMonster killer = MstMonster.values()[0];
		// Recording the first monster as lost puts a row first that names both it and the player.
		LibraryDao.markLost(main, killer.toString());
		ActivityTutorial library = library(main);
		assertEquals(View.INVISIBLE, library.findViewById(R.id.tutorial_quitgame).getVisibility());
		assertEquals(23, tab(library, R.id.tutorial_info).getCount());
		ListView monsters = tab(library, R.id.tutorial_monster_library);
		assertEquals(MstMonster.values().length - hardCoreCount(), monsters.getCount());
		String first = (String) monsters.getItemAtPosition(0);
		assertTrue(first, first.contains(killer.getName()));
		assertTrue(first, first.contains(GameState.instance().getPlayer().getName()));
		assertEquals(Item.values().length, tab(library, R.id.tutorial_item_library).getCount());
		library.findViewById(R.id.tutorial_back).performClick();
		assertTrue(library.isFinishing());

		// After the ending, the hard-core monsters are listed too.
		PocketRogueDataAccess.markEnding(main);
		// A fresh library is opened after the ending is marked, so its monster tab is rebuilt and
		// includes every monster.
		assertEquals(MstMonster.values().length, tab(library(main), R.id.tutorial_monster_library).getCount());
	}

	@Test
	public void quitGameSavesTheRunAndEndsTheTask() {
		ActivityMain main = ActivityMainTest.start();
		// A one-floor map gives quit something to save; an HP of 0 or more read back shows the
		// quest row was written.
		GameState.instance().setQuestMap(QuestMap.create(1));
		ActivityTutorial library = library(main);
		library.findViewById(R.id.tutorial_quitgame).performClick();
		ActivityMainTest.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(QuestDao.loadQuest(main).getHp() >= 0);
		assertFalse(GameState.instance().isGameStarted());
		assertTrue(library.isFinishing());
	}

	private static AlertDialog debugMenu(BaseActivity activity) {
		// Reset so that, when no dialog opens, the result is null and not the previous dialog.
		ShadowAlertDialog.reset();
		// Only a key-down is sent; in release mode (MODE 1) it opens no dialog.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static ActivityDebug debug(ActivityMain main, int which) {
		shadowOf(debugMenu(main)).clickOnItem(which);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// -1 is returned if the extra is missing, so the assert also proves the extra was set.
		assertEquals(which, intent.getIntExtra("Debug", -1));
		return Robolectric.buildActivity(ActivityDebug.class, intent).setup().get();
	}

	private static String text(ActivityDebug debug) {
		return ((TextView) debug.findViewById(R.id.debug_view)).getText().toString();
	}

	@Test
	public void debugMenuOnlyOutsideReleaseBuilds() {
		ActivityMain main = ActivityMainTest.start();
		assertNull(debugMenu(main));
		BuildMode.MODE = 0;
		assertTrue(debugMenu(main).isShowing());
	}

	@Test
	public void debugScreensDumpTheLogsMemoryAndMap() {
		ActivityMain main = ActivityMainTest.start();
		BuildMode.MODE = 0;
		// The error message builder is shared state; entry 4 shows its contents.
		GameState.instance().getErrorMessage().append("boom");
		assertTrue(text(debug(main, 4)).contains("boom"));
		assertTrue(text(debug(main, 6)).contains("NormalMemorySize="));
		// With no map set, entry 0 shows an empty text.
		assertEquals("", text(debug(main, 0)));

		QuestMap map = QuestMap.create(1);
		GameState.instance().setQuestMap(map);
		// After loadMap, entry 0 shows "MapName = " and entry 2 prints one line per map row, so
		// its line count equals getMapY.
		map.loadMap();
		assertTrue(text(debug(main, 0)).contains("MapName = "));
		assertEquals(map.getMapY(), text(debug(main, 2)).split("\n").length);

		ActivityDebug screen = debug(main, 5);
		// Back on a debug screen opens the same menu, and item 0 there finishes that screen.
		shadowOf(debugMenu(screen)).clickOnItem(0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void debugActionsChangeTheGameAndTheSave() {
		ActivityMain main = ActivityMainTest.start();
		BuildMode.MODE = 0;
		// As asserted, entries 8 and 12 set the floor count to 14 and 19, and entries 14 and 15
		// turn the free reward on and off.
		debug(main, 8);
		assertEquals(14, GameState.instance().getFloorCount());
		debug(main, 12);
		assertEquals(19, GameState.instance().getFloorCount());
		debug(main, 14);
		assertTrue(GameState.instance().isFreeReward());
		debug(main, 15);
		assertFalse(GameState.instance().isFreeReward());

		// Entry 18 moves the player to x 20.
		shadowOf(debugMenu(main)).clickOnItem(18);
		assertEquals(20, GameState.instance().getPlayer().getX());
		// The ending and a play are recorded first, so that entries 19 and 20 have something to
		// clear back to 0.
		PocketRogueDataAccess.markEnding(main);
		PocketRogueDataAccess.increasePlayCount(main);
		shadowOf(debugMenu(main)).clickOnItem(19);
		shadowOf(debugMenu(main)).clickOnItem(20);
		assertEquals(0, PocketRogueDataAccess.loadSaveByContext(main).isEnding);
		assertEquals(0, PocketRogueDataAccess.loadSaveByContext(main).playCount);
		shadowOf(debugMenu(main)).clickOnItem(16);
		assertEquals(ActivityTutorial.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Entry 17 saves the run and finishes the main activity; the map is set first so there is
		// a quest to save.
		GameState.instance().setQuestMap(QuestMap.create(1));
		shadowOf(debugMenu(main)).clickOnItem(17);
		assertTrue(QuestDao.loadQuest(main).getHp() >= 0);
		assertTrue(main.isFinishing());
	}
}
