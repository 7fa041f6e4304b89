/*
 * Renders tutorial rows as styled TextViews and colors them by content. Each row's text is looked
 * up in ActivityTutorial's static textColors map, which buildBasicTexts fills, so only rows whose
 * text exactly matches a registered help string get a monster type color; all other rows are
 * white.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.core.GameUtils;
import com.game.sh_crew.pocketrogue.core.Logger;

import java.util.List;

/**
 * チュートリアル表示アダプタ
 *
 */
class TutorialAdapter extends
		ArrayAdapter<String> {

	/**
	 * アクティビティ
	 */
	final Activity activity;

	/**
	 * チュートリアル画面
	 */
	final ActivityTutorial tutorial;

	TutorialAdapter(final ActivityTutorial tutorial, Context context,
					int textViewResourceId, List<String> objects,
					Activity activity) {
		super(context, textViewResourceId, objects);
		this.tutorial = tutorial;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView textView = (TextView) super.getView(position, convertView,
				parent);
		textView = GameUtils.getTextView(textView, activity);
		textView.setTextSize(14.0f);
		Logger.debug("position=" + position + ", txt="
				+ textView.getText().toString());

		// White is set in the else branch because a reused convertView would otherwise keep the
		// color of the row it showed last. Example: the row whose text equals tutorial_21 gets
		// MonsterType.deamon's color, and a view reused for a plain row goes back to white.
		if (ActivityTutorial.textColors.get(textView.getText().toString()) != null) {
			textView.setTextColor(ActivityTutorial.textColors.get(textView
					.getText().toString()));

		} else {

			// ベースカラーを設定
			textView.setTextColor(Color.WHITE);

		}

		return textView;
	}
}
