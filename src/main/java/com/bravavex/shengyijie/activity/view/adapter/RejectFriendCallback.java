/*
 * Handles the server reply after a friend request is declined from a new-friend row. It closes the
 * activity's progress dialog, then on result 1 hides the row's operation buttons and shows a
 * rejected label in their place. Any other result, or a null response, shows a failure toast.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class RejectFriendCallback implements ApiClient.ResultCallback {
    final NewFridentAdapter.NewFridentViewHolder holder;
    final NewFridentAdapter adapter;

    RejectFriendCallback(NewFridentAdapter adapter, NewFridentAdapter.NewFridentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void resultData(final String response) {
        ((BaseActivity) adapter.context).closeDialog();
        if (response != null) {
            try {
                final JSONObject o = new JSONObject(response);
                final int rt = o.getInt("result");
                if (1 == rt) {
                    holder.operationLayout.setVisibility(View.GONE);
                    holder.resultText.setVisibility(View.VISIBLE);
                    holder.resultText.setText("已拒绝");
                } else {
                    Toast.makeText(adapter.context,
                            "操作失败！", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks "result" is only logged, and the row
                // keeps its buttons.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(adapter.context,
                    "操作失败！", Toast.LENGTH_LONG).show();
        }
    }
}
