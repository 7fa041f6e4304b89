/*
 * An enum holds a fixed table of monster master data, one constant per monster, with stats,
 * behaviour and floor range set once through the constructor. Game code reads a monster's data
 * through the getters. It can also pick a monster from an item-use effect or match one to an
 * ItemType by name. Display text comes from two methods: getAscii shortens the constant name, and
 * getName looks up a localized string resource. The 26 constants whose names end in "2" form a
 * second group; getAscii and isHardCoreMonster each list that group, so the two lists must stay in
 * step.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.data.ItemType;

/**
 * マスターデータ：モンスター
 */
public enum MstMonster {
    // Name				Hp		攻　防　　アビリティ	移動状態　分類　出現　　　　　　　　　強さ
    A(15, 20, 10, Ability.weakness,		MoveType.chaseAndRandom, MonsterType.soul,	5, 13, 10, 2)
    ,B(10, 5, 1, Ability.poison,		MoveType.random,	MonsterType.beast,	0, 8, 10, 1)
    ,C(100, 75, 10, Ability.breakItem,	MoveType.chaseAndRandom, MonsterType.beast,	25, 33, 10, 5)
    ,D(200, 150, 100, Ability.breath,	MoveType.chaseAndRandom, MonsterType.reptale, 45, 50, 80, 10)
    ,E(40, 35, 20, Ability.hungry,		MoveType.chase,		MonsterType.beast,	10, 18, 10, 3)
    ,F(20, 25, 10, Ability.confuse,		MoveType.chaseAndRandom, MonsterType.soul,	5, 13, 10, 2)
    ,G(100, 60, 50, Ability.breakItem,	MoveType.chaseAndRandom, MonsterType.beast,	25, 33, 10, 5)
    ,H(5, 10, 5, Ability.unequip,		MoveType.chase,		MonsterType.deamon,	0, 8, 10, 1)
    ,I(10, 60, 100, Ability.freeze,		MoveType.sleepAndChase, MonsterType.soul,	10, 20, 80, 4)
    ,J(100, 150, 80, Ability.knockback,	MoveType.chaseAndRandom, MonsterType.deamon, 40, 50, 80, 8)
    ,K(50, 35, 10, Ability.breakItem,	MoveType.chase,		MonsterType.beast,	10, 18, 10, 3)
    ,L(20, 45, 0, Ability.slow,			MoveType.chase,		MonsterType.soul,	10, 18, 10, 3)
    ,M(100, 100, 40, Ability.weakness,	MoveType.chaseAndRandom, MonsterType.deamon, 30, 38, 10, 6)
    ,N(45, 20, 10, Ability.sleep,		MoveType.chaseAndRandom, MonsterType.soul,	15, 20, 10, 4)
    ,O(70, 70, 25, Ability.unequip,		MoveType.chaseAndRandom, MonsterType.deamon, 25, 33, 10, 5)
    ,P(80, 50, 1, Ability.statusdown,	MoveType.chaseAndRandom, MonsterType.soul,	15, 20, 10, 4)
    ,Q(80, 45, 25, Ability.breakItem,	MoveType.sleepAndChase, MonsterType.beast,	20, 28, 10, 4)
    ,R(40, 30, 10, Ability.breath,		MoveType.chaseAndRandom, MonsterType.reptale, 20, 35, 50, 4)
    ,S(30, 30, 1, Ability.poison,		MoveType.sleepAndChase, MonsterType.reptale, 5, 13, 10, 2)
    ,T(150, 60, 0, Ability.breakItem,	MoveType.chaseAndRandom, MonsterType.beast,	20, 28, 10, 4)
    ,U(20, 20, 60, Ability.slow,		MoveType.sleepAndChase, MonsterType.soul,	35, 45, 10, 7)
    ,V(100, 200, 60, Ability.statusdown, MoveType.sleepAndChase, MonsterType.deamon, 40, 50, 50, 8)
    ,W(100, 90, 55, Ability.sleep,		MoveType.chaseAndRandom, MonsterType.soul,	35, 45, 10, 7)
    ,X(200, 120, 80, Ability.hungry,	MoveType.sleepAndChase, MonsterType.beast,	35, 45, 80, 7)
    ,Y(100, 70, 30, Ability.freeze,		MoveType.chaseAndRandom, MonsterType.beast,	30, 38, 10, 6)
    ,Z(300, 1, 1, Ability.statusdown,	MoveType.chase,		MonsterType.deamon,	30, 38, 10, 6)
    ,A2(20, 35, 100, Ability.statusdown, MoveType.chaseAndRandom, MonsterType.deamon, 10, 20, 30, 5)
    ,B2(60, 60, 40, Ability.poison,		MoveType.chase,		MonsterType.reptale, 10, 18, 30, 5)
    ,C2(15, 5, 5, Ability.breath,		MoveType.chaseAndRandom, MonsterType.deamon, 0, 8, 30, 2)
    ,D2(400, 200, 150, Ability.death,	MoveType.chase,		MonsterType.deamon,	40, 50, 80, 12)
    ,E2(100, 60, 50, Ability.confuse,	MoveType.chaseAndRandom, MonsterType.reptale, 15, 20, 30, 6)
    ,F2(150, 10, 80, Ability.breakItem,	MoveType.chase,		MonsterType.beast,	20, 28, 30, 6)
    ,G2(400, 10, 10, Ability.statusdown, MoveType.chaseAndRandom, MonsterType.soul,	25, 33, 80, 10)
    ,H2(75, 45, 30, Ability.knockback,	MoveType.chase,		MonsterType.soul,	10, 18, 30, 4)
    ,I2(10, 10, 0, Ability.freeze,		MoveType.sleepAndChase, MonsterType.beast,	10, 18, 10, 1)
    ,J2(100, 300, 100, Ability.knockback, MoveType.chase,	MonsterType.beast,	40, 50, 80, 12)
    ,K2(20, 1, 1, Ability.death,		MoveType.chaseAndRandom, MonsterType.deamon, 0, 8, 30, 3)
    ,L2(200, 200, 100, Ability.sleep,	MoveType.chase,		MonsterType.reptale, 35, 45, 80, 10)
    ,M2(200, 40, 20, Ability.freeze,	MoveType.chaseAndRandom, MonsterType.beast,	20, 28, 30, 6)
    ,N2(200, 100, 20, Ability.statusdown, MoveType.chase,	MonsterType.deamon,	20, 28, 30, 8)
    ,O2(30, 30, 60, Ability.breath,		MoveType.chaseAndRandom, MonsterType.reptale, 5, 13, 30, 4)
    ,P2(150, 10, 10, Ability.weakness,	MoveType.sleepAndChase, MonsterType.beast,	15, 20, 30, 6)
    ,Q2(300, 10, 10, Ability.breath,	MoveType.chaseAndRandom, MonsterType.reptale, 15, 20, 30, 8)
    ,R2(100, 100, 300, Ability.confuse, MoveType.random,	MonsterType.beast,	40, 50, 80, 10)
    ,S2(100, 80, 40, Ability.slow,		MoveType.chaseAndRandom, MonsterType.beast,	10, 20, 30, 5)
    ,T2(200, 100, 100, Ability.sleep,	MoveType.chase,		MonsterType.soul,	30, 38, 70, 9)
    ,U2(250, 150, 10, Ability.slow,		MoveType.chaseAndRandom, MonsterType.beast,	25, 33, 80, 8)
    ,V2(30, 45, 20, Ability.breakItem,	MoveType.chase,		MonsterType.beast,	5, 13, 30, 3)
    ,W2(200, 200, 100, Ability.breath,	MoveType.chaseAndRandom, MonsterType.reptale, 35, 45, 80, 10)
    ,X2(10, 10, 10, Ability.hungry,		MoveType.chase,		MonsterType.soul,	10, 20, 30, 3)
    ,Y2(10, 10, 100, Ability.death,		MoveType.chaseAndRandom, MonsterType.deamon, 30, 38, 90, 7)
    ,Z2(150, 5, 5, Ability.statusdown,	MoveType.chase,		MonsterType.beast,	5, 13, 30, 4)
    ;

