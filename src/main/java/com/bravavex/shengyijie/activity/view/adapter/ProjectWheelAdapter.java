/*
 * Supplies project names to a wheel picker, one entry per ProjectData in the list given at
 * construction.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;

import data.ProjectData;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 选择项目的适配器
 */
public class ProjectWheelAdapter extends AbstractWheelTextAdapter {
    private List<ProjectData> items;

    public ProjectWheelAdapter(Context context, List<ProjectData> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Indexes outside 0 to size-1 give null text rather than an exception.
        return index >= 0 && index < items.size() ? items.get(index).name : null;
    }
}
