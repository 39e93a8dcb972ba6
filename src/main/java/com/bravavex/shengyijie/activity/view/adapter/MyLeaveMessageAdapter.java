/*
 * Lists projects the user has left messages on, showing logo, title with slogan, a price label,
 * browse, favorite and consult counts, an integrity icon and the message text. The constructor
 * takes the list, reads price labels from the money_array resource and builds the image options
 * once. getView then reuses rows through LeaveMessageViewHolder and maps each project's pro_money
 * to a label. Each bind attaches a MyLeaveMessageToggleListener built with this adapter and the
 * row's holder.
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

import data.ProjectInfoData;

import java.util.List;

/**
 * 留言项目数据列表
 */
public class MyLeaveMessageAdapter extends BaseAdapter {
	
	private List<ProjectInfoData> projects;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Price labels indexed by pro_money minus one, loaded once from money_array, so the resource's
	 * order decides which label each money code shows.
	 */
	private String[] moneyLabels;
	private DisplayImageOptions imageOptions;
	
	public MyLeaveMessageAdapter(Context context, List<ProjectInfoData> projects){
		this.projects = projects;
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		/** 获取项目价格的显示标签 */
		moneyLabels = context.getResources().getStringArray(R.array.money_array);
		
		/** 项目图标的显示参数 */
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.t140x100) /** 设置图片在下载期间显示的图片 */
		.showImageForEmptyUri(R.mipmap.t140x100) /** 设置图片Uri为空或是错误的时候显示的图片 */
		.showImageOnFail(R.mipmap.t140x100) /** 设置图片加载/解码过程中错误时候显示的图片 */
		.cacheInMemory(true) /** 设置下载的图片是否缓存在内存中 */
		.cacheOnDisk(true) /** 设置下载的图片是否缓存在SD卡中*/
		.bitmapConfig(Bitmap.Config.RGB_565) /** 设置图片以如何的编码方式显示*/
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) /** 设置图片的解码类型*/
		.build();
	}
	
	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null, since getCount and getItem use it
		// without a check.
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		/** 初始化视图 */
		LeaveMessageViewHolder holder = null;
		if(convertView == null){
			holder = new LeaveMessageViewHolder();
			convertView = inflater.inflate(R.layout.item_leave_message, null);
			
			holder.integrityIcon = 
					(ImageView) convertView.findViewById(R.id.iv_chengx);
			holder.typeIcon = 
					(ImageView) convertView.findViewById(R.id.iv_typeicon);
			holder.videoIcon = 
					(ImageView) convertView.findViewById(R.id.iv_video);
			holder.leaveContentView = 
					(TextView) convertView.findViewById(R.id.leave_content);
			holder.leaveButton = 
					(TextView) convertView.findViewById(R.id.leave_ibtn);
			holder.browseView = 
					(TextView) convertView.findViewById(R.id.tv_browse_count);
			holder.collectView = 
					(TextView) convertView.findViewById(R.id.tv_conlect_count);
			holder.consultView = 
					(TextView) convertView.findViewById(R.id.tv_consult_count);
			holder.contentView = 
					(TextView) convertView.findViewById(R.id.tv_content);
			holder.titleView = 
					(TextView) convertView.findViewById(R.id.tv_everytitle);
			holder.moneyView = 
					(TextView) convertView.findViewById(R.id.tv_money);
			
			convertView.setTag(holder);
		} else {
			holder = (LeaveMessageViewHolder) convertView.getTag();
		}
		
		// A failure at any step inside this block is printed and the rest of the block is skipped.
		// The remaining views keep whatever the recycled row last showed.
		try {
			/** 加载项目图片 */
			ImageLoader.getInstance().displayImage(projects.get(position).getPro_logo(),
					holder.typeIcon, imageOptions);
			
			/** 设置项目标题和副标题 */
			String titleText = projects.get(position).getPro_name() + "," + projects.get(position).getProSlogn();
			// Name and slogan are joined with a comma, so "Tea House" and "Fresh daily" give "Tea
			// House,Fresh daily", while contentView below shows the slogan alone.
			holder.titleView.setText(titleText);
			/** 设置项目副标题 */
			holder.contentView.setText(projects.get(position).getProSlogn());
			/** 设置项目金额 */
			if(projects.get(position).getPro_money() > moneyLabels.length){
				// A value larger than the array length has no label.
				holder.moneyView.setText("");
			} else if(projects.get(position).getPro_money() > 0){
				// pro_money 1 shows moneyLabels[0], and 3 shows moneyLabels[2].
				holder.moneyView.setText(moneyLabels[projects.get(position).getPro_money() - 1]);
			} else {
				// Zero or a negative pro_money falls back to the first label, so with 5 labels the
				// values 0 and 1 both show moneyLabels[0].
				holder.moneyView.setText(moneyLabels[0]);
			}
			
			/** 浏览人数，收藏人数，咨询人数 */
			holder.browseView.setText(CommonUtils.formatWanCount(projects.get(position).getPro_read_number()) + "人");
			holder.collectView.setText(CommonUtils.formatWanCount(projects.get(position).getPro_collect_number()) + "人");
			holder.consultView.setText(projects.get(position).getPro_consulting() + "人");
			
			/** 加载留言内容 */
			if(!CommonUtils.isEmpty(projects.get(position).getLeave_content())){
				// Text that CommonUtils.isEmpty reports as empty is replaced by the
				// default_leave_message resource in the else branch.
				holder.leaveContentView.setText(projects.get(position).getLeave_content());
			} else {
				/** 如果留言为空则展示默认的留言 */
				holder.leaveContentView.setText(context.getText(R.string.default_leave_message));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This check sits outside the try, so it runs even when a step above failed.
		if(projects.get(position).isIntegrity()){
			/** 诚信图标设置 */
			holder.integrityIcon.setVisibility(View.VISIBLE);
		} else {
			holder.integrityIcon.setVisibility(View.GONE);
		}
		

		/** 留言按钮点击 */
		holder.leaveButton.setOnClickListener
		(new MyLeaveMessageToggleListener(this, holder));
		
		// The leave button's listener is given the holder rather than an index, so it works on the
		// views of the row it was attached to. A new listener replaces the old one on each bind.
		return convertView;
	}

	/**
	 * 留言项目列表项 ViewHolder
	 */
class LeaveMessageViewHolder {
		ImageView typeIcon;
		ImageView integrityIcon;
		ImageView videoIcon;
		TextView titleView;
		TextView contentView;
		TextView moneyView;
		TextView browseView;
		TextView collectView;
		TextView consultView;
		TextView leaveContentView;
		TextView leaveButton;
	}
}
