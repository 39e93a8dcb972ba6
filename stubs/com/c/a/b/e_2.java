// Stand-in for Universal-Image-Loader's ImageLoaderConfiguration under its obfuscated name (the
// app calls the library as com.c.a.*): builders a / a_2 fill the real configuration builder.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration config;

    e_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a {
        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** Thread pool size. */
        public a a(int size) {
            builder.threadPoolSize(size);
            return this;
        }

        /** Keep one size of each image in memory. */
        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a a(com.c.a.a.b.a.c memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        /** Disk cache size in bytes. */
        public a b(int size) {
            builder.diskCacheSize(size);
            return this;
        }

        public e_2 b() {
            return new e_2(builder.build());
        }
    }

    public static class a_2 extends a {
        public a_2(Context context) {
            super(context);
        }
    }
}
