/*
 * Confirm listener for the remark edit dialog. It sends the entered text, with the current
 * customer's customerId, to CustomerDetailPresenter.updateRemarkName.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class RemarkListener implements EditDialogBuilder.OnTextConfirmListener {

    final CustomerDetailPresenter presenter;

    RemarkListener(CustomerDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(String remark) {
        presenter.updateRemarkName(presenter.customer.customerId, remark);
    }
}
