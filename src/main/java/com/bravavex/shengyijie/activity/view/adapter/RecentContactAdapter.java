/*
 * Lists recent contacts, each FridentData entry showing an avatar, a display name and a masked
 * mobile number. Avatars load through Universal Image Loader with options built once in the
 * constructor. The text comes from FridentData.showName and CommonUtils.maskPhone.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import data.FridentData;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人列表Adapter
 *
 */
public class RecentContactAdapter extends BaseAdapter {


    private Context context;
    /**
     * Empty by default; setFrients may store null, which getCount treats as empty.
     */
    private List<FridentData> frients = new ArrayList<FridentData>();
    private DisplayImageOptions imageOptions;

    public RecentContactAdapter(Context context) {
        this.context = context;
        initImageOptions();
    }

    private void initImageOptions() {
        // The head placeholder shows while loading, for an empty URL and on failure; RGB_565 uses
        // 2 bytes per pixel instead of 4, and images are downsampled by whole-number factors;
        // loaded avatars are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    public FridentData getFrident(int position) {
        return frients.get(position);
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged for the
     * change to show.
     */
    public void setFrients(List<FridentData> frients) {
        this.frients = frients;
    }

    @Override
    public int getCount() {
        return frients != null ? frients.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getFrident(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //cache views
        RecentContactViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_frident, null);
            viewHolder = new RecentContactViewHolder();
            viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.item_share_contact_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_share_contact_txt);
            viewHolder.mobileText = (TextView) convertView.findViewById(R.id.item_share_contact_txt2);

            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecentContactViewHolder) convertView.getTag();
        }

        final FridentData frident = frients.get(position);

        // Each bind starts a new display request for this ImageView, so a recycled row shows the
        // current contact's avatar rather than the previous one.
        ImageLoader.getInstance().displayImage(frident.portrait, viewHolder.avatarImage, imageOptions);

        viewHolder.nameText.setText(frident.showName());

        viewHolder.mobileText.setText(CommonUtils.maskPhone(frident.mobilePhone));

        return convertView;
    }

    private class RecentContactViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView mobileText;
    }

}
