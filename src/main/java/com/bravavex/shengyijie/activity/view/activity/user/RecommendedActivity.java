/*
 * Collects a project recommendation. The company name, contact details and a note are typed in,
 * while area, cooperation and industry are chosen through pickers that RecommendProjectPresenter
 * opens. The presenter reports each choice back through setAddress, setCooperation and
 * setIndustry. viewClick routes picker and submit clicks, checks the typed fields and passes them
 * to submitRecommend. The title's right text calls goToMyRecommend.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.RecommendProjectPresenter;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.contract.CooperationView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

public class RecommendedActivity extends BaseActivity implements View.OnClickListener, CooperationView{

	private TextView tv_address,tv_industry,tv_cooperation;
	private EditText edit_company_name,edit_name,edit_phone,edit_qq,edit_email,edit_note;
	private String enterpriseName,phoneNo,userName,email,qq,remark;
	RecommendProjectPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended);

		presenter = new RecommendProjectPresenter(this, this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText(R.string.customer_add_project);
		// The right text in the title bar comes from BaseActivity; it is shown and labelled here,
		// and onClick handles its clicks.
		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setText("已推荐");
		mRightTextView.setOnClickListener(this);
		edit_company_name = (EditText) findViewById(R.id.edit_company_name);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		edit_qq = (EditText) findViewById(R.id.edit_qq);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_note = (EditText) findViewById(R.id.edit_note);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_cooperation = (TextView) findViewById(R.id.tv_cooperation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_right_txt://跳转
			presenter.goToMyRecommend(v);
			break;

		default:
			break;
		}
	}
	public void viewClick(View v) {
		// The soft keyboard is hidden on every click here, before a picker opens or a toast shows.
		hideKeyBoard();
		switch (v.getId()) {
		case R.id.ll_address://地址
			presenter.showAreaPicker();
			break;
		case R.id.ll_cooperation://合作方式
			presenter.showCooperationPicker(v);
			break;
		case R.id.ll_industry://所属行业
			presenter.showIndustryPicker(v);
			break;
		case R.id.btn_save://提交推荐
			// Every field is read fresh at submit time. Checks run in order: company name, contact
			// name, phone present, phone format, then email. The first failure shows its toast and
			// returns, so only one message appears. QQ and the note are sent unchecked.
			userName = edit_name.getText().toString();
			enterpriseName = edit_company_name.getText().toString();
			phoneNo = edit_phone.getText().toString();
			qq = edit_qq.getText().toString();
			email = edit_email.getText().toString();
			remark = edit_note.getText().toString();
			if (CommonUtils.isEmpty(enterpriseName)) {
				showToast(myContext, "企业名称不能为空");
				return;
			}
			if (CommonUtils.isEmpty(userName)) {
				showToast(myContext, "联系人姓名不能为空");
				return;
			}
			if (CommonUtils.isEmpty(phoneNo)) {
				showToast(myContext, "联系人电话不能为空");
				return;
			}
			//判断手机号
			if (!CommonUtils.isPhoneNumber(phoneNo)) {
				showToast(myContext, "手机号格式不正确,请确认后重新输入");
				return;
			}
			// Email is optional: an empty value skips the format check, while a non-empty one must
			// pass isEmail.
			if (!CommonUtils.isEmpty(email) && !CommonUtils.isEmail(email)) {
				showToast(myContext, "邮箱格式不正确,请确认后重新输入");
				return;
			}
			presenter.submitRecommend(userName, enterpriseName, phoneNo, qq, email, remark);
			break;
		}
	}
	
	@Override
	public void setIndustry(String industryStr) {
		tv_industry.setText(industryStr);
	}

	@Override
	public void setAddress(String addressStr) {
		tv_address.setText(addressStr);
	}

	@Override
	public void setCooperation(String cooperationStr) {
		tv_cooperation.setText(cooperationStr);
	}
}
