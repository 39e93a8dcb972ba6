/*
 * Shows a list of strings, one per item_string row, and reuses each inflated row through a holder
 * that caches its TextView. setItems replaces the list and refreshes the view; a null list shows
 * no rows.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items = new ArrayList<String>();

    public StringAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a raw list, so the element type is not checked here; every element must be a String,
     * because getView hands each one to setText as one.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StringItemHolder holder;
        if (convertView == null) {
            holder = new StringItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_string, null);
            holder.textView = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (StringItemHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }

    private class StringItemHolder {

        TextView textView;
    }

}
