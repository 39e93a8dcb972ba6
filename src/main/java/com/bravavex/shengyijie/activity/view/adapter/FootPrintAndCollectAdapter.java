/*
 * Binds a list of ProjectInfoData to item_list_model rows, each showing logo, name, slogan,
 * funding label, media icon, integrity badge and three counters. The public editMode flag decides
 * whether each row's CheckBox is visible. checkedStates maps row positions to checked values, and
 * getView reads them back into the box on every bind. Callers that flip editMode or change the map
 * returned by getCheckedStates must call notifyDataSetChanged themselves. setProjects resets the
 * states to false and refreshes in one step.
 */
package com.bravavex.shengyijie.activity.view.adapter;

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
import com.bravavex.shengyijie.activity.view.activity.user.FootMarkActivity;

import data.ProjectInfoData;

import java.util.HashMap;
import java.util.List;

public class FootPrintAndCollectAdapter extends BaseAdapter {
	
	private List<ProjectInfoData> projectList;
	private LayoutInflater inflater;
	/**修改模式**/
	public boolean editMode=false;
	/**
	 * Cached in each row's tag so findViewById runs once per inflated view, not on every bind.
	 */
	public static class FootPrintHolder{
		/**项目的图片**/
		ImageView ivTypeIcon;
		/**项目的名称**/
		TextView tvEveryTitle;
		/**诚信标记**/
		ImageView ivChengx;
		/**项目说明**/
		TextView tvContent;
		/**资金信息**/
		TextView tvMoney;
		/**是否有视频**/
		ImageView ivVideo;
		/**编辑模式下的操作按钮**/
		public CheckBox itemCb;
		/**项目浏览次数**/
		TextView tvBrowseCount;
		/**项目收藏次数**/
		TextView tvCollectCount;
		/**项目咨询人数**/
		TextView tvConsultCount;
		
	
	}
	
	 private DisplayImageOptions imageOptions;
     /**
      * Keyed by list position, not by project, so a checked flag belongs to a slot in the list.
      */
     private HashMap<Integer, Boolean> checkedStates;
     
