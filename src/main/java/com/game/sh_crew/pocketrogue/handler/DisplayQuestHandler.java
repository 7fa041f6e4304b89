/*
 * Sets up the quest screen. It first stores a new QuestViewController for the activity in the
 * shared GameState. A continued game is then rebuilt from the saved QuestDto, and a game not yet
 * started gets a map created and generated for the current floor count. A game already running
 * keeps its map. In every case the idle buttons are drawn and the screen is redrawn. Restoring
 * takes base stats, items, score and floor from DTO columns, and the rest from a JSON detail held
 * in str1.
 */
package com.game.sh_crew.pocketrogue.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.InventoryItem;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.Player;
import com.game.sh_crew.pocketrogue.core.QuestViewController;
import com.game.sh_crew.pocketrogue.data.ItemId;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDtoDetail;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.QuestDto;
import com.game.sh_crew.pocketrogue.data.QuestItemDto;
import com.game.sh_crew.pocketrogue.map.QuestMap;
import com.game.sh_crew.pocketrogue.service.ItemFactory;
import com.game.sh_crew.pocketrogue.ui.ScreenUpdater;

/**
 * Activity：Quest
 * 冒険画面を表示する。再開であれば保存した冒険を戻し、そうでなければ新しい冒険を始める。
 *
 */
public class DisplayQuestHandler extends QuestProcessor {
	@Override
	void prepare(GameEvent event) throws Exception {
		Logger.called();
	}

	@Override
	void execute(GameEvent event) throws Exception {
		Logger.start();
		if(event.getActivity() instanceof ActivityQuest) {
			ActivityQuest activity = (ActivityQuest)event.getActivity();
			GameState.instance().setQuestViewController(new QuestViewController(activity));
			// Continue is checked first. When the game is neither continued nor new, nothing is
			// rebuilt and the existing map is only redrawn.
			if(GameState.instance().isContinue()) {
				this.restore(QuestDao.loadQuest(activity));
			} else if(!GameState.instance().isGameStarted()) {
				// 新しい冒険：最初のフロアを作る(プレイヤーもここで置かれる)
				GameState.instance().setQuestMap(QuestMap.create(GameState.instance().getFloorCount()));
				// loadMap builds the tiles, items, traps, monsters and player position for the
				// floor count held in GameState.
				GameState.instance().getQuestMap().loadMap();
			}
			GameState.instance().getQuestViewController().drawIdelButton();
			ScreenUpdater.redraw();
		}
		Logger.end();
	}

	/**
	 * 保存した冒険を戻す。能力値は装備を外した値で保存されているので、先に戻してから装備する。
	 */
	private void restore(QuestDto dto) throws Exception {
		GameState state = GameState.instance();
		Player player = state.getPlayer();
		// A str1 that fails to parse throws out of execute before any player or state field is
		// changed.
		PocketRogueQuestDtoDetail detail = new ObjectMapper().readValue(dto.getStr1(), PocketRogueQuestDtoDetail.class);

		// Current HP, satiety and status are applied only after the item loop below.
		player.setHpMax(dto.getHp());
		player.setAtkShort(dto.getAtkShort());
		player.setAtkLong(dto.getAtkLong());
		player.setDef(dto.getDef());
		// Each saved item becomes a fresh InventoryItem added in list order. isEquip 1 also equips
		// it, and any other value leaves it in the inventory only.
		for(QuestItemDto itemDto : dto.getItemList()) {
			InventoryItem item = ItemFactory.instance().create(ItemId.fromString(itemDto.getItemId()));
			state.getInventory().addItem(item);
			if(itemDto.getIsEquip() == 1) {
				this.equip(player, item);
			}
		}
		player.setHp(detail.currentHp);
		player.setSatiety(detail.currentSatiety);
		player.changeStatus(detail.status);
		player.setCureCount(detail.cureCount);

		state.getScore().setMonsterScore(dto.getNum1());
		state.getScore().setKillDragonCount(dto.getNum2());
		state.setFloorCount(dto.getFloor());
		// The hardcore flag is stored as text. Anything other than "true" (any case), including
		// null, gives false.
		state.setHardCoreMode(Boolean.parseBoolean(dto.getStr2()));
		state.setAdContinued(detail.isAdContinued);
		state.setContinueCount(detail.continueCount);
		state.setAdCount(detail.adCount);
		state.setAdCountTotal(detail.adCountTotal);
		// The map is restored last. QuestMap.restore also sets the player's x and y from the
		// Player code in the saved character grid.
		state.setQuestMap(QuestMap.restore(detail));
	}

	private void equip(Player player, InventoryItem item) {
		// The slot is chosen by item type, and every type other than the two weapon types and
		// Shield is equipped as an accessory.
		switch(item.getMstItem().getItemType()) {
		case WeaponShort:
			player.setEquipShortRange(item);
			break;
		case WeaponLong:
			player.setEquipLongRange(item);
			break;
		case Shield:
			player.setEquipShield(item);
			break;
		default:
			player.setEquipAccessory(item);
			break;
		}
	}
}
