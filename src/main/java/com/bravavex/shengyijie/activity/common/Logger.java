package com.bravavex.shengyijie.activity.common;

import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

/**
 * Static logging entry points, each taking a tag and a message; they hand on to TimestampLogger.
 */
public class Logger {

    public static void logInfo(String tag, String message) {
        TimestampLogger.logInfo(tag, message);
    }

    public static void log(String tag, String message) {
        TimestampLogger.logInfo(tag, message);
    }

}
