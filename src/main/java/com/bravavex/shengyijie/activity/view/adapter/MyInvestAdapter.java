/*
 * Shows investment-meeting entries in a plain list, each with logo, title, start date, address,
 * summary, applicant count and a checkbox used in edit mode. The list given to the constructor is
 * kept as is. checkedStates is seeded with false for each index that list has at that moment, and
 * getView restores each row's checkbox from that map. Callers toggle editMode or change states
 * through getCheckedStates, then refresh the list for rows to show the change.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.annotation.SuppressLint;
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

import data.InvestListData;

import java.util.HashMap;
import java.util.List;

/**
 * 招商会和投资意向列表数据适配器
 */
public class MyInvestAdapter extends BaseAdapter {

	private List<InvestListData> investList;
	
	private LayoutInflater inflater;
	
	//是否被编辑模式，默认为否
	public boolean  editMode;
	//用于记录每个CheckBox的状态
	private HashMap<Integer,Boolean> checkedStates;  
	//该函数为了获取CheckBox的状态集合  
	public HashMap<Integer, Boolean> getCheckedStates(){  
				// Returns the adapter's own map, so changes the caller makes to it are what
				// getView shows.
				return checkedStates;  
		}  
	private DisplayImageOptions imageOptions; /** 图片加载器参数 */
	
	//构造函数
	public MyInvestAdapter(Context context, List<InvestListData> metting_list ){
		
		this.investList = metting_list;
	
		inflater = LayoutInflater.from(context);
		
		//初始化记录选中状态集合，默认将每个item选中状态都记为false
			this.checkedStates = new HashMap<Integer, Boolean>();
			// For a list of 3 items this maps 0, 1 and 2 to false. The list must be non-null here
			// because size() is called on it.
			for(int i=0; i<metting_list.size(); ++i) {
				this.checkedStates.put(i, false);
			}
		
		/** 初始化图片加载器的参数 */
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.nor_invest) /** 图片在下载期间显示的图片 */
				.showImageForEmptyUri(R.mipmap.nor_invest) /** 图片Uri为空或是错误的时候显示的图片 */
				.cacheInMemory(true) /** 下载的图片是否缓存在内存卡 */
				.cacheOnDisk(true) /** 下载的图片是否缓存在SD卡中 */
				.bitmapConfig(Bitmap.Config.RGB_565) /** 以何种编码方式显示图片 */
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) /** 图片的解码类型 */
				.build();
		
			
	}
	
	
	/**
	 * 获取列表内容数量
	 */
	@Override
	public int getCount() {
		return investList.size();
	}


	/**
	 * 获取指定下标的数据
	 */
	@Override
	public Object getItem(int index) {
		
		/** 没有数据返回空 */
		if(getCount() == 0){
			// An empty list makes getItem return null for any index instead of calling get.
			return null;	
		}
		return investList.get(index);
	}
	
	/**
	 * 获取指定下标数据id
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}
	
	/**
	 * 初始化和加载显示信息列表
	 */
	@SuppressLint({ "NewApi", "ViewHolder", "InflateParams" })
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		/** 如果没有数据，直接返回空，不需要解析 */
		if(getCount() == 0){
			return null;
		}
		
		InvestViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_favorite_list, null);
			holder = new InvestViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.meeting_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_everytitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.leave_time);
			holder.addressView = (TextView) convertView.findViewById(R.id.addresss_txt);
			holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
			holder.countView = (TextView) convertView.findViewById(R.id.invest_pepople_count);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (InvestViewHolder) convertView.getTag();
		}
		
		// Only OutOfMemoryError is caught here. Any other exception from these calls, such as
		// NumberFormatException from parseLong on a non-numeric start time, leaves getView.
		try {
			/** 加载图标 */
			ImageLoader.getInstance().displayImage(investList.get(index).getPro_logo(), holder.logoView, imageOptions);
			/** 设置活动地点 */
			holder.addressView.setText(investList.get(index).getMeet_address());
			/** 设置摘要 */
			holder.summaryView.setText(investList.get(index).getSummary());
			/** 设置申请人数 */
			holder.countView.setText("" + investList.get(index).getApply());
			holder.titleView.setText(investList.get(index).getMeet_title());
			// The start time string is parsed as a long and handed to CommonUtils.formatShortDate
			// for display.
			holder.timeView.setText(CommonUtils.formatShortDate(Long.parseLong(investList.get(index).getStart_time())));
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Visibility is set on every bind so recycled rows follow the current editMode.
		if(editMode) {
			holder.selectBox.setVisibility(View.VISIBLE);
		}else {
			holder.selectBox.setVisibility(View.GONE);
		}
		
		//后补充item所有的状态，防止item乱顺序
		try {
			// Restoring the state on each bind keeps a recycled checkbox from showing another
			// row's check. If the map has no entry for this index, get returns null and unboxing
			// throws NullPointerException. The catch swallows it, and the box keeps its previous
			// state.
			holder.selectBox.setChecked(checkedStates.get(index));
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return convertView;
	}
	
	/**
	 * 列表条目ViewHolder对象
	 */
	public static class InvestViewHolder {
		
		ImageView logoView;
		TextView titleView;
		TextView timeView;
		TextView addressView;
		TextView summaryView;
		TextView countView;
		/**
		 * Public so code outside the adapter can reach the checkbox through the holder stored in a
		 * row's tag.
		 */
		public CheckBox selectBox;
	}
}
