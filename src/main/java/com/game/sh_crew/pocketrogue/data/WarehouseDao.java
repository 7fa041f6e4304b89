/*
 * Keeps a ten-slot warehouse in PocketRogueWarehouse, one row per location holding an item id.
 * Loading returns the rows keyed by location, and saving rewrites every slot at once.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.core.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseDao {

	/**
	 * Results go into a HashMap, so the descending order does not carry over into the map. If two
	 * rows share a location, the one read later replaces the earlier one.
	 */
	public static Map<Integer, WarehouseDto> queryAll(SQLiteDatabase db) {
		Logger.start();
		Map<Integer, WarehouseDto> ret = new HashMap<Integer, WarehouseDto>();
		Cursor cursor = db.rawQuery("select * from PocketRogueWarehouse order by location DESC", null);
		try {
			while (cursor.moveToNext()) {
				WarehouseDto dto = new WarehouseDto();
				dto.setLocation(cursor.getInt(cursor.getColumnIndex("location")));
				dto.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				ret.put(dto.getLocation(), dto);
				Logger.debug("dto=" + dto.toString());
			}
		} finally {
			cursor.close();
		}
		Logger.end();
		Logger.debug("map size = " + ret.size());
		return ret;
	}

	public static Map<Integer, WarehouseDto> loadAll(final Context context) {
		return queryAll(PocketRogueDbHelper.getInstance().getWritableDatabase());
	}

	public static void saveItems(final Context context, final List<String> items) {
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		replaceItems(db, items);
	}

	/**
	 * Deletes every row and inserts locations 0 through 9 in one transaction. For a list of three
	 * ids, slots 0 to 2 get them and slots 3 to 9 get empty strings; entries past index 9 are not
	 * written.
	 */
	public static void replaceItems(final SQLiteDatabase db, final List<String> items) {
		try {
			db.beginTransaction();
			db.execSQL("delete from PocketRogueWarehouse;");
			for (int i = 0; i < 10; i++) {
				ContentValues values = new ContentValues();
				values.put("location", i);
				String itemId = itemAt(items, i);
				values.put("itemid", itemId);
				db.insert("PocketRogueWarehouse", null, values);
				Logger.debug(String.format("location=%d, itemid=%s", i, itemId));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("DB Access Error", e);
			throw e;
		} finally {
			Logger.info("トランザクション解放");
			db.endTransaction();
		}
	}

	/**
	 * Any exception from get, such as an index past the end or a null list, yields an empty
	 * string, so a null list saves ten empty slots.
	 */
	private static String itemAt(final List<String> items, final int i) {
		String itemId = "";
		try {
			itemId = items.get(i);
		} catch (Exception e) {
			Logger.info("アイテムなし");
		}
		return itemId;
	}

}
