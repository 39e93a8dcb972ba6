/*
 * Shows business information entries. Each row shows an image loaded from the entry's info link
 * (with a t140x100 placeholder), the date, the content as title, a trimmed description passed
 * through CommonUtils.toFullWidth, and the consulting count. The list is fixed at construction and
 * read on every bind.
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

import data.BusinessInfoDetailData;

import java.util.ArrayList;

/**
 * 企业信息adapter
 */
public class BusinessInformationNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes made by the caller appear after notifyDataSetChanged.
     */
    private ArrayList<BusinessInfoDetailData> data;
    private DisplayImageOptions imageOptions;


    public BusinessInformationNewAdapter(Context context, ArrayList<BusinessInfoDetailData> businessInformation) {
        this.context = context;
        this.data = businessInformation;
        // The same t140x100 image stands in while loading, for an empty link and on a failed load.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.t140x100)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.t140x100)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.t140x100)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)                                   //设置图片的解码类型//
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)      //设置图片的缩放方式
                .build();                                 //构建完成
    }
    @Override
    public int getCount() {
        // The list given to the constructor is read directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_busine_information, null);
            // The holder is built only with a new row and reused through the view tag afterward.
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.time = (TextView) convertView.findViewById(R.id.business_information_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.summary = (TextView) convertView.findViewById(R.id.business_information_sumary);
            holder.consulting = (TextView) convertView.findViewById(R.id.business_information_consuting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every bind, so recycled rows show only the current entry.
        ImageLoader.getInstance().displayImage(data.get(position).getInfoLink(),holder.icon,imageOptions);
        holder.time.setText(data.get(position).getDate());
        holder.title.setText(data.get(position).getInfoContent());
        // The description is trimmed before toFullWidth runs, so leading and trailing whitespace
        // never reaches the view.
        holder.summary.setText(CommonUtils.toFullWidth(data.get(position).getInfo_description().trim()));
        holder.consulting.setText(data.get(position).getPro_consulting());

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        ImageView icon;
        TextView time;
        TextView title;
        TextView summary;
        TextView consulting;// 企业咨询数量
    }


}
