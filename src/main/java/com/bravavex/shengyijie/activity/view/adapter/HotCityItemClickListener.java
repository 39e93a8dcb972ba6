package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the hot city tapped in the grid to the section's city listener.
 */
class HotCityItemClickListener implements AdapterView.OnItemClickListener {
    final HotCitySectionAdapter section;

    HotCityItemClickListener(HotCitySectionAdapter section) {
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (section.listener != null) {
            section.listener.onItemClick(section.cities.get(position));
        }
    }
}
