/*
 * Per-item entry in QuestDto's itemList, serialized along with it by Jackson through these getters
 * and setters. The QuestDto constructor fills only itemId and isEquip, which is 1 for equipped and
 * 0 otherwise. It leaves the num fields at 0 and the str fields null.
 */
package com.game.sh_crew.pocketrogue.data;

public class QuestItemDto {

	private String itemId;
	private int isEquip;
	private int num1;
	private int num2;
	private String str1;
	private String str2;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public int getIsEquip() {
		return isEquip;
	}

	public void setIsEquip(int isEquip) {
		this.isEquip = isEquip;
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

	@Override
	public String toString() {
		return "PocketRogueQuestItemsDto(itemId=" + this.itemId + ", isEquip=" + this.isEquip + ", num1=" + this.num1 + ", num2=" + this.num2
				+ ", str1=" + this.str1 + ", str2=" + this.str2 + ")";
	}

}
