/*
 * Handles the tap button on the quest screen according to the current display status. From idle it
 * opens the menu or passes a turn, and in menus it confirms the selection. It dismisses info
 * screens, leaves the quest from the score screen, and starts the reward flow in the shop or
 * continue menu. Every listed branch makes the status button clickable again; unlisted statuses
 * and non-quest activities change nothing.
 */
package com.game.sh_crew.pocketrogue.handler;

import android.view.View;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.AdManager;
import com.game.sh_crew.pocketrogue.core.EventId;
import com.game.sh_crew.pocketrogue.core.GameConstants;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MusicId;
import com.game.sh_crew.pocketrogue.core.PlayerAction;
import com.game.sh_crew.pocketrogue.core.QuestMusicTask;
import com.game.sh_crew.pocketrogue.core.SoundManager;
import com.game.sh_crew.pocketrogue.event.EventDispatcher;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

public class TapActionHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		if(event.getActivity() instanceof ActivityQuest) {
			ActivityQuest activity = (ActivityQuest)event.getActivity();
			if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_IDLE) {
				// When isMove is true, the tap opens the menu with a notice sound; otherwise a
				// none action runs a turn. Neither path applies hunger or redraws here.
				if(GameState.instance().getPlayer().isMove()) {
					new QuestMusicTask(MusicId.Notice).execute();
					GameState.instance().getQuest().openMenu();
					activity.getStatusButton().setClickable(true);
				} else {
					GameState.instance().getQuest().setPlayerAction(PlayerAction.none);
					GameState.instance().getQuest().action();
					activity.getStatusButton().setClickable(true);
				}
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
				// Opening the item action menu hides both attack buttons. An empty bag has no item to
				// act on.
				if(!GameState.instance().getInventory().getItemList().isEmpty()) {
					GameState.instance().getQuest().openItemActionMenu();
					activity.getLongRangeButton().setVisibility(View.INVISIBLE);
					activity.getShortRangeButton().setVisibility(View.INVISIBLE);
				}
				// Clickability is restored even when the bag is empty and nothing opens.
				activity.getStatusButton().setClickable(true);
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_ITEM_MENU) {
				// A true result closes everything back to idle, clearing the item command list and
				// both cursors. False falls back to the main menu so another item can be chosen.
				if(GameState.instance().getQuest().executeItem()) {
					// ウィンドウを閉じる。
					Logger.debug("開いているウィンドウを閉じます");
					GameState.instance().getInventory().clearItemCommandList();
					GameState.instance().getInventory().clearCursorItem();
					GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
					GameState.instance().getInventory().clearCursor();
					GameState.instance().getQuest().closeMenu();
				} else {
					// アイテムメニューウィンドウを開く
					GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_MENU);
					GameState.instance().getQuest().openMenu();
				}
				ScreenUpdater.redraw();
				activity.getStatusButton().setClickable(true);
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_STAIRS_MENU) {
				// Only a successful stairs action closes the menu. On false the stairs menu stays
				// open and nothing is redrawn.
				if(GameState.instance().getQuest().executeStairs()) {
					GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
					GameState.instance().setStairsCursor(0);
					GameState.instance().getQuest().closeMenu();
					ScreenUpdater.redraw();
				}
				activity.getStatusButton().setClickable(true);
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_HINT ||
			          GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_PERSON) {
				// Hint and person screens are dismissed the same way, straight back to idle.
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);

				GameState.instance().getQuest().closeMenu();
				ScreenUpdater.redraw();
				activity.getStatusButton().setClickable(true);
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SCORE) {
				// QuestActivityを終了する。
				activity.getStatusButton().setClickable(true);

				// BGM is paused before the activity finishes, and the game state is restarted
				// afterwards.
				SoundManager.instance().pauseBgm();

				activity.finish();

				GameState.instance().restart();
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
				// Cursor positions 0 to 3 start the reward flow, and 4 or above closes the shop.
				// For example, cursor 3 rewards and cursor 4 returns to idle.
				if(GameState.instance().getShopCursor() < 4) {

					// A free reward skips the video. The reward is marked granted, the ad count
					// rises, and the ad-exit event is dispatched and processed at once, built with
					// the activity held in GameState rather than the local one.
					if(GameState.instance().isFreeReward()) {
						GameState.instance().setRewardOk(true);
						GameState.instance().incrementAdCount();
						GameEvent adExitEvent = new GameEvent(EventId.CLICK_QUEST_AD_EXIT, GameState.instance().getActivity());
						EventDispatcher.instance().dispatch(adExitEvent).doProcess(adExitEvent);
					} else {
						// If the reward video cannot be shown, a message says ads are unavailable
						// and the shop stays open.
						if(!AdManager.getInstance().showMovieReward()) {
							GameState.instance().getQuest().outputMessageDisableAd(activity);
						}
					}
				} else {
					GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
					GameState.instance().setShopCursor(0);
					GameState.instance().getQuest().closeMenu();
				}
				activity.getStatusButton().setClickable(true);
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_AFTER_ADS) {
				// Closes the view that ContinueHandler opens after a shop reward, resetting the
				// shop cursor.
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
				GameState.instance().setShopCursor(0);
				GameState.instance().getQuest().closeMenu();
				ScreenUpdater.redraw();
				activity.getStatusButton().setClickable(true);
			} else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
				// The continue decision is left to executeContinueWithAds; the status is not
				// changed here.
				GameState.instance().getQuest().executeContinueWithAds();
				activity.getStatusButton().setClickable(true);
			}
		}
		Logger.end();
	}
}
