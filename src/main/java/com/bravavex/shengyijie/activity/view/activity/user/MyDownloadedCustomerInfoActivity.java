/*
 * Shows one customer's details, loaded by CustomerPresenter, and lets the user edit the contract
 * amount, payment amount and remark, pick intention, area and appointment date, call the phone
 * number, and save. onCreate injects the views, binds the click handler, builds the presenter and
 * asks it to load the record named by the "id" extra. The presenter then fills the screen through
 * the CustomerContactView setters below. On save, onClick checks both amount fields and passes
 * their scaled numbers to the presenter.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.CustomerPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerContactView;

import data.CatalogData;

public class MyDownloadedCustomerInfoActivity extends BaseActivity implements
		View.OnClickListener, CustomerContactView {

	@BindView(viewId = R.id.tv_user_name)
	private TextView tv_user_name;

	@BindView(viewId = R.id.tv_phone)
	@ClickBind
	private TextView tv_phone;

	@BindView(viewId = R.id.tv_industry)
	private TextView tv_industry;

	@BindView(viewId = R.id.tv_intention)
	private TextView tv_intention;

	@BindView(viewId = R.id.ll_intention)
	@ClickBind
	private LinearLayout ll_intention;

	@BindView(viewId = R.id.tv_address)
	private TextView tv_address;

	@BindView(viewId = R.id.ll_address)
	@ClickBind
	private LinearLayout ll_address;

	@BindView(viewId = R.id.ll_appointment_time)
	@ClickBind
	private LinearLayout ll_appointment_time;

	@BindView(viewId = R.id.tv_appointment_time)
	private TextView tv_appointment_time;

	@BindView(viewId = R.id.tv_project)
	private TextView tv_project;

	@BindView(viewId = R.id.tv_leaveWords)
	private TextView tv_leaveWords;

	@BindView(viewId = R.id.edit_contract_amount)
	private EditText edit_contract_amount;

	@BindView(viewId = R.id.edit_payments_amount)
	private EditText edit_payments_amount;

	@BindView(viewId = R.id.edit_remark)
	private EditText edit_remark;

	@BindView(viewId = R.id.btn_save)
	@ClickBind
	private Button btn_save;

	@BindView(viewId = R.id.tv_investaddress) // 投资地
	private TextView tv_investaddress;

	@BindView(viewId = R.id.tv_investment)
	private TextView tv_investment;

	@BindView(viewId = R.id.tv_leaveWordstime)
	private TextView tv_leaveWordstime;

	/**
	 * Taken from the "id" intent extra and handed to loadCustomer unchecked, so it is null when
	 * the extra is absent.
	 */
	private String customerId;

	private CustomerPresenter presenter;

	@Override
	public void onClick(View v) {
		// The ids handled are those of the fields carrying @ClickBind, which bindClickListeners in
		// onCreate wires to this method.
		switch (v.getId()) {
		case R.id.ll_address:
			presenter.showAreaPicker(v);
			break;
		case R.id.ll_intention:
			presenter.showIntentionPicker(v);
			break;
		case R.id.btn_save:

			// An empty field keeps the value 0 and is skipped by the later comparison; a filled
			// one is multiplied by 10000, so "1.5" becomes 15000.0.
			String contractAmount = edit_contract_amount.getText().toString();
			String payAmount = edit_payments_amount.getText().toString();
			double contractAmountFloat = 0;
			double payAmountFloat = 0;

			if (!CommonUtils.isEmpty(contractAmount)) {
				int num = CommonUtils.getDecimalPlaces(edit_contract_amount.getText().toString());
				// More than four decimal places are rejected before parsing, and nothing is saved;
				// at four places the scaled value is whole, e.g. "1.2345" gives 12345.0.
				if (num > 4) {
					showToast("合同金额或交款金额小数部分不能大于4位");
					return;
				}
				contractAmountFloat = Double.parseDouble(contractAmount) * 10000;
			}

			if (!CommonUtils.isEmpty(payAmount)) {
				int num = CommonUtils.getDecimalPlaces(edit_payments_amount.getText().toString());
				if (num > 4) {
					showToast("合同金额或交款金额小数部分不能大于4位");
					return;
				}
				payAmountFloat = Double.parseDouble(payAmount) * 10000;
			}

			// Checked only when both fields are filled, e.g. contract "2" (20000) against payment
			// "3" (30000) is refused.
			if (!CommonUtils.isEmpty(contractAmount)
					&& !CommonUtils.isEmpty(payAmount)
					&& contractAmountFloat < payAmountFloat) {
				showToast("合同金额不能小于交款金额");
				return;
			}

			// Receives the scaled amounts, with 0 for any field left empty.
			presenter.save(edit_remark.getText().toString(),
					contractAmountFloat, payAmountFloat);
			break;
		case R.id.tv_phone:
			// Dials whatever text setPhone last put into this view.
			String phone = tv_phone.getText().toString();
			presenter.callCustomer(phone);
			break;
		case R.id.ll_appointment_time:
			presenter.showDatePicker(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_downloaded_customer_info);
		// Must follow setContentView, because injection looks views up in the inflated layout; the
		// presenter is built afterwards so its callbacks find the fields bound.
		ViewInjector.inject(this);
		ViewInjector.bindClickListeners(this, this);
		presenter = new CustomerPresenter(myContext, this);
		customerId = getIntent().getStringExtra("id");
		// The presenter answers through the setters below, so every view must be bound before this
		// call.
		presenter.loadCustomer(customerId);
		mTitleView.setText("详情");
		
	}

	@Override
	public void setAddress(String address) {
		tv_address.setText(address);
	}

	@Override
	public void setContractAmount(String amount) {
		// save parses this text again and multiplies it by 10000, so the string shown here is what
		// gets rescaled on the next save.
		edit_contract_amount.setText(amount);
	}

	@Override
	public void setCurrentIntention(CatalogData mCurrentIntention) {
		// Requires a non-null argument, since catalogName is read directly.
		tv_intention.setText(mCurrentIntention.catalogName);
	}

	@Override
	public void setIndustry(String industry) {
		tv_industry.setText(industry);
	}

	@Override
	public void setInvestAddress(String address) {
		tv_investaddress.setText(address);
	}

	@Override
	public void setInvestment(String investment) {
		tv_investment.setText(investment);
	}

	@Override
	public void setLeaveWords(String leaveWords) {
		tv_leaveWords.setText(leaveWords);
	}

	@Override
	public void setLeaveWorsdTime(String time) {
		tv_leaveWordstime.setText(time);
	}

	@Override
	public void setName(String name) {
		tv_user_name.setText(name);
	}

	@Override
	public void setPayAmount(String payAmount) {
		edit_payments_amount.setText(payAmount);
	}

	@Override
	public void setPhone(String phone) {
		tv_phone.setText(phone);
	}

	@Override
	public void setProject(String project) {
		tv_project.setText(project);
	}

	@Override
	public void setRemark(String remark) {
		edit_remark.setText(remark);
	}

	@Override
	public void setTime(String time) {
		tv_appointment_time.setText(time);
	}

}
