/*
 * Turns the group-members reply into GroupMembersData for GroupMembersPresenter. It closes the
 * dialog first. Only when the JSON result is 1 does it read the data object, let Gson map it
 * through GroupMembersTypeToken, and pass it to showMembers. Any other result, a null body or
 * malformed JSON shows nothing to the user.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;

import data.GroupMembersData;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class GroupMembersCallback implements ApiClient.ResultCallback {
    final GroupMembersPresenter presenter;

    GroupMembersCallback(GroupMembersPresenter groupMembersPresenter) {
        presenter = groupMembersPresenter;
    }

    @Override
    public void resultData(String data) {
        presenter.memberSectionView.closeDialog();
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                // getInt throws JSONException when result is missing or not a number, which ends
                // up in the catch.
                if (1 == json.getInt("result")) {
                    String string = json.getJSONObject("data").toString();
                    GroupMembersData groupMembersData = new Gson().fromJson(string, new GroupMembersTypeToken(this).getType());
                    presenter.showMembers(groupMembersData);

                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
