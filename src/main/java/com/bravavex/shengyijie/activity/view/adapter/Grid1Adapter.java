/*
 * Renders a list of maps into item_grid1 cells, using the Integer resource id under "icon" as the
 * background and the value under "text" as the label.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Grid1Adapter extends BaseAdapter{

	private Context context;
	private List<HashMap<String, Object>> items = new ArrayList<HashMap<String,Object>>();
	
	public Grid1Adapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Only swaps the reference, so an attached grid keeps showing the old items until
	 * notifyDataSetChanged is called.
	 */
	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Grid1Holder holder;
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid1, null);
			
			holder = new Grid1Holder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_grid1_img);
			holder.tvText = (TextView) convertView.findViewById(R.id.item_grid1_text);
			
			convertView.setTag(holder);
		}else{
			holder = (Grid1Holder) convertView.getTag();
		}
		Map<String, Object> map = items.get(position);
		// The cast needs an Integer resource id under icon; a missing key fails when it is
		// unboxed.
		holder.ivIcon.setBackgroundResource((Integer) map.get("icon"));
		// String.valueOf turns a missing text value into the literal string null instead of
		// throwing.
		holder.tvText.setText(String.valueOf(map.get("text")));
		return convertView;
	}

	private class Grid1Holder{
		ImageView ivIcon;
		TextView tvText;
	}
}
