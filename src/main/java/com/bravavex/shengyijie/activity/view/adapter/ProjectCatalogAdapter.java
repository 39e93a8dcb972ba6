/*
 * Renders catalog names in a grid and marks one position as selected. The selected cell gets the
 * text view's selected state and red text, while the others are unselected and gray. The selection
 * is a bare index kept here; setSelectedPosition stores it and redraws, and the index is not
 * checked against the list size.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.CatalogData;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目分类列表(S)Adapter
 *
 */
public class ProjectCatalogAdapter extends BaseAdapter {


    private Context context;
    /**
     * The constructor replaces this initial empty list with its argument, which may be null;
     * getCount then reports 0.
     */
    private List<CatalogData> catalogs = new ArrayList<CatalogData>();

    /**
     * Starts at 0, so the first catalog is highlighted until setSelectedPosition is called; an
     * index beyond the list highlights nothing.
     */
    private int selectedPosition = 0;

    public ProjectCatalogAdapter(Context context, List<CatalogData> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    public CatalogData getCatalog(int position) {
        return catalogs.get(position);
    }

    @Override
    public int getCount() {
        return catalogs != null ? catalogs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCatalog(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //cache views
        ProjectCatalogViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_list_grid, null);
            viewHolder = new ProjectCatalogViewHolder();
            viewHolder.catalogText = (TextView) convertView.findViewById(R.id.item_txt);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ProjectCatalogViewHolder) convertView.getTag();
        }


        // Both branches set the selected flag and the color, so a recycled cell does not keep an
        // old highlight.
        if (selectedPosition == position) {
            viewHolder.catalogText.setSelected(true);
            viewHolder.catalogText.setTextColor(ContextCompat.getColor(context, R.color.textcolor_red));
        } else {
            viewHolder.catalogText.setSelected(false);
            viewHolder.catalogText.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_3));
        }

        // Concatenating with an empty string displays a null catalogName as the text null.
        viewHolder.catalogText.setText("" + catalogs.get(position).catalogName);

        return convertView;
    }

    private class ProjectCatalogViewHolder {
        TextView catalogText;
    }

}
