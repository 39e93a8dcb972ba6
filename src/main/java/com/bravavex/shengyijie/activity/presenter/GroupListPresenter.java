/*
 * Loads the discussion groups the signed-in user belongs to and opens a chat for a chosen one.
 * refresh requests groups/<userId>/within, and GroupListCallback fills groups, which
 * startGroupChat then indexes by position.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.GroupListView;

import data.GroupListData;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class GroupListPresenter extends BasePresenter {

    GroupListView view;

    List<GroupListData> groups = new ArrayList<GroupListData>();
    BaseActivity activity;

    public GroupListPresenter(BaseActivity base, GroupListView view) {
        super(base, view);
        this.view =view;
        this.activity = base;
    }

    /**
     * 获取讨论组列表
     */
    private void loadGroups() {
        // The user id is read from preferences on every call, so each refresh uses the current
        // sign-in.
        String url = "groups/" + MyApplication.getInstance().getPrefsStore().getUserId() + "/within";
        ApiClient.getInstance().get(context, url, null, new GroupListCallback(this));
    }

    public void refresh() {
        loadGroups();
    }

    public void startGroupChat(int p) {
        // Does nothing when RongIM has no instance; otherwise p must be a valid index into groups.
        if (RongIM.getInstance() != null)
            RongIM.getInstance().startDiscussionChat(context, groups.get(p).groupId, groups.get(p).groupName);
    }
}
