/*
 * Handles the friend-list response. It flattens the server's letter groups into one list, copying
 * each group's first letter onto its friends, and passes that list to the manager's LocalDatabase
 * through replaceFriends. A null body or an empty parse leaves the stored friends untouched.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.FridentData;
import data.FridentListData;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;

class FriendListCallback2 implements ApiClient.ResultCallback {
    final ImTokenManager manager;

    FriendListCallback2(ImTokenManager manager) {
        this.manager = manager;
    }

    public void resultData(String paramString) {
        if (paramString != null) {
            ArrayList lists = DataParser.parseListData(paramString, FridentListData.class);
            if ((lists == null) || (lists.size() <= 0)) {
                return;
            }
            ArrayList localArrayList = new ArrayList();
            Iterator localIterator1 = lists.iterator();
            while (localIterator1.hasNext()) {
                FridentListData localFridentListData = (FridentListData) localIterator1.next();
                Iterator localIterator2 = localFridentListData.friends.iterator();
                while (localIterator2.hasNext()) {
                    FridentData localFridentData = (FridentData) localIterator2.next();
                    // The firstLetter set here is the key that CreateGroupPresenter later groups
                    // friends by.
                    localFridentData.firstLetter = localFridentListData.friendNameFirstLetter;
                    localArrayList.add(localFridentData);
                }
            }
            // Called once with every friend from every group, after the whole response has been
            // flattened.
            this.manager.getModel().replaceFriends(localArrayList);
        }
    }
}
