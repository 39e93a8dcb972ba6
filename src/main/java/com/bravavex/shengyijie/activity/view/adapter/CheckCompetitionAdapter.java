/*
 * Shows a list of competitions with a check box, name, address and time span per row, taking the
 * check state from each item's isSelect flag. The list is held by reference from the constructor,
 * so changes made to that same list appear once the adapter is refreshed. A null list yields zero
 * rows, and views are recycled through a holder kept in the tag.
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

import data.Competition;

import java.util.ArrayList;

public class CheckCompetitionAdapter extends BaseAdapter {

    private Context context;
    ArrayList<Competition> competitions;

    public CheckCompetitionAdapter(Context context , ArrayList<Competition> competitions) {
        this.context = context;
        this.competitions = competitions;
    }

    @Override
    public int getCount() {
        return competitions == null ? 0 : competitions.size();
    }

    @Override
    public Object getItem(int i) {
        return competitions == null ? null : (Competition) competitions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CompetitionHolder holder;

        if (view == null) {
            holder = new CompetitionHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_check_competitions, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            holder.nameText = (TextView) view.findViewById(R.id.tv_competitions_name);
            holder.addressText = (TextView) view.findViewById(R.id.tv_competitions_address);
            holder.timeText = (TextView) view.findViewById(R.id.tv_competitions_time);

            view.setTag(holder);
        } else {
            holder = (CompetitionHolder) view.getTag();
        }

        holder.nameText.setText(competitions.get(i).investmentName);
        // The check box only mirrors isSelect, and this adapter attaches no change listener to it.
        holder.checkBox.setChecked(competitions.get(i).isSelect);
        // Address and time get fixed labels in front; the time reads start, a long dash, then end,
        // e.g. startTime 9:00 and endTime 17:00 give "时间：9:00——17:00".
        holder.addressText.setText("地址："+competitions.get(i).address);
        holder.timeText.setText("时间："+competitions.get(i).startTime+"——"+competitions.get(i).endTime);
        return view;
    }

    class CompetitionHolder {
        CheckBox checkBox;
        TextView nameText;
        TextView addressText;
        TextView timeText;
    }
}
