/*
 * Builds message text for person and tutorial squares: the tip code is turned into an ItemType,
 * and its enum name is appended to a fixed prefix to form a string resource name, which TextLookup
 * reads in the stored context.
 */
package com.game.sh_crew.pocketrogue.event;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.data.ItemType;

/**
 * 人とチュートリアルのマスで表示するメッセージ.<br>
 * マスのコードごとに文字列リソース notification_person_[ItemType名] / notification_tutorial_[ItemType名] を引く.
 */
public class NotificationHelper {

	private final Context context;

	public NotificationHelper(Context context) {
		this.context = context;
	}

	public static NotificationHelper instance() {
		return PocketRogueApplication.getInstance().getNotificationHelper();
	}

	public String getPersonMessage(String tipCode) {
		return getMessage("notification_person_", tipCode);
	}

	public String getTutorialMessage(String tipCode) {
		return getMessage("notification_tutorial_", tipCode);
	}

	private String getMessage(String prefix, String tipCode) {
		// A code that fromCode maps to some type T gives notification_person_T or
		// notification_tutorial_T, so each such type needs a resource for whichever kind is asked
		// for.
		String key = prefix + ItemType.fromCode(tipCode).name();
		return TextLookup.instance().getText(key, context);
	}
}
