/*
 * Keeps the label above the list in step with scrolling: while it is visible, it shows the initial
 * of the first visible item.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.view.View;
import android.widget.AbsListView;

import data.TestQuestionItemData;

/**
 * On the province question the label above the list shows the initial of the first visible item.
 */
class QuestionScrollListener implements AbsListView.OnScrollListener {
    final BusinessTestQuestionActivity activity;

    QuestionScrollListener(BusinessTestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A hidden label means this is not the province question. Either an empty adapter or a
        // first index at or past the count (for example 0 of 0) ends here.
        if (activity.hotCityText.getVisibility() != View.VISIBLE || view.getAdapter() == null
                || firstVisibleItem >= view.getAdapter().getCount()) {
            return;
        }
        String py = ((TestQuestionItemData) view.getAdapter().getItem(firstVisibleItem)).py;
        // Items with no initial, which sortHotCities never filled, leave the label unchanged.
        if (py != null && !py.equals("")) {
            activity.hotCityText.setText(py);
        }
    }
}