     private FootMarkActivity footMarkActivity;
	 /**
	  * Labels from R.array.money_array, indexed by the project's funding id minus one.
	  */
	 private String[] moneyNames;
	public FootPrintAndCollectAdapter(Context context,List<ProjectInfoData> footProjectList) {
		super();
		this.projectList=footProjectList;
		inflater=LayoutInflater.from(context);
		checkedStates=new HashMap<Integer, Boolean>();
		
		moneyNames = context.getResources().getStringArray(R.array.money_array);
		
		// Must run after projectList is assigned, because it loops over the list's size.
		initCheckedStates();
		
		// One placeholder serves for loading, an empty URL and a failure; RGB_565 uses 2 bytes per
		// pixel instead of ARGB_8888's 4.
		imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.mipmap.t140x100)
        .showImageForEmptyUri(R.mipmap.t140x100)
        .showImageOnFail(R.mipmap.t140x100)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build();
	}
	
	/**
	 * 初始化状态
	 */
	public void initCheckedStates() {
		// Sets each position from 0 to size minus 1 to false; a list of 3 gives {0:false, 1:false,
		// 2:false}.
		for (int i =0;i<projectList.size();i++) {
			checkedStates.put(i, false);
		}
	}
	
	public void setActivity(FootMarkActivity footMarkActivity) {
		this.footMarkActivity = footMarkActivity;
	}

	public void setProjects(List<ProjectInfoData> projectList) {
		this.projectList = projectList;
		// Resets before notifying so the redraw reads the new false values.
		initCheckedStates();
		notifyDataSetChanged();
	}
	
	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}


	@Override
	public int getCount() {
		
		return projectList.size();
	}

	@Override
	public Object getItem(int position) {
		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		FootPrintHolder holder =null;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.item_list_model, null);
			holder =new FootPrintHolder();
			/**项目logo**/
			holder.ivTypeIcon=(ImageView) convertView.findViewById(R.id.iv_typeicon);
			/**项目名称**/
			holder.tvEveryTitle=(TextView) convertView.findViewById(R.id.tv_everytitle);
			/**诚信**/
			holder.ivChengx=(ImageView) convertView.findViewById(R.id.iv_chengx);
			/**项目说明**/
			holder.tvContent=(TextView) convertView.findViewById(R.id.tv_content);
			/**资金信息**/
			holder.tvMoney=(TextView) convertView.findViewById(R.id.tv_money);
			/**视频**/
			holder.ivVideo=(ImageView) convertView.findViewById(R.id.iv_video);
			/**编辑模式下操作按钮**/
			holder.itemCb =(CheckBox) convertView.findViewById(R.id.item_cb);
			/**浏览人数**/
			holder.tvBrowseCount=(TextView) convertView.findViewById(R.id.tv_browse_count);
			/**咨询人数**/
			holder.tvConsultCount=(TextView) convertView.findViewById(R.id.tv_consult_count);
			/**收藏人数**/
			holder.tvCollectCount=(TextView) convertView.findViewById(R.id.tv_conlect_count);
			convertView.setTag(holder);
		}
		else{
			holder= (FootPrintHolder) convertView.getTag();
		}
		// An exception in this block is printed and the remaining fields of the row are skipped,
		// but the badge and checkbox below are still set.
		try {
			//显示项目logo
			ImageLoader.getInstance().displayImage(projectList.get(position).getPro_logo(), holder.ivTypeIcon,imageOptions);
			//显示资金信息
			int moneyId =projectList.get(position).getPro_moneyid();
			// moneyId is 1-based: 3 shows moneyNames[2], while 0 or a negative id falls back to
			// moneyNames[0].
			if (moneyId>0) {
				holder.tvMoney.setText(moneyNames[moneyId-1]);
			}else{
				holder.tvMoney.setText(moneyNames[0]);
			}
			//显示项目名称
			holder.tvEveryTitle.setText(projectList.get(position).getPro_name());
			//显示项目介绍
			holder.tvContent.setText(projectList.get(position).getProSlogn());
			//显示项目是否包含视频\音频信息
			if(projectList.get(position).isHasSound()){
				holder.ivVideo.setBackgroundResource(R.mipmap.project_sound);
				holder.ivVideo.setVisibility(View.VISIBLE);
			}else{
				if (projectList.get(position).isHasVideo()) {
					holder.ivVideo.setBackgroundResource(R.mipmap.project_video);
					holder.ivVideo.setVisibility(View.VISIBLE);
				}else{
					if (projectList.get(position).isHasVideo()&&projectList.get(position).isHasSound()) {
						holder.ivVideo.setBackgroundResource(R.mipmap.project_video);
						holder.ivVideo.setVisibility(View.VISIBLE);
					}else{
						holder.ivVideo.setVisibility(View.GONE);
					}
				}
			}
			//显示项目浏览数目
			String browse=CommonUtils.formatWanCount(projectList.get(position).getPro_read_number());
			holder.tvBrowseCount.setText(browse+"人");
			//显示项目咨询人数
			String consult=String.valueOf(projectList.get(position).getPro_consulting());
			holder.tvConsultCount.setText(consult+"人");
			//显示项目收藏数目
			String collect=CommonUtils.formatWanCount(projectList.get(position).getPro_collect_number());
			holder.tvCollectCount.setText(collect+"人");
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		//判断是否是诚信项目
		if (projectList.get(position).isIntegrity()) {
			holder.ivChengx.setVisibility(View.VISIBLE);
		}else{
			holder.ivChengx.setVisibility(View.GONE);
		}
		//判断是否处于修改模式
		if(this.editMode){
				  holder.itemCb.setVisibility(View.VISIBLE);
		   }else{
			   holder.itemCb.setVisibility(View.GONE);
		 } 
		try {
			// Restores the value stored for this position, so a recycled view does not carry
			// another row's checked state.
			boolean isChecked =checkedStates.get(position);
			holder.itemCb.setChecked(isChecked);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return convertView;
	}

}
