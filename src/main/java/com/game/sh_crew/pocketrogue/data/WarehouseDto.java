/*
 * One warehouse slot with Lombok-generated accessors; location starts at -1 and itemId at null
 * until they are set from a row.
 */
package com.game.sh_crew.pocketrogue.data;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WarehouseDto {

	@Override
	public String toString() {
		return "PocketRogueWarehouseDto("
				+ "location="
				+ this.location
				+ ", itemId="
				+ this.itemId
				+ ")";
	}
	/** インベントリID */
	private Integer location = -1;
	/** アイテムID */
	private String itemId = null;

}
