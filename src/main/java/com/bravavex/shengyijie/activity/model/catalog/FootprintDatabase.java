/*
 * Keeps the user's local footprint history in an SQLite database, with viewed projects, saved
 * investment meetings and saved information items each in their own table. One shared helper opens
 * the database. onCreate builds all four tables, and onUpgrade drops and rebuilds them, so raising
 * the version erases the stored history. loadInvests, loadProjects, loadInformations, saveProject
 * and saveInformation also run their table's create-if-not-exists statement before using it.
 * Project and invest rows are returned newest first by _id. Project flags are stored as the text
 * true or false and read back with Boolean.parseBoolean.
 */
package com.bravavex.shengyijie.activity.model.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import data.BusinessInfoDetailData;
import data.InvestListData;
import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹数据保存到本地数据库
 * */
public class FootprintDatabase extends SQLiteOpenHelper {

	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static FootprintDatabase instance = null;
	/**
	 * 创建项目信息表
	 * 项目信息表用于保存用户点看项目，只保存最新20条
	 */
	private final String createProjectSql = "create table if not exists foot_project "
			+ "(_id integer primary key autoincrement,"
			+ "pro_id varchar(20),"// 项目id
			+ "pro_logo varchar(50),"// logo
			+ "pro_headpic varchar(50),"// 背景图片
			+ "poster_url varchar(50),"// 项目方案海报
			+ "pro_slogan varchar(100)," // 项目slogan
			+ "isfavorite varchar(10)," // 是否关注
			+ "isparse varchar(10),"// 是否点赞
			+ "pro_name varchar(50),"// 项目名字
			+ "pro_about text,"// 项目介绍
			+ "pro_analysis text," // 利润分析
			+ "pro_area text," // 加盟区域
			+ "ssn varchar(20),"//员工数
			+ "pn varchar(10)," //几个人点赞
			+ "pro_promotion varchar(50)," // 项目推广案例
			+ "pro_consulting varchar(10)," // 项目咨询数量
			+ "pro_popularity varchar(10)," // 项目人气
			+ "pro_integrity varchar(2)," // 项目诚信度
			+ "pro_sharedlinks varchar(50)," // 项目详情
			+ "hasvideo varchar(10)," // 是否有视频
			+ "hassound varchar(10)," // 是否有音频
			+ "videoLinks varchar(50)," // 视频链接
			+ "voiceLinks varchar(50)," // 音频链接
			+ "pro_collect_number integer," // 项目关注数
			+ "pro_praise_number integer," // 项目点赞数
			+ "pro_read_number integer," // 项目阅读数
			+ "pro_money integer," // 项目投资额度
			+"mb_type varchar(10),"//项目是否有车主权 区分视频
			+"mb_url varchar(150)," //项目车主权图片地址
			+"group_id varchar(20),"//项目群id
			+"str_pics text)";//项目图片

	/**
	 * 创建预约信息表
	 * 预约信息表用于保存用户投资预约，保存所有
	 */

	private final String createInvestSql = "create table if not exists foot_invest "
			+ "(_id integer primary key autoincrement,"
			+ "invest_id varchar(20)," //招商会ID
			+ "pro_id varchar(20)," // 项目id
			+ "pro_logo varchar(50),"// logo
			+ "pro_headpic varchar(50)," //项目头像
			+ "pro_ssn varchar(20)," //员工数
			+ "pro_pn varchar(10)," //点的数量
			+ "isfavorite varchar(10)," // 是否关注
			+ "isparse varchar(10),"// 是否点赞
			+ "pro_analysis text," // 利润分析
			+ "meet_title varchar(50)," //招商会标题
			+ "meet_address varchar(50),"//招商会地址
			+ "start_time varchar(20),"//招商会开始时间
			+ "day_after varchar(10)," //招商会开始时间几天后
			+ "poster_url varchar(50)," //招商会海报地址
			+ "apply_num varchar(10)," //报名数
			+ "meet_content text," //招商会内容
			+ "longitude varchar(50)," //经度
			+ "latitude varchar(50)," // 纬度
			+ "mapurl varchar(50)," // 地理位置图片地址
			+ "meet_sharedlinks varchar(50)," // 招商会分享链接
			+ "followcount varchar(50)," // 招商会关注数
			+ "summary varchar(100)," // 招商会观看简述
			+ "isinterest boolean)";//招商会是否有观看 boolean

	/**
	 * 新的招商保存表
	 */

