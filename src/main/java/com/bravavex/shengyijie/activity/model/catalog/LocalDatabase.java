/*
 * Keeps one SQLite file, syj.db, holding three tables: Customer and Frident rows written by the
 * app, and a read-only city table of areas (grades 1 to 3) that arrives by copying the bundled
 * area.db asset over the whole file. Callers reach everything through the lazily created singleton
 * and must call setContext first, since openDatabase does nothing without a context. Every public
 * operation opens the shared database field, does its work and closes it again, so no connection
 * stays open between calls. At startup load restores the area data before creating the Frident and
 * Customer tables.
 */
package com.bravavex.shengyijie.activity.model.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

import data.AreaData;
import data.CustomerData;
import data.FridentData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LocalDatabase {

	/**
	 * Base folder for the database file; it stays Constants.baseDir until setContext replaces it
	 * with the app's files directory, and openDatabase and restoreDatabase both build paths from
	 * it.
	 */
	private String dbDirectory = Constants.baseDir;
	/**
	 * Single connection shared by all methods; each method reopens it through openDatabase and
	 * closes it through closeDatabase before returning.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Created on the first getInstance call and reused afterwards, so the context and directory
	 * set once apply to every caller.
	 */
	private static LocalDatabase instance = null;
	public static LocalDatabase getInstance() {
		if(instance == null){
			instance = new LocalDatabase();
		}
		return instance;
	}

	/**
	 * Overwrites the file at dbName byte for byte with the asset area.db, copying through a
	 * 1024-byte buffer; an IOException is printed and swallowed, leaving a partial or missing
	 * file, and the finally block closes both streams again whatever happened.
	 */
	private void copyAssetDatabase(Context context, String dbName) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = context.getAssets().open("area.db");
			os = new FileOutputStream(dbName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { if (os != null) os.close(); } catch (IOException e) { }
			try { if (is != null) is.close(); } catch (IOException e) { }
		}
	}

	/**
	 * Opens only when a context is set and the connection is null or closed, so nested or repeated
	 * calls reuse an open handle; with a null context the field keeps its old value and the
	 * caller's next database call works on that.
	 */
	private void openDatabase() {
		if (context != null && (database == null || !database.isOpen())) {
			// The file ends up at <dbDirectory>/BravaVex/syj/syj.db. Constants.baseDir is the base
			// until setContext switches it to the app's files directory.
			String userDbDirectory = dbDirectory + "/BravaVex/syj/";
			File dbDir = new File(userDbDirectory);
			if (!dbDir.exists()) {
				dbDir.mkdirs();
			}
			database = context.openOrCreateDatabase(
					userDbDirectory + "syj.db",
					Context.MODE_PRIVATE, null);
		}
	}

	/**
	 * Runs the single insert inside a transaction and returns the new row id from
	 * SQLiteDatabase.insert, which is -1 on failure; id is left out of the values so the
	 * AUTOINCREMENT column assigns it.
	 */
	public synchronized long insertCustomer(CustomerData data) {
		openDatabase();
		database.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("crmProjectId", data.crmProjectId);
		cv.put("email", data.email);
		cv.put("groupCode", data.groupCode);
		// The model field industry is stored in the column industryId; getCustomer maps it back
		// the same way.
		cv.put("industryId", data.industry);
		cv.put("intentionDegree", data.intentionDegree);
		cv.put("investment", data.investment);
		cv.put("investmentId", data.investmentId);
		cv.put("mobilePhone", data.mobilePhone);
		cv.put("customerName", data.customerName);
		cv.put("qq", data.qq);
		cv.put("regionId", data.regionId);

		cv.put("remark", data.remark);
		cv.put("sex", data.sex);
		cv.put("wechatNo", data.wechatNo);
		cv.put("progressType", data.progressType);
		cv.put("projectName", data.projectName);
		cv.put("investmentName", data.investmentName);
		cv.put("investmentAddress", data.investmentAddress);
		cv.put("investmentStartTime", data.investmentStartTime);
		cv.put("investmentEndTime", data.investmentEndTime);
		long result = database.insert("Customer", null, cv);
		database.setTransactionSuccessful();
		database.endTransaction();
		closeDatabase();
		TimestampLogger.logInfo("syj", " save name>>"+data.customerName+"   id>>"+result+"   data.investmentName>"+data.investmentName);
		return result;

	}

	/**
	 * Writes the same twenty columns as insertCustomer to the row whose id equals data.id and
	 * returns the number of rows changed, 0 when no row has that id.
	 */
	public int updateCustomer(CustomerData data) {
		openDatabase();
		database.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("crmProjectId", data.crmProjectId);
		cv.put("email", data.email);
		cv.put("groupCode", data.groupCode);
		cv.put("industryId", data.industry);
		cv.put("intentionDegree", data.intentionDegree);
		cv.put("investment", data.investment);
		cv.put("investmentId", data.investmentId);
		cv.put("mobilePhone", data.mobilePhone);
		cv.put("customerName", data.customerName);
		cv.put("qq", data.qq);
		cv.put("regionId", data.regionId);

		cv.put("remark", data.remark);
		cv.put("sex", data.sex);
		cv.put("wechatNo", data.wechatNo);
		cv.put("progressType", data.progressType);
		cv.put("projectName", data.projectName);
		cv.put("investmentName", data.investmentName);
		cv.put("investmentAddress", data.investmentAddress);
		cv.put("investmentStartTime", data.investmentStartTime);
		cv.put("investmentEndTime", data.investmentEndTime);
		String where = "id=" + data.id;
		int r = database.update("Customer", cv, where, null);
		database.setTransactionSuccessful();
		database.endTransaction();
		closeDatabase();
		return r;
	}

	/**
	 * Returns the number of Customer rows removed; the id is passed as a bound argument, so for
	 * example id 7 becomes the argument "7".
	 */
	public synchronized int deleteCustomer(long id) {
		openDatabase();
		String where = "id=?";
		String[] whereValue = { id + "" };
		int result = database.delete("Customer", where, whereValue);
		closeDatabase();
		return result;
	}

	/**
	 * When no row has the id, a fresh CustomerData with its default field values comes back
	 * instead of null, so callers must check a field such as id to tell a hit from a miss.
	 */
	public synchronized CustomerData getCustomer(long id) {
		CustomerData data = new CustomerData();
		openDatabase();
		String sql = "select * from Customer where id="+id;
		Cursor cur = database.rawQuery(sql, null);
		if (cur.moveToFirst()) {
			data.customerName = cur.getString(cur
					.getColumnIndex("customerName"));
			data.email = cur.getString(cur.getColumnIndex("email"));
			data.mobilePhone = cur.getString(cur.getColumnIndex("mobilePhone"));
			data.qq = cur.getString(cur.getColumnIndex("qq"));
			data.remark = cur.getString(cur.getColumnIndex("remark"));
			data.wechatNo = cur.getString(cur.getColumnIndex("wechatNo"));
			data.crmProjectId = cur.getString(cur.getColumnIndex("crmProjectId"));
			data.groupCode = cur.getString(cur.getColumnIndex("groupCode"));
			data.regionId = cur.getString(cur.getColumnIndex("regionId"));
			data.investmentId = cur.getString(cur.getColumnIndex("investmentId"));
			data.investmentName = cur.getString(cur.getColumnIndex("investmentName"));
			data.investmentAddress = cur.getString(cur.getColumnIndex("investmentAddress"));
			data.investmentStartTime = cur.getString(cur.getColumnIndex("investmentStartTime"));
			data.investmentEndTime = cur.getString(cur.getColumnIndex("investmentEndTime"));
			data.projectName = cur.getString(cur.getColumnIndex("projectName"));
			data.sex = cur.getInt(cur.getColumnIndex("sex"));
			data.intentionDegree = cur.getInt(cur.getColumnIndex("intentionDegree"));
			data.investment = cur.getInt(cur.getColumnIndex("investment"));
			data.industry = cur.getInt(cur.getColumnIndex("industryId"));
			data.id = cur.getInt(cur.getColumnIndex("id"));
			data.progressType = cur.getInt(cur.getColumnIndex("progressType"));
			TimestampLogger.logInfo("syj", " one  name>>"+data.customerName+"   id>>"+data.id+"   data.investmentName>"+data.investmentName+"    data.investmentId>"+data.investmentId);
		}
		cur.close();
		closeDatabase();
		return data;
	}

	/**
	 * The cursor starts before the first row, so moveToNext alone walks every row; an empty table
	 * yields an empty list.
	 */
	public synchronized ArrayList<CustomerData> getAllCustomers() {
		ArrayList<CustomerData> result = new ArrayList<CustomerData>();
		openDatabase();
		String sql = "select * from Customer";
		Cursor cur = database.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				CustomerData data = new CustomerData();
				data.customerName = cur.getString(cur
						.getColumnIndex("customerName"));
				data.email = cur.getString(cur.getColumnIndex("email"));
				data.mobilePhone = cur.getString(cur
						.getColumnIndex("mobilePhone"));
				data.qq = cur.getString(cur.getColumnIndex("qq"));
				data.remark = cur.getString(cur.getColumnIndex("remark"));
				data.wechatNo = cur.getString(cur.getColumnIndex("wechatNo"));
				data.crmProjectId = cur.getString(cur.getColumnIndex("crmProjectId"));
				data.groupCode = cur.getString(cur.getColumnIndex("groupCode"));
				data.regionId = cur.getString(cur.getColumnIndex("regionId"));
				data.investmentId = cur.getString(cur.getColumnIndex("investmentId"));
				data.investmentName = cur.getString(cur.getColumnIndex("investmentName"));
				data.investmentAddress = cur.getString(cur.getColumnIndex("investmentAddress"));
				data.investmentStartTime = cur.getString(cur.getColumnIndex("investmentStartTime"));
				data.investmentEndTime = cur.getString(cur.getColumnIndex("investmentEndTime"));
				data.projectName = cur.getString(cur.getColumnIndex("projectName"));
				data.sex = cur.getInt(cur.getColumnIndex("sex"));
				data.intentionDegree = cur.getInt(cur.getColumnIndex("intentionDegree"));
				data.investment = cur.getInt(cur.getColumnIndex("investment"));
				data.industry = cur.getInt(cur.getColumnIndex("industryId"));
				data.id = cur.getInt(cur.getColumnIndex("id"));
				data.progressType = cur.getInt(cur.getColumnIndex("progressType"));
				TimestampLogger.logInfo("syj", " all  name>>"+data.customerName+"   id>>"+data.id+"   data.investmentName>"+data.investmentName);
				result.add(data);
			}
		}
		cur.close();
		closeDatabase();
		return result;
	}

	/**
	 * Must run before any database call: it supplies the context openDatabase requires and moves
	 * the database path under the app's files directory.
	 */
	public void setContext(Context pContext) {
		context = pContext;
		dbDirectory = context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Sets the blacklist flag to 1 on every Frident row whose friend id matches pId; getFriends
	 * then leaves those rows out.
	 */
	public void addToBlacklist(String pId) {
		openDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FridentData.BLACKLIST, 1);
		database.update("Frident", cv, FridentData.FRIENDID + "=?", new String[] { String.valueOf(pId) });
		closeDatabase();
	}

	/**
	 * Empties the table first under its own open and close, then inserts the whole list in one
	 * transaction; contactCount restarts at 0 for every friend, so the order that getFriends
	 * builds from it is reset.
	 */
	public void replaceFriends(ArrayList<FridentData> pFriends) {

		clearTable("Frident");
		openDatabase();
		database.beginTransaction();
		for (FridentData data : pFriends) {
			ContentValues cv = new ContentValues();
			cv.put(FridentData.FRIENDID, data.friendId);
			cv.put(FridentData.FRIENDNAME, data.friendName);
			cv.put(FridentData.FRIENDREMARKNAME, data.remarkName);
			cv.put(FridentData.PORTRAIT, data.portrait);
			cv.put(FridentData.MOBILEPHONE, data.mobilePhone);
			// The flag is stored as an integer because the column is declared integer; getFriend
			// and getFriends read 1 as true.
			int isBlack = data.blacklist ? 1 : 0;
			cv.put(FridentData.BLACKLIST, isBlack);
			cv.put(FridentData.FIRSTLETTER, data.firstLetter);
			cv.put(FridentData.CONTACTCOUNT, 0);
			database.insert("Frident", null, cv);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		closeDatabase();
	}

	/**
	 * Like getCustomer, a missing friend id yields a new FridentData with default fields rather
	 * than null.
	 */
	public synchronized FridentData getFriend(String pId) {
		FridentData data = new FridentData();
		openDatabase();
		String sql = "select * from Frident where " + FridentData.FRIENDID + "=?";
		Cursor cur = database.rawQuery(sql, new String[] { String.valueOf(pId) });
		if (cur.moveToFirst()) {
			data.friendId = cur.getString(cur
					.getColumnIndex(FridentData.FRIENDID));
			data.friendName = cur.getString(cur
					.getColumnIndex(FridentData.FRIENDNAME));
			data.remarkName = cur.getString(cur
					.getColumnIndex(FridentData.FRIENDREMARKNAME));
			data.portrait = cur.getString(cur
					.getColumnIndex(FridentData.PORTRAIT));
			data.mobilePhone = cur.getString(cur
					.getColumnIndex(FridentData.MOBILEPHONE));
			int isBlack = cur.getInt(cur.getColumnIndex(FridentData.BLACKLIST));
			data.blacklist = isBlack == 1 ? true : false;
			data.firstLetter = cur.getString(cur
					.getColumnIndex(FridentData.FIRSTLETTER));
			data.contactCount = cur.getInt(cur
					.getColumnIndex(FridentData.CONTACTCOUNT));
		}
		cur.close();
		closeDatabase();
		return data;
	}

	/**
	 * Same result as getFriends.
	 */
	public ArrayList<FridentData> getFriendList() { return getFriends(); }

	/**
	 * Returns only rows whose blacklist flag is 0, highest contactCount first; the loop runs
	 * exactly getCount times, advancing the cursor after each row.
	 */
	public ArrayList<FridentData> getFriends() {
		ArrayList<FridentData> result = new ArrayList<FridentData>();
		openDatabase();
		String sql = "select * from Frident where " + FridentData.BLACKLIST + "=0 order by " + FridentData.CONTACTCOUNT + " desc ";
		Cursor cur = database.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				FridentData data = new FridentData();
				data.friendId = cur.getString(cur
						.getColumnIndex(FridentData.FRIENDID));
				data.friendName = cur.getString(cur
						.getColumnIndex(FridentData.FRIENDNAME));
				data.remarkName = cur.getString(cur
						.getColumnIndex(FridentData.FRIENDREMARKNAME));
				data.portrait = cur.getString(cur
						.getColumnIndex(FridentData.PORTRAIT));
				data.mobilePhone = cur.getString(cur
						.getColumnIndex(FridentData.MOBILEPHONE));
				data.blacklist = cur.getInt(cur
						.getColumnIndex(FridentData.BLACKLIST)) == 1;
				data.firstLetter = cur.getString(cur
						.getColumnIndex(FridentData.FIRSTLETTER));
				data.contactCount = cur
						.getInt(cur.getColumnIndex(FridentData.CONTACTCOUNT));
				result.add(data);
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return result;
	}

	/**
	 * Does nothing when no connection was ever opened or it is already closed, so methods may call
	 * it more than once in a row.
	 */
	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * The table name goes straight into the SQL text, and any error, such as a table that does not
	 * exist yet, is swallowed; a null name skips the work entirely.
	 */
	public void clearTable(String tableName) {
		if (tableName != null) {
			openDatabase();
			try {
				database.execSQL("delete from " + tableName);
			} catch (Exception e) {
			}
			closeDatabase();
		}
	}

	// Copies the bundled area database into place when the city table cannot be queried.
	public synchronized void restoreDatabase() {
		// The probe query throws when the city table is missing, which is the only case that
		// triggers the copy.
		openDatabase();
		try {
			database.rawQuery("select * from city where grade=1", null).close();
		} catch (Exception e) {
			e.printStackTrace();
			// Closed before the copy, so no pending write-ahead log is checkpointed over it.
			closeDatabase();
			copyAssetDatabase(context, dbDirectory + "/BravaVex/syj/syj.db");
		}
		// Runs on both paths; after a copy it finds the database already closed and does nothing.
		closeDatabase();
	}

	// 启动时准备本地库：先恢复地区表（会覆盖整个syj.db），再建好友和客户表
	public void load() {
		// Once the city table exists, later startups skip the copy, so Customer and Frident rows
		// written since then are kept.
		initData();
		loadData();
	}

	public void initData() {
		restoreDatabase();
	}

	public void loadData() {
		createFridentTable();
		createCustomerTable();
	}

	/**
	 * The select serves as an existence test: only when it throws is the table created, and "if
	 * not exists" keeps the statement harmless even then.
	 */
	public void createFridentTable() {
		openDatabase();
		try {
			database.rawQuery("select * from Frident", null).close();
		} catch (Exception e) {
			String sql = "create table if not exists Frident("
					+ FridentData.FRIENDID + " text,"
					+ FridentData.FRIENDNAME + " text,"
					+ FridentData.FRIENDREMARKNAME + " text,"
					+ FridentData.PORTRAIT + " text,"
					+ FridentData.MOBILEPHONE + " text,"
					+ FridentData.BLACKLIST + " integer,"
					+ FridentData.FIRSTLETTER + " text,"
					+ FridentData.CONTACTCOUNT + " integer)";
			database.execSQL(sql);
		}
		closeDatabase();
	}

	/**
	 * id is the AUTOINCREMENT primary key that insertCustomer leaves SQLite to fill and that
	 * updateCustomer, deleteCustomer and getCustomer match on.
	 */
	public void createCustomerTable() {
		openDatabase();
		try {
			database.rawQuery("select * from Customer", null).close();
		} catch (Exception e) {
			String sql = "create table if not exists Customer(" + "id"
					+ " INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, " + "crmProjectId"
					+ " text,"+ "projectName"
					+ " text,"+  "customerName"
					+ " text," + "sex" + " integer," + "mobilePhone" + " text,"
					+ "intentionDegree" + " integer," + "investment"
					+ " integer," + "industryId" + " integer," + "email"
					+ " text," + "qq" + " text," + "remark" + " text,"
					+ "wechatNo" + " text," + "groupCode" + " text,"
					+ "regionId" + " text," + "investmentId" + " text,"
					+ "investmentName" + " text," + "investmentAddress" + " text,"
					+ "investmentStartTime" + " text,"+ "investmentEndTime" + " text,"
					+ "progressType" + " integer)";
			database.execSQL(sql);
		}
		closeDatabase();
	}

	/**
	 * Reads grade 1 rows in cursor order and stops at the first areaId whose numeric value is
	 * above 31: ids "11" and "31" are kept, "32" ends the loop, and any later rows are dropped
	 * even if smaller.
	 */
	public synchronized ArrayList<AreaData> getProvinces() {
		openDatabase();
		ArrayList<AreaData> areaList = new ArrayList<AreaData>();
		String sql = "select * from city where grade=1";
		System.out.println(sql);
		Cursor cur = database.rawQuery(sql, null);

		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AreaData areaData = new AreaData();
				areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
				// Double quotes are stripped from every area name read by these methods.
				areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
						.replace("\"", "");
				// A non-numeric areaId makes Integer.parseInt throw a NumberFormatException out of
				// this method.
				if (Integer.parseInt(areaData.areaId) > 31) {
					break;
				}
				areaList.add(areaData);
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return areaList;
	}
	
	/**
	 * Matches names starting with the given text; when several grade 1 rows match, the loop keeps
	 * the last one, and null comes back on no match or on any exception.
	 */
	public synchronized AreaData findProvinceByName(String name) {
		openDatabase();
		AreaData area = null;
		String sql = "select DISTINCT areaId,areaName from city where areaName like ? and grade=1";
		System.out.println(sql);
		Cursor cur = null;
	    try {
		    cur = database.rawQuery(sql, new String[] { name + "%" });
			
			
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				for (int i = 0; i < cur.getCount(); i++) {
					AreaData areaData = new AreaData();
					areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
					areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
							.replace("\"", "");
					area = areaData;
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			closeDatabase();
		}

		return area;
	}

	/**
	 * Matches names containing the given text anywhere, for grade 2 rows only, and returns every
	 * match.
	 */
	public synchronized ArrayList<AreaData> searchCitiesByName(String name) {
		openDatabase();
		ArrayList<AreaData> areaList = new ArrayList<AreaData>();
		String sql = "select areaId,areaName from city where areaName like ? and grade=2";
		System.out.println(sql);
		
		Cursor cur = database.rawQuery(sql, new String[] { "%" + name + "%" });

		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AreaData areaData = new AreaData();
				areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
				areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
						.replace("\"", "");

				areaList.add(areaData);
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return areaList;
	}
	
	/**
	 * Looks at every grade and uses the first matching row; the returned areaId is the argument
	 * itself, not the column value.
	 */
	public synchronized AreaData findAreaById(String areaId) {
		openDatabase();
		AreaData area = null;
		String sql = "select * from city where areaId=?";
		System.out.println(sql);
		
		Cursor cur = database.rawQuery(sql, new String[] { String.valueOf(areaId) });

		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			AreaData areaData = new AreaData();
			areaData.areaId = areaId;
			areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
					.replace("\"", "");
			area = areaData;
		}
		cur.close();
		closeDatabase();
		return area;
	}
	
	/**
	 * Both filters must hold: areaId starts with the given prefix and the name contains the given
	 * text; as in findProvinceByName the last match wins and null means none.
	 */
	public synchronized AreaData findCityByName(String areaId,String areaName) {
		openDatabase();
		AreaData area = null;
		String sql = "select DISTINCT areaId,areaName from city where areaId like ?  and areaName like ? and grade = 2";
		System.out.println(sql);
		
		Cursor cur = database.rawQuery(sql, new String[] { areaId + "%", "%" + areaName + "%" });

		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AreaData areaData = new AreaData();
				areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
				areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
						.replace("\"", "");
				area = areaData;
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return area;
	}
	
	/**
	 * Same matching as findCityByName but over grade 3 rows.
	 */
	public synchronized AreaData findCountyByName(String areaId,String areaName) {
		openDatabase();
		AreaData area = null;
		String sql = "select DISTINCT areaId,areaName from city where areaId like ?  and areaName like ? and grade = 3";
		System.out.println(sql);
		
		Cursor cur = database.rawQuery(sql, new String[] { areaId + "%", "%" + areaName + "%" });

		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AreaData areaData = new AreaData();
				areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
				areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
						.replace("\"", "");
				area = areaData;
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return area;
	}

	/**
	 * Like getProvinces, but tests only the first two characters of areaId: "3101" gives 31 and is
	 * kept, "3201" gives 32 and stops the loop; an areaId shorter than two characters makes
	 * substring throw.
	 */
	public synchronized ArrayList<AreaData> getCities() {
		ArrayList<AreaData> areaList = new ArrayList<AreaData>();
		openDatabase();
		Cursor cur = database.rawQuery("select * from city where grade=2", null);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AreaData areaData = new AreaData();
				areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
				areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
						.replace("\"", "");
				if (Integer.parseInt(areaData.areaId.substring(0, 2)) > 31) {
					break;
				}
				areaList.add(areaData);
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return areaList;

	}

	/**
	 * Both overloads forward to getCitiesByParent.
	 */
	public ArrayList<AreaData> getCities(String parentId) { return getCitiesByParent(parentId); }
	public ArrayList<AreaData> getCityList(String parentId) { return getCitiesByParent(parentId); }

	/**
	 * Returns every grade 2 row whose areaId begins with parentId, for example parentId "12"
	 * matches "1201"; there is no cutoff like the one in getCities().
	 */
	public synchronized ArrayList<AreaData> getCitiesByParent(String parentId) {
		openDatabase();
		ArrayList<AreaData> areaList = new ArrayList<AreaData>();
		String sql = "select * from city where areaId like ? and grade = 2";
		System.out.println(sql);
		
		Cursor cur = database.rawQuery(sql, new String[] { parentId + "%" });

		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AreaData areaData = new AreaData();
				areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
				areaData.areaName = cur.getString(cur.getColumnIndex("areaName"))
						.replace("\"", "");

				areaList.add(areaData);
				cur.moveToNext();
			}
		}
		cur.close();
		closeDatabase();
		return areaList;

	}
	
	/**
	 * Forwards to getCountiesByParent.
	 */
	public ArrayList<AreaData> getCountyList(String parentId) { return getCountiesByParent(parentId); }

	/**
	 * Grade 3 counterpart of getCitiesByParent; any exception is swallowed and the rows collected
	 * before it are returned, while the finally block closes whatever is still open.
	 */
	public synchronized ArrayList<AreaData> getCountiesByParent(String parentId) {
		openDatabase();
		ArrayList<AreaData> areaList = new ArrayList<AreaData>();
		Cursor cur = null;
        try {
        	String sql = "select * from city where areaId like ? and grade = 3";
			System.out.println(sql);

			cur = database.rawQuery(sql, new String[] { parentId + "%" });

			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				for (int i = 0; i < cur.getCount(); i++) {
					AreaData areaData = new AreaData();
					areaData.areaId = cur.getString(cur.getColumnIndex("areaId"));
					areaData.areaName = cur.getString(
							cur.getColumnIndex("areaName")).replace("\"", "");

					areaList.add(areaData);
					cur.moveToNext();
				}
			}
			cur.close();
			closeDatabase();
		} catch (Exception e) {
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			closeDatabase();
		}
		
		
		return areaList;

	}
}
