package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.user.BusinessTestResultDetailActivity;

/**
 * Opens the report at the fixed position; the detail screen loads it by report_id.
 */
class MyTestReportDetailListener implements View.OnClickListener {
    final int position;
    final MyTestReportAdapter adapter;

    MyTestReportDetailListener(MyTestReportAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BusinessTestResultDetailActivity.actionStart(adapter.context, null,
                adapter.reports.get(position).report_id);
    }
}
