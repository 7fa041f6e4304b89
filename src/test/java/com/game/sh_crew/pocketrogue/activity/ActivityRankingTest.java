/*
 * Writes two ranking scores for a freshly named JP player, opens the ranking screen from the main
 * menu, and checks which score each country filter lists. rows() picks a country in the select
 * dialog by its label if one is given, presses update and collects every row string. listed()
 * looks for a row that has both the score line and the player's name. The score of 20000, written
 * at floor 20, is expected under all filters that include the player; the score of 40000, written
 * at floor 10, is expected under none.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.core.Country;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.RankingManager;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A finished run's score, read back in the ranking screen opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRankingTest {

	private static List<String> rows(ActivityRanking ranking, String country) {
		// Null keeps whatever filter the screen already has. A name that matches no entry clicks
		// nothing, which also leaves the previous filter.
		if (country != null) {
			ranking.findViewById(R.id.ranking_select).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListView list = dialog.getListView();
			for (int i = 0; i < list.getCount(); i++) {
				if (country.equals(list.getItemAtPosition(i))) {
					shadowOf(dialog).clickOnItem(i);
				}
			}
		}
		ranking.findViewById(R.id.ranking_update).performClick();
		ListView list = ranking.findViewById(R.id.ranking_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add((String) list.getItemAtPosition(i));
		}
		return rows;
	}

	private static boolean listed(List<String> rows, String uid, int score) {
		for (String row : rows) {
			// The exact "SCORE    : " prefix and the trailing newline keep 20000 from matching a
			// row whose score is 200000.
			if (row.contains("SCORE    : " + score + "\n") && row.contains(uid)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aQualifyingRunIsListedUnderAllItsCountryAndYourself() throws Exception {
		ActivityMain main = ActivityMainTest.start();
		PocketRogueDataAccess.saveCountry("JP");
		// Each test run gets a fresh uid, and its player a name made from it.
		String uid = PocketRogueDataAccess.getOrCreateUuid(main).substring(0, 8);
		PocketRogueDataAccess.saveName(main, uid);
		// Restarting the run with a quest activity gives a player whose name is read back below;
		// the test uses that name rather than the uid.
		GameState.instance().restart();
		GameState.instance().setActivity(Robolectric.buildActivity(ActivityQuest.class).get());
		String name = GameState.instance().getPlayer().getName();

		// Each score is written with its own floor count set first, so the two entries differ in
		// floor as well as score.
		GameState.instance().setFloorCount(10);
		RankingManager.instance().write(40000);
		GameState.instance().setFloorCount(20);
		RankingManager.instance().write(20000);

		ActivityMainTest.tap(main, R.id.mainItem3);
		ActivityRanking ranking = Robolectric.buildActivity(ActivityRanking.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Null checks the screen's initial filter before choosing JP and YOURSELF.
		for (String country : new String[] { null, Country.JP.getName(), Country.YOURSELF.getName() }) {
			List<String> rows = rows(ranking, country);
			assertTrue(country, listed(rows, name, 20000));
			assertFalse(country, listed(rows, name, 40000));
		}
		// The US filter must not list this JP player's score.
		assertFalse(listed(rows(ranking, Country.US.getName()), name, 20000));
	}
}
