/*
 * A validation rule that rejects text longer than a set number of characters. It returns a
 * translated message on failure and null when the text passes.
 */
package com.game.sh_crew.pocketrogue.validation;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

/**
 * 最大文字数チェック
 */
public class MaxLengthRule implements ValidationRules.Rule {
	private final int length;

	public MaxLengthRule(int length) {
		this.length = length;
	}

	@Override
	public String check(Context context, String text) {
		// A text of exactly length characters passes.
		if (text.length() > length) {
			return context.getString(R.string.validation_max_length, length);
		}
		return null;
	}
}
