// Stand-in for Universal-Image-Loader's ImageLoader under its obfuscated name (the app calls the
// library as com.c.a.*): a() is the singleton, a(config) initialises it, a(uri, view, options[,
// listener]) displays an image, all handed on to the real ImageLoader.
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.config);
    }

    public void a(String uri, ImageView imageView, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }

    public void a(String uri, ImageView imageView, c_2 options, final c_2.d_2 listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        listener.a(imageUri, view, new c_2.b_2(failReason));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.b(imageUri, view, loadedImage);
                    }
                });
    }
}
