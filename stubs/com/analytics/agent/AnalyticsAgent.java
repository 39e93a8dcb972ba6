// Stand-in for an analytics SDK, com.analytics.agent (not served by any registry; not rebuilt):
// nothing is recorded or sent.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void trackPage(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void trackEvent(Context context, String eventId) {
    }
}
