package com.game.sh_crew.pocketrogue.activity;

import android.content.DialogInterface;

import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.RankingManager;

class RankingChoiceListener implements DialogInterface.OnClickListener {

	/**
	 * ランキング画面
	 */
	final ActivityRanking ranking;

	/**
	 * 地域選択文字列
	 */
	final String[] choices;

	RankingChoiceListener(ActivityRanking activity, String[] choices) {
        this.ranking = activity;
		this.choices = choices;
	}

	// ランキング表示切り替え処理
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index into choices, so choices must be in the same order as the dialog
		// items.
		Logger.info(choices[which]);
		ranking.selectedCountry = choices[which];

		ranking.selectButton.setText(ranking.selectedCountry);
		// The button label changes before the read, so it shows the new region while the ranking
		// loads.
		RankingManager.instance().read(ranking.selectedCountry);

	}

}