    /**
     * Maximum hit points. Across the table the values run from 5 (H) to 400 (D2, G2).
     */
    private int hpMax;			// 体力
    private int attack;			// 攻撃
    /**
     * Defence is 0 for L, T and I2, so code that divides by this value must allow for zero.
     */
    private int defence;		// 防御
    private Ability ability;	// アビリティ
    private MoveType moveType;	// 移動種別
    private MonsterType monsterType; // モンスター種別
    /**
     * In every row the start floor is below the end floor, e.g. B spans 0 to 8 and D spans 45 to
     * 50; a new row should keep that order.
     */
    private int encountStart;	// 出現　階層（開始）
    private int encountEnd;		// 出現　階層（終了）
    /**
     * Table values are 10, 30, 50, 70, 80 or 90; nothing here enforces a range.
     */
    private int dropRate;		// アイテム　落とし率
    /**
     * Values in the table run from 1 to 12.
     */
    private int statusUpPoint;	// 退治した時の強化０目標値

    /**
     * Only the constant declarations above call this, in the order of the header columns: hp,
     * attack, defence, ability, move type, monster type, encounter start, encounter end, drop
     * rate, status-up point. Each field is assigned only here.
     */
    private MstMonster(int hpMax, int attack, int defence, Ability ability, MoveType moveType
            , MonsterType monsterType, int encountStart, int encountEnd, int dropRate
            , int statusUpPoint){
        this.hpMax = hpMax;
        this.attack = attack;
        this.defence = defence;
        this.ability = ability;
        this.moveType = moveType;
        this.monsterType = monsterType;
        this.encountStart = encountStart;
        this.encountEnd = encountEnd;
        this.dropRate = dropRate;
        this.statusUpPoint = statusUpPoint;
    }

