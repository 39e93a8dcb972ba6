/*
 * Lists shared leave-word entries with visitor name, time, phone, address, project, message text
 * and either an action button or a status label. Hot catalogs are read from MyApplication once in
 * the constructor, and setShares swaps the entry list and triggers a redraw. getView recycles rows
 * through ShareViewHolder. For entries with headquartersHelp it hides the button and shows the
 * catalog name matching crmStatus. When a ShareItemListener is set, it attaches call and button
 * listeners that carry this adapter and the row index.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;

import data.CatalogData;
import data.ShareLeaveWordData;

import java.util.ArrayList;

/**
 * 分享的留言内容列表适配器
 */
public class MyShareAdapter extends BaseAdapter {
	private ArrayList<ShareLeaveWordData> shares;
	private Context context;
	ShareItemListener listener;
	/**
	 * The empty list is replaced in the constructor. loadCatalogs is the only place that assigns
	 * this field, and it runs once.
	 */
	private ArrayList<CatalogData> catalogs = new ArrayList<CatalogData>();
	
	public interface ShareItemListener{
		void itemCallClick(int index);
		void itemButtonClick(int index);
	}
	
	public MyShareAdapter(Context context){
		this.context = context;
		loadCatalogs();
	}

	private void loadCatalogs(){
		catalogs = MyApplication.getInstance().getHotCatalogs();
	}
	
	public void setListener(ShareItemListener listener){
		this.listener = listener;
	}
	
	public void setShares(ArrayList<ShareLeaveWordData> shares){
		this.shares = shares;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return shares == null ? 0 : shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares == null ? null : shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		getItemViewType(index);
				
		ShareViewHolder holder = null;
				
		if(convertView == null){
			holder = new ShareViewHolder();
			convertView =
					LayoutInflater.from(context).inflate(R.layout.item_share_leavewords, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.projectView = (TextView) convertView.findViewById(R.id.tv_project);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.callButton = (ImageButton) convertView.findViewById(R.id.imgbtn_call);
			holder.actionButton = (Button) convertView.findViewById(R.id.tv_button);
			holder.flagView = (TextView) convertView.findViewById(R.id.tv_flag);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		
		// Each text field below falls back to an empty string, or to defaultname for the name,
		// when CommonUtils.isEmpty reports it empty. This way every bind overwrites the text a
		// recycled row held.
		ShareLeaveWordData item = shares.get(index);
		/** 设置留言者名字 */
		holder.nameView.setText(CommonUtils.isEmpty(item.visitorName)
				? context.getString(R.string.defaultname) : item.visitorName);
		/** 设置留言时间 */
		holder.timeView.setText(CommonUtils.isEmpty(item.createdTime)
				? "" : item.createdTime);
		/** 设置留言者电话 */
		holder.phoneView.setText(CommonUtils.isEmpty(item.visitorMobile)
				? "" : item.visitorMobile);
		/** 设置留言地点 */
		if(item.location != null){
			// A null location clears the address view.
			holder.addressView.setText(item.location);
		} else {
			holder.addressView.setText("");
		}
		
		String projectName = CommonUtils.isEmpty(item.projectName) ? "" : item.projectName;
		holder.projectView.setText(projectName);
		
		// leaveWods is already "" for missing text, so the check below hides the content view for
		// both missing and empty messages.
		String leaveWods = CommonUtils.isEmpty(item.leavewords) ? "" : item.leavewords;
		if(CommonUtils.isEmpty(leaveWods)){
			holder.contentView.setVisibility(View.GONE);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(leaveWods);
		}

		/** 总部协助时将按钮换成标签，标签显示对应的客户状态 */
		if(item.headquartersHelp){
			// With headquarters help the action button gives way to the status flag. A matching
			// catalog for crmStatus "1" gives the gray background, and one for "3" gives the
			// orange background.
			holder.actionButton.setVisibility(View.GONE);
			holder.flagView.setVisibility(View.VISIBLE);
			CatalogData statusCatalog = CatalogManager.getInstance().findCatalogById(item.crmStatus, catalogs);
			if(statusCatalog != null){
				holder.flagView.setText(statusCatalog.catalogName);
				
				// parseInt runs only after a catalog matched, so crmStatus must be a decimal
				// integer string at that point.
				int status = Integer.parseInt(item.crmStatus);
				if(status == 0 || status == 1 || status == 6 ){
					holder.flagView.setBackgroundResource(R.drawable.lad_relation_gray);
				} else {
					holder.flagView.setBackgroundResource(R.drawable.lad_relation_orange);
				}
			} else {
				// With no matching catalog the flag is hidden as well, so the row shows neither
				// button nor label.
				holder.flagView.setVisibility(View.GONE);
			}
		} else {
			holder.flagView.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		
		// Listeners are attached only when one is set at bind time, so setListener should come
		// before rows are bound. Otherwise a row keeps whatever click listener its recycled view
		// already had, or none.
		if(listener != null){
			holder.callButton.setOnClickListener(new MyShareCallListener(this, index));
			holder.actionButton.setOnClickListener(new MyShareButtonListener(this, index));
		}
		
		return convertView;
	}
	
	/**
	 * 分享的留言内容列表项 ViewHolder
	 */
	private class ShareViewHolder {
		TextView nameView;
		TextView timeView;
		TextView phoneView;
		TextView addressView;
		TextView projectView;
		TextView contentView;
		ImageButton callButton;
		Button actionButton;
		TextView flagView;
	}

}
