/*
 * Binds GroupListData entries to item_group rows: a portrait loaded by Universal Image Loader, the
 * name, the member count and a coloured type label. Groups come either from the two-argument
 * constructor or from setGroups, which also refreshes the list, and a null list counts as empty.
 * getGroup and getItem return the same entry for a position.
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

import data.GroupListData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter{

	private Context context;
	private List<GroupListData> groups = new ArrayList<GroupListData>();

	private DisplayImageOptions imageOptions;

	public GroupAdapter(Context context) {
		this.context = context;
		initImageOptions();
	}

	public GroupAdapter(Context context, List<GroupListData> groups) {
		this.context = context;
		this.groups = groups;
		initImageOptions();
	}

	/**
	 * group_head is shown while loading, for an empty URL and when loading fails; caching is on in
	 * both memory and disc.
	 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.mipmap.group_head)
		.showImageForEmptyUri(R.mipmap.group_head)
		.showImageOnFail(R.mipmap.group_head)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}
	
	/**
	 * Typed access to the entry getItem returns; a position outside the list throws.
	 */
	public GroupListData getGroup(int position) {
		return groups.get(position);
	}
	
	public void setGroups(List<GroupListData> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return groups!=null?groups.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group, null);

			holder = new GroupHolder();
			holder.ivPortrait = (AsyncImageView) convertView.findViewById(R.id.item_group_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_group_txt);
			holder.tvMemberCount = (TextView) convertView.findViewById(R.id.item_group_member_count);
			holder.ivType = (ImageView) convertView.findViewById(R.id.item_group_type);

			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		GroupListData data = groups.get(position);
		ImageLoader.getInstance().displayImage(data.groupPortrait, holder.ivPortrait, imageOptions);
			
		// A name that CommonUtils.isEmpty rejects falls back to the default_group_name string; any
		// other name is trimmed.
		holder.tvName.setText(CommonUtils.isEmpty(data.groupName)?context.getString(R.string.default_group_name):data.groupName.trim());

		// The count is shown when it is above 0 and hidden when it is 0 or less.
		if(data.groupUsersAmount > 0){
			holder.tvMemberCount.setVisibility(View.VISIBLE);
			// Wrapped in parentheses, so 12 members show as (12).
			holder.tvMemberCount.setText("("+data.groupUsersAmount+")");
		}else{
			holder.tvMemberCount.setVisibility(View.GONE);
		}
		// Maps 1, 2 and 3 to the blue, yellow and orange labels. Other values hide the label.
		holder.ivType.setVisibility(View.GONE);
		if(data.type==2){
			holder.ivType.setImageResource(R.mipmap.label_group_yellow);
			holder.ivType.setVisibility(View.VISIBLE);
		}else if(data.type==1){
			holder.ivType.setVisibility(View.VISIBLE);
			holder.ivType.setImageResource(R.mipmap.label_group_blue);
		}else if(data.type==3){
			holder.ivType.setVisibility(View.VISIBLE);
			holder.ivType.setImageResource(R.mipmap.label_group_orange);
		}
		// groupType is checked after type, so its colour wins when both fall in 1 to 3, e.g. type
		// 1 and groupType 3 give orange. A groupType outside 1 to 3 keeps whatever type chose.
		if(data.groupType==2){
			holder.ivType.setImageResource(R.mipmap.label_group_yellow);
			holder.ivType.setVisibility(View.VISIBLE);
		}else if(data.groupType==1){
			holder.ivType.setVisibility(View.VISIBLE);
			holder.ivType.setImageResource(R.mipmap.label_group_blue);
		}else if(data.groupType==3){
			holder.ivType.setVisibility(View.VISIBLE);
			holder.ivType.setImageResource(R.mipmap.label_group_orange);
		}
		return convertView;
	}

	private class GroupHolder{
		AsyncImageView ivPortrait;
		TextView tvName;
		TextView tvMemberCount;
		ImageView ivType;
	}
}
