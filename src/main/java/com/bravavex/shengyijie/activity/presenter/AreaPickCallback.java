/*
 * Handles the area picker dialog. onSelect keeps a single area marked in the shared areas list by
 * way of selectedAreaIndex, and onConfirm makes the chosen area current and refreshes the investor
 * list.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.adapter.CheckStrAdapter;
import com.bravavex.shengyijie.activity.view.dialog.ListDialog;

class AreaPickCallback implements ListDialog.ListDialogCallback
{

    final InvestorPresenter presenter;
    final CheckStrAdapter adapter;
    AreaPickCallback(InvestorPresenter presenter, final CheckStrAdapter adapter)
    {
        this.presenter=presenter;
        this.adapter=adapter;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(int pos) {
        // An out-of-range position leaves area unchanged, and if no area has ever been chosen, a
        // toast asks the user to pick one.
        if(pos>=0&pos<presenter.areas.size()){
            presenter.area=presenter.areas.get(pos);
            presenter.refresh();
        }
        if(presenter.area==null){
            presenter.investorPopView.showToast("请先选择要查询的地区");
        }
    }

    @Override
    public void onSelect(int pos, int sub) {
        presenter.areas.get(pos).isSelect=true;
        if (presenter.selectedAreaIndex >= 0 && presenter.selectedAreaIndex != pos) {
            presenter.areas.get(presenter.selectedAreaIndex).isSelect=false;
        }
        presenter.selectedAreaIndex=pos;
        adapter.notifyDataSetChanged();
    }

}
