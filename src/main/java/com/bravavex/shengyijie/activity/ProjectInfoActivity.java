/*
 * Shows one business project's detail screen, choosing among three layouts by the project's
 * mb_type: a native detail scroll view ("1"), a web page ("2") or a vertical picture carousel
 * ("3"). onCreate either takes a serialized ProjectType passed with activityType 1 and binds it
 * directly, or takes only a project id and passes idDetailCallback to execute2. bindProjectInfo
 * copies the project's fields into activity state that the click handlers, finish and
 * showProjectDetail later read, so it runs after the layout-specific init method and before
 * showProjectDetail. Clicks drive calling, leaving messages, sharing, favoriting, media playback
 * and section toggling, and finish returns the favorite and praise flags with result code 1022.
 */
package com.bravavex.shengyijie.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import business.street.project.VerticalViewPager.VerticalViewPager;
import business.street.project.VerticalViewPager.VerticalPagerAdapter;
import business.street.project.adapter.ProjectListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.config.AppState;
import com.bravavex.shengyijie.util.AudioPlayer;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.bravavex.shengyijie.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 项目详情
 *
 */
public class ProjectInfoActivity extends BaseActivity implements Handler.Callback,View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageButton backButton;
	View collectView;
	private ImageButton phoneButton,leaveWordButton;
	/**
	 * Request parameters for the favorite toggle, set in onClick just before collectCallback is
	 * passed to execute2; the value is "0" when the project is already a favorite and "1"
	 * otherwise.
	 */
	String collectParamKey,collectParamValue;
	private RelativeLayout profitLayout;
	private TextView titleText, projectTitle, projectDesc,investText,followerCountText,
	 joinCountText,feedbackRateText,voiceText,aboutContent,profitContent,leagueContent;
	private TextView integrityText;
	private ImageView projectImage, billImage,videoVoiceIcon,audioShowIcon;
	private TextView videoShowView,expandText;
	private ScrollView scrollView;
	private WebView webView;
	private ImageButton aboutArrowButton,profitArrowButton,leagueArrowButton;
	/**
	 * Current favorite state, read by the collect click to pick which request value to send.
	 */
	private boolean favorite;  //收藏
	private VerticalViewPager picturePager; //图片轮播
	private WebSettings webSettings;
	private RelativeLayout voiceLayout,videoLayout;
	private LinearLayout videoVoiceLayout;
	private String shareLink,videoUrl,soundUrl,feedbackRate,followerCount;
	String projectId;
	private Handler handler;
	private String projectName,headPic,about,profitAnalysis,joinArea,
	 groupId;
	private String slogan,consulting;//项目口号，加盟人数

	private int moneyId;
	/**
	 * hasVideo and hasSound are set in bindProjectInfo from whether the video and sound URLs are
	 * non-empty; parsed is returned to the caller as "praise" by finish.
	 */
	private boolean hasVideo,hasSound,parsed;
	/**
	 * Built by exitApp and null until a project is bound, in which case the phone click does
	 * nothing.
	 */
	private String phoneNumber = null;  //项目的电话
	ListView moneyListView;
	List<ProjectType> projectTypes;
	ProjectListAdapter adapter;
	ProjectType project;  //当前项目
	AudioPlayer audioPlayer;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Returned to the caller by finish under the "favorite" key and initialized from the project
	 * in bindProjectInfo.
	 */
	boolean favoriteResult = false;
	/**
	 * Section states toggled by onClick: about and league start visible, profit starts collapsed.
	 */
	boolean profitExpanded=false,aboutVisible=true,leagueVisible = true;
	/**
	 * While this is true the favorite click starts no new collect request.
	 */
	boolean requesting; //防止连续请求
	/**
	 * Registered in onCreate for the "refresh.project.detail" action and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(ProjectInfoActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_info_layout);	
		// Messages posted to this handler are delivered to handleMessage below; it is created
		// before any request is started.
		handler = new Handler(this);
		initViews();
		Intent intent = getIntent(); 
		IntentFilter filter = new IntentFilter("refresh.project.detail");
		// Registered before either branch, so the unregister in onDestroy always has a matching
		// registration whichever path runs.
		registerReceiver(refreshReceiver, filter);
		
		// activityType 1 means the whole project object came with the intent; any other value,
		// including the default -1 when the extra is absent, means only an id is known and the
		// details must be fetched.
		if (intent.getIntExtra("activityType", -1)==1) {
			project = (ProjectType)(intent.getSerializableExtra("projectInfo"));
			// The detail views are looked up first because bindProjectInfo touches voiceLayout,
			// videoLayout and the media icons, and showProjectDetail writes the bound values into
			// views that only initDetailViews finds.
			if ("1".equals(project.getMb_type())) { //详情项目
				initDetailViews();
				execute2(detailCallback);
				bindProjectInfo();
				showProjectDetail();
			}else if ("2".equals(project.getMb_type())) { //html网页项目
				initWebView();
				bindProjectInfo();
			}else if ("3".equals(project.getMb_type())) {//图片轮播
				initPictureViewPager();
				bindProjectInfo();
			}
		}else{
			// Id-only path: the project is fetched through idDetailCallback, and offline a toast
			// is the only result.
			projectId = intent.getStringExtra("projectid");
			if (NetworkUtil.isConnected()) 
				execute2(idDetailCallback);
			else
				ToastUtil.show("请检查网络");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Persists the current project and clears the flag; if no project is loaded yet the flag
		// stays set, so a later resume tries again.
		if (AppState.projectChanged) {
			if (project!=null) {
				MyApplication.instance.database.saveProject(project.getPro_id(), project);
				AppState.projectChanged = false;
			}
		}
		com.d.a.f.a("项目详情");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("项目详情");
	}
	
	@Override
	protected void onDestroy() {
		if (refreshReceiver!=null) {
			unregisterReceiver(refreshReceiver);
		}
		if (audioPlayer!=null) {
			audioPlayer.release();   //取消音频播放
		}
		super.onDestroy();
	}

	//绑定项目信息
	final void bindProjectInfo(){
		// Copies every field the screen needs from project; callers must have set project first,
		// since none of these reads is null-checked.
		moneyId = project.getPro_moneyid();
		parsed = project.isParse();
		projectId = project.getPro_id();
		Log.e("pro_id", project.getPro_id());
		projectName = project.getPro_name();
		headPic = project.getPro_headpic();
		about = project.getPro_about();
		profitAnalysis = project.getProfit_analysis();
		joinArea = project.getJoin_area();
		slogan = project.getProSlogn();
		favoriteResult = project.isIsfavorites();
		favorite = project.isIsfavorites();
		// Only the filled star is set here; a non-favorite keeps whatever background the layout
		// gives collectView.
		if (favorite) {
			collectView.setBackgroundResource(R.drawable.project_info_xing_ico_yellow); 
		}
		consulting = project.getPro_consulting();
		shareLink = project.getPro_sharedlinks();
		videoUrl = project.getVideo_url();
		soundUrl = project.getSounds_url();
		feedbackRate = project.getFeedback_rate();
		followerCount = project.getGzpeoplenum();
		groupId = project.getGroup_id();
		// A non-empty video URL reveals the video row when the detail views exist and also records
		// the flag on the project itself, so the stored copy carries it.
		if (!StringUtil.isEmpty(videoUrl)) {
			if (videoLayout!=null) videoLayout.setVisibility(View.VISIBLE);
			hasVideo = true;
			project.setHasVideo(true);
		}else {
			hasVideo = false;
			project.setHasVideo(false);
		}
		if (!StringUtil.isEmpty(soundUrl)) {
			if (voiceLayout!=null) voiceLayout.setVisibility(View.VISIBLE);
			hasSound = true;
			project.setHasSound(true);
		}else{ hasSound = false;  project.setHasSound(false);}
		// The combined icon needs both media, while the container needs only one; e.g. video
		// without sound shows the container but not the icon.
		if (hasVideo&&hasSound&&videoVoiceIcon!=null) {
			videoVoiceIcon.setVisibility(View.VISIBLE);
		}
		if ((hasVideo||hasSound)&&videoVoiceLayout!=null) {
			videoVoiceLayout.setVisibility(View.VISIBLE);
		}
		// Derives phoneNumber from the bound project; the phone click and the bill page read it.
		exitApp();
	}
	
	//在详情页面有什么改变，就保存下。
	public void resetPosition() {
		// Saves the current project to preferences, and does nothing when no project is bound.
		if (project!=null) {
			MyApplication.instance.preferences.save(project);
		}
	}
	
	/**
	 * 拼接项目的咨询电话
	 */
	public void exitApp(){
		// Joins ssn and pn with a comma when pn is non-empty, e.g. ssn "400123" and pn "88" give
		// "400123,88"; otherwise phoneNumber is ssn alone.
		String ssn = project.getSsn();
		String pn = project.getPn();
		if (pn!=null&&!pn.equals("")) {
			phoneNumber = ssn +","+pn;
		}else {
			phoneNumber = ssn;
		}
	}

	/**
	 * Finds the views shared by all three layouts; must run before bindProjectInfo, which sets
	 * collectView's background without a null check.
	 */
	private void initViews(){
		backButton = (ImageButton)findViewById(R.id.bt_back);
		collectView = (View)findViewById(R.id.project_collect);
		collectView.setOnClickListener(this);
		findViewById(R.id.project_share).setOnClickListener(this);

		phoneButton = (ImageButton)findViewById(R.id.tel_phone);
		leaveWordButton =  (ImageButton)findViewById(R.id.leave_word_icon);
		titleText = (TextView)findViewById(R.id.title_name);
		scrollView = (ScrollView)findViewById(R.id.sv_1);
		webView = (WebView)findViewById(R.id.wv_3g);
		picturePager = (VerticalViewPager)findViewById(R.id.vvp_html5);
		
		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		leaveWordButton.setOnClickListener(this);
	}
	
	/**
	 * 项目详情控件
	 */
	final void initDetailViews(){
		// Each of the three init methods makes exactly one of the scroll view, web view and
		// picture pager visible and hides the other two.
		scrollView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		picturePager.setVisibility(View.GONE);
		voiceLayout = (RelativeLayout)findViewById(R.id.pro_info_voice_rl);
		videoLayout = (RelativeLayout)findViewById(R.id.pro_info_video_rl);
		videoVoiceLayout = (LinearLayout)findViewById(R.id.ll_video_voice);
		voiceText = (TextView)findViewById(R.id.tv_voice);
		projectTitle = (TextView)findViewById(R.id.project_title);
		projectDesc = (TextView)findViewById(R.id.project_desc);
		investText = (TextView)findViewById(R.id.tv_touzi);
		followerCountText = (TextView)findViewById(R.id.tv_guanzhu);
		joinCountText = (TextView)findViewById(R.id.tv_jiameng);
		feedbackRateText = (TextView)findViewById(R.id.tv_haoping);
		integrityText = (TextView)findViewById(R.id.tv_integrity);
		videoVoiceIcon = (ImageView)findViewById(R.id.iv_video_voice);
		moneyListView = (ListView)findViewById(R.id.listview_make_money);
		expandText = (TextView)findViewById(R.id.tv_down_up);
		profitLayout = (RelativeLayout)findViewById(R.id.project_profit);
		aboutContent = (TextView)findViewById(R.id.about_content);
		profitContent = (TextView)findViewById(R.id.profit_content);
		leagueContent = (TextView)findViewById(R.id.league_content);		
		projectImage = (ImageView)findViewById(R.id.project_image);
		billImage = (ImageView)findViewById(R.id.project_bill_show);
		aboutArrowButton = (ImageButton)findViewById(R.id.jiantou1);
		profitArrowButton = (ImageButton)findViewById(R.id.jiantou2);
		leagueArrowButton = (ImageButton)findViewById(R.id.jiantou3);
		audioShowIcon = (ImageView)findViewById(R.id.audio_show);
		// audioPlayer is created only for the detail layout; the null checks in onDestroy, finish
		// and onActivityResult cover the web and carousel layouts.
		audioPlayer = new AudioPlayer(audioShowIcon, this);
		
		voiceText.setOnClickListener(this);
		videoShowView = (TextView)findViewById(R.id.vedio_show);
		videoShowView.setOnClickListener(this);
		profitLayout.setOnClickListener(this);
		projectImage.setOnClickListener(this);
		moneyListView.setOnItemClickListener(new MoneyItemClickListener(ProjectInfoActivity.this));
	}
	
	/**
	 *加载网页 
	 */
	final void initWebView(){
		scrollView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		picturePager.setVisibility(View.GONE);
		webView.getSettings().setBuiltInZoomControls(true);
		webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//让JavaScript可用
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// Color value 0 is fully transparent ARGB, so the layout behind the page shows through.
		webView.setBackgroundColor(0); //透明效果
		webView.setWebViewClient(new ProjectWebViewClient(ProjectInfoActivity.this));	
		// Loads the project's mb_url, with page events going to ProjectWebViewClient.
		webView.loadUrl(project.getMb_url());
	}
	
	/**
	 * 加载图片轮播
	 */
	@SuppressWarnings("deprecation")
	final void initPictureViewPager(){
		scrollView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		picturePager.setVisibility(View.VISIBLE);

		// Parses getStrPics as a JSON array of strings into mb_pics; any exception, e.g. a null or
		// malformed string, is only printed and leaves mb_pics unchanged.
		try {
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.white)
			.showImageForEmptyUri(R.color.white)
			.showImageOnFail(R.color.white)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			ArrayList<String> pics = new ArrayList<String>();
			 JSONArray jsonArray = new JSONArray(project.getStrPics());
			  for (int i=0;i<jsonArray.length();i++) {
				  pics.add(jsonArray.getString(i));
			  }
			  project.setMb_pics(pics);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// The adapter reads project.getMb_pics() on every call, so it sees the list set just
		// above.
		picturePager.setAdapter(new PictureAdapter());
	} 
	
	final void showProjectDetail(){
		titleText.setText("项目介绍");
		if (projectName!=null) {
			projectTitle.setText(projectName.trim());
		}
		if (slogan!=null) {
			projectDesc.setText(slogan.trim());
		}
		followerCountText.setText(followerCount);
		joinCountText.setText(consulting+"人");
		feedbackRateText.setText(feedbackRate);
		// moneyId is 1-based: 0 or less leaves the invest text unset, and id 1 reads
		// moneyRanges[0].
		if (moneyId>0) {
			investText.setText(moneyRanges[moneyId-1]);
		}
		DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.project_head1)
						.showImageForEmptyUri(R.drawable.project_head1)
						.showImageOnFail(R.drawable.project_head1)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.build();
		ImageLoader.getInstance().displayImage(headPic,projectImage,headOptions);
		aboutContent.setText(about);
		profitContent.setText(profitAnalysis);
		leagueContent.setText(joinArea);
		// With no pic_url the bill image is hidden; the same condition gates the project image
		// click that opens BillWebView.
		if (project.getPic_url()==null||project.getPic_url().equals("")){
			//没有项目单子时不显示
			billImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		case R.id.tel_phone:  //咨询电话
			// Needs both a bound project and a derived phone number; the number is handed to
			// NetworkUtil.callPhone.
			if (project!=null) {
				System.out.println("咨询电话"+ phoneNumber);
				if (phoneNumber!=null) {
					com.d.a.f.a(ProjectInfoActivity.this, "callhotline");
					NetworkUtil.callPhone(ProjectInfoActivity.this, phoneNumber);
				}
			}
			break;

		case R.id.leave_word_icon:  //留言
			if (project!=null) {
				com.d.a.f.a(ProjectInfoActivity.this, "leave");
				Intent intent3 = new Intent(ProjectInfoActivity.this,ProjectLeaveWordActivity.class);
				intent3.putExtra("leaveWordType", 1);
				intent3.putExtra("projectid", projectId);
				// Request code 10003 is matched in onActivityResult together with result code
				// 10004.
				startActivityForResult(intent3, 10003);
			}
			break;
			
		case R.id.project_image: 
			// Opens the bill page only when pic_url is non-empty, passing the title, phone number
			// and project id along.
			if (project!=null&&project.getPic_url()!=null&&
			!project.getPic_url().equals("")) {
				if (project!=null) {
					Intent intent = new Intent(ProjectInfoActivity.this,BillWebView.class);
					intent.putExtra("head_title", project.getPro_name());
					intent.putExtra("url", project.getPic_url());
					intent.putExtra("phone", phoneNumber);
					intent.putExtra("leaveWordType", 1);
					intent.putExtra("projectid", projectId);
					startActivity(intent);
				}
			}
			break;	
		case R.id.project_share:
			// Sharing needs both a logo and a share link; shareLink is passed as the first link
			// argument and again as the last argument.
			if (project!=null&&!StringUtil.isEmpty(project.getPro_logo())&&!StringUtil.isEmpty(shareLink)) {
				ShareUtil.share(ProjectInfoActivity.this, shareLink, project.getPro_logo(), project.getPro_name(), 0, shareLink);
			}
			break;			
		case R.id.project_collect:  //收藏
			// Without a stored user id the login screen opens with type 1 and this screen
			// finishes, so its result still carries the current favorite flags.
			if (StringUtil.isEmpty(UserPrefs.getUserId(getApplicationContext()))) { //未登录
				Intent intent = new Intent(ProjectInfoActivity.this,SubLoginActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				finish();
			}else{
				// Sends "0" to remove a favorite and "1" to add one, keyed by "pro_id"; the
				// favorite flag itself is not changed here.
				if (!requesting) {
					if(favorite){
						collectParamValue = "0";
					}else {
						collectParamValue = "1";
					}
					collectParamKey = "pro_id";
					execute2(collectCallback);	
				}
			}
			break;	
		
		case R.id.vedio_show: //播放视频
			if (project!=null) {
				if (!NetworkUtil.isConnected()) {
					ToastUtil.show("未检测到网络");
					break;
				}
				Intent intent = new Intent(ProjectInfoActivity.this,MyMediaPlayer.class);
				intent.putExtra("video_url", project.getVideo_url());
				// On Wi-Fi the audio is paused and the player starts with request 1000, and
				// onActivityResult resumes the audio when result 1001 comes back; on other
				// networks a dialog asks first and hands the same intent to the confirm listener.
				if (NetworkUtil.isWifi(ProjectInfoActivity.this)) { //如果是wifi
					audioPlayer.pause();  //停之前的音频
					startActivityForResult(intent, 1000);
				}else { //监听是否确定
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("温馨提醒：");
					dialog.setMessage("您非处于WIFI网络状态，可能会产生流量费用，是否继续观看!");
					dialog.setNegativeButton("取消", new CancelPlayListener(ProjectInfoActivity.this));
					dialog.setPositiveButton("确认", new ConfirmPlayListener(ProjectInfoActivity.this, intent));
					dialog.create().show();
				}
				
			} 
			break;
			
		case R.id.tv_voice: //语音介绍
			if (project!=null) {
				// When canOperate reports false the tap is rejected with a toast before any
				// network check.
				if (!audioPlayer.canOperate()) {
					ToastUtil.show("操作太频繁");
					break;
				}
				if (NetworkUtil.isConnected()) {
					if (NetworkUtil.isWifi(ProjectInfoActivity.this)) {
						audioPlayer.play(project.getSounds_url());
					}else { //监听是否确定            
						AlertDialog.Builder dialog = new AlertDialog.Builder(this);
						dialog.setTitle("温馨提醒：");
						dialog.setMessage("您非处于WIFI网络状态，可能会产生流量费用，是否继续观看!");
						dialog.setNegativeButton("取消", new CancelVoiceListener(ProjectInfoActivity.this));
						dialog.setPositiveButton("确认", new ConfirmVoiceListener(ProjectInfoActivity.this));
						dialog.create().show();
					}
				} else {
					// Offline, the no-network toast appears only when nothing is playing.
					if (!audioPlayer.isPlaying()) 
						ToastUtil.show("未检测到网络");
				}
				
			} 
			break;
		
		case R.id.project_about:  //关于项目
			if (project!=null) {
				// About and league act as an accordion: opening one closes the other, while
				// closing one leaves the other unchanged.
				if (!aboutVisible) {
					aboutContent.setVisibility(View.VISIBLE);
					aboutArrowButton.setBackgroundResource(R.drawable.xq_jts_icon);
					aboutVisible = true;
					
					leagueVisible = false;
					leagueContent.setVisibility(View.GONE);
					leagueArrowButton.setBackgroundResource(R.drawable.xq_jtx_icon);
					
				}else {
					aboutContent.setVisibility(View.GONE);
					aboutArrowButton.setBackgroundResource(R.drawable.xq_jtx_icon);
					aboutVisible = false;
				}
			}
			break;	
			
		case R.id.project_league:  //加盟区域
			if (project!=null) {
				if (!leagueVisible) {
					leagueContent.setVisibility(View.VISIBLE);
					leagueArrowButton.setBackgroundResource(R.drawable.xq_jts_icon);
					leagueVisible = true;
					aboutVisible = false;
					aboutContent.setVisibility(View.GONE);
					aboutArrowButton.setBackgroundResource(R.drawable.xq_jtx_icon);
				}else {
					leagueContent.setVisibility(View.GONE);
					leagueArrowButton.setBackgroundResource(R.drawable.xq_jtx_icon);
					leagueVisible = false;
				}
			}
			break;	

		case R.id.project_profit:  //盈利分析
			if (project!=null) {
				if (!profitExpanded) {
					// Expanded shows up to 100 lines and collapsed shows 3; the arrow and the
					// 展开/收起 label follow the state.
					profitContent.setMaxLines(100);
					expandText.setText("收起");
					profitArrowButton.setBackgroundResource(R.drawable.xq_jts_icon);
					profitExpanded = true;
				}else {
					profitContent.setMaxLines(3);
					expandText.setText("展开");
					profitArrowButton.setBackgroundResource(R.drawable.xq_jtx_icon);
					profitExpanded = false;
				}
			}
			break;	
			
		default:
			break;
		}
	}	
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Resumes the audio paused before the video player started, but only for request 1000
		// returning result 1001.
		if (requestCode==1000&&resultCode==1001) {
			if (audioPlayer!=null) {
				audioPlayer.resume();
			}
		}
		if (data!=null) {
			// A leave-word result updates the stored project only when leaveInfo is non-empty and
			// isapply is true; the saved content comes from the separate leavecontent extra.
			if (requestCode==10003&&resultCode==10004) {
				if (StringUtil.isNotEmpty(data.getStringExtra("leaveInfo"))
						&&data.getBooleanExtra("isapply", false)) {
					project.setLeave_content(data.getStringExtra("leavecontent"));
													//项目id,项目全部信息
					MyApplication.instance.database.updateProject(project.getPro_id(), project);
				}
			}
		}
	}
	
	@Override
	public void finish() {
		// Result code 1022 carries favoriteResult and parsed back to the caller; audio is released
		// here as well as in onDestroy, so playback stops when the screen closes.
		Intent intent = new Intent();
		intent.putExtra("favorite",favoriteResult);
		intent.putExtra("praise",parsed);
		setResult(1022, intent);
		if (audioPlayer!=null) {
			audioPlayer.release();   //取消音频播放
		}
		super.finish();
	};
	
	/**
	 * Callback objects built with the instance, each bound to this activity, and passed to
	 * execute2 from onCreate and onClick.
	 */
	ProjectInfoActivity.ResponseCallback<HttpRes> detailCallback = new DetailCallback2(ProjectInfoActivity.this, ProjectInfoActivity.this);

	ProjectInfoActivity.ResponseCallback<HttpRes> idDetailCallback = new IdDetailCallback(ProjectInfoActivity.this, ProjectInfoActivity.this);
				
	ProjectInfoActivity.ResponseCallback<HttpRes> collectCallback = new CollectCallback2(ProjectInfoActivity.this, ProjectInfoActivity.this);

	@Override
	public boolean handleMessage(Message msg) {
		// Dispatches on arg1: 1 shows the filled heart with the text from obj, 2 shows the empty
		// heart with a fixed cancel text, and any other value does nothing; returning false lets
		// the Handler's own handleMessage run too.
		switch (msg.arg1) {
		case 1:
			ToastUtil.showWithIcon(ProjectInfoActivity.this, R.drawable.xing_heart1, (String)msg.obj);  //收藏成功
			break;
		case 2:
			ToastUtil.showWithIcon(ProjectInfoActivity.this, R.drawable.xing_heart2, "取消收藏");  
			break;

		default:
			break;
		}
		return false;
	}
	
	/**
	 * Builds an intent for this same activity carrying only the "projectid" extra, which onCreate
	 * treats as the fetch-by-id path.
	 */
	public void launchWithId(String projectId) {
		Intent intent = new Intent(ProjectInfoActivity.this,ProjectInfoActivity.class);
		intent.putExtra("projectid", projectId);
	}
	
	/**
	 * Pages the carousel images from project.getMb_pics(), inflating one img1 view per page and
	 * loading it with displayOptions.
	 */
	class PictureAdapter extends VerticalPagerAdapter {

		@Override
		public int getCount() {
			return project.getMb_pics().size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Each page view is added to the container and returned as its own key, which
		 * isViewFromObject compares by identity and destroyItem removes.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(ProjectInfoActivity.this, R.layout.img1, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_iv);
			ImageLoader.getInstance().displayImage((String)project.getMb_pics().get(position), imageView, displayOptions);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}	
	} 
}
