/*
 * Shows person search results as item_search_person rows of avatar, display name and an add
 * control, reusing row views through a tagged holder. Only results whose myRelation is 2 get an
 * add button, wired to a SearchAddClickListener that holds this adapter, the position and the
 * holder; any other value shows the added label. addFriend posts a linkman/add request for the
 * current user and the chosen person, and SearchAddCallback handles the response.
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

import data.PersonListData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPersonAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts as an empty list, so getCount is zero before setPersons is called.
	 */
	List<PersonListData> persons = new ArrayList<PersonListData>();
	private DisplayImageOptions imageOptions; //图片异步加载
	
	public SearchPersonAdapter(Context context){
		this.context = context;
		
		initImageOptions();
	}
	
	/**
	 * 初始化图片参数
	 */
	private void initImageOptions() {
		// Same placeholder, caching, RGB_565 decoding and whole-number downsampling for every
		// avatar in the list.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.nor_head)
				.showImageForEmptyUri(R.mipmap.nor_head)
				.showImageOnFail(R.mipmap.nor_head).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	/**
	 * Only stores the reference; the caller has to call notifyDataSetChanged for the list to
	 * redraw. A null list makes getCount zero.
	 */
	public void setPersons(List<PersonListData> persons) {
		this.persons = persons;
	}

	@Override
	public int getCount() {
		return persons != null ? persons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchPersonViewHolder holder;
		// A null convertView means a new row: inflate it, look up its views once and tag the
		// holder; otherwise the holder comes back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_person, null);
			holder = new SearchPersonViewHolder();
			holder.avatar = (AsyncImageView) convertView.findViewById(R.id.item_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_txt);
			holder.addButton = (Button) convertView.findViewById(R.id.item_btn_add);
			holder.addedLabel = (TextView) convertView.findViewById(R.id.item_has_add);
			convertView.setTag(holder);
		}else{
			holder = (SearchPersonViewHolder)convertView.getTag();
		}
		PersonListData person = persons.get(position);
		
		ImageLoader.getInstance().displayImage(person.portrait, holder.avatar,imageOptions);
		// The shown name falls back in two steps: userName, then the masked phone number, then the
		// default name string when both are empty.
		String name = person.userName;
		if(CommonUtils.isEmpty(name)){
			name = CommonUtils.maskPhone(person.phoneNo);
		}
		holder.name.setText(CommonUtils.isEmpty(name)?context.getString(R.string.defaultname):name);
		// Button and label visibility are set on every bind so a recycled row matches the current
		// person; the listener is replaced only when the button is shown.
		if(person.myRelation != 2){
			holder.addButton.setVisibility(View.GONE);
			holder.addedLabel.setVisibility(View.VISIBLE);
		}else{
			holder.addButton.setVisibility(View.VISIBLE);
			holder.addedLabel.setVisibility(View.GONE);
			holder.addButton.setOnClickListener(new SearchAddClickListener(this,position,holder));
		}
		
		return convertView;
	}
	
	/**
	 * context must be a BaseActivity, or the cast throws. The dialog opens before the post, and
	 * SearchAddCallback receives the holder and the person.
	 */
	final void addFriend(SearchPersonViewHolder holder,PersonListData person,String requestMessage){
		((BaseActivity)context).showDialog(context, this.context.getResources().getString(R.string.loading));
		// The current user's id is read from the stored preferences at call time, and the friend
		// is identified by person.userId.
		String userId = MyApplication.getInstance().getPrefsStore().getUserId();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("friendId", person.userId);
		params.put("needRequest", true);
		params.put("fromGroupId", "");
		params.put("requestMessage", requestMessage);
		ApiClient.getInstance().post(this.context,"linkman/add", params, new SearchAddCallback(this, holder, person));
	}
	
	class SearchPersonViewHolder{
		AsyncImageView avatar;
		TextView name;
		Button addButton;
		TextView addedLabel;
	}
}
