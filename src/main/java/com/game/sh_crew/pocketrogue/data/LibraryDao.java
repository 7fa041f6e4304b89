/*
 * Stores and reads the collection-book rows of the PocketRogueLibrary table, each keyed by a
 * string id and holding a type, a lost flag and a count. The add and mark methods get the shared
 * helper's writable database themselves and look the id up with findById before writing. findAll
 * and insert instead work on whatever SQLiteDatabase the caller passes in. Each write runs in its
 * own transaction, which commits only after setTransactionSuccessful. Any exception is logged and
 * rethrown after the transaction is ended.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class LibraryDao {

	/**
	 * Inserts the id as type 1 with isLose 0 and count 0 and returns true after the insert. It
	 * returns false without writing when findById already finds a row for that id.
	 */
	public static boolean addTypeOne(final Context context, final String id) {
		Logger.debug("id=" + id);
		boolean result = false;
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		LibraryDto dto = findById(context, id);
		if (dto != null) {
			// 既に追加済みの場合は何もしない
			return result;
		}
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("type", 1);
			values.put("isLose", 0);
			values.put("count", 0);
			db.insert("PocketRogueLibrary", null, values);
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Same as addTypeOne but stores type 2. An id already present keeps its type, so calling this
	 * after addTypeOne leaves the row at type 1.
	 */
	public static boolean addTypeTwo(final Context context, final String id) {
		Logger.debug("id=" + id);
		boolean result = false;
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		LibraryDto dto = findById(context, id);
		if (dto != null) {
			// 既に追加済みの場合は何もしない
			return result;
		}
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("type", 2);
			values.put("isLose", 0);
			values.put("count", 0);
			db.insert("PocketRogueLibrary", null, values);
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Sets isLose to 1 for the id, first creating it as a type 1 row when it is absent. For
	 * example, an unseen id ends up as type 1, isLose 1, count 0.
	 */
	public static boolean markLost(final Context context, final String id) {
		Logger.debug("id=" + id);
		boolean result = false;
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		LibraryDto dto = findById(context, id);
		if (dto == null) {
			// This call begins and ends its own transaction before the update below starts, so the
			// row exists by the time the update runs.
			addTypeOne(context, id);
		}
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("isLose", 1);
			db.update("PocketRogueLibrary", values, "id = ?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Returns null when no row matches. If several rows share the id, the loop overwrites ret each
	 * time and the last row read wins.
	 */
	public static LibraryDto findById(final Context context, final String id) {
		LibraryDto ret = null;
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from PocketRogueLibrary where id = ?", new String[] { String.valueOf(id) });
		try {
			while (cursor.moveToNext()) {
				ret = new LibraryDto();
				ret.id = cursor.getString(cursor.getColumnIndex("id"));
				ret.type = cursor.getInt(cursor.getColumnIndex("type"));
				ret.isLose = cursor.getInt(cursor.getColumnIndex("isLose"));
				ret.count = cursor.getInt(cursor.getColumnIndex("count"));
			}
		} finally {
			cursor.close();
		}
		return ret;
	}

	/**
	 * Builds one LibraryDto per row in table order; an empty table gives an empty list.
	 */
	public static List<LibraryDto> findAll(SQLiteDatabase db) {
		Logger.start();
		List<LibraryDto> ret = new ArrayList<LibraryDto>();

		Cursor cursor = db.rawQuery("select * from PocketRogueLibrary", null);
		try {
			while (cursor.moveToNext()) {
				LibraryDto dto = new LibraryDto();
				dto.id = cursor.getString(cursor.getColumnIndex("id"));
				dto.type = cursor.getInt(cursor.getColumnIndex("type"));
				dto.isLose = cursor.getInt(cursor.getColumnIndex("isLose"));
				dto.count = cursor.getInt(cursor.getColumnIndex("count"));
				ret.add(dto);
				Logger.debug("dto=" + dto.toString());
			}
		} finally {
			cursor.close();
		}
		Logger.end();
		Logger.debug("map size = " + ret.size());

		return ret;
	}

	/**
	 * Copies all four DTO fields as they are, without the existing-row check the add methods make.
	 */
	public static boolean insert(final SQLiteDatabase db, final LibraryDto dto) {
		Logger.debug(dto.toString());
		boolean result = false;
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id", dto.id);
			values.put("type", dto.type);
			values.put("isLose", dto.isLose);
			values.put("count", dto.count);
			db.insert("PocketRogueLibrary", null, values);
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			db.endTransaction();
		}
		return result;
	}

}
