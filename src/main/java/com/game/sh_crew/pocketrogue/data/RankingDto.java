/*
 * One ranking record, with getters and setters generated by Lombok. Text fields start as empty
 * strings and numbers as 0, so a partly filled DTO still inserts and prints without nulls.
 */
package com.game.sh_crew.pocketrogue.data;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RankingDto {

	@Override
	public String toString() {
		return "PocketRogueRankingDto("
				+ "score="
				+ this.score
				+ ", name="
				+ this.name
				+ ", floor="
				+ this.floor
				+ ", date="
				+ this.date
				+ ", version="
				+ this.version
				+ ", adCount="
				+ this.adCount
				+ ", continueCount="
				+ this.continueCount
				+ ", mode="
				+ this.mode
				+ ")";
	}
	/** スコア */
	private Integer score = 0;
	/** プレイヤーの名前 */
	private String name = "";
	/** 到達階数 */
	private Integer floor = 0;
	/** 更新 */
	private String date = "";
	/** バージョン番号 */
	private String version = "";
	private int adCount;
	private int continueCount;
	/** モード */
	private int mode = 0;

}
