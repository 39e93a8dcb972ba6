/*
 * Shows AreaData names as item_catalog text cells; HotCitySectionAdapter uses it to fill its
 * hot-city grid, and getArea gives typed access to the entry at a position.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.AreaData;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {
	private Context context;
	private List<AreaData> cities = new ArrayList<AreaData>();

	public HotCityAdapter(Context context, List<AreaData> cities) {
		super();
		this.context = context;
		// The list is held as passed, so the caller's later changes show on the next redraw.
		this.cities = cities;
	}

	public AreaData getArea(int position) {
		return cities.get(position);
	}

	@Override
	public int getCount() {
		return cities != null ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getArea(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotCityHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_catalog, null);
			holder = new HotCityHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_txt);
			convertView.setTag(holder);
		} else {
			holder = (HotCityHolder) convertView.getTag();
		}
		// Concatenating with an empty string shows a null areaName as the text null instead of
		// throwing.
		holder.tvName.setText("" + cities.get(position).areaName);
		return convertView;
	}

	private class HotCityHolder {
		TextView tvName;
	}
}
