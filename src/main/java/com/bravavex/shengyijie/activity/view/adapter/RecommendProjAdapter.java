/*
 * Supplies item_project_list rows for a list of ProjectInfoData, recycling row views through a
 * holder stored in the view's tag. getView writes every bound field on each call, either with the
 * project's value or a blank or hidden state, because a recycled row would otherwise keep the
 * previous project's text, icons and image. The logo is fetched by Volley's NetworkImageView
 * through the shared RequestManager image loader. The price label is picked from the money_array
 * string resource by the project's money code.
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

import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

public class RecommendProjAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the constructor argument; getCount treats null as empty, while getItem and
	 * getView assume a non-null list.
	 */
	private List<ProjectInfoData> projects = new ArrayList<>();
	private String[] moneyArray;
	
	public RecommendProjAdapter(Context context,List<ProjectInfoData> projects){
		this.context = context;
		this.projects = projects;
		// Read once here so getView can index the labels without touching resources for every row.
		moneyArray = context.getResources().getStringArray(R.array.money_array);
	}
	
	@Override
    public int getCount() {
        return projects != null ? projects.size() : 0;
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
    	RecommendProjViewHolder holder;
        // A null convertView means a new row: inflate it, look up its views once and tag the
        // holder; otherwise the holder is taken back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list, null);
            holder = new RecommendProjViewHolder();
            holder.logo = (NetworkImageView) convertView.findViewById(R.id.iv_typeicon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_everytitle);
            holder.integrityIcon = (ImageView) convertView.findViewById(R.id.iv_chengx);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.description = (TextView) convertView.findViewById(R.id.tv_everydec);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.money = (TextView)convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        }else{
        	holder = (RecommendProjViewHolder)convertView.getTag();
        }
        
        ProjectInfoData project = projects.get(position);
    	
    	/**
    	 * 联网获取图片
    	 */
    	String pro_logo = project.pro_logo;
    	holder.logo.setDefaultImageResId(R.mipmap.viewflow_defaut);
    	if(pro_logo != null && (pro_logo.startsWith("http://") || pro_logo.startsWith("https://"))){
    		holder.logo.setErrorImageResId(R.mipmap.viewflow_defaut);
            holder.logo.setImageUrl(pro_logo, RequestManager.getInstance(context).getImageLoader());
    	}else{
    		holder.logo.setImageUrl(null, RequestManager.getInstance(context).getImageLoader());
    	}
    	// Empty names, slogans and descriptions are set to "" explicitly so a recycled row does
    	// not show the previous project's text.
    	if(!CommonUtils.isEmpty(project.pro_name)){
    		holder.title.setText(project.pro_name);
    	}else{
    		holder.title.setText("");
    	}
    	if(!CommonUtils.isEmpty(project.pro_slogan)){
    		holder.content.setText(project.pro_slogan);
    	}else{
    		holder.content.setText("");
    	}
    	
    	if(project.pro_money > 0){
    		// pro_money 3 shows moneyArray[2]. Values of 0 or below clear the text.
    		// Values above the array length throw ArrayIndexOutOfBoundsException.
    		holder.money.setText(moneyArray[project.pro_money -1]);
    	}else{
    		holder.money.setText("");
    	}
    	
    	if(!CommonUtils.isEmpty(project.pro_consulting)){
    		holder.description.setText(project.pro_consulting);
    	}else{
    		holder.description.setText("");
    	}
    	
    	// Both icons are set visible or gone on every call, for the same recycling reason.
    	if(project.isIntegrity){
    		holder.integrityIcon.setVisibility(View.VISIBLE);
    	}else{
    		holder.integrityIcon.setVisibility(View.GONE);
    	}
    	
    	if(project.hasSound){
    		holder.videoIcon.setVisibility(View.VISIBLE);
    	}else{
    		holder.videoIcon.setVisibility(View.GONE);
    	}
        return convertView;
    }
    
    /**
     * View references looked up once per inflated row and reused while the row is recycled.
     */
    private class RecommendProjViewHolder{
    	NetworkImageView logo;
    	TextView title;
    	ImageView integrityIcon;
    	TextView content;
    	TextView money;
    	TextView description;
    	ImageView videoIcon;
    }
}
