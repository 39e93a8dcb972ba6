package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

class InvestorCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InvestorAdapter.InvestorViewHolder holder;
    final InvestorAdapter adapter;

    InvestorCheckListener(InvestorAdapter adapter, final InvestorAdapter.InvestorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is taken from the name view's tag when the event fires; the choice is kept
        // on the investor so it survives view recycling.
        int position = (Integer) holder.nameView.getTag();
        adapter.investors.get(position).isChoose = isChecked;
        if (adapter.listener != null) {
            adapter.listener.change(position);
        }
    }
}
