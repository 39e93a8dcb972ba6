/*
 * Lists received shared items in the item_systeminfo row layout, showing each item's creation
 * time, shared title and shared file URL. The layout also holds project, contact and message
 * fields. The adapter keeps the URL block visible and the project block hidden, so each row reads
 * as a shared file entry. setItems replaces the list and refreshes the view in one call, and a
 * null list yields zero rows.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.ReceivedData;

import java.util.List;

public class DataAdapter extends BaseAdapter {


    Context context;
    List<ReceivedData> items;

    public DataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Refreshes the attached list at once, so passing null empties it on screen.
     */
    public void setItems(List<ReceivedData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : (ReceivedData) items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReceivedHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_systeminfo, null);

            holder = new ReceivedHolder();
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.urlText = (TextView) view.findViewById(R.id.tv_url);
            holder.contentText = (TextView) view.findViewById(R.id.tv_content);
            holder.descriptionText = (TextView) view.findViewById(R.id.tv_description);

            holder.projectText = (TextView) view.findViewById(R.id.tv_project);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.phoneText = (TextView) view.findViewById(R.id.tv_phone);
            holder.addressText = (TextView) view.findViewById(R.id.tv_address);
            holder.leaveWordsText = (TextView) view.findViewById(R.id.tv_leaveWords);

            holder.deleteText = (TextView) view.findViewById(R.id.tv_delete);
            holder.deleteTextAlt = (TextView) view.findViewById(R.id.tv_delete1);

            holder.urlLayout = (LinearLayout) view.findViewById(R.id.ll_url);
            holder.projectLayout = (LinearLayout) view.findViewById(R.id.ll_project);

            // Visibility is set only when a row is inflated and binding never changes it, so every
            // row, new or recycled, keeps the URL block shown and the project block hidden.
            holder.urlLayout.setVisibility(View.VISIBLE);
            holder.projectLayout.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            holder = (ReceivedHolder) view.getTag();
        }

        // Time, title and URL are written on every bind, so a recycled row never shows the
        // previous item's values.
        holder.timeText.setText(items.get(i).createdTime);
        holder.urlText.setVisibility(View.VISIBLE);
        // The item's sharedTitle is shown in the content field, beside the URL and the creation
        // time.
        holder.contentText.setText(items.get(i).sharedTitle);
        holder.urlText.setText(items.get(i).sharedFileUrl);
        // Each bind gives the alternate delete view a new DataAdapterClickListener built from the
        // adapter alone; no row index is passed to it.
        holder.deleteTextAlt.setOnClickListener(new DataAdapterClickListener(this));

        return view;
    }

    class ReceivedHolder {
        TextView titleText;
        TextView timeText;

        TextView urlText;
        TextView contentText;
        TextView descriptionText;

        TextView projectText;
        TextView nameText;
        TextView phoneText;
        TextView addressText;

        TextView leaveWordsText;

        TextView deleteText; //删除按钮

        TextView deleteTextAlt;


        LinearLayout urlLayout;
        LinearLayout projectLayout;
    }

}
