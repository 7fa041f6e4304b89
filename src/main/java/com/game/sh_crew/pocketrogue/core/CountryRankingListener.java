/*
 * Rebuilds the ranking manager's uid list and per-uid data map from a Firebase snapshot of
 * uid-to-score children, then asks the manager to fetch the details. It shares both collections
 * with RankingManager and refills them on every data change.
 */
package com.game.sh_crew.pocketrogue.core;

import java.util.Collections;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * ランキングを処理するリスナー
 */
class CountryRankingListener implements ValueEventListener
{
	final RankingManager rankingManager;

	CountryRankingListener(RankingManager rankingManager)
	{
		this.rankingManager = rankingManager;
	}

	@Override
	public void onCancelled(DatabaseError databaseError)
	{
		Logger.called();
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot)
	{
		// Cleared first so each snapshot replaces the previous ranking instead of appending to it;
		// with no children both stay empty.
		rankingManager.uidList.clear();
		rankingManager.rankingDataMap.clear();

		try
		{
			StringBuilder log = new StringBuilder();
			Logger.called();
			for (DataSnapshot data : dataSnapshot.getChildren())
			{
				// The score is read only for this log line.
				Logger.debug(String.format("uid=%s, score=%d", data.getKey(), data.getValue(Integer.class)));
				rankingManager.uidList.add(data.getKey());
			}

			// 取得順を逆にする
			Collections.reverse(rankingManager.uidList);

			// UIDごとに空のランキングデータを用意する
			for (String uid : rankingManager.uidList)
			{
				rankingManager.rankingDataMap.put(uid, new RankingData());
			}

			// Runs only after the map holds an empty RankingData for every uid.
			rankingManager.getData();
		}
		catch (Exception ex)
		{
			// Any failure is logged and swallowed, leaving the collections partly filled and
			// getData not called.
			Logger.error("Error!", ex);
		}
	}
}
