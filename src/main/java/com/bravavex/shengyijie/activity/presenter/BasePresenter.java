/*
 * Base presenter that holds the view contract and the Context, which subclasses share for
 * navigation and dialogs.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.content.Intent;

import com.bravavex.shengyijie.activity.view.contract.BaseView;

public class  BasePresenter {
    public BaseView view;
    Context context;

    public BasePresenter(Context context, BaseView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Starts the given activity class with an explicit Intent, sent through the stored context,
     * with no extras.
     */
    public void openActivity(Class pClass) {
        Intent intent = new Intent();
        intent.setClass(context, pClass);
        context.startActivity(intent);

    }
}