	private final String createNewInvestSql = "create table if not exists new_foot_invest "
			+ "(_id integer primary key autoincrement,"
			+ "new_invest_id varchar(20),"// 招商id
			+ "lastTime varchar(50)," // 招商会上次结束时间
			+ "pro_id varchar(20)," //项目id
			+ "pic varchar(50)," // 图片地址
			+"logo varchar(50)," //项目头像
			+ "address varchar(50)," //招商会地址
			+ "titile varchar(50)," // 招商会标题
			+ "count varchar(50)," // 招商会预约参加数
			+ "isinterest boolean," // 关注
			+ "summary text)";// 描述信息

	/**
	 * 资讯信息表 存入需要的字段 存入条数不限，当用户删除后移除，即不展示
	 */
	private final String createInformationSql = "create table if not exists information "
			+ "(_id integer primary key autoincrement," 
			+ "info_id varchar(20),"//资讯ID
			+ "info_title varchar(20)," // 资讯标题
			+ "info_time varchar(20)," // 资讯时间
			+ "sumary varchar(50)," // 资讯摘要
			+ "consuting varchar(20)," // 资讯项目/活动咨询量
			+ "info_link varchar(20))";//链接地址


	/**
	 * The columns loadInformations reads from the information table, in table order without _id.
	 */
	public static final String[] infoColumns = { "info_id", "info_title",
			"info_time", "sumary", "consuting", "info_link", };


	/**
	 * Fixes the database file name and schema version 9. Raising this number makes the next open
	 * run onUpgrade, which wipes all tables.
	 */
	private FootprintDatabase(Context context) {
		this(context, "my_footmark_mach", null, 9);
	}

	public FootprintDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Keeps the context passed on the first call; contexts passed on later calls are ignored.
	 */
	public static FootprintDatabase getInstance(Context context){
		if(instance == null)
			instance = new FootprintDatabase(context);
		return instance;
	}

