/*
 * Handles the server reply after a pending friend request is approved from a new-friend row. On
 * result 1 it hides the row's operation buttons and shows an approved label. It then records the
 * current user id through one of two MyApplication calls, chosen by action. Finally it lowers the
 * stored unread count by one and broadcasts the new count. A non-1 result or a null response shows
 * a failure toast.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ApproveFriendCallback implements ApiClient.ResultCallback {
    final NewFridentAdapter.NewFridentViewHolder holder;
    /**
     * Chooses the follow-up call: 1 calls savePassword, 2 calls saveUserName, and any other value
     * calls neither.
     */
    final int action;
    final NewFridentAdapter adapter;

    ApproveFriendCallback(NewFridentAdapter adapter, NewFridentAdapter.NewFridentViewHolder holder,
                          int action) {
        this.adapter = adapter;
        this.holder = holder;
        this.action = action;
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
                    holder.resultText.setText("已同意");
                    if (action == 1) {
                        MyApplication.getInstance()
                                .savePassword(
                                        MyApplication.getInstance().getPrefsStore().getUserId());
                    } else if (action == 2) {
                        MyApplication.getInstance()
                                .saveUserName(
                                        MyApplication.getInstance().getPrefsStore().getUserId());
                    }
                    // Decrements with no floor, so a stored count of 3 becomes 2 and a count of 0
                    // becomes -1.
                    MyApplication.getInstance().getPrefsStore()
                            .setNoReadNum(MyApplication.getInstance().getPrefsStore().getNoReadNum() - 1);
                    Intent intent = new Intent("com.bravavex.shegnyijie.action.noreadnumnew");
                    // The count is read again after the set, so the "noreadnum" extra carries the
                    // value just stored.
                    intent.putExtra("noreadnum", MyApplication.getInstance().getPrefsStore().getNoReadNum());
                    adapter.context.sendBroadcast(intent);
                } else {
                    Toast.makeText(adapter.context,
                            "添加失败！", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks "result" is only logged, with no toast,
                // unlike a null response.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(adapter.context,
                    "添加失败！", Toast.LENGTH_LONG).show();
        }
    }
}
