// Stand-in for Universal-Image-Loader's DisplayImageOptions as the app names it under the
// obfuscated package com.c.a.b (builder methods both obfuscated a/b/c and plain): fills the real
// options builder.
package com.c.a.b;

import android.graphics.Bitmap;

import com.c.a.b.a.ImageScaleType;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showImageOnLoading(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder a(int resId) {
            return showImageOnLoading(resId);
        }

        public Builder b(int resId) {
            return showImageForEmptyUri(resId);
        }

        public Builder c(int resId) {
            return showImageOnFail(resId);
        }

        public Builder a(boolean cache) {
            return cacheInMemory(cache);
        }

        public Builder b(boolean cache) {
            return cacheOnDisc(cache);
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder imageScaleType(ImageScaleType scaleType) {
            builder.imageScaleType(scaleType.real());
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }

        public DisplayImageOptions a() {
            return build();
        }
    }
}
