/*
 * Stores the parsed group list from a GroupListPresenter request on the presenter. It rebuilds the
 * application-wide groupListMap keyed by groupId, then passes the list to the view.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.GroupListData;

class GroupListCallback implements ApiClient.ResultCallback {

    final GroupListPresenter presenter;

    GroupListCallback(GroupListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String s) {

        if (s != null) {
            presenter.groups = DataParser.parseListData(s, GroupListData.class);
            if (presenter.groups != null) {
                // The map is cleared before refilling so groups the user has left do not linger;
                // with duplicate groupIds, the later entry wins.
                MyApplication.getInstance().groupListMap.clear();
                for (GroupListData group : presenter.groups) {
                    MyApplication.getInstance().groupListMap.put(group.groupId, group);
                }
            }
        }
        // Runs even when s is null, in which case the view gets the groups already held; if
        // parsing returns null, the view receives null.
        presenter.view.setListData(presenter.groups);

    }

}
