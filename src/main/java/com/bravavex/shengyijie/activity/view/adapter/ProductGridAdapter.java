/*
 * Shows a grid of product images loaded by Universal Image Loader with options supplied by the
 * caller. An empty URL in the last position turns that cell into an add tile instead of an image.
 * The URL list is held as given, so changes to it appear once the grid is notified.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import java.util.List;

/**
 * 产品列表Adapter
 */
public class ProductGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageUrls;
    private DisplayImageOptions imageOptions;

    /**
     * The image options are shared as passed in and decide the placeholder and caching behavior
     * for every cell.
     */
    public ProductGridAdapter(Context context, List<String> imageUrls, DisplayImageOptions imageOptions) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.imageOptions = imageOptions;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product, null);
            viewHolder = new ProductViewHolder();
            viewHolder.productImage = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.addLayout = (RelativeLayout) convertView.findViewById(R.id.rl_add);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        String imageUrl = imageUrls.get(position);

        // e.g. the URLs [a, b, ""] give two images, then an add tile at index 2; an empty URL at
        // any other position is still passed to the image loader.
        if (CommonUtils.isEmpty(imageUrl) && position == imageUrls.size() - 1) {
            viewHolder.addLayout.setVisibility(View.VISIBLE);
            // Each branch sets both visibilities, because a recycled cell may have shown the other
            // state.
            viewHolder.productImage.setVisibility(View.GONE);
        } else {
            viewHolder.addLayout.setVisibility(View.GONE);
            viewHolder.productImage.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(imageUrl, viewHolder.productImage, imageOptions);
        }

        return convertView;
    }

    private class ProductViewHolder {
        ImageView productImage;
        RelativeLayout addLayout;
    }

}
