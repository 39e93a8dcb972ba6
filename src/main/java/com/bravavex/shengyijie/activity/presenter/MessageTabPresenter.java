/*
 * Drives the messages tab. currentTab is shared state: only switchTab changes it, and handleClick
 * and openSearch read it to pick their target screen or search type. Because of that, both act on
 * the tab most recently switched to. loadInvitationCount hands the request to
 * InvitationCountCallback, which sets the badge through tabView when the reply arrives.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.activity.im.AddFridentActivity;
import com.bravavex.shengyijie.activity.view.activity.im.AddGroupActivity;
import com.bravavex.shengyijie.activity.view.contract.MainTabView;

/**
 * Messages tab: switches between the conversation list (tab 0) and contacts (tab 1), the indices
 * MainTabView.setCurrentFragment takes, and shows the number of pending invitations.
 */
public class MessageTabPresenter extends BasePresenter {
    /**
     * Package-private so InvitationCountCallback can set the badge.
     */
    MainTabView tabView;
    Activity activity;
    /**
     * Not saved anywhere, so a new presenter always starts on the conversation list.
     */
    private int currentTab = 0;

    public MessageTabPresenter(Activity activity, Context context, MainTabView view) {
        super(context, view);
        this.activity = activity;
        this.tabView = view;
    }

    public void showCurrentTab() {
        tabView.setCurrentFragment(currentTab);
    }

    public void switchTab(View v) {
        // Flips between 0 and 1, so two switches return to the starting tab.
        currentTab = currentTab == 0 ? 1 : 0;
        showCurrentTab();
    }

    /**
     * 会话页：加入群组；联系人页：加好友
     */
    public void handleClick(View v) {
        openActivity(currentTab == 0 ? AddGroupActivity.class : AddFridentActivity.class);
    }

    /**
     * 会话页搜消息，联系人页搜好友
     */
    public void openSearch() {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SearchActivity.SEARCHTYPE, currentTab == 0 ? SearchType.SEARCH_MESSAGE : SearchType.SEARCH_FRIEND);
        activity.startActivity(intent);
    }

    /**
     * Logged out there are no invitations, so the badge is cleared without a request.
     */
    public void loadInvitationCount() {
        UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
        if (!prefs.isLogin()) {
            tabView.setNoReadNum(0);
            return;
        }
        // The badge changes only when the reply arrives; until then it keeps its previous number.
        ApiClient.getInstance().get(context, ApiUrls.invitationsUrl(prefs.getUserId()), null, new InvitationCountCallback(this));
    }
}
