/*
 * Feeds a grid of group-member avatars built from item_group_member, holding each row's
 * AsyncImageView in an AvatarViewHolder. Each member's portrait is loaded through a Resource,
 * except that a last entry without a userId is drawn as a "more" icon. setMembers swaps the list
 * and redraws the grid.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.R;

import data.MemberInfoData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberGridAdapter extends BaseAdapter {
    private DisplayImageOptions imageOptions;
    private Context context;
    private List<MemberInfoData> members = new ArrayList<>();
    public MemberGridAdapter(Context context){
        this.context = context;
        initImageOptions();
    }
    // 图片加载选项，占位图均为默认头像
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 图片解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    private class AvatarViewHolder {
        AsyncImageView avatar;
    }

    /**
     * Keeps the given list itself, so the trailing "more" slot is whatever entry the caller puts
     * last.
     */
    public void setMembers(List<MemberInfoData> members){
        this.members =members;
        notifyDataSetChanged();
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
        AvatarViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_member, null);
            holder = new AvatarViewHolder();
            holder.avatar = (AsyncImageView) view.findViewById(R.id.item_group_member_img);
            view.setTag(holder);
        } else {
            holder = (AvatarViewHolder) view.getTag();
        }
        MemberInfoData member = members.get(i);
        // 最后一项若没有用户，显示"更多"图标
        if(member.userId ==null && i == members.size() -1){
            holder.avatar.setImageResource(R.mipmap.icon_more);
        }else {
            // The portrait is wrapped in a new Resource on each bind, so a recycled cell is always
            // repointed at this member's image.
            holder.avatar.setResource(new Resource(member.userPortrait));
        }
        return view;
    }
}
