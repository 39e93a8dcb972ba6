/*
 * Shows recommended operators in swipeable rows with name, phone, creation time and a status
 * label, using the silde_right layout as the right back view. setOperators swaps the list and
 * triggers a redraw. getView recycles rows through OperatorViewHolder and attaches a delete
 * listener carrying this adapter and the row index. It then calls bindStatus, which looks the
 * operator's crmStatus up among the application's hot catalogs and colors the label from the
 * numeric status.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roamer.slidelistview.SlideBaseAdapter;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;

import data.CatalogData;
import data.RecommendOperator;

import java.util.ArrayList;

/**
 * 推荐的业务员列表适配器
 */
public class MyRecommendOperatorAdapter extends SlideBaseAdapter {
	private ArrayList<RecommendOperator> operators;
	/**
	 * Package-visible and held on the adapter that the delete listener objects created in getView
	 * receive.
	 */
	MyCustomerActivity.OnItemDeleteClick deleteListener;
	
	private Context hostContext;
	
	public MyRecommendOperatorAdapter(Context context){
		super(context);
		hostContext = context;
	}
	
	/** 绑定状态数据 */
	private void bindStatus(OperatorViewHolder holder, RecommendOperator data){
		// The status text comes from the app's hot catalog whose id equals crmStatus. With no
		// match, the status view's text and background are cleared.
		ArrayList<CatalogData> hotCatalogs = MyApplication.getInstance().getHotCatalogs();
		// The hot catalogs are read from MyApplication on every bind, and crmStatus is matched
		// against catalog ids as given.
		CatalogData statusCatalog = 
				CatalogManager.getInstance().findCatalogById(data.crmStatus, hotCatalogs);
		if(statusCatalog != null){
			holder.statusView.setText(statusCatalog.catalogName);
			
			// crmStatus is parsed only after a catalog matched, so it must then be a decimal
			// integer string or parseInt throws NumberFormatException. For example, "6" gives the
			// gray background and "2" the orange one.
			int status = Integer.parseInt(data.crmStatus);
			if(status == 0 
			 || status == 1 
			 || status == 6 ){
				holder.statusView.setBackgroundResource(R.drawable.lad_relation_gray);
			} else {
				holder.statusView.setBackgroundResource(R.drawable.lad_relation_orange);
			}
		} else {
			holder.statusView.setText("");
			// Resource id 0 removes the background, so a recycled row doesn't keep the previous
			// operator's color.
			holder.statusView.setBackgroundResource(0);
		}
	}
	
	/** 设置删除按钮点击监听 */
	public void setOnItemDeleteClick(MyCustomerActivity.OnItemDeleteClick listener){
		this.deleteListener = listener;
	}
	
	public void setOperators(ArrayList<RecommendOperator> operators){
		this.operators = operators;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.operators == null ? 0 : this.operators.size();
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.item_recommend_operator;
	}

	@Override
	public Object getItem(int index) {
		return this.operators == null ? null : operators.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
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
		
		OperatorViewHolder holder = null;
		
		if(convertView == null){
			holder = new OperatorViewHolder();
			convertView = createConvertView(index);
			holder.nameView = 
					(TextView) convertView.findViewById(R.id.tv_name);
			holder.phoneView = 
					(TextView) convertView.findViewById(R.id.tv_phone);
			holder.timeView = 
					(TextView) convertView.findViewById(R.id.tv_time);
			holder.deleteView = 
					(TextView) convertView.findViewById(R.id.tv_delete);
			holder.statusView = 
					(TextView) convertView.findViewById(R.id.tv_flag);
			convertView.setTag(holder);
			// The tag records the position the row was created for and is not updated when the
			// view is reused.
			holder.nameView.setTag(Integer.valueOf(index));
		} else {
			holder = (OperatorViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(CommonUtils.isEmpty(operators.get(index).name)
				? hostContext.getString(R.string.defaultname) : operators.get(index).name);
		holder.phoneView.setText(operators.get(index).mobile);
		holder.timeView.setText(operators.get(index).createdTime);
		
		// findViewById returns null when the row has no tv_delete view, so the delete listener is
		// attached only when that view exists.
		if(holder.deleteView != null){
			holder.deleteView.setOnClickListener(
					new MyRecommendOperatorDeleteListener(this, index));
		}
		// Status is bound after the text fields and sets both text and background on every bind,
		// including the no-match case.
		bindStatus(holder, operators.get(index));
		
		return convertView;
	}
	
	/**
	 * 推荐业务员列表项数据 ViewHolder
	 */
	private class OperatorViewHolder {
		TextView nameView;
		TextView phoneView;
		TextView timeView;
		TextView deleteView;
		TextView statusView;
	}

}
