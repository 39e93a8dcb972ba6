/*
 * Applies an ImageLoader result to a MyNetworkImageView. It falls back to the view's default image
 * when no bitmap is ready and to its error image on failure; a zero resource id leaves the view
 * unchanged.
 */
package com.bravavex.shengyijie.activity.model.net;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bravavex.shengyijie.activity.common.CommonUtils;

class NetworkImageListener implements ImageLoader.ImageListener{
	final MyNetworkImageView view;

	NetworkImageListener(MyNetworkImageView view){
		this.view = view;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		if(view.errorImageResId!=0){
			view.setImageResource(view.errorImageResId);
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bit = response.getBitmap();
		if(bit!=null){
			view.setImageBitmap(bit);
			float bitWidth = bit.getWidth();//宽度
			float bitHeight = bit.getHeight();//高度
			// Width is set to CommonUtils.screenHeight and height is scaled by the same factor: a
			// 600×400 bitmap with screenHeight 1920 gives 1920×1280.
			LinearLayout.LayoutParams para  = new LinearLayout.LayoutParams(CommonUtils.screenHeight, (int)(bitHeight * CommonUtils.screenHeight / bitWidth));
			view.setLayoutParams(para);
			view.invalidate();
		}else if(view.defaultImageResId!=0){
			view.setImageResource(view.defaultImageResId);
		}
	}

}
