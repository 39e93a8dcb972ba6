/*
 * Receives the server reply to deleting one report and updates the adapter's list; index is the
 * list position fixed when the request was made.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.Toast;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the deleteMyTest reply: code "200" drops the report from the list, any other code
 * toasts the server's msg.
 */
class MyTestReportDeleteCallback implements ApiClient.ResultCallback {
    final int index;
    final MyTestReportAdapter adapter;

    MyTestReportDeleteCallback(MyTestReportAdapter adapter, final int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void resultData(final String response) {
        ((BaseActivity) adapter.context).closeDialog();
        // A null response only closes the activity's dialog; the list stays as it was.
        if (response != null) {
            try {
                final JSONObject o = new JSONObject(response);
                if ("200".equals(o.getString("code"))) {
                    // Removes by position, so index must still match the report that was deleted.
                    adapter.reports.remove(index);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(adapter.context, o.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing code or msg key is only logged, and the list stays
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
