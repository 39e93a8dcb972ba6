/*
 * Undoes the dimming applied when DownloadedCustomerPresenter shows its add popup by setting the
 * activity window's alpha back to 1 on dismiss.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final DownloadedCustomerPresenter presenter;

    PopupDismissListener2(DownloadedCustomerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = presenter.activity.getWindow().getAttributes();
        lp.alpha = 1f;
        presenter.activity.getWindow().setAttributes(lp);
    }
}
