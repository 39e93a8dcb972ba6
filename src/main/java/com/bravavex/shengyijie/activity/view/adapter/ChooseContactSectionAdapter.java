/*
 * One titled section of a letter-indexed contact picker, built on the Section base class from the
 * letterlistview package. The header shows the section title with the number of friends. Each row
 * shows a check box, avatar, display name and the mobile number passed through
 * CommonUtils.maskPhone. Each inflated row gets one ChooseContactSectionCheckListener bound to
 * this section and its holder, with the current position kept in the name view's tag.
 * OnSectionChangeListener carries the section title along with the position, so one receiver can
 * serve many sections.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import data.FridentData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

import shengyijie.bravavex.com.letterlistview.Section;

@SuppressWarnings("deprecation")
public class ChooseContactSectionAdapter extends Section {

    private Context context;
    /**
     * Held by reference from the constructor; the header count and the rows both read this same
     * list.
     */
    ArrayList<FridentData> friends;
    private DisplayImageOptions displayOptions;
    OnSectionChangeListener listener;
    String title;

    public ChooseContactSectionAdapter(Context context, ArrayList<FridentData> friends, String title) {
        this.context = context;
        this.friends = friends;
        this.title = title;
        // Options are built once per section: the default head covers loading, empty URI and
        // failure, with memory and disc caching and RGB_565 decoding at in-sample scale.
        displayOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.mipmap.nor_head).
                showImageForEmptyUri(R.mipmap.nor_head).
                showImageOnFail(R.mipmap.nor_head).
                cacheInMemory(true).
                cacheOnDisc(true).
                bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                build();
    }

    public FridentData getFriend(int position) {
        return friends.get(position);
    }

    public void setListener(OnSectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getHeaderItem() {
        return title;
    }

    @Override
    public View getHeaderView(View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_header, null);
        }

        TextView headerName = (TextView) view.findViewById(R.id.header_name);
        TextView headerNum = (TextView) view.findViewById(R.id.header_num);

        headerName.setText(title);
        // The count is recomputed on each header bind, e.g. a section holding 3 friends shows
        // "(3个)".
        headerNum.setText("(" + friends.size() + "个)");

        return view;
    }

    @Override
    public Object getItem(int i) {
        return getFriend(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContactSectionHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share_frident, null);

            holder = new ContactSectionHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_share_contact_checkbox);
            holder.checkBox.setVisibility(View.VISIBLE);

            // The avatar here is an AsyncImageView from the io.rong.imkit package, yet it is
            // filled through Universal Image Loader below.
            holder.avatar = (AsyncImageView) view.findViewById(R.id.item_share_contact_img);

            holder.nameText = (TextView) view.findViewById(R.id.item_share_contact_txt);
            holder.phoneText = (TextView) view.findViewById(R.id.item_share_contact_txt2);

            holder.checkListener = new ChooseContactSectionCheckListener(this, holder);
            holder.checkBox.setOnCheckedChangeListener(holder.checkListener);
            // Position goes into the name view's tag in both branches, since recycled rows change
            // position.
            holder.nameText.setTag(i);
            view.setTag(holder);
        } else {
            holder = (ContactSectionHolder) view.getTag();
            holder.nameText.setTag(i);
        }

        FridentData data = friends.get(i);

        // The listener is removed before setChecked and restored afterwards, so filling the row
        // from isChoose does not trigger a change callback.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(data.isChoose);
        holder.checkBox.setOnCheckedChangeListener(holder.checkListener);

        // Runs on every bind so a reused avatar view is pointed at the new portrait.
        ImageLoader.getInstance().displayImage(data.portrait, holder.avatar, displayOptions);


        holder.nameText.setText(data.showName());
        holder.phoneText.setText(CommonUtils.maskPhone(data.mobilePhone));

        return view;
    }

    class ContactSectionHolder {
        CheckBox checkBox;
        ChooseContactSectionCheckListener checkListener;
        AsyncImageView avatar;
        TextView nameText;
        TextView phoneText;

        private ContactSectionHolder() {}
    }

    /**
     * Receives the section title and the row position within that section.
     */
    public interface OnSectionChangeListener {
        void change(String title, int position);
    }
}
