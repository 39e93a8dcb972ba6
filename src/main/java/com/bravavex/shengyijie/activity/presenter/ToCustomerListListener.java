/*
 * Click handler that opens MyCustomerActivity through the owner callback's own owner, then closes
 * that owner's activity via Destory.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;

class ToCustomerListListener implements View.OnClickListener {

    final CustomerUploadCallback owner;

    ToCustomerListListener(CustomerUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.openActivity(MyCustomerActivity.class);
        owner.owner.activity.Destory();
    }
}
