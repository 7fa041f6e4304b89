/*
 * Saves, loads and clears the single suspended quest, stored as one encrypted JSON string in the
 * str3 column of PocketRogueQuest. Saving and clearing also empty PocketRogueQuestItems inside the
 * same transaction.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.core.Logger;

public class QuestDao {

	/**
	 * Deletes from both tables before inserting, so after a commit the quest table holds only the
	 * newly encoded row. A failure rolls back both deletes as well as the insert.
	 */
	public static void saveQuest(final Context context, final QuestDto dto) {
		ContentValues values = new ContentValues();
		values.put("str3", QuestDto.encode(dto));
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		try {
			db.beginTransaction();
			db.execSQL("delete from PocketRogueQuest;");
			db.execSQL("delete from PocketRogueQuestItems;");
			db.insert("PocketRogueQuest", null, values);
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
	 * If several rows exist, the last str3 read wins. A missing, null or empty value returns a new
	 * QuestDto, whose hp stays at -1.
	 */
	public static QuestDto loadQuest(final Context context) {
		Logger.start();
		QuestDto dto = new QuestDto();
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + QuestDto.QUEST_TABLE_NAME, null);
		try {
			while (cursor.moveToNext()) {
				dto.setStr3(cursor.getString(cursor.getColumnIndex("str3")));
			}
		} finally {
			cursor.close();
		}
		if (dto.getStr3() == null || dto.getStr3().isEmpty()) {
			Logger.info("一時中断データなし");
			return new QuestDto();
		}
		return QuestDto.decode(dto.getStr3());
	}

	public static void clearQuest(final Context context) {
		Logger.called();
		SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
		try {
			db.beginTransaction();
			// Uses the table-name constants, which name the same tables that saveQuest spells out
			// literally.
			db.execSQL("delete from " + QuestDto.QUEST_TABLE_NAME);
			db.execSQL("delete from " + QuestDto.QUEST_ITEM_TABLE_NAME);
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
