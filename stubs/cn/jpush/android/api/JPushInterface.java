// Stand-in for the JPush SDK, obfuscated build (not served by any registry; not rebuilt): there is no
// push service, so init and the resume/pause hooks do nothing and no broadcast is ever sent.
// The statics are JPush's action and extra names that MyReceiver compares against.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    public static final String c_3 = "cn.jpush.android.intent.UNREGISTRATION";
    public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String h_2 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String F = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String x = "cn.jpush.android.EXTRA";
    public static final String m = "cn.jpush.android.REGISTRATION_ID";
    public static final String u = "cn.jpush.android.MESSAGE";
    public static final String y = "cn.jpush.android.NOTIFICATION_ID";

    public static void setDebugMode(boolean debug) {
    }

    /** init */
    public static void a(Context context) {
    }

    /** onResume */
    public static void b(Context context) {
    }

    /** onPause */
    public static void c(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
