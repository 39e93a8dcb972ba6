/*
 * Handles the server reply to an add-friend request sent from a search-result row. It closes the
 * activity's progress dialog and parses the reply. For result 1 it updates both the captured row
 * and the PersonListData behind it, then has the adapter redraw. Any other result shows a failure
 * toast.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.PersonListData;

import org.json.JSONException;
import org.json.JSONObject;

class SearchAddCallback implements ApiClient.ResultCallback {
    final SearchPersonAdapter.SearchPersonViewHolder holder;
    final SearchPersonAdapter adapter;
    /**
     * Captured when the request is made, so the update lands on that person even if the list has
     * scrolled since.
     */
    final PersonListData person;

    SearchAddCallback(SearchPersonAdapter adapter, SearchPersonAdapter.SearchPersonViewHolder holder, PersonListData person) {
        this.adapter = adapter;
        this.holder = holder;
        this.person = person;
    }

    @Override
    public void resultData(final String response) {
        ((BaseActivity) adapter.context).closeDialog();
        if (response != null) {
            try {
                final JSONObject o = new JSONObject(response);
                final int rt = o.getInt("result");
                // Result 1 swaps the add button for the added label on the holder captured at
                // request time, and marks the person, so a row bound again shows the same.
                if (1 == rt) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.addedLabel.setVisibility(View.VISIBLE);
                    person.myRelation = 3;
                    // notifyDataSetChanged rebinds visible rows from their data, so the myRelation
                    // change on person is what persists past the direct view edits.
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(adapter.context,
                            "添加失败！", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (JSONException e) {
                // A null response or an unparseable reply leaves both the row and person unchanged
                // and shows nothing.
                e.printStackTrace();
            }
        }
    }
}
