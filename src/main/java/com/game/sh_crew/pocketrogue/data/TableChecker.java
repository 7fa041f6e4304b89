/*
 * Tells whether a table of the given name exists by querying sqlite_master with the name as a
 * bound parameter. It returns true only when a returned row's name equals the given name exactly.
 */
package com.game.sh_crew.pocketrogue.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.core.Logger;

public class TableChecker {

	public static boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean ret = false;
		Logger.start();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = ?", new String[] { tableName });
		try {
			while (cursor.moveToNext()) {
				String dbName = cursor.getString(cursor.getColumnIndex("name"));
				Logger.debug("table name = " + dbName);
				if (dbName.equals(tableName)) {
					ret = true;
				}
			}
		} finally {
			cursor.close();
		}
		Logger.end();
		Logger.debug("ret=" + ret);
		return ret;
	}

}
