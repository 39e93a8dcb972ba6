/*
 * Form screen for adding a customer record. onCreate creates a CustomerEditPresenter that gets
 * this activity as both context and CustomerEditView, and asks it to load data. The setXxxText
 * callbacks put values from the presenter into the matching TextViews. The checkbox switches the
 * form between a competition block and the follow-up row. viewClick sends taps on picker rows to
 * the presenter; for save it checks the typed fields and picked texts, then hands them to
 * saveCustomer.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.CustomerEditPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerEditView;

import data.CatalogData;
import data.Competition;

public class AddCustomerActivity extends BaseActivity implements CustomerEditView {

    CustomerEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // The same object is passed as context and as the view the presenter reports back to.
        presenter = new CustomerEditPresenter(this, this);
        presenter.loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Every @BindView field used below, starting with checkBox in the listener a few lines
        // down, is expected to be set by this call, so it must come first.
        ViewInjector.inject(this);
        mTitleView.setText(R.string.customer_add_customer);
        mRightTextView.setText("已推荐");
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToCustomerList(v);
            }
        });
        mRightTextView.setVisibility(View.VISIBLE);
        // Checking asks the presenter for a competition picker. Unchecking drops any chosen
        // competition and swaps the layout back, hiding the competition block and showing the
        // follow-up row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                if (isChecked) {
                    presenter.showCompetitionPicker();
                } else {
                    presenter.clearCompetition();
                    competitionsLayout.setVisibility(View.GONE);
                    ll_follow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setCrmStatus(CatalogData data) {

    }

    @Override
    public void setFollowText(String value) {
        tv_follow.setText(value);
    }

    @Override
    public void setProjectText(String value) {
        tv_project.setText(value);
    }

    @Override
    public void setIntentionText(String value) {
        tv_intention.setText(value);
    }

    @Override
    public void setInvestmentText(String value) {
        tv_investment.setText(value);
    }

    @Override
    public void setIndustryText(String value) {
        tv_industry.setText(value);
    }

    @Override
    public void setSexText(String value) {
        tv_sex.setText(value);
    }

    @Override
    public void setAddressText(String address) {
        tv_address.setText(address);
    }

    @Override
    public void setName(String userName) {

    }

    @Override
    public void setqq(String qq) {

    }

    @Override
    public void setEmail(String email) {
        
    }

    @Override
    public void setPhone(String phone) {
        
    }

    @Override
    public void setRemark(String remark) {
        
    }

    @Override
    public void setTitle(String header) {

    }

    @Override
    public void setWeChat(String weChat) {

    }

    /**
     * A null competition returns the form to follow-up mode. Otherwise the follow-up row is hidden
     * and the block filled, e.g. startTime "a" and endTime "b" give "时间：a——b".
     */
    @Override
    public void setCompetitions(Competition competitions) {
        if (competitions == null) {
            competitionsLayout.setVisibility(View.GONE);
            ll_follow.setVisibility(View.VISIBLE);
        } else {
            ll_follow.setVisibility(View.GONE);
            competitionsAddressTv.setText("地址：" + competitions.address);
            competitionsNameTv.setText(competitions.investmentName);
            competitionsTimeTv.setText("时间：" + competitions.startTime + "——" + competitions.endTime);
            competitionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setChecked notifies the listener above whenever the state actually changes. So moving to
     * checked also runs showCompetitionPicker, and moving to unchecked also hides the competition
     * block. The branches below then clear the opposite choice in the presenter.
     */
    @Override
    public void setCheckBox(boolean checked) {
        checkBox.setChecked(checked);
        if (checked) {
            presenter.clearFollowUp();
            ll_follow.setVisibility(View.GONE);
        } else {
            presenter.clearCompetition();
            ll_follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each annotated field is matched to the view whose id is given in viewId; the row layouts are
     * the tap targets, and the TextViews show the picked values.
     */
    @BindView(viewId = R.id.edit_name)
    private EditText edit_name;
    @BindView(viewId = R.id.edit_phone)
    private EditText edit_phone;
    @BindView(viewId = R.id.edit_qq)
    private EditText edit_qq;
    @BindView(viewId = R.id.edit_weixin)
    private EditText edit_weixin;
    @BindView(viewId = R.id.tv_follow)
    private TextView tv_follow;
    @BindView(viewId = R.id.ll_project)
    private LinearLayout ll_project;
    @BindView(viewId = R.id.tv_project)
    private TextView tv_project;
    @BindView(viewId = R.id.tv_intention)
    private TextView tv_intention;
    @BindView(viewId = R.id.ll_intention)
    private LinearLayout ll_intention;
    @BindView(viewId = R.id.tv_investment)
    private TextView tv_investment;
    @BindView(viewId = R.id.ll_investment)
    private LinearLayout ll_investment;
    @BindView(viewId = R.id.tv_industry)
    private TextView tv_industry;
    @BindView(viewId = R.id.ll_industry)
    private LinearLayout ll_industry;
    @BindView(viewId = R.id.tv_sex)
    private TextView tv_sex;
    @BindView(viewId = R.id.ll_sex)
    private LinearLayout ll_sex;
    @BindView(viewId = R.id.tv_address)
    private TextView tv_address;
    @BindView(viewId = R.id.edit_remark)
    private EditText edit_remark;
    @BindView(viewId = R.id.edit_email)
    private EditText edit_email;

    @BindView(viewId = R.id.checkbox)
    private CheckBox checkBox;
    @BindView(viewId = R.id.ll_competitions_content)
    LinearLayout competitionsLayout;
    @BindView(viewId = R.id.tv_competitions_address)
    private TextView competitionsAddressTv;
    @BindView(viewId = R.id.tv_competitions_name)
    private TextView competitionsNameTv;
    @BindView(viewId = R.id.tv_competitions_time)
    private TextView competitionsTimeTv;
    @BindView(viewId = R.id.ll_follow)
    LinearLayout ll_follow;

    /**
     * Hold the typed values read at save time; each is overwritten from its EditText on every save
     * tap.
     */
    private String userName;
    private String phoneNo;
    private String qq;
    private String weixin;
    private String remark;
    private String email;

    @BindView(viewId = R.id.ll_address)
    private LinearLayout ll_address;

    /**
     * The soft keyboard is hidden first, for every tap including save, so it does not stay over a
     * picker or toast.
     */
    public void viewClick(View v) {
        hideKeyBoard();
        switch (v.getId()) {
            case R.id.ll_address: // 城市选择
                presenter.showAddressPicker(v);
                break;
            case R.id.ll_sex: // 性别
                presenter.showSexPicker(v);
                break;
            case R.id.ll_investment: // 投资金额
                presenter.showInvestmentPicker(v);
                break;
            case R.id.ll_intention:
                presenter.showIntentionPicker(v);
                break;
            case R.id.ll_industry: // 投资偏好
                presenter.showIndustryPicker(v);
                break;
            case R.id.ll_project: // 想了解项目
                presenter.showProjectPicker();
                break;
            case R.id.ll_follow:
                presenter.showFollowUpPicker(v);
                break;
            // Checks run in order and the first failure shows a toast and breaks out of the switch
            // without saving. The order is: name and phone present, phone format, email format
            // only when an email was typed, address picked, project picked, and then follow-up.
            case R.id.btn_save:
                userName = edit_name.getText().toString();
                phoneNo = edit_phone.getText().toString();
                qq = edit_qq.getText().toString();
                email = edit_email.getText().toString();
                weixin = edit_weixin.getText().toString();
                remark = edit_remark.getText().toString();
                // An empty name or phone skips every other check and goes straight to the toast in
                // the else branch.
                if (!CommonUtils.isEmpty(userName) && !CommonUtils.isEmpty(phoneNo)) {
                    if (!CommonUtils.isPhoneNumber(phoneNo)) {
                        showToast(myContext, "电话号码格式不正确,请确认后重新输入");
                        break;
                    }
                    if (!CommonUtils.isEmpty(email) && !CommonUtils.isEmail(email)) {
                        showToast(myContext, "邮箱格式不正确,请确认后重新输入");
                        break;
                    }
                    if (CommonUtils.isEmpty(tv_address.getText().toString())) {
                        showToast(myContext, "请选择所在地");
                        break;
                    }

                    if (CommonUtils.isEmpty(tv_project.getText().toString())) {
                        showToast(myContext, "请选择项目");
                        break;
                    }
                    // When the checkbox is checked the competition takes the place of follow-up,
                    // so an empty follow-up text is accepted. Example: checked with tv_follow
                    // empty passes, unchecked with tv_follow empty stops here.
                    if (!checkBox.isChecked() &&
                            CommonUtils.isEmpty(tv_follow.getText().toString())) {
                        showToast(myContext, "请选择跟进方式");
                        break;
                    }
                    presenter.saveCustomer(userName, phoneNo, qq, email, weixin, remark);
                } else {
                    showToast(myContext, "用户名/手机号不能为空");
                }
                break;
            default:
                break;
        }
    }

}
