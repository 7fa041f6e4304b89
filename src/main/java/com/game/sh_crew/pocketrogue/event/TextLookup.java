/*
 * Resolves a string resource by its name at run time through getIdentifier, reading it from the
 * context passed in rather than from a stored one.
 */
package com.game.sh_crew.pocketrogue.event;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;

/**
 * 文字列リソースを名前で引く
 */
public class TextLookup {

	public static TextLookup instance() {
		return PocketRogueApplication.getInstance().getTextProvider();
	}

	/**
	 * keyという名前の文字列リソースを、contextの現在のロケールで返す。
	 */
	public String getText(String key, Context context) {
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		// An unknown key yields id 0, which makes getString throw Resources.NotFoundException.
		return context.getString(id);
	}
}
