/*
 * Lists users who are currently blocked. Each row shows the avatar, a display name and the unblock
 * time, plus an icon whose taps go to a BlockedDeleteListener made for that row's position. The
 * list is passed in the constructor and can be swapped through setData, which redraws the list
 * immediately.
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
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;

import data.BlockedData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 被屏蔽用户列表适配器
 */
public class BlockedAdapter extends BaseAdapter {
    /**
     * Replaced outright by the constructor and setData rather than copied, so outside changes to
     * the caller's list show up on the next redraw.
     */
    private List<BlockedData> data = new ArrayList<>();
    private Context context;
    private DisplayImageOptions imageOptions;
    MyCustomerActivity.OnItemDeleteClick deleteListener;

    public BlockedAdapter(Context context, List<BlockedData> blockedDataList) {
        this.context = context;
        this.data = blockedDataList;
        initOptions();
    }

    private void initOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.nor_head)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.nor_head)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)                                   //设置图片的解码类型//
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)      //设置图片的缩放方式
                .build();                                 //构建完成
        ;
    }

    //点击回调
    public void setOnItemDeleteClickListener(MyCustomerActivity.OnItemDeleteClick listener) {
        this.deleteListener = listener;
    }

    /**
     * 设置数据源
     *
     * @param data 数据
     */
    public void setData(List<BlockedData> data) {
        // Swaps the list and notifies at once, so callers need no separate refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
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
            // Only a fresh row sets up the holder and the fixed visibility: the block icon shown
            // and item_tip hidden. Recycled rows keep those settings through their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_frident, null);
            holder = new ViewHolder();
            holder.portrait = (AsyncImageView) convertView.findViewById(R.id.item_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.source = (TextView) convertView.findViewById(R.id.item_source);
            holder.blockedIcon = (ImageView) convertView.findViewById(R.id.img_blocked);
            holder.blockedIcon.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.item_tip).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every per-row value below is rebound each time, so a recycled row never keeps the
        // previous user's data.
        BlockedData bean = data.get(position);
        ImageLoader.getInstance().displayImage(bean.userPortrait, holder.portrait, imageOptions);
        String name;
        // The name falls back in order: userName, then mobilePhone, then the defaultname string.
        // With userName empty and mobilePhone "138…" the phone is shown; with both empty the
        // default name is shown.
        if (CommonUtils.isEmpty(bean.userName)) {
            name = bean.mobilePhone;
        } else {
            name = bean.userName;
        }
        if (CommonUtils.isEmpty(name)) {
            name = context.getString(R.string.defaultname);
        }
        holder.name.setText(name);
        // 解禁时间
        holder.source.setText("解禁时间：" + bean.blockedTime);
        // A new listener is attached on every bind so that it carries the position this row now
        // shows, not the one it was inflated for.
        holder.blockedIcon.setOnClickListener(new BlockedDeleteListener(this, position));
        return convertView;
    }

    private class ViewHolder {
        AsyncImageView portrait;
        TextView name;
        TextView source;
        ImageView blockedIcon;      // 解禁图标
    }
}
