package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.R;

import data.FridentData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

import shengyijie.bravavex.com.letterlistview.Section;

/**
 * One section of the letter list: a group-name header over friend rows with optional checkboxes.
 */
public class InviteIntoGroupAdapter extends Section {
    private DisplayImageOptions imageOptions;
    private Context context;
    ChangeListener listener;
    String groupName;
    ArrayList<FridentData> friends;
    private boolean showHeader =true;
    private boolean checkable=true;

    /**
     * The friends list is kept by reference, and a null list shows no rows.
     */
    public InviteIntoGroupAdapter(Context context, ArrayList<FridentData> friends, String groupName) {
        this.context = context;
        this.friends = friends;
        this.groupName = groupName;
        // 图片加载选项，占位图均为默认头像
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 图片解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    class FridentViewHolder {
        CheckBox checkBox;
        AsyncImageView avatar;
        TextView nameView,discussionCountView;

        private FridentViewHolder() {}
    }



    /**
     * Callback taking a portrait string and a count.
     */
    public interface ChangeListener {
        void change(String userPortrait,int num);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public int getCount() {
        return friends !=null ? friends.size() : 0;
    }

    @Override
    public Object getHeaderItem() {
        return groupName;
    }

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        // With the header off, a new TextView 1 pixel high stands in. The section still returns a
        // header view, but it takes almost no space.
        if(!showHeader){
            TextView textView = new TextView(context);
            convertView = textView;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            convertView.setLayoutParams(params);
        }else {
            // A recycled view that is not a LinearLayout, such as the 1-pixel placeholder above,
            // is not reused, and the header layout is inflated again.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_header, null);
            }
            convertView.setVisibility(View.VISIBLE);
            TextView headerNameView = (TextView) convertView.findViewById(R.id.header_name);
            TextView headerNumView = (TextView) convertView.findViewById(R.id.header_num);
            headerNameView.setText(groupName);
            // The friend count goes in brackets, e.g. 5 friends gives "(5个)".
            headerNumView.setText("(" + friends.size() + "个)");
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FridentViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_frident, null);
            holder = new FridentViewHolder();
            holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            holder.avatar = (AsyncImageView) view.findViewById(R.id.item_fridend_img);
            holder.nameView = (TextView) view.findViewById(R.id.item_fridend_txt);
            holder.discussionCountView = (TextView) view.findViewById(R.id.tv_discussionnum);
            // The position is refreshed on every bind so the tag always matches the row shown.
            holder.nameView.setTag(position);
            view.setTag(holder);
        } else {
            holder = (FridentViewHolder) view.getTag();
            holder.nameView.setTag(position);
        }
        // The listener is set first, so setChecked below reaches it whenever the state changes.
        holder.checkBox.setOnCheckedChangeListener(new InviteCheckListener(this, holder));
        if(checkable){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(friends.get(position).isChoose);
        }else{
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        FridentData frident = friends.get(position);
        // Badge rule: 0 or less hides it, 1 to 99 shows the number, and 100 or more shows "+99".
        if (frident.newNum > 0) {
            holder.discussionCountView.setVisibility(View.VISIBLE);
            if (frident.newNum > 99) {
                holder.discussionCountView.setText("+99");
            } else {
                holder.discussionCountView.setText(frident.newNum + "");
            }
        } else {
            holder.discussionCountView.setVisibility(View.GONE);
        }
        // Friends with isChoosed set get a disabled checkbox with a different button image.
        if(frident.isChoosed){
            holder.checkBox.setEnabled(false);
            holder.checkBox.setButtonDrawable(R.mipmap.adi_fa_hover_ash);
        }
        // 头像可能是本地资源Id，否则按资源地址加载
        try {
            // A numeric portrait is used as a drawable id. Anything else, including null, throws
            // NumberFormatException and goes to the Resource path.
            holder.avatar.setImageResource(Integer.parseInt(frident.portrait));
        } catch (NumberFormatException e) {
            holder.avatar.setResource(new Resource(frident.portrait));
        }
        holder.nameView.setText(frident.showName());
        return view;
    }
}
