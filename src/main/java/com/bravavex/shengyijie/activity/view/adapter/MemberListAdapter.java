/*
 * Lists group members using item_member rows, each showing an avatar, a display name and a role
 * badge. The member list is given to the constructor and kept as is, and this class has no setter,
 * so new data means a new adapter. Views are cached in MemberViewHolder and rebound on every call
 * to getView.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.R;

import data.MemberInfoData;
import data.PersonInfoData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {
    private DisplayImageOptions imageOptions;
    private Context context;
    private List<MemberInfoData> members = new ArrayList<>();

    /**
     * Stores the caller's list rather than a copy, and a null list gives an empty view through
     * getCount.
     */
    public MemberListAdapter(Context context, List<MemberInfoData> members){
        this.context = context;
        this.members = members;
        initImageOptions();
    }
    // 图片加载选项，占位图均为默认头像
    private void initImageOptions() {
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

    private class MemberViewHolder {
        AsyncImageView avatar;
        TextView nameView;
        ImageView roleIcon;
    }

    @Override
    public int getCount() {
        return members !=null? members.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        MemberViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_member, null);
            holder = new MemberViewHolder();
            holder.avatar = (AsyncImageView) view.findViewById(R.id.item_member_img);
            holder.nameView = (TextView) view.findViewById(R.id.item_member_txt);
            holder.roleIcon=(ImageView)view.findViewById(R.id.item_member_role);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }
        MemberInfoData member = members.get(i);
        // The avatar is reset from member.userPortrait on every bind, so a reused row never keeps
        // the previous member's picture.
        holder.avatar.setResource(new Resource(member.userPortrait));
        // The text comes from showName() on the member, not from a raw field.
        holder.nameView.setText(member.showName());
        // Only the master role gets label_group. Every other role value, including null, gets
        // labe_secretary.
        if(member.role == PersonInfoData.RoleTypeEnum.master){
            holder.roleIcon.setImageResource(R.mipmap.label_group);
        }else{
            holder.roleIcon.setImageResource(R.mipmap.labe_secretary);
        }
        return view;
    }
}
