/*
 * Shows a read-only contact record for a project. onCreate reads the string "id" extra, builds a
 * CustomerDetailPresenter with this activity as its CustomerInfoEditView and asks it to load that
 * record. The presenter then pushes each field back through the setters, which copy text into the
 * bound views or toggle their visibility. The two clickable views, the edit button and the call
 * icon, forward to that same presenter, so it has to exist before a click is handled.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.CustomerDetailPresenter;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerInfoEditView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.CatalogData;
import data.Competition;

/**
 * 项目联系人信息界面
 * 
 */
public class PrincipalInfoActivity extends BaseActivity implements View.OnClickListener, CustomerInfoEditView {

  @BindView(viewId = R.id.btn_edit_remarkName)
  private Button btn_edit_remarkName;
  @BindView(viewId = R.id.imgbtn_call)
  private ImageView imgbtn_call;
  @BindView(viewId = R.id.tv_name)
  private TextView tv_name;

  @BindView(viewId = R.id.tv_sex)
  private TextView tv_sex;

  @BindView(viewId = R.id.tv_remark)
  private TextView tv_remark;


  @BindView(viewId = R.id.tv_address)
  private TextView tv_address;

  @BindView(viewId = R.id.tv_email)
  private TextView tv_email;


  @BindView(viewId = R.id.tv_investment)
  private TextView tv_investment;


  @BindView(viewId = R.id.tv_intention)
  private TextView tv_intention;

  @BindView(viewId = R.id.tv_industry)
  private TextView tv_industry;

  @BindView(viewId = R.id.tv_project)
  private TextView tv_project;
  @BindView(viewId = R.id.tv_flag)
  private TextView tv_flag;

  @BindView(viewId = R.id.tv_weichat)
  private TextView tv_weichat;

  @BindView(viewId = R.id.tv_qq)
  private TextView tv_qq;

  @BindView(viewId = R.id.tv_indroducer)
  private TextView tv_indroducer;
  @BindView(viewId = R.id.tv_remarkname)
  private TextView tv_remarkname;

  @BindView(viewId = R.id.tv_phone)
  private TextView tv_phone;

  @BindView(viewId = R.id.ll_competitions_content)
  private LinearLayout competitionsLayout;

  @BindView(viewId = R.id.tv_competitions_address)
  private TextView competitionsAddressTv;

  @BindView(viewId = R.id.tv_competitions_name)
  private TextView competitionsNameTv;

  @BindView(viewId = R.id.tv_competitions_time)
  private TextView competitionsTimeTv;
  @BindView(viewId = R.id.iv_competition)
  private ImageView iv_competition;

  @BindView(viewId = R.id.ll_introducer)
  private LinearLayout ll_introducer;
  @BindView(viewId = R.id.ll_remarkname)
  private LinearLayout ll_remarkname;
  private CustomerDetailPresenter presenter;
  /**
   * The record key from the launching intent's "id" extra; it is null when the extra is absent,
   * and it is passed to the presenter as is.
   */
  private String id;

  @Override
  protected void initView() {
    super.initView();
    // Resolves the @BindView fields. It has to run before the listener and visibility calls below,
    // because they dereference those fields.
    ViewInjector.inject(this);
    mTitleView.setText("详情");
    imgbtn_call.setOnClickListener(this);
    btn_edit_remarkName.setOnClickListener(this);
    // The introducer row is forced visible on this screen, whatever the loaded data holds.
    ll_introducer.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_edit_remarkName:
        presenter.editRemarkName();
        break;
      case R.id.imgbtn_call:
        // No break follows, so control drops into default, which only breaks; the effect is the
        // same as a break here.
        presenter.showCallDialog();
      default:
        break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.customer_info);
    id = this.getIntent().getStringExtra("id");
    // The presenter gets both the context and the view contract, and loading starts at once with
    // the id, even when that id is null.
    presenter = new CustomerDetailPresenter(PrincipalInfoActivity.this, this);
    presenter.loadCustomersByIndustry(id);
  }

  @Override
  public void setName(String name) {
    tv_name.setText(name);
  }

  @Override
  public void setRemark(String remark) {
    tv_remark.setText(remark);

  }

  @Override
  public void setSexText(String sex) {
    tv_sex.setText(sex);

  }

  @Override
  public void setAddressText(String address) {
    tv_address.setText(address);
  }

  @Override
  public void setPhone(String phone) {
    tv_phone.setText(phone);

  }

  @Override
  public void setEmail(String email) {
    tv_email.setText(email);
  }


  @Override
  public void setTitle(String error) {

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

  @Override
  public void setCrmStatus(CatalogData catalogData) {
    // A null catalog hides the status flag entirely instead of leaving an empty badge.
    if (catalogData != null) {
      tv_flag.setVisibility(View.VISIBLE);
      tv_flag.setText(catalogData.catalogName);
      // catalogId must be a decimal integer string, since Integer.parseInt throws
      // NumberFormatException otherwise. Ids 0, 1 and 6 get the gray background and every other id
      // gets the orange one, so "6" is gray and "3" is orange.
      int catalogId = Integer.parseInt(catalogData.catalogId);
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
  public void setWeChat(String weChat) {
    tv_weichat.setText(weChat);

  }

  @Override
  public void setqq(String qq) {
    tv_qq.setText(qq);
  }

  @Override
  public void setIndroducer(String indroducer) {
    tv_indroducer.setText(indroducer);
  }

  @Override
  public void setRemarkName(String name) {
    // An empty remark name hides the whole row instead of leaving a blank label. A non-empty name
    // fills the label and makes the row visible again, so repeated calls can switch it either way.
    if (CommonUtils.isEmpty(name)) {
      ll_remarkname.setVisibility(View.GONE);
    } else {
      tv_remarkname.setText(name);
      ll_remarkname.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setCompetitions(Competition competition) {
    // competition must be non-null, because its fields are read directly. The address and the time
    // get fixed labels, and the time reads start, a long dash, then end: start "A" and end "B"
    // give "时间：A——B".
    competitionsAddressTv.setText("地址：" + competition.address);
    competitionsNameTv.setText(competition.investmentName);
    competitionsTimeTv.setText("时间：" + competition.startTime + "——" + competition.endTime);
    // The block is only made visible here; nothing in this class hides it again.
    competitionsLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void setCheckBox(boolean checked) {
    // true shows the yes icon and false shows the no icon.
    iv_competition.setImageResource(checked ? R.mipmap.lad_relation_yes : R.mipmap.lad_relation_no);
  }
}
