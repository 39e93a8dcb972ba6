/*
 * Binds shared or collected ProjectInfoData to item_share_collect_project rows, reusing views
 * through a tagged holder. Each row shows a logo that falls back to the promotion image, title,
 * slogan, a price label from money_array, read and consulting counts, a collect or praise count,
 * an integrity icon and a checkbox. The checkbox state comes from each project's isSelect flag and
 * is shown only while selectable is true. Projects come from the two-argument constructor or later
 * from setProjects, which also triggers a redraw.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import data.ProjectInfoData;

import java.util.List;

public class ShareAndCollectProjectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private String[] moneyArray;
	private List<ProjectInfoData> projects;
	private DisplayImageOptions imageOptions; //图片异步加载
	/** 为 1 时显示点赞数，否则显示收藏数 */
	private int listType;

	/**
	 * Both constructors load the money labels and build the same image options: the t140x100
	 * placeholder for loading, an empty URI and failure, memory and disk caching, RGB_565 decoding
	 * and whole-number downsampling.
	 */
	public ShareAndCollectProjectAdapter(Context context,List<ProjectInfoData> projects) {

		this.projects = projects;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.moneyArray = context.getResources().getStringArray(R.array.money_array);
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.t140x100)
                .showImageForEmptyUri(R.mipmap.t140x100)
                .showImageOnFail(R.mipmap.t140x100).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	/**
	 * Leaves projects null, so the list stays empty until setProjects supplies data.
	 */
	public ShareAndCollectProjectAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.moneyArray = context.getResources().getStringArray(R.array.money_array);
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.t140x100)
                .showImageForEmptyUri(R.mipmap.t140x100)
                .showImageOnFail(R.mipmap.t140x100).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	public void setProjects(List<ProjectInfoData> projects) {
		this.projects = projects;
		notifyDataSetChanged();
	}
	
	private boolean selectable = false;
	/**
	 * Read only in getView; this setter does not request a redraw, so the caller has to trigger
	 * one for the checkboxes to appear or vanish.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		return this.projects == null ? 0 : projects.size();
	}

	@Override
	public Object getItem(int position) {
		return this.projects == null ? null : projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareCollectViewHolder holder;
		// A null convertView means a new row: inflate it through the stored inflater, look up its
		// views once and tag the holder; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.item_share_collect_project, null);
			holder = new ShareCollectViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_typeicon);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_everytitle);
			holder.integrityIcon = (ImageView) convertView.findViewById(R.id.iv_chengx);
			holder.slogan = (TextView) convertView.findViewById(R.id.tv_content);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
			
			// 数据状态
			holder.browseCount = (TextView) convertView
					.findViewById(R.id.tv_browse_count);
			holder.consultCount = (TextView) convertView
					.findViewById(R.id.tv_consult_count);
			holder.collectCount = (TextView) convertView
					.findViewById(R.id.tv_conlect_count);

			// 选择框
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ShareCollectViewHolder) convertView.getTag();
		}

		// Any exception while binding images, text and counts is printed and swallowed, leaving
		// whatever those views held before; the integrity icon and checkbox below are outside the
		// try and are still set.
		try {
			// An empty logo falls back to pro_promotion; if that is empty too, the options show
			// the placeholder for an empty URI.
			if(!CommonUtils.isEmpty(projects.get(position).getPro_logo())){
				ImageLoader.getInstance().displayImage(projects.get(position).getPro_logo(), holder.logo,
						this.imageOptions);
			}else{
				ImageLoader.getInstance().displayImage(projects.get(position).pro_promotion, holder.logo,
						this.imageOptions);
			}
			
			/** 标题 */
			String serviceTitle =projects.get(position).getPro_name();
			holder.title.setText(serviceTitle);
			/** 标语 */
			holder.slogan.setText(projects.get(position).getProSlogn());
			/** 价格 */
			if(projects.get(position).getPro_money() > 0
					&& projects.get(position).getPro_money() <= moneyArray.length){
				// A pro_money of 2 shows moneyArray[1].
				holder.money.setText(moneyArray[projects.get(position).getPro_money()-1]);
			}else{
				// Zero, negative or out-of-range amounts show the first label.
				holder.money.setText(moneyArray[0]);
			}
			
			// 服务状态
			holder.browseCount.setText(CommonUtils.formatWanCount(projects.get(position).getPro_read_number()) + "人");
			holder.consultCount.setText(projects.get(position).getPro_consulting() + "人");
			if (listType == 1) {
				// 喜欢
				Drawable huoxin = context.getResources().getDrawable(
						R.mipmap.hx);
				// The compound drawable is set on every bind, since a recycled row could still
				// hold the other counter's icon.
				holder.collectCount.setCompoundDrawablesWithIntrinsicBounds(
						huoxin, null, null, null);
				holder.collectCount.setText(projects.get(position).getPro_praise_number() + "人");
			} else {
				// 收藏
				Drawable shouchang = context.getResources().getDrawable(
						R.mipmap.xxx);
				holder.collectCount.setCompoundDrawablesWithIntrinsicBounds(shouchang,
						null, null, null);
				holder.collectCount.setText(projects.get(position).getPro_collect_number() + "人");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 诚信标识
		if(projects.get(position).isIntegrity()){
    		holder.integrityIcon.setVisibility(View.VISIBLE);
    	}else{
    		holder.integrityIcon.setVisibility(View.GONE);
    	}
		
		// Reset from the project's isSelect flag on each bind, so a checkbox change not written
		// back to the project is lost when the row is rebound.
		if(projects.get(position).isSelect){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		if(this.selectable){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; each row's tag holds one instance.
	 */
	public static class ShareCollectViewHolder {
		ImageView logo;
		TextView title;
		ImageView integrityIcon;
		TextView slogan;
		TextView money;
		ImageView videoIcon;
		TextView browseCount;
		TextView consultCount;
		TextView collectCount;
		CheckBox checkBox;
	}
}
