/*
 * Holds the in-progress dungeon state: 2D map layers for terrain, characters, chests, placed flags
 * and traps, plus the player's HP, satiety, status and the ad and continue counters.
 */
package com.game.sh_crew.pocketrogue.data;

import com.game.sh_crew.pocketrogue.core.Status;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode and toString, plus an empty constructor and one
 * that takes every field in declaration order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PocketRogueQuestDtoDetail {

    // マップ名
    public String mapName;

    // マップ配列
    public String[][] map;

    // キャラクター配置
    public String[][] charactorMap;

    // 宝箱配置
    public String[][] itemMap;

    // 配置済みフラグ
    public int[][] displayMap;

    // 罠配置
    public int[][] trapMap;

    // 現在のHP
    public int currentHp;

    // 現在の満腹度
    public int currentSatiety;

    // ステータス
    public Status status;

    // 治療薬カウント
    public int cureCount;

    // 広告カウント
    public int adCount;

    // 広告カウント合計
    public int adCountTotal;

    // コンティニュー回数
    public int continueCount;

    // 広告継続
    public boolean isAdContinued;


}
