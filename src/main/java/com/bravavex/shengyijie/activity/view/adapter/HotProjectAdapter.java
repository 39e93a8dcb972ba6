/*
 * Binds HotProjectData entries to hot_project_list rows. Each row loads adver_pic into a Volley
 * NetworkImageView through the shared RequestManager image loader. project_name is shown as the
 * title and adver_name as the text below it.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import data.HotProjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门项目适配器
 */
public class HotProjectAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<HotProjectData> projects = new ArrayList<HotProjectData>();
	private String[] moneyNames;
	
	public HotProjectAdapter(Context context) {
		this.context = context;
		moneyNames = context.getResources().getStringArray(R.array.money_array);
	}
	
	/**
	 * Replaces the reference and refreshes, and a null list counts as empty.
	 */
	public void setProjects(List<HotProjectData> projects) {
		this.projects = projects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return projects!=null?projects.size():0;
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
		HotProjectHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_project_list, null);
			
			holder = new HotProjectHolder();
			holder.ivPic = (NetworkImageView) convertView.findViewById(R.id.iv_typeicon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_everytitle);
			holder.ivChengx = (ImageView) convertView.findViewById(R.id.iv_chengx);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			
			convertView.setTag(holder);
		}else{
			holder = (HotProjectHolder) convertView.getTag();
		}
		HotProjectData project = projects.get(position);
		String url = project.adver_pic;
		// Set on every bind, so the placeholder holds both for a pending request and for rows with
		// no usable URL.
		holder.ivPic.setDefaultImageResId(R.mipmap.viewflow_defaut);
		// Only http or https URLs are requested. A null or other value passes null, which makes
		// Volley cancel any pending request and show the default image, so a recycled row drops
		// its old picture.
		if(url!=null&&(url.startsWith("http://")||url.startsWith("https://"))){
			holder.ivPic.setErrorImageResId(R.mipmap.viewflow_defaut);
			holder.ivPic.setImageUrl(url,RequestManager.getInstance(context).getImageLoader());
		}else{
			holder.ivPic.setImageUrl(null,RequestManager.getInstance(context).getImageLoader());
		}
		// Title and content are cleared when empty, so the row never keeps text from its
		// recycled view.
		if(!CommonUtils.isEmpty(project.project_name)){
			holder.tvTitle.setText(project.project_name);
		}else{
			holder.tvTitle.setText("");
		}
		if(!CommonUtils.isEmpty(project.adver_name)){
			holder.tvContent.setText(project.adver_name);
		}else{
			holder.tvContent.setText("");
		}
		return convertView;
	}
	
	private class HotProjectHolder{
		/**项目的图片**/
		NetworkImageView ivPic;
		/**项目的名称**/
		TextView tvTitle;
		/**诚信标记**/
		ImageView ivChengx;
		/**项目说明**/
		TextView tvContent;
	}

}
