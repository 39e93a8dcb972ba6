/*
 * Handles the friend-list reply for FriendListPresenter. It reads the result envelope first, and
 * only on result 1 parses the letter groups, hands the flat list to the session data and then to
 * the presenter. Every other outcome, including a null reply, ends in showPreLoad and a toast, and
 * result 2 also logs out and restarts.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;
import data.FridentData;
import data.FridentListData;

import java.util.ArrayList;

/**
 * Flattens the letter-grouped friends, stamping each with its group's letter, stores them and
 * shows them. A failed reply keeps the stored friends and only stops the pull indicator.
 */
class FriendSectionCallback implements ApiClient.ResultCallback {
    final FriendListPresenter presenter;

    FriendSectionCallback(FriendListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        String message = "获取好友失败";
        BaseData base = null;
        if (result != null) {
            base = DataParser.parseBaseData(result);
            if (base.result == 1) {
                ArrayList<FridentData> friends = new ArrayList<>();
                ArrayList<FridentListData> groups = DataParser.parseListData(result, FridentListData.class);
                if (groups != null) {
                    for (FridentListData group : groups) {
                        if (group.friends == null) {
                            continue;
                        }
                        for (FridentData friend : group.friends) {
                            // The letter is held on the group, so it is copied onto each friend
                            // before flattening; a group "A" with two friends gives two entries
                            // whose firstLetter is "A".
                            friend.firstLetter = group.friendNameFirstLetter;
                            friends.add(friend);
                        }
                    }
                }
                // A result 1 without groups still replaces the stored friends, with an empty list.
                MyApplication.getInstance().getSessionData().replaceFriends(friends);
                presenter.showFriends(friends);
                // Returning here keeps the success path from reaching the toast below.
                return;
            }
            if (base.message != null) {
                message = base.message;
            }
        }
        // A null reply also lands here, but with base still null, so it never logs out.
        presenter.sectionView.showPreLoad();
        presenter.sectionView.showToast(message);
        // Result 2: the token is no longer valid.
        if (base != null && base.result == 2) {
            MyApplication.getInstance().logoutAndRestart();
        }
    }
}
