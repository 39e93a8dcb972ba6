/*
 * Handles the server reply to an add-friend request from a registered-contact row. It closes the
 * activity's progress dialog and parses the JSON reply. On result 1 it swaps the row's add button
 * for the added label; any other result shows a failure toast.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class AddRegistedCallback implements ApiClient.ResultCallback {
    final RegistedAdapter.RegistedViewHolder holder;
    final RegistedAdapter adapter;

    AddRegistedCallback(RegistedAdapter adapter, RegistedAdapter.RegistedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void resultData(final String response) {
        ((BaseActivity) adapter.context).closeDialog();
        // A null response or a reply that fails JSON parsing leaves the row unchanged and shows no
        // message.
        if (response != null) {
            try {
                final JSONObject o = new JSONObject(response);
                final int rt = o.getInt("result");
                if (1 == rt) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.addedLabel.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(adapter.context,
                            "添加失败！", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
