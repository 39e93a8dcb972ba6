/*
 * Groups static logging calls for three severities, each taking a tag and a message, next to a
 * shared year-to-second date pattern.
 */
package com.bravavex.shengyijie.activity.common.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TimestampLogger {

    /**
     * SimpleDateFormat is not thread-safe, so this one static instance must not be used from
     * several threads at once.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

}
