/*
 * Opens the PocketRogueDb SQLite file at schema version 38 and defines its tables: a settings row,
 * ranking, warehouse, quest, quest items and library, with indexes on ranking score and library
 * id. onCreate builds every table and then sets the info menu type from the device's API level.
 * onUpgrade drops and recreates every table. It carries over the settings row, the warehouse slots
 * and the library entries, all read before their drops; ranking, quest and quest item data are not
 * carried over. The application object holds the instance that getInstance returns.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.core.GamePadMode;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MessageSpeed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PocketRogueData has generic columns num1 to num5 and str1 to str3; the data access class uses
 * num1 for layout, num2 for message speed, num3 for info type and str1 for country.
 */
public class PocketRogueDbHelper extends SQLiteOpenHelper {

	/** データ格納用SQL */
	private String createDataSql = "create table PocketRogueData("
	    + " _id integer primary key autoincrement "
	    + ", save TEXT"
	    + ", name TEXT"
	    + ", uuid TEXT"
	    + ", play_count INTEGER"
	    + ", is_review INTEGER"
	    + ", bgm_status INTEGER"
	    + ", ad_watch_count INTEGER"
	    + ", is_ending INTEGER"
	    + ", locale TEXT"
	    + ", num1 INTEGER"
	    + ", num2 INTEGER"
	    + ", num3 INTEGER"
	    + ", num4 INTEGER"
	    + ", num5 INTEGER"
	    + ", str1 TEXT"
	    + ", str2 TEXT"
	    + ", str3 TEXT"
	    + ") ";

	/** ランキング用SQL */
	private String createRankingSql = "create table PocketRogueRanking("
	    + " _id integer primary key autoincrement "
	    + ", score INTEGER"
	    + ", name TEXT"
	    + ", floor INTEGER"
	    + ", date TEXT"
	    + ", version TEXT"
	    + ",adCount INTEGER"
	    + ", continueCount INTEGER"
        + ", mode INTEGER"
	    + ") ";

	/** 倉庫用SQL */
	private String createWarehouseSql = "create table PocketRogueWarehouse( _id integer primary key autoincrement "
			+ ", location INTEGER"
			+ ", itemid TEXT"
			+ ") ";

	/** ゲームデータ */
	private String createQuestSql = "create table PocketRogueQuest( _id integer primary key autoincrement "
	        + ", hp INTEGER"
            + ", atkShort INTEGER"
            + ", atkLong INTEGER"
            + ", def INTEGER"
	        + ", floor INTEGER"
			+ ", num1 INTEGER"
	        + ", num2 INTEGER"
			+ ", str1 TEXT"
			+ ", str2 TEXT"
	        + ", str3 TEXT"
            + ", count TEXT"
	        + ") ";

	/** ゲームデータ-アイテム */
	private String createQuestItemsSql = "create table PocketRogueQuestItems( _id integer primary key autoincrement "
			+ ", itemId TEXT"
			+ ", isEquip INTEGER"
			+ ", num1 INTEGER"
	        + ", num2 INTEGER"
			+ ", str1 TEXT"
	        + ", str2 TEXT"
            + ") ";

	/**
	 * ランキングのインデックス用SQL
	 */
	private String createRankingIndexSql = "create index IndexPocketRogueRanking on PocketRogueRanking(score);";

	/** 図鑑用SQL */
	private String createLibrarySql = "create table PocketRogueLibrary( _id integer primary key autoincrement "
			+ ", type INTEGER"
			+ ", id TEXT"
			+ ", isLose INTEGER"
			+ ", count INTEGER"
			+ ", num1 INTEGER"
	        + ", num2 INTEGER"
			+ ", str1 TEXT"
			+ ", str2 TEXT"
			+ ") ";

	/**
 	 * 図鑑のインデックス用SQL
	 */
	private String createLibraryIndexSql = "create index IndexPocketRogueLibrary on PocketRogueLibrary(id);";

	public PocketRogueDbHelper(Context context) {
		// Raising the version number makes the next open of an existing file run onUpgrade.
		super(context, "PocketRogueDb", null, 38);
		Logger.called();
	}

