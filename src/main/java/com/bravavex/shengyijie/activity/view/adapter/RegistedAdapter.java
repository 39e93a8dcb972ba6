/*
 * Lists phone-book contacts that already have an app account, each as an item_register row with
 * avatar, app name, phone-book name and number. Items already marked as a linkman show an added
 * label. Others show an add button whose click listener gets this adapter, the position and the
 * row holder. addFriend shows a loading dialog and posts a linkman/add request for the current
 * user, handing the holder to AddRegistedCallback for the response. Avatars load asynchronously
 * through Universal Image Loader with one set of display options.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.SyncPhoneBookData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegistedAdapter extends BaseAdapter {
	Context context;
	/**
	 * Replaced by the constructor argument; getCount treats null as empty, but getItem and getView
	 * do not.
	 */
	List<SyncPhoneBookData.RegistedItemData> items = new ArrayList<SyncPhoneBookData.RegistedItemData>();
	private DisplayImageOptions imageOptions; //图片异步加载
	
	public RegistedAdapter(Context context,List<SyncPhoneBookData.RegistedItemData> items){
		this.context = context;
		this.items = items;
		
		initImageOptions();
	}
	
	/**
	 * 初始化图片参数
	 */
	private void initImageOptions() {
		// One set of options for every row: the nor_head placeholder shows while loading, for an
		// empty URI and on failure, and images are cached in memory and on disk, decoded as
		// RGB_565 and downsampled by a whole-number factor.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.nor_head)
		.showImageForEmptyUri(R.mipmap.nor_head)
		.showImageOnFail(R.mipmap.nor_head).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RegistedViewHolder holder;
		// A null convertView means a new row: inflate it, look up its views once and tag the
		// holder; otherwise the holder comes back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_register, null);
			holder = new RegistedViewHolder();
			holder.avatar = (AsyncImageView) convertView.findViewById(R.id.item_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_txt);
			holder.phoneLinkmanName = (TextView) convertView.findViewById(R.id.item_txt2);
			holder.phone = (TextView) convertView.findViewById(R.id.item_txt3);
			holder.addButton = (Button) convertView.findViewById(R.id.item_btn_add);
			holder.addedLabel = (TextView) convertView.findViewById(R.id.item_has_add);
			convertView.setTag(holder);
		}else{
			holder = (RegistedViewHolder)convertView.getTag();
		}
		SyncPhoneBookData.RegistedItemData item = items.get(position);
		// Called on every bind so a recycled row's avatar is replaced by the current item's, or by
		// the placeholder.
		ImageLoader.getInstance().displayImage(item.appUserPortrait, holder.avatar, imageOptions);
		holder.name.setText(CommonUtils.isEmpty(item.appUserName)?context.getString(R.string.defaultname):item.appUserName);
		// The phone-book name line is blank when empty, otherwise prefixed with its label; the
		// number line always carries its label, whatever phoneNo holds.
		holder.phoneLinkmanName.setText(CommonUtils.isEmpty(item.phoneLinkmanName)?"":"手机联系人："+item.phoneLinkmanName);
		holder.phone.setText(" 手机号：" + item.phoneNo);
		// Button and label visibility are both set on every call so a recycled row matches the
		// current item; a new listener, bound to this position, is attached whenever the button is
		// shown.
		if(item.myLinkman){
			holder.addButton.setVisibility(View.GONE);
			holder.addedLabel.setVisibility(View.VISIBLE);
		}else{
			holder.addButton.setVisibility(View.VISIBLE);
			holder.addedLabel.setVisibility(View.GONE);
			holder.addButton.setOnClickListener(new AddFriendClickListener(this,position,holder));
		}
		return convertView;
	}
	
	/**
	 * The context must be a BaseActivity or the cast throws ClassCastException. The request sends
	 * the stored user id, the given friendId and message, needRequest true and an empty
	 * fromGroupId.
	 */
	final void addFriend(RegistedViewHolder holder,String friendId,String requestMessage){
		((BaseActivity) context).showDialog(context,context.getResources().getString(R.string.loading),true);
		String userId = MyApplication.getInstance().getPrefsStore().getUserId();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("friendId", friendId);
		params.put("needRequest", true);
		params.put("fromGroupId", "");
		params.put("requestMessage", requestMessage);
		
		// The response goes to AddRegistedCallback along with this adapter and the holder of the
		// tapped row.
		ApiClient.getInstance().post(context,"linkman/add", params, new AddRegistedCallback(this, holder));
	}
	
	class RegistedViewHolder{
		AsyncImageView avatar;
		TextView name;
		TextView phoneLinkmanName;
		TextView phone;
		Button addButton;
		TextView addedLabel;
	}
}
