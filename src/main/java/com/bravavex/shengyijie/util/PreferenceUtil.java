package com.bravavex.shengyijie.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags the older screens hand each other (which list a type screen was opened from), kept in prefs. */
public class PreferenceUtil {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("older_flags", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
