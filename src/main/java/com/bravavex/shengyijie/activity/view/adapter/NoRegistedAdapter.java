/*
 * Supplies one lettered section of phone contacts who are not registered: a header with the
 * section name and contact count, then one row per contact with its name, phone number and an
 * invite button. It overrides Section's getHeaderItem and getHeaderView in addition to the usual
 * count, item and row methods. The contact list is stored as passed in, and this class offers no
 * method to replace it or the header text after construction.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import data.SyncPhoneBookData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

import shengyijie.bravavex.com.letterlistview.Section;

/**
 * 通讯录－通讯录未注册(S)Adapter
 *
 */
public class NoRegistedAdapter extends Section {

    Context context;
    ArrayList<SyncPhoneBookData.NoRegistedItemData> noRegistedItems;
    private DisplayImageOptions imageOptions;
    private String headerName;

    public NoRegistedAdapter(Context context, ArrayList<SyncPhoneBookData.NoRegistedItemData> noRegistedItems, String headerName) {
        this.context = context;
        this.noRegistedItems = noRegistedItems;
        this.headerName = headerName;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    public SyncPhoneBookData.NoRegistedItemData getItemData(int position) {
        return noRegistedItems.get(position);
    }

    @Override
    public int getCount() {
        return noRegistedItems != null ? noRegistedItems.size() : 0;
    }

    @Override
    public Object getHeaderItem() {
        // Returns the bare header name, without the count that getHeaderView appends.
        return headerName;
    }

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        // The header view is inflated once and then reused; its two text views are looked up on
        // every call because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_header, null);
        }

        TextView nameText = (TextView) convertView.findViewById(R.id.header_name);
        TextView countText = (TextView) convertView.findViewById(R.id.header_num);

        nameText.setText(headerName);
        // The count is the list size, e.g. 12 contacts give (12个); unlike getCount, this line
        // needs a non-null list.
        countText.setText("(" + noRegistedItems.size() + "个)");
        return convertView;
    }

    @Override
    public Object getItem(int position) {

        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoRegistedViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite, null);
            holder = new NoRegistedViewHolder();
            holder.portrait = (AsyncImageView) convertView.findViewById(R.id.item_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_txt);
            holder.phoneText = (TextView) convertView.findViewById(R.id.item_txt2);
            holder.inviteButton = (Button) convertView.findViewById(R.id.item_btn_invite);
            // The name view's tag holds the current position and is refreshed on recycled rows as
            // well.
            holder.nameText.setTag(position);
            convertView.setTag(holder);

        } else {
            holder = (NoRegistedViewHolder) convertView.getTag();
            holder.nameText.setTag(position);
        }

        // A new listener tied to this adapter and the row's holder replaces the previous one on
        // every bind; it receives the holder rather than a position.
        holder.inviteButton.setOnClickListener(new SmsInviteClickListener(this, holder));

        final SyncPhoneBookData.NoRegistedItemData item = noRegistedItems.get(position);


        // An empty contact name shows the defaultname string; the phone number is shown as given,
        // with a label prefix.
        holder.nameText.setText(CommonUtils.isEmpty(item.phoneLinkmanName)
                ? context.getString(R.string.defaultname) : item.phoneLinkmanName);
        holder.phoneText.setText("手机号：" + item.phoneNo);

        return convertView;
    }

    class NoRegistedViewHolder {

        AsyncImageView portrait;
        TextView nameText;
        TextView phoneText;
        Button inviteButton;

        private NoRegistedViewHolder() {}

    }

}
