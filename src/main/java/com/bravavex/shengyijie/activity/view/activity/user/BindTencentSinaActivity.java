/*
 * Shows the account binding settings screen. onCreate sets the activity_bind_set layout, and
 * initView, after the base class setup, sets the header title. The click handler, along with the
 * row and status fields, takes no part in what the screen does in this class.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

/**
 * 描述 : 用户第三方账户绑定
 */
public class BindTencentSinaActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout tx_ll;
	private TextView tx_statu;
	private LinearLayout xl_ll;
	private TextView xl_statu;
	
	private boolean isBindForTX;
	private boolean isBindForXL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_set);
	}

	@Override
	protected void initView() {
		super.initView();
		this.mTitleView.setText("绑定设置");
	}

	@Override
	public void onClick(View v) {
	}

}
