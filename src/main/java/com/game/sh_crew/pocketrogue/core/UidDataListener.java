package com.game.sh_crew.pocketrogue.core;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Handles one read of a single UID_DATA child started by getData. It copies the snapshot's fields
 * into the RankingData entry already held in the manager's map under the same uid, then takes the
 * country and UID_DATA references offline. A snapshot whose key has no map entry changes nothing.
 */
class UidDataListener implements ValueEventListener {
	final RankingManager rankingManager;

	UidDataListener(RankingManager rankingManager) {
		this.rankingManager = rankingManager;
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
		// A cancelled read is only logged; the entry keeps the values it had and nothing is taken
		// offline here.
		Logger.called();
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		Logger.called();
		try {
			RankingData uidData = dataSnapshot.getValue(RankingData.class);
			// Only existing entries are updated. An unknown key goes offline and returns without
			// adding a row, so the map never grows from this listener.
			if (rankingManager.rankingDataMap.get(dataSnapshot.getKey()) == null) {
				rankingManager.country.goOffline();
				rankingManager.uid_data.goOffline();
				return;
			} else {
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setName(uidData.getName());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setCountry(uidData.getCountry());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setScore(uidData.getScore());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setDate(uidData.getDate());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setFloor(uidData.getFloor());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setVersion(uidData.getVersion());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setAdCount(uidData.getAdCount());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setContinueCount(uidData.getContinueCount());
				rankingManager.rankingDataMap.get(dataSnapshot.getKey()).setMode(uidData.getMode());
			}
		} catch (Exception e) {
			// Any failure, such as uidData being null for an empty node, is logged. The references
			// below are still taken offline.
			Logger.error("Error!", e);
		}
		rankingManager.country.goOffline();
		rankingManager.uid_data.goOffline();
	}
}
