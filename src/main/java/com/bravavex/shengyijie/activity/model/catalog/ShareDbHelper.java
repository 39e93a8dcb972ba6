/*
 * Caches the projects and business-info items a user has shared, plus a list of left projects, as
 * Gson JSON text in a local SQLite database named my_share_mach. Each save method serialises the
 * object into the content column beside its id, trims the table, then inserts. Each get method
 * reads the content column newest first and turns every non-empty row back into an object. Every
 * public read and save method first runs its table's create-if-not-exists statement, because
 * onUpgrade drops the tables without recreating them, and each of those calls closes the database
 * before returning.
 */
package com.bravavex.shengyijie.activity.model.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import data.BusinessInfoDetailData;
import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

public class ShareDbHelper extends SQLiteOpenHelper {
	/**
	 * Single shared helper, built on the first getInstance call; contexts passed in later calls
	 * are ignored, and the private constructor fixes the database name and version.
	 */
	private static ShareDbHelper instance = null;
	private static Gson gson = new Gson();
	private String shareProjectTable = "share_project_tab";
	private String shareInvestTable = "share_invest_tab";
	private String shareInfoTable = "share_information_tab";
	private String leaveProjectTable = "leave_project_tab";

	/**
	 * Each row keeps the id of the shared item and its owner's user_id, while content holds the
	 * whole object as JSON.
	 */
	private String createShareProjectSql = "create table if not exists " + shareProjectTable + " (_id integer primary key autoincrement,user_id varchar(20),pro_id varchar(20),content text)";

	private String createShareInvestSql = "create table if not exists " + shareInvestTable + " (_id integer primary key autoincrement,user_id varchar(20),invest_id varchar(20),content text)";

	private String createShareInfoSql = "create table if not exists " + shareInfoTable + " (_id integer primary key autoincrement,user_id varchar(20),info_id varchar(20),content text)";

	private String createLeaveProjectSql = "create table if not exists " + leaveProjectTable + " (_id integer primary key autoincrement,user_id varchar(20),pro_id varchar(20),content text)";

	private static String name = "my_share_mach";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every table and so
	 * clears all cached rows.
	 */
	private static int version = 5;

