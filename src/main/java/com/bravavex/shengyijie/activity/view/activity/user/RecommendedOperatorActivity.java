/*
 * Collects a recommendation of an operator. Name, phone and email are typed in, with two
 * checkboxes beside them. Area, intention, recommendation way and industry are chosen through
 * pickers opened by RecommendOperatorPresenter2, which writes each choice back through the set
 * callbacks. Views are bound by annotation in initView, and onClick both opens pickers and
 * validates and submits for the save button. The title's right text calls goToMyRecommendOperator.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.RecommendOperatorPresenter2;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.RecommendFilterView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;


/**
 * 推荐运营商
 */
public class RecommendedOperatorActivity extends BaseActivity implements View.OnClickListener, RecommendFilterView {
	@BindView(viewId=R.id.edit_name) private EditText userNamEditText;
	@BindView(viewId=R.id.edit_phone) private EditText phoneEditText;
	@ClickBind @BindView(viewId=R.id.ll_address) LinearLayout addressLayout;
	@BindView(viewId=R.id.tv_address) private TextView addressTextView;
	@BindView(viewId=R.id.edit_email) private EditText emailEditText;
	@ClickBind @BindView(viewId=R.id.ll_intention) private LinearLayout intentionLayoutl;
	@BindView(viewId=R.id.tv_intention) private TextView intentionTextView;
	@ClickBind @BindView(viewId=R.id.ll_recommend) private LinearLayout recommendLayout;
	@BindView(viewId=R.id.tv_recommend) private TextView recommendTextView;
	@BindView(viewId=R.id.checkbox_know) private CheckBox knowCheckBox;
	@BindView(viewId=R.id.checkbox_gone) private CheckBox goneCheckBox;
	@ClickBind @BindView(viewId=R.id.ll_remark) private LinearLayout remarkLayout;
	@BindView(viewId=R.id.tv_remark) private TextView remarkTextView;
	@ClickBind @BindView(viewId=R.id.btn_save) private Button button;
	private String userName,phoneNo,email;
	private boolean isKnow, isGone;

	RecommendOperatorPresenter2 presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended_operator);
		presenter = new RecommendOperatorPresenter2(this, this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);
		// Attaches this activity as click listener to the @ClickBind fields, so it must follow
		// inject, which fills them. onClick's address, intention, recommend, remark and save cases
		// depend on it, since no other listener is set for those views here.
		ViewInjector.bindClickListeners(this, this);
		mTitleView.setText(R.string.customer_introduce);
		mRightTextView.setText("已推荐");
		mRightTextView.setOnClickListener(this);
		mRightTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		hideKeyBoard();
		switch (v.getId()) {
		case R.id.ll_recommend://推荐方式
			presenter.showRecommendWayPicker(v);
			break;
		// The remark row opens the industry picker, and setIndustry writes the pick into
		// remarkTextView.
		case R.id.ll_remark://所属行业
			presenter.showIndustryPicker(v);
			break;
		case R.id.ll_address:
			presenter.showAreaPicker(v);
			break;
		case R.id.ll_intention:
			presenter.showIntentionPicker(v);
			break;
		case R.id.btn_save:
			// Text and checkbox states are read at submit time. Checks run in order: name and
			// phone present, phone format, optional email, area chosen, then way chosen. The first
			// failure shows a toast and stops; break and return end alike here, since nothing
			// follows the switch.
			userName = userNamEditText.getText().toString();
			phoneNo = phoneEditText.getText().toString();
			email = emailEditText.getText().toString();
			isKnow = knowCheckBox.isChecked();
			isGone = goneCheckBox.isChecked();
			if (CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(phoneNo)) {
				showToast(myContext, "用户名/手机号不能为空");
				return;
			}
			//判断手机号
			if (!CommonUtils.isPhoneNumber(phoneNo)) {
				showToast(myContext, "手机号格式不正确,请确认后重新输入");
				break;
			}
			if (!CommonUtils.isEmpty(email) && !CommonUtils.isEmail(email)) {
				showToast(myContext, "邮箱格式不正确,请确认后重新输入");
				break;
			}
			// These two checks read the TextViews, so they pass only once setAddressText and
			// setRecommend have put text there; intention and industry are not required.
			if(CommonUtils.isEmpty(addressTextView.getText().toString())){
				showToast(myContext, "请选择所在地");
				break;
			}
			if(CommonUtils.isEmpty(recommendTextView.getText().toString())){
				showToast(myContext, "请选择推荐方式");
				break;
			}
			// Only the typed fields and the two checkbox states are passed here.
			presenter.submitRecommend(userName, phoneNo,email, isKnow, isGone);
			break;
		case R.id.base_right_txt:
			presenter.goToMyRecommendOperator(v);
		default:
			break;
		}
	}

	@Override
	public void setIntentionText(String intentionText) {
		intentionTextView.setText(intentionText);

	}

	@Override
	public void setAddressText(String addressText) {
		addressTextView.setText(addressText);
	}

	@Override
	public void setRecommend(String recommend) {
		recommendTextView.setText(recommend);
	}

	@Override
	public void setIndustry(String s) {
		remarkTextView.setText(s);
	}
}
