/*
 * Collects a VIP customization request: an industry, an investment amount, a location, a free-text
 * requirement, a name and a mobile number. Each of the three choices opens
 * VIPCustomizeSelectActivity with EXTRA_TYPE 0, 1 or 2 and the position picked last time.
 * onActivityResult takes the chosen name, id and position back by result code. Submit runs
 * validateForm and then execute2 with submitCallback, whose request is built by getUrl and
 * addParams; a successful reply closes the screen.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

public class VIPCustomizeActivity extends BaseActivity implements OnClickListener {

	@Override
	public void onClick(View v) {
		// All three pickers use request code 0, so onActivityResult tells them apart by the result
		// code, which the picker sets to 101 plus its type.
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.industry_layout:
			Intent industryIntent = new Intent(VIPCustomizeActivity.this, VIPCustomizeSelectActivity.class);
			industryIntent.putExtra("EXTRA_TYPE", 0);
			// Still -1 until a choice is made; otherwise the picker marks this position as
			// checked.
			industryIntent.putExtra("EXTRA_POSITION", industryPosition);
			startActivityForResult(industryIntent, 0);
			break;
		case R.id.invest_layout:
			Intent investAmountIntent = new Intent(VIPCustomizeActivity.this, VIPCustomizeSelectActivity.class);
			investAmountIntent.putExtra("EXTRA_TYPE", 1);
			investAmountIntent.putExtra("EXTRA_POSITION", investAmountPosition);
			startActivityForResult(investAmountIntent, 0);
			break;
		case R.id.location_layout:
			Intent locationIntent = new Intent(VIPCustomizeActivity.this, VIPCustomizeSelectActivity.class);
			locationIntent.putExtra("EXTRA_TYPE", 2);
			locationIntent.putExtra("EXTRA_POSITION", locationPosition);
			startActivityForResult(locationIntent, 0);
			break;
		case R.id.submit:
			com.d.a.f.a(this, "vipsubmit");
			if (validateForm()) {
				execute2(submitCallback);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customize_vip_service);
		resetPosition();
		// Must follow resetPosition, which assigns requirementEdit.
		exitApp();
	}

	/**
	 * Positions within each picker's list, with -1 meaning nothing chosen yet; each is sent back
	 * to its picker on the next open.
	 */
	private int industryPosition = -1;
	private int investAmountPosition = -1;
	private int locationPosition = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When the picker is left with its back button it sets no result, so data is null and
		// nothing changes. For example, a location pick returns code 103 with its name, id and
		// list position.
		if (data != null) {
			switch (resultCode) {
			case 101:
				industryName = data.getStringExtra("EXTRA_NAME");
				industryId = data.getStringExtra("EXTRA_ID");
				industryPosition = data.getIntExtra("EXTRA_POSITION", -1);
				industryText.setText(industryName);
				// Also recolors the matching label once a choice exists.
				industryColorText.setTextColor(Color.parseColor("#666666"));
				break;
			case 102:
				investAmountName = data.getStringExtra("EXTRA_NAME");
				investAmountId = data.getStringExtra("EXTRA_ID");
				investAmountPosition = data.getIntExtra("EXTRA_POSITION", -1);
				investAmountText.setText(investAmountName);
				investColorText.setTextColor(Color.parseColor("#666666"));
				break;
			case 103:
				locationName = data.getStringExtra("EXTRA_NAME");
				locationId = data.getStringExtra("EXTRA_ID");
				locationPosition = data.getIntExtra("EXTRA_POSITION", -1);
				locationText.setText(locationName);
				locationColorText.setTextColor(Color.parseColor("#666666"));
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The three ids are set only in onActivityResult and sent by addParams; the names are kept for
	 * display.
	 */
	TextView industryText;
	private TextView industryColorText;
	private String industryName;
	String industryId;
	TextView investAmountText;
	private TextView investColorText;
	private String investAmountName;
	String investAmountId;
	TextView locationText;
	private TextView locationColorText;
	private String locationName;
	String locationId;
	EditText requirementEdit;
	EditText nameEdit;
	EditText mobileEdit;

	private void resetPosition() {
		industryText = (TextView) findViewById(R.id.industry_text);
		industryColorText = (TextView) findViewById(R.id.color_industry_text);
		investAmountText = (TextView) findViewById(R.id.invest_amount_text);
		investColorText = (TextView) findViewById(R.id.color_invest_text);
		locationText = (TextView) findViewById(R.id.location_text);
		locationColorText = (TextView) findViewById(R.id.color_location_text);
		requirementEdit = (EditText) findViewById(R.id.requirement_edit);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		// A stored token is taken as signed in, so the name and mobile fields are prefilled from
		// the saved profile.
		if (StringUtil.isNotEmpty(UserPrefs.getToken(this))) {
			nameEdit.setText(UserPrefs.getUserName(this));
			mobileEdit.setText(UserPrefs.getMobile(this));
		}

	}

	private void exitApp() {

		requirementEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Let the text field scroll instead of the surrounding layout.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// On lift the parent may intercept again; returning false leaves the EditText to
				// handle the touch itself.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
	}

	/**
	 * Checks run top to bottom, and the first failure shows its toast and the form is not sent.
	 * The mobile number must be non-empty and pass isMobileNumber.
	 */
	private boolean validateForm() {
		boolean flag = false;
		if (StringUtil.isEmpty(industryText.getText().toString())) {
			ToastUtil.show("请选择行业");
		} else if (StringUtil.isEmpty(investAmountText.getText().toString())) {
			ToastUtil.show("请选择投资金额");
		} else if (StringUtil.isEmpty(locationText.getText().toString())) {
			ToastUtil.show("请选择所在地");
		} else if (StringUtil.isEmpty(requirementEdit.getText().toString())) {
			ToastUtil.show("请填写投资需求");
		} else if (StringUtil.isEmpty(nameEdit.getText().toString())) {
			ToastUtil.show("请填写姓名");
		} else if (StringUtil.isEmpty(mobileEdit.getText().toString())) {
			ToastUtil.show("请填写手机号");
		} else if (!StringUtil.isMobileNumber(mobileEdit.getText().toString())) {
			ToastUtil.show("请正确填写手机号");
		} else {
			flag = true;
		}
		return flag;
	}

	/** submitCallback's request: the form's choices and fields. */
	@Override
	protected String getUrl(ResponseCallback<?> callback) {
		return "mobile_user/vipCustomize";
	}

	@Override
	protected void addParams(ResponseCallback<?> callback, RequestParams params) {
		// Sends the ids from the pickers and the text of the three fields as they are at request
		// time.
		params.a("user_id", UserPrefs.getUserId(this));
		params.a("industry_id", industryId);
		params.a("money_id", investAmountId);
		params.a("area_id", locationId);
		params.a("requirement", requirementEdit.getText().toString());
		params.a("name", nameEdit.getText().toString());
		params.a("mobile", mobileEdit.getText().toString());
	}

	private BaseActivity.ResponseCallback<HttpRes> submitCallback = new BaseActivity.ResponseCallback<HttpRes>(this) {
		@Override
		protected void onResponse(ResponseInfo<HttpRes> arg0) {
			// Success shows a toast and closes the form; otherwise the form stays filled for
			// another try.
			boolean success = arg0.result.isSuccess();
			if (success) {
				ToastUtil.show("提交成功");
				finish();
			} else {
				ToastUtil.show("提交失败，请重试");
			}
		}

		@Override
		protected void onFailure(HttpException arg0, String arg1) {

		}
	};

}
