package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.user.FootMarkActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyAllyActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCollectorShareFragmentActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyLeaveMessageActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyProductActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyShareLeavewordsActivity;
import com.bravavex.shengyijie.activity.view.activity.user.PrincipalActivity;
import com.bravavex.shengyijie.activity.view.activity.user.QrcodeActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ReceivedDatasActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SettingActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.activity.view.activity.user.UserActivity;
import com.bravavex.shengyijie.activity.view.contract.LoginAttributeView;

import data.UserBaseData;

/**
 * 我的tab: shows the stored profile and opens the user's screens. Logged out, every entry but
 * settings opens the login screen.
 */
public class UserCenterPresenter extends BasePresenter {
    /**
     * Request code under which FragmentMe reloads the profile when the result is 1000.
     */
    static final int REQUEST_USER = 1;
    /**
     * User attribute of an industry principal, who follows customers instead of uploading them.
     */
    static final int ATTRIBUTE_PRINCIPAL = 3;

    LoginAttributeView userView;

    public UserCenterPresenter(Context context, LoginAttributeView view) {
        super(context, view);
        this.userView = view;
    }

    public void refreshUserInfo() {
        UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
        // Attribute 0 (plain user, also after logout) hides the three operator buttons.
        userView.showAttribute(prefs.getUserAttribute() != 0);
        if (!prefs.isLogin()) {
            userView.showLogin();
            return;
        }
        String name = prefs.getName();
        userView.setName(CommonUtils.isEmpty(name) ? prefs.getPhone() : name);
        userView.setLocation(prefs.getLocation());
        userView.setIcon(prefs.getHeadUrl());
    }

    public void fetchUserInfo() {
        UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
        if (!prefs.isLogin()) {
            userView.onPullDownRefreshComplete();
            refreshUserInfo();
            return;
        }
        ApiClient.getInstance().get(context, "users/basic/" + prefs.getUserId(), null, new UserCenterInfoCallback(this));
    }

    void saveUserInfo(UserBaseData data) {
        UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
        prefs.setName(data.name);
        prefs.setPhone(data.phone);
        prefs.setHeadUrl(data.portrait);
        prefs.setLocation(data.city);
        prefs.setEmail(data.email);
        refreshUserInfo();
    }

    /**
     * Logged out, opens the login screen under REQUEST_USER, so a login that answers 1000
     * refreshes the tab, and returns false so the caller skips its screen.
     */
    private boolean checkLogin() {
        if (!MyApplication.getInstance().getPrefsStore().isLogin()) {
            userView.startActivityForResult(new Intent(context, SubLoginActivity.class), REQUEST_USER);
            return false;
        }
        return true;
    }

    private void openLoggedIn(Class screen) {
        if (checkLogin()) {
            openActivity(screen);
        }
    }

    /**
     * UserActivity answers 1000 after a save, so it is started under REQUEST_USER.
     */
    public void openUserProfile(View v) {
        if (checkLogin()) {
            userView.startActivityForResult(new Intent(context, UserActivity.class), REQUEST_USER);
        }
    }

    public void openQrcode(View v) {
        openLoggedIn(QrcodeActivity.class);
    }

    /**
     * Settings handles the logged-out state itself.
     */
    public void openSetting(View v) {
        openActivity(SettingActivity.class);
    }

    public void openReceivedDatas(View v) {
        openLoggedIn(ReceivedDatasActivity.class);
    }

    public void openCustomerOrPrincipal(View v) {
        boolean principal = MyApplication.getInstance().getPrefsStore().getUserAttribute() == ATTRIBUTE_PRINCIPAL;
        openLoggedIn(principal ? PrincipalActivity.class : MyCustomerActivity.class);
    }

    public void openProduct(View v) {
        openLoggedIn(MyProductActivity.class);
    }

    /**
     * 我的收藏: type 0 shows the collection pages.
     */
    public void openShare(View v) {
        if (checkLogin()) {
            Intent intent = new Intent(context, MyCollectorShareFragmentActivity.class);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        }
    }

    public void openLeaveWords(View v) {
        openLoggedIn(MyShareLeavewordsActivity.class);
    }

    public void openAlly(View v) {
        openLoggedIn(MyAllyActivity.class);
    }

    public void openLeaveMessage(View v) {
        openLoggedIn(MyLeaveMessageActivity.class);
    }

    public void openFootMark(View v) {
        openLoggedIn(FootMarkActivity.class);
    }
}
