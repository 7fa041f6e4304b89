/*
 * Snapshot of a run in progress, built from the Player and the global GameState and turned to and
 * from an encrypted JSON string by encode and decode. The Player constructor records base stats,
 * floor, scores and one entry per inventory item. It also packs the map layers and live player
 * counters into a JSON string held in str1. Jackson reads and writes every getter-setter pair,
 * including itemList and the str fields, so adding a property changes the stored format.
 */
package com.game.sh_crew.pocketrogue.data;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.game.sh_crew.pocketrogue.core.CryptoUtil;
import com.game.sh_crew.pocketrogue.core.GameState;
import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.InventoryItem;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.Player;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * プレイヤー情報など
 *
 */
public class QuestDto {

	public static final String QUEST_TABLE_NAME = "PocketRogueQuest";

	public static final String QUEST_ITEM_TABLE_NAME = "PocketRogueQuestItems";

	/**
	 * Passed to CryptoUtil by both encode and decode.
	 */
	private static final String PASS = "pocketrogue123";

    public QuestDto() {
    	// 空のコンストラクタは必須
    }

    /**
     * Empties each filled equipment slot before reading max HP, both attacks and defence, so those
     * values are read with nothing equipped. It then puts the same items back into the same slots,
     * so the reads must stay between the two blocks. count is always 0 here.
     */
    public QuestDto(Player player) {
    	InventoryItem itemShort = player.getEquipShortRange();
    	InventoryItem itemLong = player.getEquipLongRange();
    	InventoryItem itemDef = player.getEquipShield();
    	InventoryItem itemAcc = player.getEquipAccessory();

		if (itemShort != null) {
			player.removeEquip(itemShort);
		}
		if (itemLong != null) {
			player.removeEquip(itemLong);
		}
		if (itemDef != null) {
    		player.removeEquip(itemDef);
    	}
		if (itemAcc != null) {
    		player.removeEquip(itemAcc);
    	}

		this.hp = player.getHpMax();
		this.atkShort = player.getAtkShort();
		this.atkLong = player.getAtkLong();
		this.def = player.getDef();
		this.floor = GameState.instance().getFloorCount();
		this.count = 0;

		if (itemShort != null) {
			player.setEquipShortRange(itemShort);
		}
		if (itemLong != null) {
			player.setEquipLongRange(itemLong);
		}
		if (itemDef != null) {
    		player.setEquipShield(itemDef);
    	}
    	if (itemAcc != null) {
    		player.setEquipAccessory(itemAcc);
    	}

		// Adds one QuestItemDto per inventory item, in list order, holding the master item id as a
		// string and isEquip as 1 when equipped, else 0.
		for (InventoryItem item : GameState.instance().getInventory().getItemList()) {
			QuestItemDto dto = new QuestItemDto();
			dto.setItemId(item.getMstItem().getId().toString());
			int isEquip = item.isEquiped() ? 1 : 0;
			GameUtils.toNumber(isEquip != 0);
			dto.setIsEquip(isEquip);
			itemList.add(dto);
		}
		this.num1 = GameState.instance().getScore().getMonsterScore();
		this.num2 = GameState.instance().getScore().getKillDragonCount();

		// マップ情報などをまとめてJSON化
		PocketRogueQuestDtoDetail detail = new PocketRogueQuestDtoDetail(
				GameState.instance().getQuestMap().getMapName(),
				GameState.instance().getQuestMap().getMap(),
    			GameState.instance().getQuestMap().getCharactorMap(),
    			GameState.instance().getQuestMap().getItemMap(),
    			GameState.instance().getQuestMap().getDisplayMap(),
    			GameState.instance().getQuestMap().getTrapMap(),
    			GameState.instance().getPlayer().getHp(),
    			GameState.instance().getPlayer().getSatiety(),
    			GameState.instance().getPlayer().getStatus(),
    			GameState.instance().getPlayer().getCureCount(),
    			GameState.instance().getAdCount(),
    			GameState.instance().getAdCountTotal(),
    			GameState.instance().getContinueCount(),
    			GameState.instance().isAdContinued());
		// If serialization fails, the error is only logged and str1 stays null.
		ObjectMapper mapper = new ObjectMapper();
		try {
			this.setStr1(mapper.writeValueAsString(detail));
		} catch (JsonProcessingException e) {
			Logger.error("シリアライズ失敗", e);
		}

		// ハードコアモードか
		this.setStr2(String.valueOf(GameState.instance().isHardCoreMode()));
    }

    /**
     * A DTO made by the no-argument constructor keeps -1 here, as does the one loadQuest returns
     * when nothing is saved. The Player constructor overwrites it with max HP.
     */
    private int hp = -1;
    private int atkShort;
    private int atkLong;
    private int def;
    private int floor;
    private int count;
    private String str1;
    private String str2;
    private String str3;
    private int num1;
    private int num2;
    private List<QuestItemDto> itemList = new ArrayList<QuestItemDto>();

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getAtkShort() {
		return atkShort;
	}

	public void setAtkShort(int atkShort) {
		this.atkShort = atkShort;
	}

	public int getAtkLong() {
		return atkLong;
	}

	public void setAtkLong(int atkLong) {
		this.atkLong = atkLong;
	}

	public int getDef() {
		return def;
	}

	public void setDef(int def) {
		this.def = def;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getStr1() {
		return str1;
	}

	public void setStr1(String str1) {
		this.str1 = str1;
	}

	public String getStr2() {
		return str2;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public String getStr3() {
		return str3;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public int getNum1() {
		return num1;
	}

	public void setNum1(int num1) {
		this.num1 = num1;
	}

	public int getNum2() {
		return num2;
	}

	public void setNum2(int num2) {
		this.num2 = num2;
	}

	public List<QuestItemDto> getItemList() {
		return itemList;
	}

	public void setItemList(List<QuestItemDto> itemList) {
		this.itemList = itemList;
	}

	@Override
	public String toString() {
		return "PocketRogueQuestDto(hp=" + this.hp + ", atkShort=" + this.atkShort + ", atkLong=" + this.atkLong + ", def=" + this.def
				+ ", floor=" + this.floor + ", count=" + this.count + ", num1=" + this.num1 + ", num2=" + this.num2 + ", str1=" + this.str1
				+ ", str2=" + this.str2 + ", str3=" + this.str3 + ", itemList=" + this.itemList + ")";
	}

	/**
	 * Decrypts with PASS, then maps the JSON onto a new QuestDto. Any failure in either step is
	 * logged, and an empty QuestDto with hp -1 is returned instead of an exception.
	 */
	public static QuestDto decode(String strJson) {
    	QuestDto dto = new QuestDto();
    	ObjectMapper mapper = new ObjectMapper();
    	try {
    		strJson = CryptoUtil.decrypt(PASS, strJson);
			dto = mapper.readValue(strJson, QuestDto.class);
		} catch (Exception e) {
			Logger.error("ハッシュ化失敗", e);
		}
    	return dto;
    }

    /**
     * Serializes every property through its getter, then encrypts the result. If serialization
     * throws, the empty string is returned, which loadQuest treats as no saved data.
     */
    public static String encode(QuestDto dto) {
    	ObjectMapper mapper = new ObjectMapper();
    	String strJson = "";
    	try {
			strJson = mapper.writeValueAsString(dto);
			strJson = CryptoUtil.encrypt(PASS, strJson);
		} catch (Exception e) {
			Logger.error("ハッシュ化失敗", e);
		}
    	return strJson;
    }

}
