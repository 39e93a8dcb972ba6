// Stand-in for an analytics SDK, com.stats.agent (not served by any registry; not rebuilt): nothing
// is recorded or sent.
package com.stats.agent;

public class AnalyticsAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
