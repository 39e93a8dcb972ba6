/*
 * Tab host contract: unread count, pop-up toggle and current tab index.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface MainTabView extends BaseView {

    void setNoReadNum(int num);
    void showPopWindow(boolean isShow);
    void setCurrentFragment(int position);
}
