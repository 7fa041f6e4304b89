/*
 * Plays the main menu as a player would: it clicks menu views, presses dialog buttons, and then
 * checks the started activity, the save row and GameState. controller() builds and resumes
 * ActivityMain, tap() clicks a view by id, press() clicks a dialog button and drains the looper,
 * and next() pops the next started intent. Some tests first write to the database with
 * PocketRogueDataAccess, because the prompts and the visible items depend on what is saved when
 * the activity starts.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.PocketRogueSaveDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Locale;

/** The main menu, driven as a player taps it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	@After
	public void resetLocale() {
		// Puts the JVM default locale back to US after each test, whatever the test or the app
		// changed it to.
		Locale.setDefault(Locale.US);
	}

	static ActivityController<ActivityMain> controller() {
		// Robolectric plays a sound only when it knows its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		return Robolectric.buildActivity(ActivityMain.class).setup();
	}

	static ActivityMain start() {
		return controller().get();
	}

	static PocketRogueSaveDto save(ActivityMain main) {
		// Each call reads the row again, so asserts see values written during the last tap.
		return PocketRogueDataAccess.loadSaveByContext(main);
	}

	static void tap(ActivityMain main, int id) {
		main.findViewById(id).performClick();
	}

	static void press(AlertDialog dialog, int button) {
		// A dialog button's click is delivered as a message on the main looper, so the listener
		// has run only after this idle.
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String next(ActivityMain main) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start
		// and gives null when none is left.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void continueShowsOnlyWhenAQuestIsSavedAndResumesIt() {
		// The controller is kept so the test can drive the lifecycle later.
		ActivityController<ActivityMain> controller = controller();
		ActivityMain main = controller.get();
		// With no saved quest, the continue item is hidden.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.mainItem1).getVisibility());

		// The save goes through CryptoUtil into the TEXT column and back.
		QuestDto quest = new QuestDto();
		quest.setHp(42);
		quest.setFloor(7);
		QuestDao.saveQuest(main, quest);
		assertEquals(7, QuestDao.loadQuest(main).getFloor());

		// Stopping and restarting the same activity makes the menu check the save again without a
		// new instance; the test expects the continue item to appear after that.
		controller.stop().restart().start();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainItem1).getVisibility());
		tap(main, R.id.mainItem1);
		assertTrue(GameState.instance().isContinue());
		assertEquals(ActivityQuest.class.getName(), next(main));
		// Continuing a saved run must not set the ending flag.
		assertEquals(0, save(main).isEnding);
	}

	@Test
	public void newGameCountsThePlayWithoutMarkingTheEnding() {
		ActivityMain main = start();
		// With no ending recorded, NewGame starts the quest directly; no dialog is shown and the
		// play count goes from 0 to 1.
		tap(main, R.id.mainItem2);
		assertEquals(ActivityQuest.class.getName(), next(main));
		assertEquals(1, save(main).playCount);
		assertEquals(0, save(main).isEnding);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void afterTheEndingNewGameAsksForHardMode() {
		// The ending is recorded before the activity exists, so the first NewGame tap asks about
		// hard mode.
		PocketRogueDataAccess.markEnding(null);
		ActivityMain main = start();
		tap(main, R.id.mainItem2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(GameState.instance().isHardCoreMode());
		// The play count rises whichever answer is given: 1 after the positive answer, 2 after the
		// negative one.
		assertEquals(1, save(main).playCount);
		assertEquals(ActivityQuest.class.getName(), next(main));

		// Cleared first so that the negative answer is seen leaving hard mode off, rather than
		// inheriting the earlier true.
		GameState.instance().setHardCoreMode(false);
		tap(main, R.id.mainItem2);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(GameState.instance().isHardCoreMode());
		assertEquals(2, save(main).playCount);
		assertEquals(ActivityQuest.class.getName(), next(main));
	}

	@Test
	public void othersMenuOpensSettingsLibraryCreditsAndGoesBack() {
		ActivityMain main = start();
		// mainItem4 switches the menu to the Others labels: mainItem2 becomes Settings, mainItem3
		// opens the library (ActivityTutorial) and mainItem4 shows a dialog.
		tap(main, R.id.mainItem4);
		assertEquals("Settings", ((TextView) main.findViewById(R.id.mainItem2)).getText().toString());
		tap(main, R.id.mainItem2);
		assertEquals(ActivitySetting.class.getName(), next(main));
		tap(main, R.id.mainItem3);
		assertEquals(ActivityTutorial.class.getName(), next(main));
		tap(main, R.id.mainItem4);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// mainItem5 goes back: the labels return, mainItem3 then opens the ranking, and the next
		// mainItem5 finishes the activity.
		tap(main, R.id.mainItem5);
		assertEquals("NewGame", ((TextView) main.findViewById(R.id.mainItem2)).getText().toString());
		tap(main, R.id.mainItem3);
		assertEquals(ActivityRanking.class.getName(), next(main));
		tap(main, R.id.mainItem5);
		assertTrue(main.isFinishing());
	}

	@Test
	public void reviewPromptEveryTwentyPlaysOpensTheStore() {
		ContentValues values = new ContentValues();
		// A saved play count of 20 makes the start-up show the review prompt; its positive button
		// stores is_review 1 and opens an ACTION_VIEW intent.
		values.put("play_count", 20);
		PocketRogueDataAccess.writeValues(values);
		ActivityMain main = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, save(main).isReview);
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void translationPromptOnlyForNonJapanesePlayers() {
		ContentValues values = new ContentValues();
		values.put("play_count", 10);
		// is_review 1 keeps the review prompt away, so the dialog that shows at play count 10 is
		// the translation prompt.
		values.put("is_review", 1);
		PocketRogueDataAccess.writeValues(values);
		start();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The saved language counts, although GameState.init has not run yet at this point.
		ShadowAlertDialog.reset();
		PocketRogueDataAccess.saveLocale(Locale.JAPAN.toString());
		GameState.instance().setLocale(Locale.ENGLISH);
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
