/*
 * Shows the 生意币 rules page from a fixed layout, with its title set in code and a back button that
 * closes it.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * @描述: 生意币规则 — how 生意币 are earned.
 **/
public class MyBusinessMoneyRule extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_money_rule);
		findViewById(R.id.bt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("生意币规则");
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other id is ignored.
		if (v.getId() == R.id.bt_back) {
			finish();
		}
	}
}
