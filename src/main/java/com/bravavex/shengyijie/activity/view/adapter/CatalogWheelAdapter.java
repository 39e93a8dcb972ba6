/*
 * Supplies catalog names to a wheel picker, one entry per CatalogData in the list given at
 * construction.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;

import data.CatalogData;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 选择分类的适配器
 */
public class CatalogWheelAdapter extends AbstractWheelTextAdapter {
    private List<CatalogData> catalogs;

    public CatalogWheelAdapter(Context context, List<CatalogData> items) {
        super(context);
        this.catalogs = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Indexes outside 0 to size-1 yield null text rather than an exception.
        return index >= 0 && index < catalogs.size() ? catalogs.get(index).catalogName
                : null;
    }
}
