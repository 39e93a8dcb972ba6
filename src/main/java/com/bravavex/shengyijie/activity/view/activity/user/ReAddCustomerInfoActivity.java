/*
 * Reopens an existing customer record for editing and re-upload. onCreate reads a long "id" extra,
 * then has a CustomerEditPresenter2 initialise its data and load that customer, which fills the
 * form through the CustomerEditView setters. viewClick sends each row tap to the matching
 * presenter picker. For the save button it reads the text fields, validates them in a fixed order
 * and passes them to saveCustomer. A checkbox switches between picking a competition and picking a
 * follow-up mode, and setCheckBox, setCompetitions and the listener keep the competition block and
 * the follow-up row in step.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.CustomerEditPresenter2;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerEditView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.CatalogData;
import data.Competition;

/**
 * 上传客户资料界面
 * 
 */
public class ReAddCustomerInfoActivity extends BaseActivity implements CustomerEditView {

  @BindView(viewId = R.id.edit_name)
  private EditText edit_name;
  @BindView(viewId = R.id.edit_email)
  private EditText edit_email;
  @BindView(viewId = R.id.edit_phone)
  private EditText edit_phone;
  @BindView(viewId = R.id.edit_qq)
  private EditText edit_qq;
  @BindView(viewId = R.id.edit_weixin)
  private EditText edit_weixin;
  @BindView(viewId = R.id.edit_remark)
  private EditText edit_remark;
  @BindView(viewId = R.id.tv_address)
  private TextView tv_address;
  @BindView(viewId = R.id.tv_sex)
  private TextView tv_sex;
  @BindView(viewId = R.id.tv_investment)
  private TextView tv_investment;
  @BindView(viewId = R.id.tv_intention)
  private TextView tv_intention;
  @BindView(viewId = R.id.tv_industry)
  private TextView tv_industry;
  @BindView(viewId = R.id.tv_project)
  private TextView tv_project;
  @BindView(viewId = R.id.tv_follow)
  private TextView tv_follow;

  @BindView(viewId = R.id.ll_address)
  private LinearLayout ll_address;
  @BindView(viewId = R.id.ll_follow)
  private LinearLayout ll_follow;
  @BindView(viewId = R.id.ll_sex)
  private LinearLayout ll_sex;
  @BindView(viewId = R.id.ll_investment)
  private LinearLayout ll_investment;
  @BindView(viewId = R.id.ll_intention)
  private LinearLayout ll_intention;
  @BindView(viewId = R.id.ll_industry)
  private LinearLayout ll_industry;
  @BindView(viewId = R.id.ll_project)
  private LinearLayout ll_project;
  @BindView(viewId = R.id.checkbox)
  private CheckBox checkBox;

  @BindView(viewId = R.id.img_call)
  private ImageView img_call;

  @BindView(viewId = R.id.iv_competition)
  private ImageView iv_competition;

  @BindView(viewId = R.id.ll_competitions_content)
  LinearLayout competitionsLayout;

  @BindView(viewId = R.id.tv_competitions_address)
  private TextView competitionsAddressTv;

  @BindView(viewId = R.id.tv_competitions_name)
  private TextView competitionsNameTv;

  @BindView(viewId = R.id.tv_competitions_time)
  private TextView competitionsTimeTv;

  CustomerEditPresenter2 presenter;

  /**
   * The last values read from the text fields by a save tap; each tap refreshes them before
   * validation.
   */
  private String remark;
  private String userName;
  private String email;
  private String phoneNo;
  private String qq;
  private String weixin;
  private Constants.PickerType showType;
  /**
   * 0 when the intent has no "id" extra.
   */
  private long id;

  /**
   * The first checked-state change clears this flag. setChecked only fires the listener when the
   * state actually changes, so setCheckBox also clears it once the loaded state is applied.
   */
  boolean isFirstIn = true;