    /**
     * @param effectType アイテム使用
     * @return モンスター
     */
    public static MstMonster getMstMonsterByItemUseEffect(EffectType effectType){
        // Three effect types map to a fixed constant: meetDragon to D, meetZombie to Z, meetNymph
        // to N. meetRotten picks one of ten at random, and every other input falls through to B.
        try {
            // The == comparisons do not dereference effectType, so a null argument throws nothing
            // here and ends at the B return below.
            if (effectType == EffectType.meetDragon) return MstMonster.D;
            if (effectType == EffectType.meetZombie) return MstMonster.Z;
            if (effectType == EffectType.meetNymph) return MstMonster.N;
            if (effectType == EffectType.meetRotten) {
                // Results 0 through 8 each select one constant. Any other value, 9 included,
                // reaches default and returns B. For example, 4 returns J.
                switch(GameUtils.getRandomNumZeroStart(10)){
                    case 0: return MstMonster.A;
                    case 1: return MstMonster.F;
                    case 2: return MstMonster.P;
                    case 3: return MstMonster.S;
                    case 4: return MstMonster.J;
                    case 5: return MstMonster.U;
                    case 6: return MstMonster.L;
                    case 7: return MstMonster.R;
                    case 8: return MstMonster.I;
                    default: return MstMonster.B;
                }
            }
        } catch (Exception e) {
            // A failure inside the block is logged and not rethrown, so the caller still gets B
            // from the final return.
            Logger.error("Error!", e);
        }

        // Shared fallback for unmatched effect types, null, and any caught exception.
        return MstMonster.B;
    }

    /**
     * 変換
     * @param itemType アイテム種類
     * @return 列挙型
     */
    public static MstMonster toEnum(ItemType itemType){
        // MstMonster does not override toString, so each side of the match is this constant's
        // name. A match needs ItemType's string to be exactly "A", "K2" and so on. A null itemType
        // throws NullPointerException here, which is not caught.
        for (MstMonster o : MstMonster.values()) {
            if (o.toString().equals(itemType.toString())) return o;
        }
        // No constant matched, so callers must handle null.
        return null;
    }

    public Ability getAbility(){
        return ability;
    }

