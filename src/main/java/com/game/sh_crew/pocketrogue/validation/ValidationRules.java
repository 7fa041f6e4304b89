/*
 * Holds the checks for one input in the order they are added; Validator reads the rules list
 * directly and runs each check against the input's text.
 */
package com.game.sh_crew.pocketrogue.validation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 入力値に掛けるチェックの集まり
 */
public class ValidationRules {

	/**
	 * 1つのチェック
	 */
	public interface Rule {
		/**
		 * @return 条件を満たさない場合はエラーメッセージ、満たす場合はnull
		 */
		String check(Context context, String text);
	}

	final List<Rule> rules = new ArrayList<Rule>();

	public void add(Rule rule) {
		rules.add(rule);
	}
}
