/*
 * Maps each EventId to the handler object that processes it; the map is built once in the
 * constructor and reached through the instance held by the application. dispatch only looks the
 * handler up, and the caller runs it. Several setting events share one SettingHandler instance, so
 * that handler has to tell those events apart itself. Ids with no registration get a handler that
 * only logs, instead of null.
 */
package com.game.sh_crew.pocketrogue.event;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.core.EventHandler;
import com.game.sh_crew.pocketrogue.core.EventId;
import com.game.sh_crew.pocketrogue.core.GameEvent;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.handler.ActionOnceHandler;
import com.game.sh_crew.pocketrogue.handler.ContinueHandler;
import com.game.sh_crew.pocketrogue.handler.CountryDialogHandler;
import com.game.sh_crew.pocketrogue.handler.DisplayQuestHandler;
import com.game.sh_crew.pocketrogue.handler.DisplayStatusHandler;
import com.game.sh_crew.pocketrogue.handler.LocaleDialogHandler;
import com.game.sh_crew.pocketrogue.handler.LongRangeAttackHandler;
import com.game.sh_crew.pocketrogue.handler.MoveHandler;
import com.game.sh_crew.pocketrogue.handler.SettingHandler;
import com.game.sh_crew.pocketrogue.handler.SettingNameHandler;
import com.game.sh_crew.pocketrogue.handler.ShortRangeAttackHandler;
import com.game.sh_crew.pocketrogue.handler.TapActionHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * イベントIDから処理するハンドラを引く.
 */
public class EventDispatcher {

	/** ハンドラの無いイベントは何もしない */
	private static final EventHandler NONE = event -> Logger.info("No handler. EventId=" + event.getEventId());

	/**
	 * A later put for the same id replaces the earlier handler, so each id has exactly one
	 * handler.
	 */
	private final Map<EventId, EventHandler> handlers = new EnumMap<EventId, EventHandler>(EventId.class);

	public EventDispatcher() {
		handlers.put(EventId.DISPLAY_QUEST, new DisplayQuestHandler());
		handlers.put(EventId.CLICK_QUEST_MOVE, new MoveHandler());
		handlers.put(EventId.CLICK_QUEST_NEXT_MSG, new ActionOnceHandler());
		handlers.put(EventId.CLICK_QUEST_ATTACK_SHORT_RANGE, new ShortRangeAttackHandler());
		handlers.put(EventId.CLICK_QUEST_ATTACK_LONG_RANGE, new LongRangeAttackHandler());
		handlers.put(EventId.CLICK_QUEST_CHANGE_DIRECTION, new DisplayStatusHandler());
		handlers.put(EventId.CLICK_QUEST_STATUS, new TapActionHandler());
		handlers.put(EventId.CLICK_QUEST_AD_EXIT, new ContinueHandler());

		// 設定画面: 1 名前, 2 言語, 3 国, 4 BGM, 5 メッセージ速度, 6 ゲームパッド, 7 情報メニュー
		SettingHandler setting = new SettingHandler();
		// This one instance serves DISPLAY_SETTING and columns 4 to 7, so any state it keeps is
		// shared across those events.
		handlers.put(EventId.DISPLAY_SETTING, setting);
		handlers.put(EventId.CLICK_SETTING_COL1, new SettingNameHandler());
		handlers.put(EventId.CLICK_SETTING_COL2, new LocaleDialogHandler());
		handlers.put(EventId.CLICK_SETTING_COL3, new CountryDialogHandler());
		handlers.put(EventId.CLICK_SETTING_COL4, setting);
		handlers.put(EventId.CLICK_SETTING_COL5, setting);
		handlers.put(EventId.CLICK_SETTING_COL6, setting);
		handlers.put(EventId.CLICK_SETTING_COL7, setting);
	}

	public static EventDispatcher instance() {
		return PocketRogueApplication.getInstance().getEventDispatcher();
	}

	/**
	 * @return イベントのハンドラ. 登録の無いイベントには何もしないハンドラ(nullは返さない)
	 */
	public EventHandler dispatch(GameEvent event) {
		EventHandler handler = handlers.get(event.getEventId());
		// An id with no put above gets NONE, which only logs "No handler" with the id when it is
		// handled.
		return handler != null ? handler : NONE;
	}
}
