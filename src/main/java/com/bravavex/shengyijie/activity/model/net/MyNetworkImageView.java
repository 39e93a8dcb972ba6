package com.bravavex.shengyijie.activity.model.net;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * An ImageView that loads its picture from a URL through a Volley ImageLoader. NetworkImageListener
 * shows the bitmap, or defaultImageResId when there is none yet, or errorImageResId on failure
 * (0 = none).
 */
public class MyNetworkImageView extends ImageView {

    int defaultImageResId;
    int errorImageResId;
    /**
     * The load in flight, cancelled when the view is given another URL (rows are reused).
     */
    private ImageLoader.ImageContainer imageContainer;

    public MyNetworkImageView(Context context) {
        super(context);
    }

    public MyNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the default picture and shows it now, so a reused view drops its old picture.
     */
    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        setImageResource(defaultImageResId);
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    public void loadImage(String url, ImageLoader imageLoader) {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
        }
        imageContainer = imageLoader.get(url, new NetworkImageListener(this));
    }
}
