// Stand-in for Universal-Image-Loader's DisplayImageOptions under its obfuscated name (the app
// calls the library as com.c.a.*): builders a / a_2 fill the real options builder; d_2 is the
// loading listener and b_2 the failure reason handed to it.
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image shown while loading. */
        public a a(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        /** Image shown for an empty URI. */
        public a b(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        /** Image shown when loading fails. */
        public a c(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /** Cache in memory. */
        public a a(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** Cache on disk. */
        public a b(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public a a(d scaleType) {
            builder.imageScaleType(scaleType.real());
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }

    public static class a_2 extends a {
    }

    /** Failure reason of a load. */
    public static class b_2 {
        public final FailReason reason;

        b_2(FailReason reason) {
            this.reason = reason;
        }
    }

    /** Loading listener: a = failed, b = complete. */
    public static class d_2 {
        public void a(String imageUri, View view, b_2 failReason) {
        }

        public void b(String imageUri, View view, Bitmap loadedImage) {
        }
    }
}
