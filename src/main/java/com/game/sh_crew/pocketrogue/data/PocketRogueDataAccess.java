/*
 * Reads and writes the game's settings and save row in the PocketRogueData table. Each getter
 * loads the whole row through loadSaveByContext and returns one field. Each setter puts only the
 * columns it changes into a ContentValues and hands it to writeValues, which upserts through the
 * helper held by the application. upsertData inserts when the table is empty and otherwise updates
 * every row. The counters such as play count are read first and then written back with the new
 * value.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.core.GamePadMode;
import com.game.sh_crew.pocketrogue.core.Logger;
import com.game.sh_crew.pocketrogue.core.MessageSpeed;

import java.util.Locale;
import java.util.UUID;

public class PocketRogueDataAccess  {

	/**
	 * ゲームデータを取得します。
	 *
	 * @param db
	 * @return ゲームデータ
	 */
	public static PocketRogueSaveDto loadSave( SQLiteDatabase db ) {
		Logger.start();

		// 返却値
		PocketRogueSaveDto d = new PocketRogueSaveDto();

		// DBからクエリ
		Cursor c = db.rawQuery("select * from PocketRogueData", null);
		try {

			// 値を取り出し、ロード
			while (c.moveToNext()) {

				// A column missing from an older schema gives index -1, and reading it can throw.
				// The catch logs the error and keeps the fields set so far, so a DTO is still
				// returned.
				try {

					d.setSave(c.getString(c.getColumnIndex("save")));
					d.setName(c.getString(c.getColumnIndex("name")));
					d.setUuid(c.getString(c.getColumnIndex("uuid")));
					d.setPlayCount(c.getInt(c.getColumnIndex("play_count")));
					d.setIsReview(c.getInt(c.getColumnIndex("is_review")));
					d.setBgmStatus(c.getInt(c.getColumnIndex("bgm_status")));
					d.setAdWatchCount(c.getInt(c.getColumnIndex("ad_watch_count")));
					d.setIsEnding(c.getInt(c.getColumnIndex("is_ending")));
					d.setLocale(c.getString(c.getColumnIndex("locale")));
					// num1, num2, num3 and str1 are generic columns used for layout, message
					// speed, info type and country; the setters below write to the same columns.
					d.setLayoutType(GamePadMode.toEnum(c.getInt(c.getColumnIndex("num1"))));
					d.setMsgSpeed(MessageSpeed.toEnum(c.getInt(c.getColumnIndex("num2"))));
					d.setCountry(c.getString(c.getColumnIndex("str1")));
					d.setInfoType( c.getInt(c.getColumnIndex("num3")) );

					Logger.debug(d.toString());
				} catch (Exception e) {
					Logger.error("Error", e);
				}


			}
		} finally {
			// Closing in finally releases the cursor even if moveToNext throws.
			c.close();
		}

		Logger.info(d.toString());
		Logger.end();

		return d;
	}


	/**
	 * ユーザーIDを保存します。
	 *
	 * @param c - コンテキスト
	 * @param uuid - ユーザーID文字列
	 */
	private static void saveUuid(Context c , String uuid) {
		Logger.start();

    	ContentValues d = new ContentValues();
		d.put("uuid", uuid);
		writeValues(d);

    	Logger.end();
	}

	/**
	 * プレイ回数をリセットします。
	 * @param c - 未使用
	 */
	public static void resetPlayCount(int c) {
        ContentValues values = new ContentValues();
        values.put("play_count", 0);

        writeValues(values);
	}

	/**
	 * ロケールを取得します。
	 * （言語設定）
	 *
	 * @return
	 */
	public static Locale getLocale(Context c) {
		Logger.called();

		// セーブデータをロード
		PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

		// Compares the stored string with Locale.toString() forms such as ja_JP, en, ru_RU and ko.
		// Any other value, null included, falls back to the device default.
		if (Locale.JAPAN.toString().equals(d.getLocale()))
			return Locale.JAPAN;
		if (Locale.ENGLISH.toString().equals(d.getLocale()))
			return Locale.ENGLISH;
		if (new Locale("ru" , "RU").toString().equals(d.getLocale()))
			return new Locale("ru" , "RU");
		if (Locale.KOREAN.toString().equals(d.getLocale()))
			return Locale.KOREAN;
		return Locale.getDefault();
	}

	/**
	 * メッセージ速度情報を取得します。
	 * @param c コンテキスト
	 * @return
	 */
	public static MessageSpeed getMessageSpeed( Context c ) {
		Logger.start();

		// セーブデータをロード
		PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

		Logger.end();

		// A null speed from the stored value falls back to normal.
		return d.getMsgSpeed() == null ? MessageSpeed.normal : d.getMsgSpeed();

	}

	/**
	 * 名前を取得します。
	 * @return
	 */
	public static String getName( Context c ) {
		Logger.start();

		// セーブデータをロード
		PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

		Logger.end();

		return d.getName();

	}


	/**
     * アプリUUIDを取得します。
     *
     * @return
     */
	public static String getOrCreateUuid(Context c) {
		Logger.start();

		String uuid = PocketRogueDataAccess.loadSaveByContext(c).getUuid();

		// UUIDがなければ、保存して取得
		if ( uuid == null || uuid.isEmpty() ) {
			uuid = UUID.randomUUID().toString();
			PocketRogueDataAccess.saveUuid( c, uuid );
		}

		Logger.end();

		return uuid;
	}

	/**
	 * ゲームデータをコンテキストから取得します。
	 *
	 * @param c - コンテキスト
	 * @return ゲームデータ
	 */
	public static PocketRogueSaveDto loadSaveByContext(Context c) {
		// Opens the database through the application-wide helper. getWritableDatabase creates or
		// upgrades the file first if needed.
		return PocketRogueDataAccess.loadSave( PocketRogueDbHelper.getInstance().getWritableDatabase() );
	}

	/**
	 * 広告を見た数を追加します。
	 * @param c - コンテキスト
	 */
	public static void increaseAdWatchCount(Context c) {
    	PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);
    	// Read-modify-write: a stored count of 4 is written back as 5.
    	int count = d.getAdWatchCount() + 1;
		ContentValues v = new ContentValues();
		v.put("ad_watch_count", count);

		writeValues(v);
	}

	/**
     * ゲームエンディングを見たチェックを付けます。
	 * @param c - コンテキスト
	 */
	public static void markEnding(Context c) {
    	PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

		ContentValues v = new ContentValues();
		v.put("is_ending", 1);

		writeValues(v);
	}

	/**
	 * プレイした回数を追加します。
	 * @param c - コンテキスト
	 */
	public static void increasePlayCount(Context c) {
    	PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);
    	// Same pattern as the ad counter: a stored 7 becomes 8.
    	int count = d.getPlayCount() + 1;
		ContentValues v = new ContentValues();
		v.put("play_count", count);

		writeValues(v);
	}

	/**
	 * 画面区分を取得します。
	 * @param c
	 * @return
	 */
	public static GamePadMode getLayoutType(Context c) {
    	Logger.start();

    	// セーブデータをロード
    	PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

    	Logger.end();

    	// A null layout from the stored value falls back to righthand.
    	return d.getLayoutType() == null ? GamePadMode.righthand : d.getLayoutType();
	}

	/**
	 * 評価を完了したチェックを入れます。
	 */
	public static void markReviewed() {
		ContentValues v = new ContentValues();
		v.put("is_review", 1);

		writeValues(v);
	}


	/**
	 * 情報メニュー区分値を取得
	 * @param c
	 * @return
	 */
	public static int getInfoType(Context c) {
		Logger.start();

		// セーブデータをロード
		PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

		Logger.end();

		return d.getInfoType();
	}


	/**
	 * 情報メニュー区分を保存します
	 * @param infoType 情報メニュー区分値
	 */
	public static void saveInfoType( int infoType ) {

		ContentValues values = new ContentValues();
		values.put("num3", infoType);

		PocketRogueDataAccess.writeValues(values);
	}


	/**
	 * ロケールを保存します。
	 */
	public static void saveLocale(String locale) {
		ContentValues d = new ContentValues();
		d.put("locale", locale);
		writeValues(d);
	}

	/**
	 * 名前を保存します。
	 *
	 * @param c - コンテキスト
	 * @param name - 名前
	 */
	public static void saveName(Context c , String name) {
    	Logger.start();

    	ContentValues d = new ContentValues();
		d.put("name", name );
		writeValues(d);

    	Logger.end();
	}

	/**
	 * ゲームデータを保存します。
	 *
	 * @param c - コンテキスト
	 * @param s - ゲームデータ
	 */
	public static void saveSaveData(Context c , PocketRogueSaveDto s) {
    	Logger.start();

    	ContentValues d = new ContentValues();
		// Only save and name are put, so update leaves the row's other columns as they were.
		d.put("save", s.getSave() );
		d.put("name", s.getName() );
		writeValues(d);

    	Logger.end();
	}





	/**
	 * データベースに書き込みます。
	 *
	 * @param values - 更新対象データ
	 * @param db - DBオブジェクト
	 */
	public static void writeValuesTo( ContentValues values , SQLiteDatabase db ) {
		// For callers that already hold an open database, such as the helper's onCreate.
		upsertData( db, values );
	}

	/**
	 * データベースに書き込みます。
	 *
	 * @param values - 更新対象データ
	 */
	public static void writeValues( ContentValues values ) {
		upsertData( PocketRogueDbHelper.getInstance().getWritableDatabase(), values );
	}

	/**
	 * データをUPSERTします。
	 *
	 * @param db - DBオブジェクト
	 * @param values - 値オブジェクト
	 */
	public static void upsertData(SQLiteDatabase db, ContentValues values) {

		// データの存在チェッククエリ
		Cursor c = db.rawQuery("select * from PocketRogueData", null);

		// Set to a marker once any row is seen; only null versus non-null matters.
		String id = null;
		try {
			while (c.moveToNext()) {
				id = "EXIST";
			}
		} finally {
			c.close();
		}

		try {
			db.beginTransaction();

			// データがなければ、新規登録
			if (id == null) {
				// The first write creates the row with only the given columns filled.
				db.insert("PocketRogueData", null, values);

				// ありなら更新
			} else {
				// With no where clause, every row in the table gets these values.
				db.update("PocketRogueData", values, null, null);
			}
			// Reached only when insert or update returns without throwing; endTransaction then
			// commits, otherwise it rolls back.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			// The rethrow needs no throws clause because the try body can only throw unchecked
			// exceptions.
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			// In finally, so every beginTransaction is paired with endTransaction on every path.
			db.endTransaction();
		}

	}

	/**
     * エンディングチェックを消します。
	 */
	public static void clearEnding() {
		ContentValues v = new ContentValues();
		v.put("is_ending", 0);

		writeValues(v);
	}


	/**
	 * 国コードを保存します。
	 */
	public static void saveCountry(String country) {
		Logger.start();
		Logger.debug("country=" + country);

		ContentValues d = new ContentValues();
		d.put("str1", country);
		writeValues(d);

		Logger.end();
	}

	/**
	 * BGMステータスを取得します。
	 * @param c コンテキスト
	 * @return
	 */
	public static int getBgmStatus(Context c) {
		Logger.start();

    	// セーブデータをロード
    	PocketRogueSaveDto d = PocketRogueDataAccess.loadSaveByContext(c);

		Logger.end();
		return d.getBgmStatus();
	}

	/**
	 * BGMステータスを保存します。
	 */
	public static void saveBgmStatus(int status) {
		ContentValues d = new ContentValues();
		d.put("bgm_status" , status);
		writeValues(d);
	}

	/**
	 * 画面区分を保存します。
	 * @param type
	 */
	public static void saveLayoutType(GamePadMode type) {

		ContentValues d = new ContentValues();
		// Stores the enum ordinal in num1, so reordering the GamePadMode constants changes what
		// saved values mean.
		d.put("num1", type.ordinal() );
		writeValues(d);
	}


	/**
	 * メッセージスピードを保存します。
	 * @param ms
	 */
	public static void saveMessageSpeed(MessageSpeed ms) {

		ContentValues d = new ContentValues();
		// num2 holds the speed's getValue() and is read back through MessageSpeed.toEnum.
		d.put("num2", ms.getValue() );
		writeValues(d);
	}


	/**
	 * 情報メニュー区分値を保存します。
	 * @param infoType 情報メニュー区分値
	 * @param db データベース
	 */
	public static void saveInfoTypeTo(int infoType, SQLiteDatabase db) {


		ContentValues values = new ContentValues();
		values.put("num3", infoType );

		// Writes through the given database rather than fetching one from the helper.
		PocketRogueDataAccess.writeValuesTo(values , db );
	}






}
