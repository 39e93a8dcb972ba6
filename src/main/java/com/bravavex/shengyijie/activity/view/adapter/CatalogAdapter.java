/*
 * Backs a list of catalog entries, each drawn as a single text cell whose look follows the entry's
 * checked flag. The list comes from the constructor or is swapped later with setCatalogs. getCount
 * treats a null list as empty, while getView and getCatalog index the list directly. Rows reuse
 * inflated views through a holder stored in the view's tag.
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

public class CatalogAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so the one-argument constructor yields zero rows until setCatalogs
     * supplies data.
     */
    private List<CatalogData> catalogs = new ArrayList<>();

    public CatalogAdapter(Context context) {
        this.context = context;
    }

    public CatalogAdapter(Context context, List<CatalogData> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    public CatalogData getCatalog(int position) {
       return catalogs.get(position);
    }

    /**
     * Replaces the reference without calling notifyDataSetChanged, so the caller must do that for
     * the list to redraw.
     */
    public void setCatalogs(List<CatalogData> catalogs) {
        this.catalogs = catalogs;
    }

    @Override
    public int getCount() {
        return catalogs != null ? catalogs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getCatalog(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CatalogHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_catalog, null);

            holder = new CatalogHolder();
            holder.textView = (TextView) view.findViewById(R.id.item_txt);
            view.setTag(holder);
        } else {
            holder = (CatalogHolder) view.getTag();
        }

        // Prefixing an empty string turns a null name into the text "null" rather than passing
        // null to setText.
        holder.textView.setText("" + catalogs.get(i).catalogName);
        // Checked entries get the red-border background and title colour, others the plain button
        // background and gray text; both branches set both properties, so a recycled view never
        // keeps the previous row's style.
        if(catalogs.get(i).checked){
            holder.textView.setBackgroundResource(R.drawable.item_btn_bg_border_red);
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.title_bg_color));
        }else{
            holder.textView.setBackgroundResource(R.drawable.item_btn);
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.textcolor_gray_3));
        }
        return view;
    }

    private class CatalogHolder {
        TextView textView;
    }
}
