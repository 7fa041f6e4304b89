/*
 * Reads and appends score records in the PocketRogueRanking table, both through the shared helper.
 * getRanking returns every row as a RankingDto, highest score first. insertRanking adds one row
 * per call without replacing or trimming older ones.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class RankingDao {

	/**
	 * Uses the readable database, and an empty table gives an empty list. Rows with equal scores
	 * come back in whatever order SQLite returns them.
	 */
	public static List<RankingDto> getRanking(final Context context) {
		Logger.start();
		List<RankingDto> ret = new ArrayList<RankingDto>();

		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from PocketRogueRanking order by score DESC", null);
		try {
			while (cursor.moveToNext()) {
				RankingDto dto = new RankingDto();
				dto.setScore(cursor.getInt(cursor.getColumnIndex("score")));
				dto.setName(cursor.getString(cursor.getColumnIndex("name")));
				dto.setVersion(cursor.getString(cursor.getColumnIndex("version")));
				dto.setDate(cursor.getString(cursor.getColumnIndex("date")));
				dto.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
				dto.setAdCount(cursor.getInt(cursor.getColumnIndex("adCount")));
				dto.setContinueCount(cursor.getInt(cursor.getColumnIndex("continueCount")));
				dto.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
				ret.add(dto);
			}
		} finally {
			cursor.close();
		}
		Logger.end();
		Logger.debug("list size = " + ret.size());

		return ret;
	}

	/**
	 * Maps the eight DTO fields to the columns of the same names and inserts them in the row's own
	 * transaction. Any exception is logged, the transaction is ended without a commit, and the
	 * exception is rethrown.
	 */
	public static void insertRanking(final Context context, final RankingDto dto) {
		Logger.debug(dto.toString());
		ContentValues values = new ContentValues();
		values.put("score", dto.getScore());
		values.put("name", dto.getName());
		values.put("date", dto.getDate());
		values.put("version", dto.getVersion());
		values.put("floor", dto.getFloor());
		values.put("adCount", dto.getAdCount());
		values.put("continueCount", dto.getContinueCount());
		values.put("mode", dto.getMode());
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		try {
			db.beginTransaction();
			db.insert("PocketRogueRanking", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			db.endTransaction();
		}
	}

}
