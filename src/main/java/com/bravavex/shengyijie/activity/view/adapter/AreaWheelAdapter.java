/*
 * Feeds area names to a wheel, one row per AreaData in the list it was given.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;

import data.AreaData;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 选择地区的适配器
 */
public class AreaWheelAdapter extends AbstractWheelTextAdapter {
    private List<AreaData> areas;

    public AreaWheelAdapter(Context context, List<AreaData> items) {
        super(context);
        this.areas = items;
    }

    @Override
    public int getItemsCount() {
        // A null list shows as zero rows.
        return areas == null ? 0 : areas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list, such as 5 on a list of 5, gives no text.
        return index >= 0 && index < areas.size() ? areas.get(index).areaName : null;
    }
}
