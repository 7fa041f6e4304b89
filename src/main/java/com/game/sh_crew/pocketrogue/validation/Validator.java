/*
 * Pairs input fields with their rule sets and, on each validate call, reads every field's current
 * text and collects the message of each rule it fails.
 */
package com.game.sh_crew.pocketrogue.validation;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 入力欄ごとにチェックを掛け、満たさなかったチェックのメッセージを返す
 */
public class Validator {
	private final Context context;
	/**
	 * LinkedHashMap keeps fields in the order they were added, so messages come out in that order;
	 * adding the same field again replaces its rules.
	 */
	private final Map<EditText, ValidationRules> targets = new LinkedHashMap<EditText, ValidationRules>();

	public Validator(Context context) {
		this.context = context;
	}

	public void addTarget(EditText target, ValidationRules rules) {
		targets.put(target, rules);
	}

	/**
	 * @return エラーメッセージの一覧。全て満たす場合は空
	 */
	public List<String> validate() {
		List<String> errors = new ArrayList<String>();
		for (Map.Entry<EditText, ValidationRules> target : targets.entrySet()) {
			String text = target.getKey().getText().toString();
			for (ValidationRules.Rule rule : target.getValue().rules) {
				// A null return means the rule passed, so one field that fails two rules adds two
				// messages.
				String error = rule.check(context, text);
				if (error != null) {
					errors.add(error);
				}
			}
		}
		return errors;
	}
}
