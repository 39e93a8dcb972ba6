/*
 * Shows business info entries with title, time and consulting count, plus a checkbox per row for
 * multi-select. The owner drives the rows through the public fields: selectable toggles checkbox
 * visibility and checkState forces every checkbox on or off. getInfoIds returns the info ids of
 * all entries in list order.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.BusinessInfoDetailData;

import java.util.ArrayList;
import java.util.List;

public class BrowsersInfomationAdapter extends BaseAdapter {

    ViewHolder holder;
    public boolean selectable = false;
    /**
     * -1 leaves every checkbox unchecked, 1 checks all of them and 0 unchecks all of them; it
     * applies on the next redraw.
     */
    public int checkState = -1;

    public List<BusinessInfoDetailData> list;

    public BrowsersInfomationAdapter(List<BusinessInfoDetailData> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    public Context context;

    /**
     * Collects the id of every entry in the list, checked or not.
     */
    public List<String> getInfoIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getInfo_id());
        }
        return ids;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_browsers_infomation, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_infomation_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
            // Reset before applying checkState, so with checkState -1 a recycled row never keeps
            // an old tick.
            holder.checkBox.setChecked(false);
        holder.title.setText(list.get(position).getInfoTitle());
        holder.time.setText(list.get(position).getTime());
        holder.count.setText(list.get(position).getPro_consulting());
        if (checkState == 1) {
            holder.checkBox.setChecked(true);
        }
        if (checkState == 0) {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        CheckBox checkBox;
        TextView time;
        TextView count;
    }
}
