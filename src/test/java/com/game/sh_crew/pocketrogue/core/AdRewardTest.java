package com.game.sh_crew.pocketrogue.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Rewarded videos from the quest screen: AdManager plays them through the Adfurikun and AdMob stand-ins and AdNetworkWorker_6019. */
@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {

	ActivityQuest quest;
	Player player;

	@Before
	public void startRunWithALoadedVideo() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		quest = QuestScreenTest.start();
		player = state().getPlayer();
		QuestScreenTest.clearMonsters();
		// onStart's load reports loaded on the main looper, then the worker's next check answers prepared.
		ShadowLooper.idleMainLooper();
		assertTrue(AdManager.getInstance().isPreparedAd());
	}

	static GameState state() {
		return GameState.instance();
	}

	static int watched() {
		return PocketRogueDataAccess.loadSaveByContext(state().getActivity()).getAdWatchCount();
	}

	/** Cursor 0 on the open window: the video is counted as watched when it starts and reports once it is over. */
	void watchVideo() {
		int before = watched();
		quest.Status(null);
		assertEquals(before + 1, watched());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void shopVideoGrantsTheChosenReward() {
		int d = QuestScreenTest.freeDirection();
		Coordinate to = QuestScreenTest.next(d);
		state().getQuestMap().getMap()[to.x][to.y] = ItemType.Shop.getCode();
		QuestScreenTest.pad(quest, d);
		assertEquals(6, state().getGameDisplayStatus());

		// Cursor 0: heal.
		player.setHp(1);
		watchVideo();

		assertTrue(state().isRewardOk());
		assertEquals(1, state().getAdCount());
		assertEquals(1, state().getAdCountTotal());
		assertEquals(7, state().getGameDisplayStatus());
		assertEquals(player.getHpMax(), player.getHp());
		// The next video is loaded for later.
		assertTrue(AdManager.getInstance().isPreparedAd());
	}

	@Test
	public void videoAfterDeathContinuesTheRun() throws Exception {
		state().setFloorCount(5);
		Coordinate at = QuestScreenTest.next(QuestScreenTest.freeDirection());
		Monster ogre = new Monster(MstMonster.B);
		ogre.x = at.x;
		ogre.y = at.y;
		ogre.atkShort = player.getDefWithStatus() + 10;
		state().getQuestMap().getMonsterMap().put(1, ogre);
		state().getQuestMap().getCharactorMap()[at.x][at.y] = ogre.tip.getCode();
		player.setHp(1);
		state().getQuest().setPlayerAction(PlayerAction.none);
		state().getQuest().action();
		QuestScreenTest.settle(quest);
		assertEquals(9, state().getGameDisplayStatus());

		// Cursor 0: watch the video and continue.
		watchVideo();

		assertTrue(state().isAdContinued());
		assertEquals(1, state().getContinueCount());
		assertEquals(1, state().getAdCount());
		assertEquals(0, state().getGameDisplayStatus());
		assertEquals(player.getHpMax(), player.getHp());
	}
}
