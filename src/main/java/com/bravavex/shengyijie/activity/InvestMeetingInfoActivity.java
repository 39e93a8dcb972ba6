/*
 * Shows the details of one investment meeting and lets the user apply, collect, share, call, or
 * open the meeting's web page. onCreate takes one of two paths based on the "activityType" extra.
 * A value of 1 means a serialized Invest_List arrives and is rendered at once by showInvestInfo.
 * Any other value reads ids from the intent and starts the detail and meeting-list requests
 * through execute2. Click handlers set fields such as collectState or applyType just before
 * calling execute2 with the matching callback. finish hands liked, appliedFlag and parsed back to
 * the caller with result code 10002.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bravavex.shengyijie.activity.view.activity.BillWebView;
import com.bravavex.shengyijie.activity.view.activity.ProjectLeaveWordActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.Invest_List;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.common.ApiUrls;
import com.bravavex.shengyijie.common.AppState;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.TimeUtils;
import com.bravavex.shengyijie.util.UserPrefs;
import com.bravavex.shengyijie.share.ShareUtil;
import business.street.project.adapter.ProjectListAdapter;

import java.util.List;

/**
 * 招商会介绍
 * 
 */
public class InvestMeetingInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton backButton, applyButton, meetingIcon, profitIcon;
	private ImageButton jianTou1, jianTou2;
	private ImageButton phoneButton;
	private ImageView meetingImage;
	private TextView meetingTitle, meetingTime, promoteText;
	private TextView meetingContent, profitContent, aboutTitle, profitTitle,
			signNumber;
	@ViewInject(R.id.title_name)
	private TextView titleName;
	private TextView followText, extendText,
			countdownText,addressText;
	String phone = null;
	private RelativeLayout meetingAboutLayout, meetingProfitLayout;
	ScrollView scrollView;

	Invest_List invest;
	boolean liked = false;
	String proId;
	String investId;
	private HttpUtils helper;
	private String summary;
	private String meetLogo;
	InvestMeetingInfoActivity activity;
	
	/**
	 * Stays 0 until onActivityResult sends an apply request, then becomes 1; finish returns it
	 * under "apply".
	 */
	private int appliedFlag = 0;
	
	/**
	 * Stays -1 when the intent lacks the extra; only the value 1 selects the preloaded path in
	 * onCreate.
	 */
	private int activityType = -1;
	
	/**
	 * Each callback is built with this activity for both arguments when the instance is
	 * constructed, so all are ready before onCreate calls execute2.
	 */
	ResponseCallback<HttpRes> investDetailCallback = new InvestDetailCallback(this,this);
	ResponseCallback<HttpRes> meetingCallback = new InvestListCallback(this,this);
	ResponseCallback<HttpRes> inviteCallback = new InviteCallback(this,this);
	ResponseCallback<HttpRes> applyCallback = new ApplyCallback(this,this);
	ResponseCallback<HttpRes> cancelCallback = new CancelCallback(this,this);
	ResponseCallback<HttpRes> collectCallback = new CollectCallback(this,this);
	
	// 是否点赞
	private boolean parsed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_meeting_info_new);
		ViewUtils.inject(this);
		titleName.setText("投资考察");
		// Registering here lets MainFragmentActivity's exit finish this screen; onDestroy removes
		// it again.
		MyApplication.instance.activities.add(this);
		activity = this;
		helper = new HttpUtils();
		activityType = this.getIntent().getIntExtra("activityType",-1);
		// Views must be bound before the branch, because the preloaded path hides moreProjectList
		// and showInvestInfo writes into the bound views.
		bindViews();
		
		if(activityType == 1){
			moreProjectList.setVisibility(View.GONE);
			// On this path the caller must put an Invest_List under "invest", since proId is read
			// from it right away.
			invest = (Invest_List) getIntent().getSerializableExtra("invest");
			proId = invest.getPro_id();
			showInvestInfo();
		}else{
			proId = getIntent().getStringExtra("pro_id");
			investId = getIntent().getStringExtra("invest_id");
			// summary and meetLogo are kept so resetPosition can copy them onto invest before
			// saving it.
			summary = getIntent().getStringExtra("sumary");
			meetLogo = getIntent().getStringExtra("meet_logo");
			
			// No view is filled here, and while invest is null onClick ignores every view except
			// the back button.
			execute2(investDetailCallback);
			execute2(meetingCallback);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("招商会介绍");
	}
	
	private void bindViews() {
		moreProjectList = (ListView) findViewById(R.id.listview_more_project);
		scrollView = (ScrollView) findViewById(R.id.my_scrollview);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		meetingImage = (ImageView) findViewById(R.id.meeting_img);
		meetingTitle = (TextView) findViewById(R.id.meeting_title);
		applyButton = (ImageButton) findViewById(R.id.apply_meeting_icon);
		meetingTime = (TextView) findViewById(R.id.meeting_time);
		promoteText = (TextView) findViewById(R.id.inspect_tuiguangyu_tv);
		followText = (TextView) findViewById(R.id.inspect_guanzhu_new);
		extendText = (TextView) findViewById(R.id.extend_txt);
		countdownText = (TextView) findViewById(R.id.invest_daojishi);
		phoneButton = (ImageButton) findViewById(R.id.meeting_phone);
		meetingAboutLayout = (RelativeLayout) findViewById(R.id.meeting_about);
		meetingProfitLayout = (RelativeLayout) findViewById(R.id.meeting_profit);
		meetingContent = (TextView) findViewById(R.id.meeting_content);
		profitContent = (TextView) findViewById(R.id.profit_content);
		aboutTitle = (TextView) findViewById(R.id.about_title);
		profitTitle = (TextView) findViewById(R.id.profit_title);
		meetingIcon = (ImageButton) findViewById(R.id.meeting_icon);
		profitIcon = (ImageButton) findViewById(R.id.profit_icon);
		jianTou1 = (ImageButton) findViewById(R.id.jiantou1);
		jianTou2 = (ImageButton) findViewById(R.id.jiantou2);
		signNumber = (TextView) findViewById(R.id.sign_number);
		addressText = (TextView) findViewById(R.id.inspect_address_tv);
		collectView = (View) findViewById(R.id.project_collect);
		collectView.setOnClickListener(this);
		findViewById(R.id.project_share).setOnClickListener(
				this);
		backButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		meetingProfitLayout.setOnClickListener(this);
		meetingImage.setOnClickListener(this);
		// Clicks on list items go to ProjectItemClickListener2, not to onClick.
		moreProjectList.setOnItemClickListener(new ProjectItemClickListener2(this));
	}

	/**
	 * Copies the intent's summary and logo onto invest and saves it to preferences; does nothing
	 * while invest is null.
	 */
	public void resetPosition() {
		if(invest != null){
			invest.setSummary(summary);
			invest.setPro_logo(meetLogo);
			MyApplication.instance.preferences.saveInvest(invest);
		}
	}
	/**
	 * Clears liked when invest's id is in AppState.cancelledInterestIds, so a cancellation made
	 * elsewhere wins over invest.isIsinterest(). Each pass runs the same contains check, so the
	 * result equals a single check, and an empty list leaves liked unchanged.
	 */
	public void exitApp() {
		for(int i=0;i<AppState.cancelledInterestIds.size();i++){
			if(AppState.cancelledInterestIds.contains(invest.getId())){
				liked=false;
			}
		}
	}

	View collectView;
	/**
	 * Requires a non-null invest whose start time is a decimal long string, because Long.parseLong
	 * throws on anything else.
	 */
	final void showInvestInfo() {

		followText.setText(invest.getFollowCount());
		MyApplication.instance.imageLoader.display(
				invest.getPro_headpic(), meetingImage,
				R.drawable.project_head1);
		promoteText.setText(invest.getMeet_title());
		meetingTime.setText(TimeUtils.formatDate(Long.parseLong(invest.getStart_time())));
		meetingContent.setText(invest.getMeet_content());
		// A count of zero or below is shown as "50": apply 0 displays 50, while apply 12 displays
		// 12.
		if (invest.getApply() <= 0) {
			signNumber.setText("50");
		} else {
			signNumber.setText(invest.getApply() + "");
		}
		profitContent.setText(invest.getPro_analysis());
		// Only the liked case changes the star background; otherwise the layout's default stays.
		liked = invest.isIsinterest();
		if (liked) {
			collectView.setBackgroundResource(R.drawable.project_info_xing_ico_yellow);
		}
		parsed = invest.isParse();
		// Must run after liked is read from invest so that the cancellation list can override it.
		exitApp();
		addressText.setText(invest.getMeet_address());
		countdownText.setText(invest.getDayAfter());
	}


	@Override
	protected void onResume() {
		// Writes the current invest to the database when another screen flagged a change, then
		// clears the flag. If invest is null the flag stays set.
		if (AppState.investChanged) {
			if(invest != null){
				MyApplication.instance.database.updateInvest(invest.getId(), invest);
				AppState.investChanged = false;
			}
		}
		com.d.a.f.a("招商会介绍");
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to request 10003 returning 10004, which is the leave-word screen started by
		// the apply button.
		if (data != null) {
			if (requestCode == 10003 && resultCode == 10004) {
				// 报名
				String msg = data.getStringExtra("leaveInfo");
				// The flag defaults to whether a "leavecontent" extra exists, so a result with
				// leave content but no "isapply" still counts as an application.
				boolean flag = data.getBooleanExtra("isapply", data.hasExtra("leavecontent"));
				if (flag) {
					// These fields are set just before execute2 runs with applyCallback, and
					// appliedFlag 1 is later returned by finish.
					applyUserId = ApiUrls.meetingApply;
					applyType = 3;
					appliedFlag = 1;
					execute2(applyCallback);
				}
			}
		}
	}	
	/**
	 * Toggle states for the two collapsible sections; both start collapsed.
	 */
	boolean profitExpanded = false;
	boolean aboutExpanded = false;
	int applyType;
	@Override
	public void finish() {
		// Every exit, including the back button and the login redirect, passes through here and
		// returns the liked, apply and praise state with code 10002.
		Intent it = new Intent();
		it.putExtra("likes", liked);
		it.putExtra("apply", appliedFlag);
		it.putExtra("praise", parsed);
		this.setResult(10002,it);
		super.finish();
	}
	@Override
	public void onClick(View v) {
		// Until invest exists, only the back button takes effect.
		if(invest != null || v.getId() == R.id.bt_back){
			switch (v.getId()) {
			// 返回上页
			case R.id.bt_back:
				finish();
				break;
			case R.id.meeting_img:
				// Opens the web view only for a non-empty picture url; phone is passed along even
				// while still null.
				if(!invest.getPic_url().equals("")){
					Intent intent = new Intent(activity, BillWebView.class);
					intent.putExtra("head_title", invest.getMeet_title());
					intent.putExtra("url", invest.getPic_url());
					intent.putExtra("phone", phone);
					intent.putExtra("leaveWordType", 2);
					intent.putExtra("projectid", invest.getPro_id());
					startActivity(intent);
				}
				break;
			// 关于会议
			case R.id.meeting_about:
				if (aboutExpanded) {
					aboutExpanded=false;
					meetingContent.setVisibility(View.GONE);
					jianTou1.setBackgroundResource(R.drawable.arrow);
				} else {					
					aboutExpanded = true;
					meetingContent.setVisibility(View.VISIBLE);
					jianTou1.setBackgroundResource(R.drawable.arrow_hover);
				}
				break;
			// 盈利预测
			case R.id.meeting_profit:
				// Collapsed, the profit text is limited to 3 lines; expanded, it is allowed up to
				// 100.
				if (!profitExpanded) {
					profitContent.setMaxLines(100);
					extendText.setText("收起");
					jianTou2.setBackgroundResource(R.drawable.invest_arror_up);
					profitExpanded = true;
				} else {
					profitContent.setMaxLines(3);
					extendText.setText("展开");
					jianTou2.setBackgroundResource(R.drawable.invest_arror_down);
					profitExpanded = false;
				}
				break;
			// 联系我们
			case R.id.meeting_phone:
				// Dials only once a phone number is known; otherwise the tap does nothing.
				if (phone != null) {
					NetworkUtil.callPhone(this, phone);
				}
				break;
			// 报名
			case R.id.apply_meeting_icon:
				Intent intent = new Intent(activity,
						ProjectLeaveWordActivity.class);
				intent.putExtra("leaveWordType", 2);
				intent.putExtra("projectid", invest.getPro_id());
				intent.putExtra("project_id", invest.getPro_id());
				// Request code 10003 is the one onActivityResult matches in order to send the
				// apply request.
				startActivityForResult(intent, 10003);
				break;
			case R.id.project_share:
				// Sharing needs a non-empty head picture and share link; otherwise the tap does
				// nothing.
				if(invest != null && !invest.getPro_headpic().equals("")
						&& invest.getMeet_sharedlinks() != null && !invest.getMeet_sharedlinks().equals("")){
					ShareUtil.share(this,
							invest.getMeet_sharedlinks(), invest.getPro_headpic(), invest.getMeet_title(), 4, invest.getMeet_sharedlinks());
				}

				break;
			case R.id.project_collect:
				String u = UserPrefs.getUserId(getApplicationContext());
				// An empty user id sends the user to login with type 1 and closes this screen,
				// which still returns its result through finish.
				if (StringUtil.isEmpty(u)) {
					Intent lintent = new Intent(this, SubLoginActivity.class);
					lintent.putExtra("type", 1);
					startActivity(lintent);
					finish();
				} else {
					// collectBusy is only read in this class; while it is true, the tap returns
					// without a request.
					if (collectBusy)
						return;
					// The state toggles: "0" when liked is true, "1" when it is false.
					collectState = liked ? "0" : "1";
					meetingIdKey = "meeting_id";
					execute2(collectCallback);
				}
				break;
			}
		}
	}
	String collectState;
	String meetingIdKey;
	boolean collectBusy;
	
	String applyUserId;
	
	ProjectListAdapter adapter;
	ListView moreProjectList;
	List<ProjectType> projectTypes;
	
	

	@Override
	protected void onDestroy() {
		// Clearing the flag here keeps a pending change from carrying over to the next screen that
		// checks it in onResume.
		AppState.investChanged = false;
		MyApplication.instance.activities.remove(this);
		super.onDestroy();
	}



}
