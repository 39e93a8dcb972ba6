// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): BitmapUtils under its
// obfuscated name. The app only makes one (util.ImageCacheUtil.create) and keeps it in a field.
package com.lidroid.xutils;

import android.content.Context;

public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }
}