	public static ShareDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ShareDbHelper(context);
		}
		return instance;
	}


	private ShareDbHelper(Context context) {
		this(context, name, null, version);
	}

	public ShareDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public String toJson(Object object) {
		return gson.toJson(object);
	}

	public List<ProjectInfoData> getLeaveProjects() {
		List<ProjectInfoData> datas = new ArrayList<ProjectInfoData>();
		SQLiteDatabase db = getReadableDatabase();
		// Recreates the table if onUpgrade has dropped it, so the query below does not fail on a
		// missing table.
		db.execSQL(createLeaveProjectSql);
		// No user filter, so rows from every user are returned, highest _id (most recently
		// inserted) first.
		Cursor cursor = db.query(leaveProjectTable, new String[]{"content"}, null, null, null, null, "_id desc");

		String content;
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("content"));
			// Rows with empty content are skipped, and a row Gson cannot parse is printed and
			// skipped, so the list can be shorter than the row count.
			if (!content.equals("")) {
				try {
					ProjectInfoData data = gson.fromJson(content, ProjectInfoData.class);
					datas.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		cursor.close();
		db.close();
		return datas;

	}

	public List<ProjectInfoData> getShareProjects(String user_id) {
		List<ProjectInfoData> datas = new ArrayList<ProjectInfoData>();
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(createShareProjectSql);
		// Returns only this user's rows, newest first; because a re-share deletes and reinserts, a
		// re-shared project comes back at the top.
		Cursor cursor = db.query(shareProjectTable, new String[]{"content"}, "user_id=?", new String[]{user_id}, null, null, "_id desc");

		String content;
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("content"));
			if (!content.equals("")) {
				try {
					ProjectInfoData data = gson.fromJson(content, ProjectInfoData.class);
					datas.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		cursor.close();
		db.close();
		return datas;

	}

	/**
	 * Keeps the table short. While it holds 20 rows or fewer, any older row for the same info_id
	 * is deleted before the insert, so a re-shared item moves to the top. Above 20 rows, an older
	 * row for the same info_id is replaced the same way; if there is none, one row is dropped and
	 * the new one inserted, so the count stays at 21.
	 */
	public void saveShareInfo(String info_id, BusinessInfoDetailData data, String user_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		String content = toJson(data);
		values.put("content", content);
		values.put("info_id", info_id);
		values.put("user_id", user_id);
		db.execSQL(createShareInfoSql);
		// Counts the rows of all users, not just user_id, so the 20-row limit is shared across
		// accounts.
		Cursor cursor = db.query(shareInfoTable, new String[]{"_id"}, null, null, null, null, null);
		if (cursor.getCount() <= 20) {
			String sql = "info_id=?";
			// The delete matches on info_id alone, so an earlier row for this item under any
			// user_id is removed too. Example: 12 rows, one of them for info_id "7", become 11
			// after the delete and 12 after the insert, and the new row has the highest _id.
			db.delete(shareInfoTable, sql, new String[]{info_id});
			db.insert(shareInfoTable, null, values);
		} else {
			if (db.delete(shareInfoTable, "info_id=?", new String[]{info_id}) == 0) {
				// The cursor has no ORDER BY, so the row removed is whichever comes first in the
				// query result.
				cursor.moveToNext();
				String _id = cursor.getString(0);
				String sql = "_id=?";
				db.delete(shareInfoTable, sql, new String[]{_id});
			}
			db.insert(shareInfoTable, null, values);
		}
		cursor.close();
		db.close();
	}

	public void saveLeaveProject(String pro_id, ProjectInfoData data) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		String content = toJson(data);
		values.put("content", content);
		values.put("pro_id", pro_id);
		db.execSQL(createLeaveProjectSql);
		// Rows here carry no user_id; the limit and trimming follow the same steps as
		// saveShareInfo.
		Cursor cursor = db.query(leaveProjectTable, new String[]{"_id"}, null, null, null, null, null);
		if (cursor.getCount() <= 20) {
			String sql = "pro_id=?";
			db.delete(leaveProjectTable, sql, new String[]{pro_id});
			db.insert(leaveProjectTable, null, values);
		} else {
			// delete returns the number of rows removed; zero means this pro_id was not stored, so
			// one other row is dropped to make room.
			if (db.delete(leaveProjectTable, "pro_id=?", new String[]{pro_id}) == 0) {
				cursor.moveToNext();
				String _id = cursor.getString(0);
				String sql = "_id=?";
				db.delete(leaveProjectTable, sql, new String[]{_id});
			}
			db.insert(leaveProjectTable, null, values);
		}
		cursor.close();
		db.close();
	}

	public void saveShareProject(String pro_id, ProjectInfoData data, String user_id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		String content = toJson(data);
		values.put("content", content);
		values.put("pro_id", pro_id);
		values.put("user_id", user_id);
		db.execSQL(createShareProjectSql);
		// Same trimming as saveShareInfo, keyed by pro_id: with 21 rows and a new pro_id, the
		// first cursor row is deleted and the insert brings the count back to 21.
		Cursor cursor = db.query(shareProjectTable, new String[]{"_id"}, null, null, null, null, null);
		if (cursor.getCount() <= 20) {
			String sql = "pro_id=?";
			db.delete(shareProjectTable, sql, new String[]{pro_id});
			db.insert(shareProjectTable, null, values);
		} else {
			if (db.delete(shareProjectTable, "pro_id=?", new String[]{pro_id}) == 0) {
				cursor.moveToNext();
				String _id = cursor.getString(0);
				String sql = "_id=?";
				db.delete(shareProjectTable, sql, new String[]{_id});
			}
			db.insert(shareProjectTable, null, values);
		}
		cursor.close();
		db.close();
	}

	public List<BusinessInfoDetailData> getShareInfos(String user_id) {
		List<BusinessInfoDetailData> datas = new ArrayList<BusinessInfoDetailData>();
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(createShareInfoSql);
		Cursor cursor = db.query(shareInfoTable, new String[]{"content"}, "user_id=?", new String[]{user_id}, null, null, "_id desc");

		String content;
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("content"));
			if (!content.equals("")) {
				try {
					BusinessInfoDetailData data = gson.fromJson(content, BusinessInfoDetailData.class);
					datas.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		cursor.close();
		db.close();
		return datas;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when a new database file is first opened; each read and save method also runs its
		// own create statement before use.
		db.execSQL(createShareProjectSql);
		db.execSQL(createShareInvestSql);
		db.execSQL(createShareInfoSql);
		db.execSQL(createLeaveProjectSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the four tables plus two more named here, without creating new ones; the create
		// statements in the read and save methods rebuild each table, empty, on next use.
		db.execSQL("DROP TABLE if exists " + shareProjectTable);
		db.execSQL("DROP TABLE if exists " + shareInvestTable);
		db.execSQL("DROP TABLE if exists " + shareInfoTable);
		db.execSQL("DROP TABLE if exists " + leaveProjectTable);
		db.execSQL("DROP TABLE if exists " + "business_select_tab");
		db.execSQL("DROP TABLE if exists " + "business_recommend_tab");

	}
}
