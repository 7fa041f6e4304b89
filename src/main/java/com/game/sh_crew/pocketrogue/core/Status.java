/*
 * Lists status ailments and special states, each with fixed attack and defence effect amounts and
 * a cure count. For example, poison holds 70, 70, 10 and seriousness 300, 300, 20, while ok and
 * tiredness match the field defaults of 100, 100, 0. getName maps a constant to its display name
 * through string resources of the activity GameState holds, so that activity must be set before
 * names are asked for.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

/**
 * 状態異常クラス
 */
public enum Status {
	// 正常
	ok(
			100 ,		// 攻撃効果量
			100 ,		// 守備効果量
			0			// 治療回数
	),
	// 疲労
	tiredness(
			100 ,
			100 ,
			0
	),
	// 煩星
	freeze(
			100 ,
			200 ,
			5
	),
	// 睡眠
	sleep(
			100 ,
			50 ,
			3
	),
	// 毒
	poison(
			70 ,
			70 ,
			10
	),
	// 凡星
	weakness(
			50 ,
			50 ,
			10
	),
	// 混乱
	confuse(
			100 ,
			100 ,
			10
	),
	// 乱星
	seriousness(
			300 ,
			300 ,
			20
	),
	// 鈍足
	slow(
			100 ,
			100 ,
			5
	),
	// HP回復
	heal(
			0 ,
			0 ,
			0
	),
	// 竜星（ドラゴン）
	dragon(
			200 ,
			200 ,
			20
	),
	// 死星（ゾンビー）
	zombie(
			25 ,
			200 ,
			10
	),
	// 幻星（幻影）
	nymph(
			75 ,
			150 ,
			20
	);
	
	// コンストラクタ
	private Status(int effectAttack , int effectDefence , int cureCount ){
		// Field initializers run before this body, so the 100, 100 and 0 defaults declared below
		// are always replaced by each constant's own values.
		this.effectAttack = effectAttack;
		this.effectDefence = effectDefence;
		this.cureCount = cureCount;
		
	}
	
	// 状態異常による攻撃効果量
	private int effectAttack = 100;
	// 状態異常による守備効果量
	private int effectDefence = 100;
	// 状態異常による治療回数
	private int cureCount = 0;
	
	
	// 治療回数
	public int getCureCount(){
		// 0 for ok, tiredness and heal, and highest at 20 for seriousness, dragon and nymph.
		return cureCount;
	}
	
	// 状態異常による攻撃効果量
	public int getEffectAttack(){
		return effectAttack;
	}
	
	// 状態異常による守備効果量
	public int getEffectDefence(){
		return effectDefence;
	}
	
	
	// 状態異常名取得
	public String getName(){
		
		// Looked up on every call; a null activity in GameState makes the getString calls below
		// throw.
		Context activity = GameState.instance().getActivity();
		
		  switch(this) {
		    case ok:
		      return activity.getString(R.string.Status_ok);
		    case tiredness:
			return activity.getString(R.string.Status_tiredness);
		    case freeze:
			return activity.getString(R.string.Status_freeze);
		    case sleep:
			return activity.getString(R.string.Status_sleep);
		    case poison:
			return activity.getString(R.string.Status_poison);
		    case weakness:
			return activity.getString(R.string.Status_weakness);
		    case confuse:
			return activity.getString(R.string.Status_confuse);
		    case seriousness:
			return activity.getString(R.string.Status_seriousness);
		    case slow:
			return activity.getString(R.string.Status_slow);
		    case heal:
			return activity.getString(R.string.Status_heal);
		    case dragon:
			return activity.getString(R.string.Status_dragon);
		    case zombie:
			return activity.getString(R.string.Status_zombie);
		    case nymph:
			return activity.getString(R.string.Status_nymph);
			// All thirteen constants have cases above, so this empty name is reached only if a
			// constant is added without one.
			default :
					return "";
		  }
	}
	
	
	 
}