	/**
	 * Each index is created right after its table because create index needs the table.
	 * initInfoType runs last because it writes into PocketRogueData.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.fatal("Create Database");
		Logger.called();

		// 共通データ
		db.execSQL(createDataSql);

		// ランキング
		db.execSQL(createRankingSql);

		// ランキングインデックス
		db.execSQL(createRankingIndexSql);

		// 倉庫
		db.execSQL(createWarehouseSql);

		// クエスト
		db.execSQL(createQuestSql);

		// クエストアイテム
        db.execSQL(createQuestItemsSql);

		// 図鑑
		db.execSQL(createLibrarySql);

		// 図鑑インデックス
		db.execSQL(createLibraryIndexSql);

		// 情報メニュー区分
		initInfoType( db );
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.fatal("Upgrade Database");

		// DBからデータ取得（エラーなら、取得不可とする）
		PocketRogueSaveDto d = null;
		// If the old table can't be queried, loadSave throws and d stays null, so no row is
		// written. A missing column is caught inside loadSave, and an empty table still yields a
		// DTO of defaults that gets inserted.
		try {
			d = PocketRogueDataAccess.loadSave( db );
		} catch ( Exception e ) {
			Logger.error( "Error!" , e );
		}

		// 共通データのテーブルの再作成
		db.execSQL("drop table if exists PocketRogueData");
		// Recreated with the current column set, so the settings row is rewritten below.
		db.execSQL(createDataSql);

		// データがあれば、設定
		if ( d != null ) {
			ContentValues insert = new ContentValues();
			insert.put("save", d.getSave());
			insert.put("name", d.getName());
			insert.put("uuid", d.getUuid());
			insert.put("play_count", d.getPlayCount());
			insert.put("is_review", d.getIsReview());
			insert.put("bgm_status", d.getBgmStatus());
			insert.put("ad_watch_count", d.getAdWatchCount());
			insert.put("is_ending", d.getIsEnding());
			insert.put("locale", d.getLocale());

			GamePadMode l = d.getLayoutType();
			// A null layout is stored as ordinal 0 and a null speed as value 1.
			insert.put("num1", l == null ? 0 : l.ordinal());

			MessageSpeed s = d.getMsgSpeed();
			insert.put("num2", s == null ? 1 : s.getValue());

			insert.put("num3", d.getInfoType());
			insert.put("num4", 0);
			insert.put("num5", 0);

			String country = "UNKNOWN";

			try {
				// Country comes from the default locale; "UNKNOWN" stays if that lookup throws.
				country = Locale.getDefault().getCountry();
			} catch (Exception e) {
				Logger.error("Country Convert Error!", e);
			}

			insert.put("str1", country);
			insert.put("str2", "nothing");
			insert.put("str3", "nothing");

			// The table was just recreated empty, so upsertData takes the insert branch.
			PocketRogueDataAccess.upsertData( db , insert );
		}

		// ランキングのテーブル再作成
		db.execSQL("drop table if exists PocketRogueRanking");
		// Ranking is recreated empty; old scores are not carried over.
		db.execSQL(createRankingSql);

        // ランキングインデックス
        db.execSQL(createRankingIndexSql);

		// 倉庫のテーブルがあれば、再作成
		if ( TableChecker.tableExists(db, "PocketRogueWarehouse") ) {

			// 倉庫情報を取得
			Map<Integer , WarehouseDto> mp = WarehouseDao.queryAll(db);

			// テーブル再作成
			db.execSQL("drop table if exists PocketRogueWarehouse");
			// mp was read before the drop, so the slot data survives the recreation.
			db.execSQL(createWarehouseSql);

			// 取得済みデータを格納
			List<String> ids = new ArrayList<String>();
			// Builds a list of ten slots where index i is warehouse location i. For example, a map
			// with keys 0 and 3 gives item ids at 0 and 3 and null in the other eight. Keys
			// outside 0 to 9 are not carried over.
			for ( int i = 0; i < 10 ; i++ ) {
				if ( mp.get(i) != null ) {
					ids.add( mp.get(i).getItemId() );
				} else {
					ids.add( null );
				}
			}
			WarehouseDao.replaceItems(db, ids);

		// テーブルがなければ、新規作成
		} else {
			// No old table existed, so an empty one is created.
			db.execSQL("drop table if exists PocketRogueWarehouse");
			db.execSQL(createWarehouseSql);
		}

		// ゲームデータ
		db.execSQL("drop table if exists PocketRogueQuest");
		// Quest and quest item tables are recreated empty.
		db.execSQL(createQuestSql);

        // アイテムデータ
        db.execSQL("drop table if exists PocketRogueQuestItems");
        db.execSQL(createQuestItemsSql);

		// 図鑑テーブルがあれば、再作成
		if ( TableChecker.tableExists(db, "PocketRogueLibrary") ) {

			// 図鑑情報を取得
			List<LibraryDto> libs = LibraryDao.findAll(db);

			// テーブル再作成
			db.execSQL("drop table if exists PocketRogueLibrary");
			db.execSQL(createLibrarySql);
			db.execSQL(createLibraryIndexSql);

			// Reinserts each library entry read before the drop.
			for ( LibraryDto l : libs ) {
				LibraryDao.insert(db, l);
			}


			// テーブルがなければ、新規作成
		} else {
			db.execSQL("drop table if exists PocketRogueLibrary");
			db.execSQL(createLibrarySql);
			db.execSQL(createLibraryIndexSql);
		}

        Logger.called();
	}



	/**
	 * Returns the helper that the application object holds; static and synchronized on the class.
	 */
	public static synchronized PocketRogueDbHelper getInstance() {
		Logger.called();
		return PocketRogueApplication.getInstance().getDatabase();
	}


	/**
	 * 情報メニューの区分を決める
	 * @param db
	 */
	private void initInfoType( SQLiteDatabase db ) {

		Logger.called();

		int apiLevel = Build.VERSION.SDK_INT;
		Logger.fatal( "API LEVEL = " + apiLevel );

		// Devices at API level 28 or lower get info type 1, newer ones 0. This runs only from
		// onCreate, so an upgrade keeps the stored num3.
		if ( apiLevel <= Build.VERSION_CODES.P ) {
			// Uses the database passed to onCreate directly, since the helper's own open is still
			// in progress.
			PocketRogueDataAccess.saveInfoTypeTo( 1 , db );
		} else {
			PocketRogueDataAccess.saveInfoTypeTo( 0 , db );
		}

	}
}
