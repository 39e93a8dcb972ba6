// Stand-in for an obfuscated analytics SDK, com.d.a.f (not served by any registry; not rebuilt):
// nothing is recorded or sent.
package com.d.a;

import android.content.Context;

public class f {
    /** page start */
    public static void a(String page) {
    }

    /** page end */
    public static void b(String page) {
    }

    /** activity pause */
    public static void a(Context context) {
    }

    /** activity resume */
    public static void b(Context context) {
    }

    /** event */
    public static void a(Context context, String eventId) {
    }

    /** debug mode */
    public static void a(boolean debug) {
    }

    /** init */
    public static void c(Context context) {
    }

    /** process exit */
    public static void d(Context context) {
    }
}
