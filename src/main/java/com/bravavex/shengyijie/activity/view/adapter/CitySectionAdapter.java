/*
 * One titled section of a city list on the letterlistview Section base: the header shows the
 * title, and each row shows one area's name. Areas are kept by reference from the constructor, a
 * null list yields zero rows, and getView indexes the list directly.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.AreaData;

import java.util.ArrayList;

import shengyijie.bravavex.com.letterlistview.Section;

/**
 * Section基本使用
 */
public class CitySectionAdapter extends Section {

    private Context context;
    private String title;
    private ArrayList<AreaData> areas;

    public CitySectionAdapter(Context context, ArrayList<AreaData> areas, String title) {
        this.context = context;
        this.areas = areas;
        this.title = title;
    }

    @Override
    public int getCount() {
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getHeaderItem() {
        return title;
    }

    @Override
    public View getHeaderView(View view, ViewGroup viewGroup) {
        // The shared header layout is inflated only when no view is passed in; otherwise the given
        // view is refilled.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_header, null);
        }

        TextView headerName = (TextView) view.findViewById(R.id.header_name);
        TextView headerNum = (TextView) view.findViewById(R.id.header_num);

        headerName.setText(title);

        return view;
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
        // A new row is inflated when none is passed in for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city, null);
        }
        TextView contentText = (TextView) view.findViewById(R.id.tv_city);
        // A passed-in view may not come from item_city, so if it has no tv_city a fresh row is
        // inflated instead of reusing it.
        if (contentText == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            contentText = (TextView) view.findViewById(R.id.tv_city);
        }
        contentText.setText(areas.get(i).areaName);

        return view;
    }
}
