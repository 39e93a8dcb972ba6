/*
 * Handles taps on the three rows of DownloadedCustomerPresenter's add menu. Each row opens its own
 * activity through the presenter and then dismisses the presenter's popupWindow. Taps on any other
 * view id are ignored.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.user.AddCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.RecommendedActivity;
import com.bravavex.shengyijie.activity.view.activity.user.RecommendedOperatorActivity;

class PopupClickListener implements View.OnClickListener {
    final DownloadedCustomerPresenter presenter;

    PopupClickListener(DownloadedCustomerPresenter presenter) {
        this.presenter =presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_add_frident://新建客户
                presenter.openActivity(AddCustomerActivity.class);

                // Dismissing fires PopupDismissListener2, which brings the window alpha back to 1
                // after the dimming applied when the menu opened.
                presenter.  popupWindow.dismiss();
                break;
            case R.id.dialog_add_group://推荐项目
                presenter.openActivity(RecommendedActivity.class);
                presenter.  popupWindow.dismiss();
                break;
            case R.id.dialog_qrcode://我要推荐
                presenter.openActivity(RecommendedOperatorActivity.class);
                presenter.  popupWindow.dismiss();
                break;
        }

    }
}
