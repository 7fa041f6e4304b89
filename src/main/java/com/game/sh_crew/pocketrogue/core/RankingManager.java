/*
 * RankingManager reads and writes the high-score table in Firebase Realtime Database and keeps a
 * copy in the local database through RankingDao. read clears the previous results and, unless the
 * local YOURSELF view is chosen, queries the chosen country node with a CountryRankingListener.
 * getData walks uidList and attaches a UidDataListener to each uid under UID_DATA, which fills in
 * the matching rankingDataMap entry. getRanking formats the rows in uidList order, or the local
 * rows for YOURSELF. write filters a score, stores it locally, and sends it to Firebase only when
 * it is not below the first local entry.
 */
package com.game.sh_crew.pocketrogue.core;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityRanking;
import com.game.sh_crew.pocketrogue.data.PocketRogueDataAccess;
import com.game.sh_crew.pocketrogue.data.RankingDao;
import com.game.sh_crew.pocketrogue.data.RankingDto;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RankingManager {
	FirebaseDatabase database = FirebaseDatabase.getInstance();
	/**
	 * Reference to the selected country node, set by read. UidDataListener calls goOffline on it,
	 * so read must have reached the query before any listener fires.
	 */
	DatabaseReference country;
	/**
	 * Reference to the UID_DATA node, set by getData.
	 */
	DatabaseReference uid_data;
	/**
	 * Per-uid ranking records keyed by uid. getRanking walks uidList rather than this map, so the
	 * display order comes from uidList.
	 */
	Map<String, RankingData> rankingDataMap = new TreeMap<String, RankingData>();
	List<String> uidList = new ArrayList<String>();
	/**
	 * Starts as ALL; read replaces it with whatever Country.toEnum returns for the requested
	 * folder.
	 */
	private Country selectedCountry = Country.ALL;

	/**
	 * Firebaseからデータを取得する。
	 */
	final void getData() {
		Logger.called();
		uid_data = database.getReference("UID_DATA");
		for (String uid : uidList) {
			// Each uid gets its own one-shot read. The listener only updates entries already in
			// rankingDataMap, so the map must hold one entry per uid before this runs.
			uid_data.child(uid).addListenerForSingleValueEvent(new UidDataListener(this));
		}
	}

	private String getMessage(ActivityRanking activity, int rank, int score, String name, int floor, String date, String country, String version, int adCount, int continueCount, int mode) {
		StringBuilder stringBuilder = new StringBuilder();
		// Rank is right-aligned in three columns, for example 7 becomes "  7".
		stringBuilder.append(String.format("%3d\n", rank));
		// The MODE line appears only when activity.getIsEnding() is 1.
		if (activity.getIsEnding() == 1) {
			// Mode 0 prints NORMAL and any other value prints HARD CORE, matching write, which
			// stores 1 for hard-core runs.
			if (mode == 0) {
				stringBuilder.append("   MODE     : NORMAL\n");
			} else {
				stringBuilder.append("   MODE     : HARD CORE\n");
			}
		}
		stringBuilder.append(String.format("   NAME     : %s\n", name));
		stringBuilder.append(String.format("   COUNTRY  : %s\n", country));
		stringBuilder.append(String.format("   SCORE    : %d\n", score));
		stringBuilder.append(String.format("   FLOOR    : %d\n", floor));
		stringBuilder.append(String.format("   AD       : %d\n", adCount));
		stringBuilder.append(String.format("   CONTINUE : %d\n", continueCount));
		stringBuilder.append(String.format("   DATE     : %s\n", date));
		stringBuilder.append(String.format("   VERSION  : %s\n", version));
		return stringBuilder.toString();
	}


	public static RankingManager instance() {
		// The instance is owned by the application object, so every caller shares one manager and
		// its lists.
		return PocketRogueApplication.getInstance().getRankingManager();
	}

	/**
	 * フィルタの実装
	 * スコアが書き込み条件を満たさない場合は無視する
	 * @param score スコア
	 * @return true ... 条件を満たす場合
	 */
	private boolean isWritableRanking(int score) {
		// Debug builds accept every score. Otherwise the floor must be 11 to 50, the score 10000
		// to 150000, and each attack and defence value at most 999. For example, floor 10 with
		// score 50000 is rejected, while floor 11 with score 10000 passes.
		if (BuildMode.isDebug()) {
			return true;
		}
		if (GameState.instance().getFloorCount() <= 10) {
			return false;
		}
		if (GameState.instance().getFloorCount() > 50) {
			return false;
		}
		if (score < 10000) {
			return false;
		}
		if (score > 150000) {
			return false;
		}
		if (GameState.instance().getPlayer().getAtkShort() > 999) {
			return false;
		}
		if (GameState.instance().getPlayer().getAtkLong() > 999) {
			return false;
		}
		if (GameState.instance().getPlayer().getDef() > 999) {
			return false;
		}
		return true;
	}

	public List<String> getRanking(ActivityRanking activity) {
		Logger.called();
		List<String> rankingList = new ArrayList<String>();
		int rank = 1;
		String country = "";
		if (Country.YOURSELF == selectedCountry) {
			// Local rows are numbered from 1 in the order RankingDao returns them, and the country
			// column always reads YOURSELF.
			List<RankingDto> rankingDtos = RankingDao.getRanking(activity);
			for (RankingDto dto : rankingDtos) {
				rankingList.add(getMessage(activity, rank, dto.getScore(), dto.getName(), dto.getFloor(), dto.getDate(), "YOURSELF", dto.getVersion(), dto.getAdCount(), dto.getContinueCount(), dto.getMode()));
				rank++;
			}
			return rankingList;
		}
		for (String uid : uidList) {
			// data is used without a null check, so every uid in uidList needs an entry in
			// rankingDataMap.
			RankingData data = rankingDataMap.get(uid);
			Country c = Country.toEnum(data.getCountry());
			// A country code that Country.toEnum cannot map is shown as UNKNOWN.
			if (c == null) {
				country = "UNKNOWN";
			} else {
				country = c.name;
			}
			rankingList.add(getMessage(activity, rank, data.getScore(), data.getName(), data.getFloor(), data.getDate(), country, data.getVersion(), data.getAdCount(), data.getContinueCount(), data.getMode()));
			rank++;
		}
		return rankingList;
	}

	/**
	 * 選択された国のランキング情報を取得する
	 * @param selectedCountry 国フォルダ
	 */
	public void read(String selectedCountry) {
		// Both collections are cleared first, so results from an earlier country are not mixed
		// into the new query.
		uidList.clear();
		rankingDataMap.clear();

		this.selectedCountry = Country.toEnum(selectedCountry);
		Logger.info("country=" + Country.toName(selectedCountry).toString());
		Logger.info("selectedCountry=" + this.selectedCountry);

		// The local view needs no network; getRanking reads RankingDao directly.
		if (Country.YOURSELF == this.selectedCountry) {
			return;
		}

		country = database.getReference(Country.toName(selectedCountry).toString());
		Logger.called();
		// write stores each uid's score as the value under a country node. orderByValue with
		// limitToLast(2000) therefore fetches the 2000 highest-scored uids.
		country.orderByValue().limitToLast(2000).addListenerForSingleValueEvent(new CountryRankingListener(this));
	}

	/**
	 * Firebaseへのスコアの書き込みを行う。(同期)
	 */
	public synchronized void write(int score) throws Exception {

		// 書き込み条件を満たさない場合は無視する
		if (!isWritableRanking(score)) {
			return;
		}

		Date date = new Date();
		// This timestamp string is shared by the local row and the Firebase record.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String formatted_date = format.format(date);

		RankingDto dto = new RankingDto();
		dto.setScore(score);
		dto.setFloor(GameState.instance().getFloorCount());
		dto.setName(GameState.instance().getPlayer().getName());
		dto.setVersion(GameUtils.getVersionName(GameState.instance().getActivity()));
		dto.setDate(formatted_date);
		dto.setAdCount(GameState.instance().getAdCountTotal());
		dto.setContinueCount(GameState.instance().getContinueCount());
		// Mode is stored as 1 for hard-core runs and 0 otherwise; the Firebase record copies it
		// from this DTO.
		dto.setMode((GameState.instance().isHardCoreMode()) ? 1 : 0);

		// 自分DBに保存
		RankingDao.insertRanking(GameState.instance().getActivity(), dto);

		// Firebase的に保存する
		// 自分のランキング先頭のスコア未満だったらFirebaseには記録しない
		List<RankingDto> rankingDtos = RankingDao.getRanking(GameState.instance().getActivity());
		// The new score was inserted just above, so the list normally includes it. A score below
		// the first entry stops here: for example, a first entry of 80000 with a score of 60000
		// skips Firebase.
		if (!rankingDtos.isEmpty()) {
			if (score < rankingDtos.get(0).getScore()) {
				Logger.info("Firbaseランキング登録しません");
				return;
			}
		}

		DatabaseReference all_data = database.getReference("ALL");
		DatabaseReference uid_data = database.getReference("UID_DATA");
		// The same per-device uid keys all three writes, so a new upload replaces that player's
		// earlier score rather than adding a second row.
		String uid = PocketRogueDataAccess.getOrCreateUuid(GameState.instance().getActivity());

		RankingData rankingData = new RankingData();
		rankingData.setName(GameState.instance().getPlayer().getName());
		rankingData.setScore(score);
		rankingData.setCountry(PocketRogueDataAccess.loadSaveByContext(PocketRogueApplication.getInstance().getLocalizedContext()).country);
		rankingData.setDate(formatted_date);
		rankingData.setFloor(GameState.instance().getFloorCount());
		rankingData.setVersion(GameUtils.getVersionName(GameState.instance().getActivity()));
		rankingData.setAdCount(GameState.instance().getAdCountTotal());
		rankingData.setContinueCount(GameState.instance().getContinueCount());
		rankingData.createDetail();
		rankingData.setMode(dto.getMode());

		// ALL and the country node store only the bare score per uid, which is the shape read
		// orders by value. UID_DATA holds the full record that getData fetches.
		all_data.child(uid).setValue(score);
		uid_data.child(uid).setValue(rankingData);
		database.getReference(PocketRogueDataAccess.loadSaveByContext(PocketRogueApplication.getInstance().getLocalizedContext()).country).child(uid).setValue(score);
		all_data.goOffline();
		uid_data.goOffline();
		ToastHelper.display(GameState.instance().getActivity(), GameState.instance().getActivity().getString(R.string.Ranking_Register));
	}
}
