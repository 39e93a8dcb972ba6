/*
 * Stores search words in a one-table SQLite database. insert writes a word with the current time,
 * queryHistory reads the words back newest first, and clear empties the table.
 */
package com.bravavex.shengyijie.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The words searched (table history: content, time), newest first, each once. */
public class SearchHistoryDb extends SQLiteOpenHelper {

	public SearchHistoryDb(Context context) {
		super(context, "search_history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (content TEXT PRIMARY KEY, time INTEGER)");
	}

	/**
	 * Version 1 is the schema passed to the helper, so there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Each word as a map with its "content". */
	public List<HashMap<String, String>> queryHistory() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT content FROM history ORDER BY time DESC", null);
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("content", cursor.getString(0));
				list.add(item);
			}
		} finally {
			// The cursor is closed even if reading fails.
			cursor.close();
		}
		return list;
	}

	public void insert(String content) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("time", System.currentTimeMillis());
		// replace deletes any row with the same content before inserting, so searching a word
		// again moves it to the top instead of adding a second row.
		getWritableDatabase().replace("history", null, values);
	}

	public void clear() {
		getWritableDatabase().delete("history", null, null);
	}
}
