/*
 * Fills item_group_member cells with friend portraits, loading each through the IM kit's
 * AsyncImageView from the entry's portrait field. setFriends replaces the whole list and
 * refreshes, and a null list counts as empty. An entry with a null friendId is drawn as the more
 * icon when it is the last one.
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

import data.FridentData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

public class FriendHeadAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Starts empty rather than null, so the adapter works before setFriends is called.
	 */
	private ArrayList<FridentData> friends = new ArrayList<FridentData>();
	
	private DisplayImageOptions imageOptions;

	public FriendHeadAdapter(Context context) {
		this.context = context;
		initImageOptions();
	}
	
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.mipmap.nor_head)
        .showImageForEmptyUri(R.mipmap.nor_head)
        .showImageOnFail(R.mipmap.nor_head)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build();
	}
	
	public void setFriends(ArrayList<FridentData> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return friends!=null?friends.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendHeadHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, null);
			
			holder = new FriendHeadHolder();
			holder.ivHead = (AsyncImageView) convertView.findViewById(R.id.item_group_member_img);
			
			convertView.setTag(holder);
		}else{
			holder = (FriendHeadHolder) convertView.getTag();
		}
		FridentData user = friends.get(position);
		// Both conditions are required: a null friendId anywhere but the last position still loads
		// its portrait through setResource.
		if(user.friendId==null&&position==friends.size()-1){
			holder.ivHead.setImageResource(R.mipmap.icon_more);
		}else{
			holder.ivHead.setResource(new Resource(user.portrait));
		}
		return convertView;
	}

	private class FriendHeadHolder{
		AsyncImageView ivHead;
	}
}
