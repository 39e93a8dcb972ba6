/*
 * Supplies one letter-list section for hot cities: a header with the given title and a single row
 * holding a GridViewForScrollView of every city. On each bind the row builds a fresh
 * HotCityAdapter over the shared list. It also attaches a HotCityItemClickListener built from this
 * section. setOnCityClickListener stores its argument in the package-visible listener field.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.widget.GridViewForScrollView;

import data.AreaData;

import java.util.ArrayList;

import shengyijie.bravavex.com.letterlistview.Section;

/**
 * 热门城市适配器
 */
public class HotCitySectionAdapter extends Section {
	
	private Context context;
	ArrayList<AreaData> cities;
	private String title;
	OnCityClickListener listener;

	public HotCitySectionAdapter(Context context, ArrayList<AreaData> cities, String title) {
		this.context = context;
		this.cities = cities;
		this.title = title;
	}
	
	public void setOnCityClickListener(OnCityClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		// One row whatever the number of cities, because the whole list is laid out inside a
		// single grid.
		return 1;
	}
	
	@Override
	public Object getHeaderItem() {
		return title;
	}

	@Override
	public View getHeaderView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_header, null);
		}
		TextView headerName = (TextView) convertView.findViewById(R.id.header_name);
		TextView headerNum = (TextView) convertView.findViewById(R.id.header_num);
		headerName.setText(title);
		return convertView;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the whole list for the single row, and the position is ignored.
		return cities;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
		}
		
		GridViewForScrollView grid = (GridViewForScrollView) convertView.findViewById(R.id.grid_hotcity);
		// A recycled view without a grid_hotcity child is replaced by a freshly inflated
		// item_grid, so the grid below is never null.
		if (grid == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
			grid = (GridViewForScrollView) convertView.findViewById(R.id.grid_hotcity);
		}
		// A new adapter on each bind means changes to the list show whenever this row is rebound.
		grid.setAdapter(new HotCityAdapter(context, cities));
		grid.setOnItemClickListener(new HotCityItemClickListener(this));
		
		return convertView;
	}

	public interface OnCityClickListener {
		public void onItemClick(AreaData city);
	}
}
