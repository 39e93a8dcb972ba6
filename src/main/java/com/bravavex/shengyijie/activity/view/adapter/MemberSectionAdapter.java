/*
 * Provides one titled section of group members for the letterlistview Section base. The header
 * shows the group name and member count, and the rows show an avatar, name and optional checkbox
 * from item_frident. The member list and group name are fixed at construction. setCheckable and
 * setListener adjust behaviour afterwards, and the checkable flag is read on each getView. Each
 * row's checkbox is wired to MemberCheckListener with this section and the row's holder, and the
 * holder's name view carries the row's position as its tag.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.R;

import data.MemberInfoData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

import shengyijie.bravavex.com.letterlistview.Section;

public class MemberSectionAdapter extends Section {
    private DisplayImageOptions imageOptions;
    private Context context;
    /**
     * Callback of the ChangeListener type declared below, held here for outside use, because this
     * class only stores it.
     */
    ChangeListener listener;
    String groupName;
    ArrayList<MemberInfoData> members;
    private boolean checkable;

    /**
     * Index straight into members, and also what getItem returns.
     */
    public MemberInfoData getMember(int position) {
        return members.get(position);
    }

    public MemberSectionAdapter(Context context, ArrayList<MemberInfoData> members, String groupName) {
        this.context = context;
        this.members = members;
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

    class MemberViewHolder {
        CheckBox checkBox;
        AsyncImageView avatar;
        TextView nameView;

        private MemberViewHolder() {}
    }



    /**
     * Callback contract carrying a portrait string and a count. Its meaning is set by whoever
     * calls change.
     */
    public interface ChangeListener {
        void change(String userPortrait, int num);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }


    @Override
    public int getCount() {
        return members !=null ? members.size() : 0;
    }

    @Override
    public Object getHeaderItem() {
        return groupName;
    }

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        // The header layout is inflated once and reused, but its text views are looked up and
        // rewritten on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_header, null);
        }
        TextView headerNameView = (TextView) convertView.findViewById(R.id.header_name);
        TextView headerNumView = (TextView) convertView.findViewById(R.id.header_num);
        headerNameView.setText(groupName);
        // The count is the current list size, so a section of 3 members reads "(3个)".
        headerNumView.setText("(" + members.size() + "个)");
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MemberViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_frident, null);
            holder = new MemberViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.avatar = (AsyncImageView) view.findViewById(R.id.item_fridend_img);
            holder.nameView = (TextView) view.findViewById(R.id.item_fridend_txt);
            holder.nameView.setTag(position);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
            holder.nameView.setTag(position);
        }
        // The listener is attached before setChecked, so restoring isChoose on a reused row can
        // invoke it with this row's holder.
        holder.checkBox.setOnCheckedChangeListener(new MemberCheckListener(this, holder));
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(members.get(position).isChoose);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // Unchecking after hiding stops a reused row from carrying a tick when checking is
            // off.
            holder.checkBox.setChecked(false);
        }
        MemberInfoData member = members.get(position);
        holder.avatar.setResource(new Resource(member.userPortrait));
        holder.nameView.setText(member.showName());
        return view;
    }
}
