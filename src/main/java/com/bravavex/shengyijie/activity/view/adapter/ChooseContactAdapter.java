/*
 * Shows contacts for selection, each row with a visible check box, an avatar loaded by Universal
 * Image Loader, a display name and the mobile number passed through CommonUtils.maskPhone. Each
 * inflated row owns one ChooseContactCheckListener built from the adapter and that row's holder.
 * The row's current position is written to the name view's tag on every bind. The friends list is
 * replaced with setFriends, and an OnContactChangeListener is registered with setListener.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

@SuppressWarnings("deprecation")
public class ChooseContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * Empty by default so getCount reports zero before setFriends is called.
     */
    List<FridentData> friends = new ArrayList<>();
    OnContactChangeListener listener;
    private DisplayImageOptions displayOptions;

    public ChooseContactAdapter(Context context) {
        this.context = context;
        initOptions();
    }

    /**
     * One placeholder head serves loading, empty URI and failure; RGB_565 and in-sample scaling
     * decode smaller bitmaps, and results are cached in memory and on disc.
     */
    private void initOptions() {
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

    public void setListener(OnContactChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the reference only; the caller has to call notifyDataSetChanged afterwards.
     */
    public void setFriends(List<FridentData> friends) {
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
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
        ContactHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share_frident, null);

            holder = new ContactHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_share_contact_checkbox);
            holder.checkBox.setVisibility(View.VISIBLE);

            holder.avatar = (ImageView) view.findViewById(R.id.item_share_contact_img);

            holder.nameText = (TextView) view.findViewById(R.id.item_share_contact_txt);
            holder.phoneText = (TextView) view.findViewById(R.id.item_share_contact_txt2);

            view.setTag(holder);
            // The tag is refreshed on every bind, in the recycled branch too, because a reused row
            // moves to a new position.
            holder.nameText.setTag(i);
            // Created once per inflated row and kept in the holder, so it can be detached and
            // reattached around setChecked below.
            holder.checkListener = new ChooseContactCheckListener(this, holder);
            holder.checkBox.setOnCheckedChangeListener(holder.checkListener);
        } else {
            holder = (ContactHolder) view.getTag();
            holder.nameText.setTag(i);
        }

        FridentData data = friends.get(i);
        // Detaching first keeps setChecked from firing the listener while the row is only being
        // filled, so binding is not taken as a user toggle.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(data.isChoose);
        holder.checkBox.setOnCheckedChangeListener(holder.checkListener);

        // Runs on every bind so a recycled avatar view is pointed at this friend's portrait; a
        // null or empty portrait shows the default head set in the options.
        ImageLoader.getInstance().displayImage(data.portrait, holder.avatar, displayOptions);


        holder.nameText.setText(data.showName());
        holder.phoneText.setText(CommonUtils.maskPhone(data.mobilePhone));

        return view;
    }

    class ContactHolder {
        CheckBox checkBox;
        ChooseContactCheckListener checkListener;
        ImageView avatar;
        TextView nameText;
        TextView phoneText;

        private ContactHolder() {}
    }

    /**
     * Callback taking the row position of a contact, stored through setListener.
     */
    public interface OnContactChangeListener {
        void change(int position);
    }
}
