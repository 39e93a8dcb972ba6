/*
 * Restores the activity window to full opacity when the card's popup menu closes, undoing the 0.8
 * alpha set by FriendDetailPresenter.showPopupMenu. It runs on every dismiss, whether from a menu
 * choice or a touch outside.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.WindowManager;
import android.widget.PopupWindow;

class FriendPopupDismissListener implements
        PopupWindow.OnDismissListener {
    final FriendDetailPresenter owner;

    FriendPopupDismissListener(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // "恢复"
        WindowManager.LayoutParams params = owner.activity.getWindow().getAttributes();
        params.alpha = 1f;
        owner.activity.getWindow().setAttributes(params);
    }

}
