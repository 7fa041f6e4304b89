/*
 * Plain holder for one PocketRogueLibrary row; the fields are boxed Integers, so unset ones stay
 * null and print as null.
 */
package com.game.sh_crew.pocketrogue.data;

public class LibraryDto {
	@Override
	public String toString() {
		return "PocketRogueLibraryDto(type="
				+ this.type
				+ ", id="
				+ this.id
				+ ", isLose="
				+ this.isLose
				+ ", count="
				+ this.count
				+ ")";
	}
	public Integer type;
	public String id;
	public Integer isLose;
	public Integer count;
}
