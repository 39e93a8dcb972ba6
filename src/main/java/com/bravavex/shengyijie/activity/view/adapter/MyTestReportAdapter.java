/*
 * Lists the user's test reports with month, day, time and description, plus a link to details and
 * a delete action. setReports replaces the list without notifying, so the caller has to call
 * notifyDataSetChanged for rows to change. getView binds rows through TestReportViewHolder and
 * attaches detail and delete listeners that carry this adapter and the position. deleteReport
 * shows a loading dialog and posts the user and report ids, handing this adapter and the index to
 * MyTestReportDeleteCallback.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.MyTestReportData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我测的测评报告列表适配器
 */
public class MyTestReportAdapter extends BaseAdapter {
	List<MyTestReportData> reports;
	Context context;
	
	public MyTestReportAdapter(Context context){
		this.reports = new ArrayList<MyTestReportData>();
		this.context = context;
	}

	/** 删除测评报告 */
	void deleteReport(int index){
		((BaseActivity) this.context).showDialog(context, "数据加载中...");
		// The cast above requires the adapter's context to be a BaseActivity. The request starts
		// from CommonUtils.buildDeviceParams, and user_id and report_id are added to it.
		Map<String, Object> params = CommonUtils.buildDeviceParams();
		params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
		params.put("report_id", reports.get(index).report_id);
		// The request is posted as JSON to mobile_syj_mine/deleteMyTest through ApiClient, with a
		// callback holding this adapter and the index of the report being deleted.
		ApiClient.getInstance().postJson(context, "mobile_syj_mine/deleteMyTest", 
				params, new MyTestReportDeleteCallback(this, index));
	}
	
	/** 设置新的数据 */
	public void setReports(List<MyTestReportData> reports){
		this.reports = reports;
	}
	
	@Override
	public int getCount() {
		return reports != null ? reports.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestReportViewHolder holder;
		
		/** 初始化视图 */
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_test_report, null);
			holder = new TestReportViewHolder();
			holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
			holder.dayView = (TextView) convertView.findViewById(R.id.tv_day);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_report_content);
			holder.reportView = (TextView) convertView.findViewById(R.id.tv_testreport);
			convertView.setTag(holder);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
			
			convertView.setTag(holder);
		} else {
			holder = (TestReportViewHolder) convertView.getTag();
		}
		
		/** 加载测评报告 */
		MyTestReportData item = reports.get(position);
		// The month gets the 月 suffix. Day and minute are joined with "" so they reach setText as
		// strings rather than as ints, which setText would take as resource ids.
		holder.monthView.setText(item.test_month + "月");
		holder.dayView.setText("" + item.test_day);
		holder.timeView.setText("" + item.test_minute);
		holder.contentView.setText(item.test_description);
		
		/** 查看测评报告详情 */
		holder.reportView.setOnClickListener(new MyTestReportDetailListener(this, position));
		/** 删除按钮 */
		holder.deleteView.setOnClickListener(new MyTestReportDeleteListener(this, position));
		
		// Both listeners are recreated on each bind so a recycled row's detail and delete actions
		// use the position it now shows.
		return convertView;
	}
	
	/**
	 * 我测的测评报告列表项ViewHolder
	 */
	private class TestReportViewHolder {
		TextView monthView;
		TextView dayView;
		TextView timeView;
		TextView contentView;
		TextView reportView;
		TextView deleteView;
	}

}
