/*
 * List adapter for the ranking screen's string rows: each row reuses the TextView made by
 * ArrayAdapter, passes it through GameUtils.getTextView and sets 14sp text.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.core.GameUtils;

import java.util.List;

class RankingAdapter extends
		ArrayAdapter<String> {

	/**
	 * アクティビティ
	 */
	final Activity activity;

	/**
	 * ランキング画面
	 */
	final ActivityRanking ranking;

	RankingAdapter(final ActivityRanking ranking, Context context,
				   int textViewResourceId, List<String> objects, Activity activity) {
		super(context, textViewResourceId, objects);
        this.ranking = ranking;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// super.getView reuses convertView when one is given, so the styling is applied again on
		// every call rather than only when a view is first created.
		TextView textView = (TextView) super.getView(position, convertView,
				parent);
		textView = GameUtils.getTextView(textView, activity);
		textView.setTextSize(14.0f);

		return textView;
	}
}
