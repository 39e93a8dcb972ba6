/*
 * Shows one customer's details for reading. onCreate takes the "id" extra, creates
 * CustomerInfoPresenter, asks it to load catalogs and then passes it the id. The presenter fills
 * the screen through the CustomerEditView setters, and each setter writes one value into its bound
 * view. The call button also goes through the presenter, which opens the contact dialog.
 * ViewInjector fills the bound views in initView, so the setters work only after that.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.CustomerInfoPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerEditView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.CatalogData;
import data.Competition;

public class MyCustomerInfoActivity extends BaseActivity implements CustomerEditView {

	CustomerInfoPresenter presenter;
	
	/**
	 * These bound fields stay null until ViewInjector.inject runs in initView.
	 */
	@BindView(viewId=R.id.tv_address)
	private TextView tv_address; 	//地址
	@BindView(viewId=R.id.tv_follow)
	private TextView tv_follow;		//是否跟进中 
	@BindView(viewId=R.id.tv_investment)
	private TextView tv_investment;	//投资阶段
	@BindView(viewId=R.id.tv_intention)
	private TextView tv_intention; 	//投资意向
	@BindView(viewId=R.id.tv_industry)
	private TextView tv_industry; //行业
	@BindView(viewId=R.id.tv_project)
	private TextView tv_project; //项目
	@BindView(viewId=R.id.tv_flag)
	private TextView tv_flag; 	//标注


	
	@BindView(viewId=R.id.imgbtn_call)
	private ImageView imgbtn_call;
	
	@BindView(viewId=R.id.ll_follow)
	private LinearLayout ll_follow; //跟进情况
	
	@BindView(viewId=R.id.ll_introducer)
	private LinearLayout ll_introducer;	//介绍人
	
	@BindView(viewId=R.id.tv_name)
	private TextView tv_name; //名字
	@BindView(viewId=R.id.tv_sex)
	private TextView tv_sex;	//性别
	
	@BindView(viewId=R.id.tv_phone)
	private TextView tv_phone; //手机
	@BindView(viewId=R.id.tv_weichat)
	private TextView tv_weichat; //微信
	@BindView(viewId=R.id.tv_qq)
	private TextView tv_qq; //qq
	@BindView(viewId=R.id.tv_email)
	private TextView tv_email; //邮箱
	@BindView(viewId=R.id.tv_remark)
	private TextView tv_remark; //备注

	@BindView(viewId=R.id.ll_competitions_content)
	private LinearLayout competitionsLayout;
	@BindView(viewId=R.id.tv_competitions_name)
	private TextView competitionsNameTv;
	@BindView(viewId=R.id.tv_competitions_time)
	private TextView competitionsTimeTv;
	@BindView(viewId=R.id.tv_competitions_address)
	private TextView competitionsAddressTv;
	@BindView(viewId=R.id.tv_indroducer)
	private TextView tv_indroducer;
	private String id;
	@BindView(viewId=R.id.iv_competition)
	private ImageView iv_competition;

	
	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);
		mTitleView.setText("详情");
		// The layout's remark-name edit button is hidden on this screen.
		findViewById(R.id.btn_edit_remarkName).setVisibility(View.GONE);
		imgbtn_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.showContactDialog();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_info);
		
		// getStringExtra returns null when there is no "id" extra, and that null goes to the
		// presenter as it is.
		id = getIntent().getStringExtra("id");
		presenter = new CustomerInfoPresenter(this,this);
		// Catalogs are requested before the customer id is passed on.
		presenter.loadCatalogs();
		presenter.saveCustomer(id);
	}


	@Override
	public void setName(String name) {
		tv_name.setText(name);
		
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
	public void setWeChat(String weichat) {
		tv_weichat.setText(weichat);
		
	}


	@Override
	public void setAddressText(String address) {
		tv_address.setText(address);
		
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
	public void setCompetitions(Competition competition) {
		// A null competition leaves the block's visibility as it was instead of hiding it.
		// Otherwise the time reads "时间：" plus the start, "——", then the end.
		if(competition != null){
			competitionsAddressTv.setText("地址："+competition.address);
			competitionsNameTv.setText(competition.investmentName);
			competitionsTimeTv.setText("时间："+competition.startTime+"——"+competition.endTime);
			competitionsLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void setProjectText(String project) {
		tv_project.setText(project);
	}


	@Override
	public void setCheckBox(boolean check) {
		// true shows the yes icon and hides the follow-up row; false shows the no icon and the
		// row.
		iv_competition.setImageResource(check?R.mipmap.lad_relation_yes:R.mipmap.lad_relation_no);
		if(check){
			ll_follow.setVisibility(View.GONE);
		}else{
			ll_follow.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The title is ignored, so the header keeps the "详情" text set in initView.
	 */
	@Override
	public void setTitle(String title) {
		
	}


	@Override
	public void setFollowText(String followText) {
		tv_follow.setText(followText);
	}


	@Override
	public void setRemark(String remark) {
		tv_remark.setText(remark);
	}


	@Override
	public void setqq(String qq) {
		tv_qq.setText(qq);
	}

	@Override
	public void setCrmStatus(CatalogData status) {
		if(status != null){
			tv_flag.setVisibility(View.VISIBLE);
			tv_flag.setText(status.catalogName);
			// catalogId must be a decimal integer string, or parseInt throws
			// NumberFormatException. Ids 0, 1 and 6 get the gray tag and all others the orange
			// one, so "3" shows orange.
			int Id = Integer.parseInt(status.catalogId);
			if( Id == 0 || Id == 1 || Id == 6){
				tv_flag.setBackgroundResource(R.drawable.lad_relation_gray);
			}else {
				tv_flag.setBackgroundResource(R.drawable.lad_relation_orange);
			}
		}else {
			// A null status hides the tag completely.
			tv_flag.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSexText(String sex) {
		tv_sex.setText(sex);
	}

}