    /**
     * Asciiアート
     * @return String
     */
    public String getAscii(){
        // This is the constant name, e.g. "K2" or "K", because toString is not overridden.
        String ret = this.toString();

        // This case list must match the one in isHardCoreMonster. A new constant in that group
        // needs adding to both.
        switch (this) {
            // ハードコアモンスターは "2" を "'" にして表示
            case A2: case B2: case C2: case D2: case E2:
            case F2: case G2: case H2: case I2: case J2:
            case K2: case L2: case M2: case N2: case O2:
            case P2: case Q2: case R2: case S2: case T2:
            case U2: case V2: case W2: case X2: case Y2:
            case Z2:
                // "K2" becomes "K'". Base constants such as "K" pass through unchanged.
                ret = ret.replace("2", "'");
                break;
            default:
                break;
        }

        return ret;
    }

    public int getAttack() {
        return attack;
    }

    public int getDefence() {
        return defence;
    }

    public int getDropRate(){
        return dropRate;
    }

    public int getEncountEnd(){
        return encountEnd;
    }

    public int getEncountStart(){
        return encountStart;
    }

    public int getHpMax() {
        return hpMax;
    }

    public MonsterType getMonsterType() {
        return monsterType;
    }

    public MoveType getMoveType() {
        return moveType;
    }

    public String getName(){
        // Each of the 52 constants has a case below, so this empty string is returned only if a
        // constant is added without one.
        String ret = "";
        // The context is fetched on every call, not cached, so the name comes from whatever
        // context the application returns at that moment.
        Context context = PocketRogueApplication.getInstance().getLocalizedContext();

        // 定数 R と衝突するためリソースクラスは完全修飾名で参照
        switch (this) {
            // Each resource id follows the pattern MstMonster_ plus the constant name. A new
            // constant needs both a string resource and a case here.
            case A: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_A); break;
            case B: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_B); break;
            case C: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_C); break;
            case D: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_D); break;
            case E: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_E); break;
            case F: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_F); break;
            case G: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_G); break;
            case H: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_H); break;
            case I: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_I); break;
            case J: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_J); break;
            case K: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_K); break;
            case L: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_L); break;
            case M: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_M); break;
            case N: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_N); break;
            case O: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_O); break;
            case P: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_P); break;
            case Q: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Q); break;
            case R: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_R); break;
            case S: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_S); break;
            case T: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_T); break;
            case U: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_U); break;
            case V: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_V); break;
            case W: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_W); break;
            case X: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_X); break;
            case Y: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Y); break;
            case Z: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Z); break;

            // ハードコアモンスター
            case A2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_A2); break;
            case B2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_B2); break;
            case C2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_C2); break;
            case D2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_D2); break;
            case E2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_E2); break;
            case F2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_F2); break;
            case G2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_G2); break;
            case H2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_H2); break;
            case I2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_I2); break;
            case J2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_J2); break;
            case K2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_K2); break;
            case L2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_L2); break;
            case M2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_M2); break;
            case N2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_N2); break;
            case O2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_O2); break;
            case P2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_P2); break;
            case Q2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Q2); break;
            case R2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_R2); break;
            case S2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_S2); break;
            case T2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_T2); break;
            case U2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_U2); break;
            case V2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_V2); break;
            case W2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_W2); break;
            case X2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_X2); break;
            case Y2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Y2); break;
            case Z2: ret = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Z2); break;
        }

        return ret;
    }

    /**
     * Target value recorded for this monster in the table, 1 to 12. The caller decides how it is
     * used when the monster is defeated.
     */
    public int getStatusUpPoint(){
        return statusUpPoint;
    }

    /**
     * ハードコアモンスター
     * @return ハードコアモンスターなら true
     */
    public boolean isHardCoreMonster() {
        // Defaults to false, so any constant not listed below, such as every single-letter one,
        // reports false.
        boolean ret = false;

        // The list is the same 26 constants as in getAscii: exactly those whose names end in "2".
        switch (this) {
            case A2: case B2: case C2: case D2: case E2:
            case F2: case G2: case H2: case I2: case J2:
            case K2: case L2: case M2: case N2: case O2:
            case P2: case Q2: case R2: case S2: case T2:
            case U2: case V2: case W2: case X2: case Y2:
            case Z2:
                ret = true;
                break;
            default:
                break;
        }

        // True only for the listed group. For example, B2 gives true and B gives false.
        return ret;

    }
}
