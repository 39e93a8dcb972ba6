/*
 * Binds a list of ally records to rows of a swipeable list built on SlideBaseAdapter, showing each
 * ally's name, creation time, avatar and a flag. setAllies replaces the list and asks the list
 * view to redraw, after which getCount and getView read from that list. A null list yields zero
 * rows. Rows are recycled through an AllyViewHolder kept in the row's tag, and avatars load
 * through the shared ImageLoader using options built once in the constructor.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import data.AllyData;

import java.util.ArrayList;

/**
 * 我的队友列表适配器
 */
public class MyAllyAdapter extends SlideBaseAdapter {
	private ArrayList<AllyData> allies;
	private Context allyContext;
	/**
	 * Built once per adapter and passed with every avatar request, so all rows share the same
	 * placeholder and caching settings.
	 */
	private DisplayImageOptions displayOptions;
	
	public MyAllyAdapter(Context context){
		super(context);
		allyContext = context;
		initImageOptions();
	}
	
	/** 初始化头像的展示参数设置*/
	private void initImageOptions(){
		// The default head image is used for loading, empty URI and failure alike, so a recycled
		// row shows it instead of the previous ally's avatar while the new one loads. RGB_565
		// stores two bytes per pixel without alpha, half of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.nor_head) /** 设置图片在下载期间显示的图片 */
		.showImageForEmptyUri(R.mipmap.nor_head) /** 设置图片Uri为空或是错误的时候显示的图片 */
		.showImageOnFail(R.mipmap.nor_head) /** 设置图片加载/解码过程中错误时候显示的图片 */
		.cacheInMemory(true) /** 设置下载的图片是否缓存在内存中 */
		.cacheOnDisk(true) /** 设置下载的图片是否缓存在SD卡中*/
		.bitmapConfig(Bitmap.Config.RGB_565) /** 设置图片以如何的编码方式显示*/
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) /** 设置图片的解码类型*/
		.build();
	}
	
	/** 设置数据并刷新*/
	public void setAllies(ArrayList<AllyData> allies){
		this.allies = allies;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allies == null ? 0 : allies.size();
	}

	@Override
	public int getFrontViewId(int position) {
		// Every position uses item_ally as its front view.
		return R.layout.item_ally;
	}

	@Override
	public Object getItem(int position) {
		return allies == null ? null : allies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		getItemViewType(position);
		
		AllyViewHolder holder = null;
		
		if(convertView == null){
			holder = new AllyViewHolder();
			convertView = createConvertView(position);
			
			holder.nameView = 
					(TextView) convertView.findViewById(R.id.tv_ally_name);
			holder.avatarView = 
					(ImageView) convertView.findViewById(R.id.img_ally);
			holder.timeView = 
					(TextView) convertView.findViewById(R.id.tv_ally_time);
			holder.flagView = 
					(TextView) convertView.findViewById(R.id.tv_ally_flag);

			convertView.setTag(holder);
			// The tag records the position the row was first created for and is not updated when
			// the view is reused for another position.
			holder.nameView.setTag(Integer.valueOf(position));
		} else {
			holder = (AllyViewHolder) convertView.getTag();
		}
		
		// A name that CommonUtils.isEmpty reports as empty falls back to the defaultname string
		// resource.
		holder.nameView.setText(CommonUtils.isEmpty(allies.get(position).name)
				? allyContext.getString(R.string.defaultname) : allies.get(position).name);
		holder.timeView.setText(allies.get(position).createdTime);

		
		/** 加载头像 */
		ImageLoader.getInstance().displayImage(allies.get(position).portrait, 
				holder.avatarView, displayOptions);
		
		/** 角色为3的队友显示标志 */
		if(allies.get(position).role == 3){
			// Both branches set visibility explicitly because a recycled row may still carry the
			// previous ally's flag state.
			holder.flagView.setVisibility(View.VISIBLE);
		} else {
			holder.flagView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * 队友列表ViewHolder
	 */
	private class AllyViewHolder {
		TextView nameView;
		ImageView avatarView;
		TextView timeView;
		TextView flagView;
	}

}
