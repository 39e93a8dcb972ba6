package com.bravavex.shengyijie.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the older screens. */
public class TimeUtils {

	/** A time in milliseconds as "2025-12-18 12:00". */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
