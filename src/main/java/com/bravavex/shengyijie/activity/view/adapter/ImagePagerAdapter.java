/*
 * Shows a list of image URLs as pager pages, building one ImageView per page on demand and loading
 * it through the shared ImageLoader. The pager adds views in instantiateItem and removes them in
 * destroyItem. Each view is returned as its own page key, so isViewFromObject can match a page to
 * its view.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.widget.BasePagerAdapter;

import java.util.ArrayList;

/**
 * 图片页的适配器
 */
public class ImagePagerAdapter extends BasePagerAdapter {

    private Context context;
    private DisplayImageOptions options;
    /**
     * May be null, which shows as zero pages.
     */
    private ArrayList<String> imageUrls;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        // Loading, empty-URL and failed images all show the white colour resource. Bitmaps are
        // cached in memory and on disk and decoded as RGB_565, two bytes per pixel instead of
        // four. IN_SAMPLE_INT subsamples them by whole-number factors.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white)
                .showImageForEmptyUri(R.color.white)
                .showImageOnFail(R.color.white).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);// 删除页卡
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // The view fills the page width and FIT_XY stretches the image to the view's bounds.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final String url = imageUrls.get(position);
        ImageLoader.getInstance().displayImage(url, imageView, options);
        container.addView(imageView);// 添加页卡
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        return imageView;
    }
}
