/*
 * Binds locally obtained customer records to swipeable rows that show name, phone, a follow-up
 * checkbox and a call button, with the silde_right layout as the right back view. setCustomers
 * swaps the list and triggers a redraw. On each bind, getView reuses rows through a
 * CustomerViewHolder and attaches fresh check, call and delete listeners that receive this adapter
 * and the row index. The package-visible ignoreCheckChange and deleteListener fields sit on the
 * adapter those listener objects are given.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.roamer.slidelistview.SlideBaseAdapter;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;

import data.CustomerData;

import java.util.ArrayList;

/**
 * 本地获取的客户列表展示
 */
public class MyDownloadCustomerAdapter extends SlideBaseAdapter {
	private Context ownerContext;
	private boolean selectionMode = false;
	ArrayList<CustomerData> customers;
	/** 本地获取的客户的删除监听 */
	MyCustomerActivity.OnItemDeleteClick deleteListener;
	/** 用于标记在为CheckBox设置状态过程中，setOnCheckedChangeListener有没有触发过，如果触发了，则忽略 */
	boolean ignoreCheckChange = false;
	
	public MyDownloadCustomerAdapter(Context context){
		super(context);
		ownerContext = context;
	}
	
	/** 设置删除按钮点击监听 */
	public void setOnItemDeleteClick(MyCustomerActivity.OnItemDeleteClick listener){
		this.deleteListener = listener;
	}
	
	public void setCustomers(ArrayList<CustomerData> customers){
		this.customers = customers;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.customers == null ? 0 : this.customers.size();
	}

	@Override
	public int getFrontViewId(int position) {
		// Every position uses item_slide as its front view.
		return R.layout.item_slide;
	}

	@Override
	public Object getItem(int index) {
		return this.customers == null ? null : this.customers.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.silde_right;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		getItemViewType(index);
		
		/** 初始化视图 */
		CustomerViewHolder holder = null;
		if(convertView == null){
			holder = new CustomerViewHolder();
			convertView = createConvertView(index);
			holder.nameView = 
					(TextView) convertView.findViewById(R.id.tv_name);
			holder.phoneView = 
					(TextView) convertView.findViewById(R.id.tv_phone);
			holder.projectView =
					(TextView) convertView.findViewById(R.id.tv_project_name);
			holder.flagView = 
					(TextView) convertView.findViewById(R.id.tv_flag);
			holder.deleteView = 
					(TextView) convertView.findViewById(R.id.tv_delete);
			holder.followUpBox = 
					(CheckBox) convertView.findViewById(R.id.checkbox);
			holder.callButton = 
					(ImageButton) convertView.findViewById(R.id.imgbtn_call);

			holder.nameView.setTag(Integer.valueOf(index));
			convertView.setTag(holder);
		} else {
			holder = (CustomerViewHolder) convertView.getTag();
		}

		holder.nameView.setText(CommonUtils.isEmpty(customers.get(index).customerName) 
				? ownerContext.getString(R.string.defaultname) : customers.get(index).customerName);
		holder.phoneView.setText(customers.get(index).mobilePhone);
		// ignoreCheckChange is false while setChecked applies the stored follow-up state and
		// becomes true once it returns. The listener from this view's previous binding is still
		// attached at that moment, because the new one is set only further down, so setChecked can
		// fire that older listener with the old index.
		ignoreCheckChange = false;
		holder.followUpBox.setChecked(customers.get(index).followUp);
		ignoreCheckChange = true;
		// The checkbox is shown and the flag hidden on every bind, so rows from this adapter
		// always present the checkbox in place of the flag.
		holder.followUpBox.setVisibility(View.VISIBLE);
		holder.flagView.setVisibility(View.GONE);
		// New listener objects are made on each bind so each carries the index this row now
		// displays, replacing the ones a recycled view held for its earlier position.
		holder.followUpBox.setOnCheckedChangeListener(new MyDownloadCustomerCheckListener(this, index));
		holder.callButton.setOnClickListener(new MyDownloadCustomerPhoneListener(this, index));
		
		// findViewById returns null when the inflated row has no tv_delete view, so the delete
		// listener is attached only when that view exists.
		if(holder.deleteView != null){
			holder.deleteView.setOnClickListener(new MyDownloadCustomerDeleteListener(this, index));
		}
		
		return convertView;
	}
	
	/**
	 * 本地获取的客户的ViewHolder类
	 */
	private class CustomerViewHolder{
		TextView nameView;
		TextView phoneView;
		TextView projectView;
		CheckBox followUpBox;
		TextView flagView;
		TextView deleteView;
		ImageButton callButton;
	}
	
}
