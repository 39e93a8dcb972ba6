/*
 * Shows one shared entry's details and lets the user edit the remark, the amounts, the appointment
 * time, the address and the intention, then save them. onCreate reads the entry id from the
 * launching Intent, creates ShareLeaveWordEditPresenter and asks it to load that entry; the
 * presenter then fills the screen through the CustomerDetailView setters. The pickers, the phone
 * call and saving all go through the same presenter. Saving validates the two amount fields,
 * converts them from units of ten thousand into single yuan, and passes them on with the id and
 * the remark.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.ShareLeaveWordEditPresenter;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerDetailView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.CatalogData;

public class MyShareLeavewordsInfoActivity extends BaseActivity implements
		View.OnClickListener, CustomerDetailView {
	/**
	 * These fields are filled by ViewInjector.inject in initView; the ones marked ClickBind also
	 * get this activity as their click listener.
	 */
	@BindView(viewId = R.id.tv_project)
	private TextView tv_project;
	@BindView(viewId = R.id.tv_intention)
	private TextView tv_intention;
	@ClickBind
	@BindView(viewId = R.id.tv_phone)
	private TextView tv_phone;
	@BindView(viewId = R.id.tv_user_name)
	private TextView tv_user_name;
	@BindView(viewId = R.id.tv_investaddress)
	private TextView tv_investaddress;
	@BindView(viewId = R.id.tv_leaveWords)
	private TextView tv_leaveWords;
	@BindView(viewId = R.id.tv_leaveWordstime)
	private TextView tv_leaveWordstime;
	@BindView(viewId = R.id.tv_address)
	private TextView tv_address;
	@BindView(viewId = R.id.edit_remark)
	private EditText edit_remark;
	@BindView(viewId = R.id.edit_contract_amount)
	private EditText edit_contract_amount;
	@BindView(viewId = R.id.tv_flag)
	private TextView tv_flag;
	@BindView(viewId = R.id.edit_payments_amount)
	private EditText edit_payments_amount;
	@BindView(viewId = R.id.tv_appointment_time)
	private TextView tv_appointment_time;

	@ClickBind
	@BindView(viewId = R.id.ll_address)
	private LinearLayout ll_address;
	@ClickBind
	@BindView(viewId = R.id.ll_appointment_time)
	private LinearLayout ll_appointment_time;
	@ClickBind
	@BindView(viewId = R.id.ll_intention)
	private LinearLayout ll_intention;
	@ClickBind
	@BindView(viewId = R.id.btn_save)
	private Button btn_save;

	ShareLeaveWordEditPresenter presenter;

	/**
	 * Entry id from the Intent's "id" extra; it is handed back to the presenter on save.
	 */
	String id;

	@Override
	protected void initView() {
		super.initView();
		// Injection happens inside initView, which runs from setContentView, so every field is set
		// before onCreate creates the presenter.
		ViewInjector.inject(this);
		ViewInjector.bindClickListeners(this, this);
		mTitleView.setText("详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_appointment_time:
			presenter.showDatePicker(v);
			break;
		case R.id.ll_address:
			presenter.showAreaPicker(v);
			break;
		case R.id.ll_intention:
			presenter.showIntentionPicker(v);

			break;
		case R.id.tv_phone:
			// Dials the number currently shown, which is whatever setPhone last put there.
			String phone = tv_phone.getText().toString();
			presenter.callVisitor(phone);
			break;
		case R.id.btn_save:

			// An empty field leaves its amount at 0, and that 0 is what gets saved.
			double contract = 0, payments = 0;
			// 非空-转化「金额」
			if (!CommonUtils.isEmpty(edit_contract_amount.getText().toString())) {
				// 验证小数点位数
				if (CommonUtils.getDecimalPlaces(edit_contract_amount.getText()
						.toString()) > 4) {
					// Four decimals in ten-thousand units is exactly one yuan (0.0001 × 10000 =
					// 1), so finer input such as 1.23456 is refused. Both fields share this
					// message.
					showToast("合同金额或交款金额小数部分不能大于4位");
					return;
				} else {
					// 转化金额：万->元
					contract = Double.parseDouble(edit_contract_amount.getText()
							.toString()) * 10000;
				}
			}
			// Same check and conversion as the contract amount; for example, 2.5 becomes 25000.0.
			if (!CommonUtils.isEmpty(edit_payments_amount.getText().toString())) {
				// 验证小数点位数
				if (CommonUtils.getDecimalPlaces(edit_payments_amount.getText()
						.toString()) > 4) {
					showToast("合同金额或交款金额小数部分不能大于4位");
					return;
				} else {
					// 转化金额：万->元
					payments = Double.parseDouble(edit_payments_amount.getText()
							.toString()) * 10000;
				}
			}
			// The ordering rule applies only when both fields are filled. A contract of 1 against
			// a payment of 1.2 gives 10000 < 12000 and is rejected, while an empty payment field
			// skips the check.
			if (!CommonUtils.isEmpty(edit_contract_amount.getText().toString())
					&& !CommonUtils.isEmpty(edit_payments_amount.getText()
							.toString())) {
				if (contract < payments) {
					showToast("合同金额不能小于交款金额");
					return;
				}
			}

			// The remark is sent as typed and may be empty; both amounts are now in yuan.
			presenter.save(id, edit_remark.getText().toString(), contract, payments);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_share_leavewords_info);

		// Created after setContentView, so the injected views exist before the presenter calls any
		// setter.
		presenter = new ShareLeaveWordEditPresenter(this,
				MyShareLeavewordsInfoActivity.this);
		id = getIntent().getStringExtra("id");
		// With no id there is nothing to load, so the screen closes right away.
		if (CommonUtils.isEmpty(id)) {
			showToast("查看的信息不存在");
			finish();
		} else {
			presenter.loadLeaveWord(id);
		}
	}

	@Override
	public void setAddress(String address) {
		tv_address.setText(address);
	}

	@Override
	public void setContractAmount(String amount) {
		edit_contract_amount.setText(amount);
	}

	@Override
	public void setCrmStatus(CatalogData crm) {
		// A null status hides the flag. Otherwise catalogId is parsed as an integer: 0, 1 and 6
		// get the gray background, and every other value gets the orange one.
		if (crm != null) {
			tv_flag.setVisibility(View.VISIBLE);
			tv_flag.setText(crm.catalogName);
			int catalogId = Integer.parseInt(crm.catalogId);
			switch (catalogId) {
			case 0:
			case 1:
			case 6:
				tv_flag.setBackgroundResource(R.drawable.lad_relation_gray);
				break;
			default:
				tv_flag.setBackgroundResource(R.drawable.lad_relation_orange);
				break;
			}
		} else {
			tv_flag.setVisibility(View.GONE);
		}

	}

	@Override
	public void setCurrentIntention(CatalogData intention) {
		tv_intention.setText(intention.catalogName);
	}

	@Override
	public void setInvestAddress(String address) {
		tv_investaddress.setText(address);
	}

	@Override
	public void setLeaveWords(String leaveWords) {
		tv_leaveWords.setText(leaveWords);
	}

	@Override
	public void setLeaveWorsdTime(String leaveWordsTime) {
		tv_leaveWordstime.setText(leaveWordsTime);
	}

	@Override
	public void setName(String name) {
		tv_user_name.setText(name);
	}

	@Override
	public void setPayAmount(String amount) {
		edit_payments_amount.setText(amount);
	}

	@Override
	public void setPhone(String phone) {
		tv_phone.setText(phone);
	}

	@Override
	public void setProject(String projectShortName) {
		tv_project.setText(projectShortName);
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
