/*
 * Shows shared business information as item_information_share rows with title, time and consult
 * count read from each BusinessInfoDetailData.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.BusinessInfoDetailData;

import java.util.List;

/**
 * 分享信息列表适配器
 */
public class InformationListAdapter extends BaseAdapter {

	private List<BusinessInfoDetailData> infos;
	private LayoutInflater inflater;

	/**
	 * Kept in each row's tag so the three lookups happen once per inflated view.
	 */
	public static class InformationHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvConsulting;
	}

	public InformationListAdapter(Context context,
			List<BusinessInfoDetailData> infos) {
		// Held as passed, and getCount reads its size directly, so the list must not be null.
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationHolder holder = null;
		if (convertView == null) {
			holder = new InformationHolder();

			convertView = inflater.inflate(R.layout.item_information_share,
					null);
			holder.tvConsulting = (TextView) convertView
					.findViewById(R.id.information_share_consulting);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.information_share_time);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.information_share_title);

			convertView.setTag(holder);
		} else {
			holder = (InformationHolder) convertView.getTag();
		}

		holder.tvTitle.setText(infos.get(position).getInfoTitle());
		holder.tvTime.setText(infos.get(position).getTime());
		// The count is suffixed with 人, so 5 is shown as 5人.
		holder.tvConsulting.setText(infos.get(position).getPro_consulting()
				+ "人");

		return convertView;
	}
}
