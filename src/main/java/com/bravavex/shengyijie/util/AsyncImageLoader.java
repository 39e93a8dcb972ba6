package com.bravavex.shengyijie.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows a picture from its URL in an image view, with a placeholder until it comes (or if it can't). */
public class AsyncImageLoader {
	private final int defaultImage;

	/** defaultImage: the placeholder when display names none. */
	public AsyncImageLoader(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	public void display(String url, ImageView view, int placeholder) {
		int image = placeholder != 0 ? placeholder : defaultImage;
		ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder().showImageOnLoading(image)
				.showImageForEmptyUri(image).showImageOnFail(image).build());
	}
}
