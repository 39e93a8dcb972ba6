package com.bravavex.shengyijie.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's fields for the older screens, read and written statically over the same prefs file
 * and keys as model.catalog.UserPrefs ("bs_sp"), so both see one login.
 */
public class UserPrefs {
	private static final String FILE = "bs_sp";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getUserId(Context context) {
		return prefs(context).getString("UserId", "");
	}

	/** The older screens count user ids from 1; 0 means no user. */
	public static void saveUserId(Context context, int userId) {
		put(context, "UserId", userId > 0 ? String.valueOf(userId) : "");
	}

	public static String getToken(Context context) {
		return prefs(context).getString("user_token", "");
	}

	public static void saveToken(Context context, String token) {
		put(context, "user_token", token);
	}

	public static void savePassWord(Context context, String password) {
		put(context, "PassWord", password);
	}

	public static String getName(Context context) {
		return prefs(context).getString("Name", "");
	}

	/** The user's name, as getName. */
	public static String getUserName(Context context) {
		return getName(context);
	}

	public static String getMobile(Context context) {
		return prefs(context).getString("Phone", "");
	}

	public static String getLocation(Context context) {
		return prefs(context).getString("location", "");
	}

	public static String getQq(Context context) {
		return prefs(context).getString("qq", "");
	}

	public static String getEmail(Context context) {
		return prefs(context).getString("email", "");
	}

	/** The logged-in user's 生意币 balance (kept per user id). */
	public static int getMoney(Context context) {
		return prefs(context).getInt("money" + getUserId(context), 0);
	}

	public static void setMoney(Context context, int money) {
		prefs(context).edit().putInt("money" + getUserId(context), money).commit();
	}

	/** The 生意币 balance, as getMoney. */
	public static int getBusinessMoney(Context context) {
		return getMoney(context);
	}

	/** 1 once the user has 生意币 records. */
	public static int getMoneyRecordFlag(Context context) {
		return prefs(context).getInt("money_record_flag", 0);
	}

	/** Unread daily recommendations (pending) and the bonus ones not yet counted in. */
	public static int getPendingCount(Context context) {
		return prefs(context).getInt("pending_count", 0);
	}

	public static void setPendingCount(Context context, int count) {
		prefs(context).edit().putInt("pending_count", count).commit();
	}

	public static int getBonusCount(Context context) {
		return prefs(context).getInt("bonus_count", 0);
	}

	public static void setBonusCount(Context context, int count) {
		prefs(context).edit().putInt("bonus_count", count).commit();
	}

	/** New (unseen) and read counts of 最新活动. */
	public static int getNewActivityCount(Context context) {
		return prefs(context).getInt("new_activity_count", 0);
	}

	public static void setNewActivityCount(Context context, int count) {
		prefs(context).edit().putInt("new_activity_count", count).commit();
	}

	public static int getReadActivityCount(Context context) {
		return prefs(context).getInt("read_activity_count", 0);
	}

	public static void setReadActivityCount(Context context, int count) {
		prefs(context).edit().putInt("read_activity_count", count).commit();
	}

	/** 生意考察: unread and total meeting counts, and the count of the week last loaded. */
	public static int getUnreadInspectCount(Context context) {
		return prefs(context).getInt("unread_inspect_count", 0);
	}

	public static void setUnreadInspectCount(Context context, int count) {
		prefs(context).edit().putInt("unread_inspect_count", count).commit();
	}

	public static int getInspectTotal(Context context) {
		return prefs(context).getInt("inspect_total", 0);
	}

	public static void setInspectTotal(Context context, int count) {
		prefs(context).edit().putInt("inspect_total", count).commit();
	}

	public static void setInspectDataCount(Context context, int count) {
		prefs(context).edit().putInt("inspect_data_count", count).commit();
	}

	/** New 生意难题 not yet seen, and those seen. */
	public static int getUnreadProblemCount(Context context) {
		return prefs(context).getInt("unread_problem_count", 0);
	}

	public static void setUnreadProblemCount(Context context, int count) {
		prefs(context).edit().putInt("unread_problem_count", count).commit();
	}

	public static int getReadProblemCount(Context context) {
		return prefs(context).getInt("read_problem_count", 0);
	}

	public static void setReadProblemCount(Context context, int count) {
		prefs(context).edit().putInt("read_problem_count", count).commit();
	}
}
