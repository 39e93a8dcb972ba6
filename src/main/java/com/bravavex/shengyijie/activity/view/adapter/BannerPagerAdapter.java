/*
 * Feeds a ViewPager banner carousel that scrolls as if it never ends. getCount reports
 * Integer.MAX_VALUE whenever banners exist, and instantiateItem maps each pager position back onto
 * the list by remainder. Each page is a NetworkImageView that instantiateItem adds to the
 * container and records in imageViews under its position. destroyItem later removes the view
 * stored under that same position.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import data.BannerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<BannerData> banners;
    /**
     * Pages currently attached, keyed by pager position rather than banner index, so two positions
     * showing the same banner hold separate views.
     */
    private HashMap<Integer, ImageView> imageViews = new HashMap<Integer, ImageView>();
    Context context;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(ArrayList<BannerData> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (imageViews.containsKey(position)) {
            container.removeView(imageViews.remove(position));
        }
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages, which keeps instantiateItem from taking a
        // remainder by a zero size.
        return banners == null || banners.size() <= 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final NetworkImageView imageView = new NetworkImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Example: with 3 banners, position 7 gives index 1.
        int index = position % banners.size();
        final BannerData data = banners.get(index);
        String url = data.adver_pic;
        imageView.setDefaultImageResId(R.mipmap.viewflow_defaut);
        if (url != null && url.startsWith("http://")) {
            imageView.setErrorImageResId(R.mipmap.viewflow_defaut);
            ImageLoader imageLoader = RequestManager.getInstance(context).getImageLoader();
            imageView.setImageUrl(url, imageLoader);
        }
        imageView.setOnClickListener(new BannerClickListener(this, data));
        container.addView(imageView);
        imageViews.put(position, imageView);
        return imageView;
    }

}
