/*
 * Contract for a screen that can show a login prompt or a name, location, icon and attributes, and
 * that ends pull-down refresh.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.content.Intent;

public interface LoginAttributeView extends BaseView {

    void showLogin();
    void setName(String name);
    void setLocation(String location);
    void setIcon(String url);
    void showAttribute(boolean b);
    void onPullDownRefreshComplete();
    @Override
    void startActivityForResult(Intent intent, int requstCode);
}
