/*
 * Bundles an EventId with the activity that raised it, for passing to EventHandler.doProcess. Both
 * fields are set only through the public constructor and have no setters.
 */
package com.game.sh_crew.pocketrogue.core;

import android.app.Activity;

/**
 * 	・イベントを保持したり、利用する側からコントロールするためのクラス
 */
public class GameEvent {

	private EventId id = EventId.DEFAULT;
	
	// アクティビティークラス
	private Activity activity = null;

	// 初期化処理
	private GameEvent(){
	}
	
	// クラス作成処理
	public GameEvent(EventId id , Activity activity){
		this.id = id;
		this.activity = activity;
	}
	
	// アクティビティをとってくる
	public Activity getActivity(){
		return activity;
	}

	// イベントID取得
	public EventId getEventId(){
		return this.id;
	}

}