  @Override
  protected void initView() {
    super.initView();
    // Binds the annotated fields before the visibility calls and the listener below use them.
    ViewInjector.inject(this);
    mTitleView.setText("上传客户资料");
    edit_remark.setVisibility(View.VISIBLE);
    checkBox.setVisibility(View.VISIBLE);
    // Checking the box asks the presenter to pick a competition. Unchecking it hides the
    // competition block and shows the follow-up row.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // the first change comes from filling in the loaded data, not from the user
        if (isFirstIn) {
          isFirstIn = false;
        } else {
          if (isChecked) {
            // The presenter handles the choice; the competition block only appears once
            // setCompetitions is called with a non-null result.
            presenter.pickCompetition();
          } else {
            competitionsLayout.setVisibility(View.GONE);
            ll_follow.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_customer);
    TimestampLogger.logInfo("syj", "   重新上传---》 ReAddCustomerInfoActivity");
    id = this.getIntent().getLongExtra("id", 0);
    TimestampLogger.logInfo("syj", "   重新上传---》 ReAddCustomerInfoActivity" + "   id=" + id);
    if (id <= 0)
      finish();
    presenter = new CustomerEditPresenter2(this, this);
    // initData runs before loadCustomer, so whatever it prepares is in place before the loaded
    // record fills the form.
    presenter.initData();
    presenter.loadCustomer(id);
  }

  @Override
  public void setName(String name) {
    edit_name.setText(name);
  }

  @Override
  public void setRemark(String remark) {
    edit_remark.setText(remark);
  }

  @Override
  public void setEmail(String email) {
    edit_email.setText(email);
  }

  @Override
  public void setAddressText(String address) {
    tv_address.setText(address);
  }

  @Override
  public void setPhone(String phone) {
    edit_phone.setText(phone);
  }

  @Override
  public void setInvestmentText(String investment) {
    tv_investment.setText(investment);
  }

  @Override
  public void setIntentionText(String intention) {
    tv_intention.setText(intention);
  }

  @Override
  public void setIndustryText(String industry) {
    tv_industry.setText(industry);
  }

  @Override
  public void setProjectText(String project) {
    tv_project.setText(project);
  }

  /**
   * Required by CustomerEditView; this screen shows no status flag, so the catalog is ignored.
   */
  @Override
  public void setCrmStatus(CatalogData catalogData) {

  }

  @Override
  public void setFollowText(String followupmode) {
    tv_follow.setText(followupmode);
  }

  @Override
  public void setSexText(String sex) {
    tv_sex.setText(sex);

  }


  @Override
  public void setTitle(String error) {

  }


  /**
   * Dispatches taps on the picker rows and the save button by view id. Each picker gets the tapped
   * view, except the project row, which calls pickProject without one.
   */
  public void viewClick(View v) {
    switch (v.getId()) {
      case R.id.ll_address:
        presenter.showAddressPicker(v);
        break;
      case R.id.ll_sex:
        presenter.showSexPicker(v);
        break;
      case R.id.ll_investment:
        presenter.showInvestmentPicker(v);
        break;
      case R.id.ll_intention:
        presenter.showIntentionPicker(v);
        break;
      case R.id.ll_industry:
        presenter.showIndustryPicker(v);
        break;
      case R.id.ll_project:
        presenter.pickProject();
        break;
      case R.id.ll_follow:
        presenter.showFollowUpPicker(v);
        break;
      case R.id.btn_save:
        // The text fields are read only on save. The picker results are checked through the labels
        // the presenter wrote.
        userName = edit_name.getText().toString();
        phoneNo = edit_phone.getText().toString();
        qq = edit_qq.getText().toString();
        email = edit_email.getText().toString();
        weixin = edit_weixin.getText().toString();
        remark = edit_remark.getText().toString();

        // An empty name or phone shows a toast and ends at the break, while the later checks
        // return early. Only input that passes every check reaches saveCustomer.
        if (CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(phoneNo)) {
          showToast(myContext, "用户名/手机号不能为空");

        }
        else {
          if (CommonUtils.isPhoneNumber(phoneNo) == false) {
            showToast(myContext, "电话号码格式不正确,请确认后重新输入");
            return;
          }
          // Email is optional: only a non-empty value has to pass isEmail.
          if (!CommonUtils.isEmpty(email)) {
            if (CommonUtils.isEmail(email) == false) {
              showToast(myContext, "邮箱格式不正确,请确认后重新输入");
              return;
            }
          }

          if (CommonUtils.isEmpty(tv_address.getText().toString())) {
            showToast(myContext, "请选择所在地");
            return;
          }

          if (CommonUtils.isEmpty(tv_project.getText().toString())) {
            showToast(myContext, "请选择项目");
            return;
          }

          // A follow-up mode is required only while the box is unchecked. A checked box with no
          // follow-up passes, but an unchecked box with an empty follow-up label stops here.
          if (!checkBox.isChecked() && CommonUtils.isEmpty(tv_follow.getText().toString())) {
            showToast(myContext, "请选择跟进方式");
            return;
          }


          // Only the six text values are arguments; the picker choices are not among them.
          presenter.saveCustomer(userName, phoneNo, qq,
              email, weixin, remark);
        }
        break;
      default:
        break;
    }

  }

  @Override
  public void setWeChat(String weChat) {
    edit_weixin.setText(weChat);
  }

  @Override
  public void setqq(String qq) {
    edit_qq.setText(qq);
  }


  @Override
  public void setCheckBox(boolean isChecked) {
    // When the state changes, this call fires the listener, and that is the change that isFirstIn
    // consumes; the flag is cleared afterwards either way. A checked box hides the follow-up row,
    // matching the save rule.
    checkBox.setChecked(isChecked);
    isFirstIn = false;
    if(isChecked){
      ll_follow.setVisibility(View.GONE);
    }else{
      ll_follow.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void setCompetitions(Competition competition) {
    // A null competition changes nothing, so the current visibility stays as it is.
    if (competition != null) {
      ll_follow.setVisibility(View.GONE);
      competitionsLayout.setVisibility(View.VISIBLE);
      // The values are shown without labels, and only the start time is displayed.
      competitionsAddressTv.setText(competition.address);
      competitionsNameTv.setText(competition.investmentName);
      competitionsTimeTv.setText(competition.startTime);
    }

  }
}
