package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.BusinessTestQuestionActivity;

import data.TestQuestionItemData;

/**
 * Records the chosen answer for the current question and advances.
 */
class TestQuestionClickListener implements View.OnClickListener {
    final TestQuestionAdapter.TestQuestionHolder holder;
    final TestQuestionItemData data;
    final TestQuestionAdapter adapter;

    TestQuestionClickListener(TestQuestionAdapter adapter, final TestQuestionAdapter.TestQuestionHolder holder,
                              TestQuestionItemData data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The answer goes into the static list at the static question index, so currentIndex must
        // be valid at click time. adapter.context must be a BusinessTestQuestionActivity.
        holder.checkBox.setChecked(true);
        BusinessTestQuestionActivity.answers
                .get(BusinessTestQuestionActivity.currentIndex).setItem_value(data.item_value);
        ((BusinessTestQuestionActivity) adapter.context).resetPosition();
    }
}
