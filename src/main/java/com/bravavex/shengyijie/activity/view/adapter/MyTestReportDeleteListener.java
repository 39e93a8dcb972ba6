package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

/**
 * The position is fixed at construction, so each bind needs a new instance.
 */
class MyTestReportDeleteListener implements View.OnClickListener {
    final int position;
    final MyTestReportAdapter adapter;

    MyTestReportDeleteListener(MyTestReportAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteReport(position);
    }
}
