/*
 * Shared calls presenters use to show toasts, dialogs, call prompts and empty states, and to start
 * activities for a result.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.content.Intent;

import com.bravavex.shengyijie.activity.common.EmptyType;

public interface BaseView {

    void showToast(String text);
    void Destory();
    void showDialog(String text, boolean flag);

    void startActivityForResult(Intent extra, int requstCode);
    void showCallDialog(String phone, String remarkName);
    void showEmptyView(EmptyType type);
    void closeDialog();
}