	// 加载项目投资信息表的数据
	public ArrayList<InvestListData> loadInvests() {
		SQLiteDatabase sqLiteDatabase = getReadableDatabase();
		// Running the create-if-not-exists statement first means the query below finds foot_invest
		// even if the table was missing.
		sqLiteDatabase.execSQL(createInvestSql);
		ArrayList<InvestListData> invests = new ArrayList<InvestListData>();
		// Returns every row, with no filter, newest first because of _id desc.
		Cursor cursor = sqLiteDatabase.query("foot_invest", new String[] {
				"invest_id", "pro_id","pro_logo", "pro_headpic",
				"pro_ssn", "pro_pn", "pro_analysis", "isfavorite",  "isparse",
				"meet_title", "meet_address", "start_time",
				"poster_url", "apply_num", "meet_content", "longitude",
				"latitude", "mapurl", "day_after", "followcount","summary","meet_sharedlinks" }, null, null, null, null, "_id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				InvestListData data = new InvestListData();
				data.setId(cursor.getString(cursor.getColumnIndex("invest_id")));
				data.setPro_id(cursor.getString(cursor.getColumnIndex("pro_id")));
				data.setPro_logo(cursor.getString(cursor.getColumnIndex("pro_logo")));
				data.setPro_headpic(cursor.getString(cursor.getColumnIndex("pro_headpic")));
				data.setPro_ssn(cursor.getString(cursor.getColumnIndex("pro_ssn")));
				data.setPro_pn(cursor.getString(cursor.getColumnIndex("pro_pn")));
				data.setPro_analysis(cursor.getString(cursor.getColumnIndex("pro_analysis")));
				// The isfavorite column feeds the isinterest field. parseBoolean returns true only
				// for the text true, in any case, so null or any other text gives false.
				data.setIsinterest(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isfavorite"))));
				data.setParse(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isparse"))));
				data.setMeet_title(cursor.getString(cursor.getColumnIndex("meet_title")));
				data.setMeet_address(cursor.getString(cursor.getColumnIndex("meet_address")));
				data.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
				data.setPic_url(cursor.getString(cursor.getColumnIndex("poster_url")));
				// apply_num must hold a decimal integer string. Null, or text such as 12a, makes
				// Integer.parseInt throw NumberFormatException, and the whole load fails.
				data.setApply(Integer.parseInt(cursor.getString(cursor.getColumnIndex("apply_num"))));
				data.setFollowCount(cursor.getString(cursor.getColumnIndex("followcount")));
				data.setDayAfter(cursor.getString(cursor.getColumnIndex("day_after")));
				data.setMeet_content(cursor.getString(cursor.getColumnIndex("meet_content")));
				data.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				data.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				data.setMapUrl(cursor.getString(cursor.getColumnIndex("mapurl")));
				data.setMeet_sharedlinks(cursor.getString(cursor.getColumnIndex("meet_sharedlinks")));
				data.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
				invests.add(data);

			}
		}

		cursor.close();
		// Closing the database here means the next call on this helper opens it again.
		sqLiteDatabase.close();
		return invests;
	}

	// 存储资讯信息
	public void saveInformation(BusinessInfoDetailData data) {
		// Stores an item only the first time its info_id is seen. A repeat save leaves the
		// existing row unchanged and does not update it.
		boolean isInfo = hasInformation(data.getInfo_id());
		if (!isInfo) {
			final ContentValues cv = new ContentValues();
			cv.put("info_id", data.getInfo_id());
			cv.put("info_title", data.getInfoTitle());
			// The value from getDate goes into info_time, and loadInformations hands it back
			// through setTime.
			cv.put("info_time", data.getDate());
			cv.put("sumary", data.getInfo_description());
			cv.put("consuting", data.getPro_consulting());
			cv.put("info_link", data.getInfoLink());
			SQLiteDatabase sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.execSQL(createInformationSql);
			sqLiteDatabase.insert("information", null, cv);
			System.out.println("插入成功");
		}
	}

	// 根据项目id存入数据
	public void saveProject(ProjectInfoData data) {
		SQLiteDatabase sqLiteDatabase;
		// Keeps at most 20 viewed projects with one row per pro_id. The latest save always gets
		// the highest _id, so loadProjects lists it first.
		sqLiteDatabase = getWritableDatabase();
		final ContentValues cv = new ContentValues();
		cv.put("pro_id", data.getPro_id());
		cv.put("pro_logo", data.getPro_logo());
		cv.put("pro_headpic", data.getPro_headpic());
		cv.put("poster_url", data.getPic_url());
		cv.put("pro_slogan", data.getProSlogn());
		// Flags are stored as the text true or false so loadProjects can restore them with
		// Boolean.parseBoolean.
		cv.put("isfavorite", String.valueOf(data.isIsfavorites()));
		cv.put("isparse", String.valueOf(data.isParse()));
		cv.put("pro_name", data.getPro_name());
		cv.put("pro_about", data.getPro_about());
		cv.put("pro_analysis", data.getProfit_analysis());
		cv.put("pro_area", data.getJoin_area());
		cv.put("ssn", data.getSsn());
		cv.put("pn", data.getPn());
		cv.put("pro_promotion", data.getPro_bannner());
		cv.put("pro_consulting", data.getPro_consulting());
		cv.put("pro_popularity", data.getPro_popularity());
		// Also stored as true or false. SQLite does not enforce the varchar(2) length, so the
		// five-letter false still fits.
		cv.put("pro_integrity", "" + data.isIntegrity());
		cv.put("pro_sharedlinks", data.getPro_sharedlinks());
		cv.put("pro_money", data.getPro_moneyid());
		cv.put("hasvideo", String.valueOf(data.isHasVideo()));
		cv.put("hassound", String.valueOf(data.isHasSound()));
		cv.put("videoLinks", data.getVideo_url());
		cv.put("voiceLinks", data.getSounds_url());
		cv.put("pro_collect_number", data.getPro_collect_number());
		cv.put("pro_praise_number", data.getPro_praise_number());
		cv.put("pro_read_number", data.getPro_read_number());
		cv.put("mb_type", ""+data.getMb_type());
		cv.put("mb_url",data.getMb_url());
		cv.put("str_pics",data.getStrPics());
		cv.put("group_id",data.getGroup_id());
		sqLiteDatabase.execSQL(createProjectSql);
		// Only _id is fetched. The row count decides the branch, and the first returned row is the
		// one removed when the table is full.
		Cursor cursor = sqLiteDatabase.query("foot_project", new String[] {
				"_id", }, null, null, null, null, null);
		// The count is taken before any delete. Example: with 12 rows and pro_id 7 already stored,
		// its row is deleted and a new one inserted, leaving 12. With a new pro_id, the table
		// grows to 13.
		if (cursor.getCount() < 20) {
			// Deleting first moves a revisited project to the newest _id instead of storing it
			// twice.
			sqLiteDatabase.delete("foot_project", "pro_id = ?",
					new String[] { data.getPro_id() });
			sqLiteDatabase.insert("foot_project", null, cv);
		} else {
			// At 20 or more rows, a row with the same pro_id is deleted if present; otherwise the
			// first row the cursor returns is deleted before inserting, so the count stays the same.
			if (sqLiteDatabase.delete("foot_project", "pro_id = ?",
					new String[] { data.getPro_id() }) == 0) {
				// Moves from before the first row onto the first returned row. The query has no
				// ORDER BY, so this row follows SQLite's default order.
				cursor.moveToNext();
				sqLiteDatabase.delete("foot_project", "_id=?",
						new String[] { cursor.getString(0) });
			}
			// Example: with 20 rows and pro_id 7 already stored, its row is deleted, the cursor is
			// not used, and reinserting leaves 20 rows.
			sqLiteDatabase.insert("foot_project", null, cv);
		}
		cursor.close();
		sqLiteDatabase.close();
	}

	// 根据id删除数据
	public void deleteInvest(String investId) {
		// Removes every foot_invest row whose invest_id matches. If no row matches, nothing
		// changes and no error is raised.
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		sqLiteDatabase.delete("foot_invest", "invest_id = ?",
				new String[] { investId });
		sqLiteDatabase.close();
	}

	// 根据id列表删除数据
	public void deleteInformations(List<String> infoIdList) {
		// A null or empty list deletes nothing. Each id runs its own delete, so an id with no row,
		// or an id repeated in the list, simply removes nothing.
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		if (infoIdList != null && infoIdList.size() > 0) {
			for (int i = 0; i < infoIdList.size(); i++) {
				sqLiteDatabase.delete("information", "info_id=?",
						new String[] { infoIdList.get(i) });
			}
		}

	}

	// 加载项目信息表的数据
	public ArrayList<ProjectInfoData> loadProjects() {
		SQLiteDatabase sqLiteDatabase = getReadableDatabase();
		// Creating the table first lets the query run on a database where foot_project is missing.
		sqLiteDatabase.execSQL(createProjectSql);
		ArrayList<ProjectInfoData> projects = new ArrayList<ProjectInfoData>();
		// Sorting by _id desc puts the most recently saved project first, because saveProject
		// reinserts on every save.
		Cursor cursor = sqLiteDatabase.query(
				"foot_project",
				new String[] { "pro_id", "pro_logo", "pro_headpic",
						"poster_url", "pro_slogan", "isfavorite", "isparse",
						"pro_name", "pro_about", "pro_analysis", "pro_area",
						"ssn", "pn", "pro_promotion", "pro_consulting",
						"pro_popularity", "pro_integrity", "pro_sharedlinks",
						"pro_money", "hasvideo", "hassound", "videoLinks",
						"voiceLinks", "pro_collect_number",
						"pro_praise_number", "pro_read_number", "mb_type","mb_url","str_pics", "group_id"}, null, null, null, null,
				"_id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ProjectInfoData data = new ProjectInfoData();
				// Each field is found by column name, so the order of the projection above does
				// not matter.
				data.setMb_type(cursor.getString(cursor.getColumnIndex("mb_type")));
				data.setMb_url(cursor.getString(cursor.getColumnIndex("mb_url")));
				data.setStrPics(cursor.getString(cursor.getColumnIndex("str_pics")));
				data.setPro_id(cursor.getString(cursor.getColumnIndex("pro_id")));
				data.setPro_logo(cursor.getString(cursor.getColumnIndex("pro_logo")));
				data.setPro_headpic(cursor.getString(cursor.getColumnIndex("pro_headpic")));
				data.setPic_url(cursor.getString(cursor.getColumnIndex("poster_url")));
				data.setProSlogn(cursor.getString(cursor.getColumnIndex("pro_slogan")));
				data.setIsfavorites(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isfavorite"))));
				data.setParse(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isparse"))));
				data.setPro_name(cursor.getString(cursor.getColumnIndex("pro_name")));
				data.setPro_about(cursor.getString(cursor.getColumnIndex("pro_about")));
				data.setProfit_analysis(cursor.getString(cursor.getColumnIndex("pro_analysis")));
				data.setJoin_area(cursor.getString(cursor.getColumnIndex("pro_area")));
				data.setSsn(cursor.getString(cursor.getColumnIndex("ssn")));
				data.setPn(cursor.getString(cursor.getColumnIndex("pn")));
				data.setPro_bannner(cursor.getString(cursor.getColumnIndex("pro_promotion")));
				data.setPro_consulting(cursor.getString(cursor.getColumnIndex("pro_consulting")));
				data.setPro_popularity(cursor.getString(cursor.getColumnIndex("pro_popularity")));
				// Integrity was written as true or false; any other stored text reads back as
				// false.
				data.setIntegrity(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("pro_integrity"))));
				data.setPro_sharedlinks(cursor.getString(cursor.getColumnIndex("pro_sharedlinks")));
				// pro_money and the three counters below are integer columns read with getInt,
				// matching the integers saveProject writes.
				data.setPro_moneyid(cursor.getInt(cursor.getColumnIndex("pro_money")));
				data.setHasSound(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hassound"))));
				data.setHasVideo(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hasvideo"))));
				data.setSounds_url(cursor.getString(cursor.getColumnIndex("voiceLinks")));
				data.setVideo_url(cursor.getString(cursor.getColumnIndex("videoLinks")));
				data.setPro_collect_number(cursor.getInt(cursor.getColumnIndex("pro_collect_number")));
				data.setPro_praise_number(cursor.getInt(cursor.getColumnIndex("pro_praise_number")));
				data.setPro_read_number(cursor.getInt(cursor.getColumnIndex("pro_read_number")));
				data.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
				projects.add(data);

			}
		}

		cursor.close();
		sqLiteDatabase.close();
		return projects;
	}

	// 根据id删除数据
	public void deleteProject(String proId) {
		// Removes this pro_id from the history; the other rows keep their _id order.
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		sqLiteDatabase.delete("foot_project", "pro_id = ?",
				new String[] { proId });
		sqLiteDatabase.close();
	}

	// 清空项目表数据
	public void clearProjects() {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		// Deletes every project row but keeps the table, so saveProject can insert again right
		// away.
		sqLiteDatabase.delete("foot_project", null, null);
		sqLiteDatabase.close();
	}

	// 判断是否存入过数据
	public boolean hasInformation(String info_id) {
		// Becomes true as soon as one information row has this info_id; extra matching rows change
		// nothing.
		boolean hasInfo = false;
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		// Does not run the create statement first, so it relies on onCreate having created the
		// information table.
		Cursor cursor = sqLiteDatabase.query("information",
				new String[] { "info_id", }, "info_id=?",
				new String[] { info_id }, null, null, null);
		while (cursor.moveToNext()) {
			hasInfo = true;
		}
		cursor.close();
		return hasInfo;
	}

	// 加载资讯信息表的数据
	public List<BusinessInfoDetailData> loadInformations() {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		sqLiteDatabase.execSQL(createInformationSql);
		// The query has no order clause, so items come back in SQLite's default order and not
		// newest first.
		Cursor cursor = sqLiteDatabase.query("information", infoColumns, null,
				null, null, null, null);
		List<BusinessInfoDetailData> list = new ArrayList<BusinessInfoDetailData>();
		while (cursor.moveToNext()) {
			BusinessInfoDetailData data = new BusinessInfoDetailData();
			// Each column is copied into the matching field by name; a NULL column sets a null
			// string.
			data.setInfo_id(cursor.getString(cursor.getColumnIndex("info_id")));
			data.setInfoTitle(cursor.getString(cursor
					.getColumnIndex("info_title")));
			data.setTime(cursor.getString(cursor.getColumnIndex("info_time")));
			data.setInfo_description(cursor.getString(cursor
					.getColumnIndex("sumary")));
			data.setPro_consulting(cursor.getString(cursor.getColumnIndex("consuting")));
			data.setInfoLink(cursor.getString(cursor.getColumnIndex("info_link")));
			list.add(data);
		}
		cursor.close();
		return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, and makes all four tables in one
		// pass.
		db.execSQL(createProjectSql);
		db.execSQL(createInvestSql);
		db.execSQL(createNewInvestSql);
		db.execSQL(createInformationSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db ,int oldVersion ,int newVersion)
	{
		// Every upgrade, whatever the old version, drops all four tables. Stored footprints are
		// lost, and onCreate rebuilds the tables empty.
		db.execSQL("drop table if exists foot_project");
		db.execSQL("drop table if exists foot_invest");
		db.execSQL("drop table if exists new_foot_invest");
		db.execSQL("drop table if exists information");
		onCreate(db);
	}
	
}
