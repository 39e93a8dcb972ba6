package com.bravavex.shengyijie.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravavex.shengyijie.bean.Invest_List;
import com.google.gson.Gson;

/** The older screens' database: the meetings seen (table invest: id, json). */
public class DbManager extends SQLiteOpenHelper {

	public DbManager(Context context) {
		super(context, "older.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE invest (id TEXT PRIMARY KEY, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores the meeting's current state under its id. */
	public void updateInvest(String id, Invest_List invest) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("json", new Gson().toJson(invest));
		getWritableDatabase().replace("invest", null, values);
	}
}
