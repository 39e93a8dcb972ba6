/*
 * Lists area names, each beside a check box whose state comes from the item's isSelect flag. The
 * area list is kept by reference from the constructor, a null list counts as zero rows, and rows
 * are recycled through a holder stored in the view's tag.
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

import data.AreaData;

import java.util.ArrayList;

public class CheckStrAdapter extends BaseAdapter {

    private Context context;
    ArrayList<AreaData> areas;

    public CheckStrAdapter(Context context, ArrayList<AreaData> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas == null ? null : (AreaData) areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AreaHolder holder;

        if (view == null) {
            holder = new AreaHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_check, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            holder.contentText = (TextView) view.findViewById(R.id.item_content_tv);

            view.setTag(holder);
        } else {
            holder = (AreaHolder) view.getTag();
        }

        holder.contentText.setText(areas.get(i).areaName);
        // Set on every bind, recycled views included, so a reused row shows the current area's
        // selection rather than the one it last displayed; no change listener is attached here.
        holder.checkBox.setChecked(areas.get(i).isSelect);
        return view;
    }

    class AreaHolder {
        CheckBox checkBox;
        TextView contentText;
    }
}
