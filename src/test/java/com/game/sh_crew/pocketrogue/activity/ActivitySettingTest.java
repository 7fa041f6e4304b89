/*
 * Opens ActivitySetting as a player would (main menu, Others, Settings) and checks, for each
 * column, its label, the value written to the save row, and the GameState field that follows it.
 * open() reuses ActivityMainTest's helpers and builds the settings activity from the intent the
 * menu started. Toggle columns are clicked in place. The name, language and country columns open
 * dialogs, which are filled in or clicked through the Robolectric shadows. Rejected names show up
 * only as toasts, and the saved value is left as it was.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.GamePadMode;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.MessageSpeed;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.PocketRogueSaveDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The settings screen, opened from the main menu (Others, Settings). */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

	@After
	public void resetLocale() {
		Locale.setDefault(Locale.US);
	}

	static ActivitySetting open() {
		ActivityMain main = ActivityMainTest.start();
		ActivityMainTest.tap(main, R.id.mainItem4);
		ActivityMainTest.tap(main, R.id.mainItem2);
		// The activity gets the intent the menu started, as it would on a device.
		return Robolectric.buildActivity(ActivitySetting.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static String col(ActivitySetting setting, int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}

	static PocketRogueSaveDto save() {
		// Reads the save row again on each call, with a null context, so values written by the
		// last click are seen.
		return PocketRogueDataAccess.loadSaveByContext(null);
	}

	@Test
	public void eachToggleColumnSavesItsValueAndGameStateFollows() {
		ActivitySetting setting = open();
		// A fresh save starts with BGM on, normal message speed and the right-hand pad.
		assertEquals("BGM : ON", col(setting, R.id.setting_col4));
		assertEquals(MessageSpeed.normal.getName(), col(setting, R.id.setting_col5));
		assertEquals(GamePadMode.righthand.getValue(), col(setting, R.id.setting_col6));

		// One click per column moves each setting one step; col7 is asserted only as matching
		// between save and GameState, since its starting value is not fixed here.
		setting.findViewById(R.id.setting_col4).performClick();
		setting.findViewById(R.id.setting_col5).performClick();
		setting.findViewById(R.id.setting_col6).performClick();
		setting.findViewById(R.id.setting_col7).performClick();

		assertEquals("BGM : OFF", col(setting, R.id.setting_col4));
		// A bgmStatus of 1 goes with BGM being disabled in GameState.
		assertEquals(1, save().bgmStatus);
		assertFalse(GameState.instance().isEnableBgm());
		assertEquals(MessageSpeed.high, save().msgSpeed);
		assertEquals(MessageSpeed.high, GameState.instance().getMsgSpeed());
		assertEquals(MessageSpeed.high.getName(), col(setting, R.id.setting_col5));
		assertEquals(GamePadMode.lefthand, save().layoutType);
		assertEquals(GamePadMode.lefthand, GameState.instance().getLayoutType());
		int info = save().infoType;
		assertEquals(info, GameState.instance().getInformationType());

		// The cycles wrap round and survive a restart of the settings.
		setting.findViewById(R.id.setting_col5).performClick();
		// Counting from normal, three clicks in all bring the speed back to normal.
		setting.findViewById(R.id.setting_col5).performClick();
		setting.findViewById(R.id.setting_col7).performClick();
		assertEquals(MessageSpeed.normal, save().msgSpeed);
		// The info type flips between 0 and 1, so a second click gives 1 minus the first value.
		assertEquals(1 - info, save().infoType);
		// init reads the save again, so values that survive it were persisted and not only held in
		// GameState.
		GameState.instance().init(setting);
		assertFalse(GameState.instance().isEnableBgm());
		assertEquals(GamePadMode.lefthand, GameState.instance().getLayoutType());
	}

	private static AlertDialog nameDialog(ActivitySetting setting, String text) {
		setting.findViewById(R.id.setting_col1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is the EditText the name is typed into.
		EditText field = (EditText) shadowOf(dialog).getView();
		field.setText(text);
		ActivityMainTest.press(dialog, AlertDialog.BUTTON_POSITIVE);
		return dialog;
	}

	@Test
	public void nameMustHaveOneToTenCharacters() {
		ActivitySetting setting = open();
		nameDialog(setting, "Hero\nine");
		// The newline is removed before saving: "Hero\nine" becomes the 7-character "Heroine".
		assertEquals("Heroine", save().name);
		assertEquals("Name : Heroine", col(setting, R.id.setting_col1));

		// "" fails the minimum of 1 and "ElevenChars" (11 characters) fails the maximum of 10;
		// both show a toast, and the saved name stays "Heroine".
		nameDialog(setting, "");
		assertEquals(setting.getString(R.string.validation_min_length, 1), ShadowToast.getTextOfLatestToast());
		nameDialog(setting, "ElevenChars");
		assertEquals(setting.getString(R.string.validation_max_length, 10), ShadowToast.getTextOfLatestToast());
		assertEquals("Heroine", save().name);
	}

	@Test
	public void languageDialogPreselectsTheCurrentLanguageAndSwitchesIt() {
		GameState.instance().setLocale(Locale.US);
		ActivitySetting setting = open();
		setting.findViewById(R.id.setting_col2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		// With the US locale, position 1 is preselected; position 0 is Japanese, as the click
		// below shows.
		assertEquals(1, list.getCheckedItemPosition());

		shadowOf(dialog).clickOnItem(0);
		ActivityMainTest.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Locale.JAPAN, GameState.instance().getLocale());
		assertEquals(Locale.JAPAN.toString(), save().locale);
		// The open screen's title is re-read in Japanese after the switch.
		assertEquals("設定", ((TextView) setting.findViewById(R.id.setting_title)).getText().toString());
		assertEquals("Language : JAPANESE", col(setting, R.id.setting_col2));
	}

	@Test
	public void countryDialogSavesTheChosenCountryCode() {
		ActivitySetting setting = open();
		setting.findViewById(R.id.setting_col3).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		int japan = -1;
		for (int i = 0; i < list.getCount(); i++) {
			// The country dialog leaves out ALL and YOURSELF, which are ranking filters rather
			// than countries a player can pick.
			assertFalse("ALL".equals(list.getItemAtPosition(i)) || "YOURSELF".equals(list.getItemAtPosition(i)));
			if ("Japan".equals(list.getItemAtPosition(i))) {
				japan = i;
			}
		}
		// If "Japan" were not listed, japan would stay -1 and this click would fail.
		shadowOf(dialog).clickOnItem(japan);
		// The save keeps the code "JP", while the column shows the display name.
		assertEquals("JP", save().country);
		assertTrue(col(setting, R.id.setting_col3).endsWith("Japan"));
	}
}
