/*
 * Shows one business-information entry: it takes the entry passed in the intent extra
 * "informationDetail", loads its detail page into a WebView and lists related entries below it.
 * initView wires the views and then fires two independent async POSTs keyed by the entry's
 * info_id. The detail callback fills infoDetailBean and phone, and the list callback fills ibs and
 * sizes the ListView to fit every row. The share button depends on infoDetailBean, so a share tap
 * does nothing until the detail request has succeeded. Tapping a related row opens a new instance
 * of this same activity for that row.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.share.ShareHelper;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.BusinessInformationNewAdapter;

import data.BusinessInfoDetailData;
import data.InfoDetailData;
import data.InfomationData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;

/**
 * 描述：此界面为 资讯详情 的点击子项进入的界面
 */

public class InformationDetailsNewActivity extends BaseActivity implements
		View.OnClickListener {
	WebView webView;// 资讯详情的WebView
	private WebSettings settings; // Web设置
	private BusinessInfoDetailData infoDetial;// 传入的资讯条目数据
	private InfomationData response;
	ListView listView;// 资讯列表
	private ImageView shareBtn;// 分享按钮
	BusinessInformationNewAdapter infoNewsAdapter;// ListView的adapter
	InfoDetailData infoDetailBean;//资讯详情
	String headtitle = "海报页详情";//标题
	/**
	 * Replaced by each successful related-list response; the item click listener indexes into it
	 * by row position.
	 */
	ArrayList<BusinessInfoDetailData> ibs = new ArrayList<BusinessInfoDetailData>();
	private ImageButton telPhone;//打电话
	private ImageButton leaveWord;//留言
	/**
	 * Stays empty until the detail response supplies a non-empty ssn; pn is appended only in that
	 * case.
	 */
	String phone = "";//电话号码
	/**
	 * 获取列表数据
	 */
	private void getInformationList() {
		showDialog(myContext, getResources().getString(R.string.loading));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("info_id", infoDetial.info_id);
		ApiClient.getInstance().postJson(myContext,
				"mobile_information/getRelatedInformation", map,
				new ApiClient.ResultCallback() {
					@Override
					public void resultData(String result) {
						// The dialog is closed before any parsing, so it is dismissed even when
						// the result is null or the code is not "200".
						closeDialog();
						try {
							if (result != null) {
								JSONObject jsonObject = new JSONObject(result);
								// Only the string code "200" counts as success; any other code
								// leaves ibs and the adapter as they were.
								if ("200".equals(jsonObject.getString("code"))) {
									String moduleJson = jsonObject.getJSONArray(
											"msg").toString();
									Gson gson = new Gson();
									Type type = new TypeToken<List<BusinessInfoDetailData>>() {
									}.getType();// 结构类型
									ibs = (ArrayList<BusinessInfoDetailData>) gson
											.fromJson(moduleJson, type);
									// The adapter is built from the first successful response and
									// attached to the ListView at that point.
									if (infoNewsAdapter == null) {
										infoNewsAdapter = new BusinessInformationNewAdapter(
												InformationDetailsNewActivity.this,
												ibs);
										listView.setAdapter(infoNewsAdapter);
									} else {
										infoNewsAdapter.notifyDataSetChanged();
									}
									// The ListView is given an explicit height that fits every row
									// plus 10 pixels of slack rather than relying on its own
									// scrolling.
									setListViewHeightBasedOnChildren(listView,
											10);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 获取资讯详情数据
	 */
	private void getInformationDetail() {
		showDialog(myContext, getResources().getString(R.string.loading));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("info_id", infoDetial.info_id);
		ApiClient.getInstance().postJson(myContext,
				"mobile_project/getInformationDetails", map,
				new ApiClient.ResultCallback() {//异步请求
					@Override
					public void resultData(String result) {
						closeDialog();
						try {
								if (result != null) {
									JSONObject jsonObject = new JSONObject(result);
									if ("200".equals(jsonObject.getString("code"))) {
										// msg is a one-element list holding the detail.
										String moduleJson = jsonObject.getJSONArray(
												"msg").getJSONObject(0).toString();
										Gson gson = new Gson();
										Type type = new TypeToken<InfoDetailData>() {
										}.getType();// 结构类型
									
										infoDetailBean = gson.fromJson(moduleJson,
												type);
										// webview 链接
										webView.loadUrl(infoDetailBean.getInfo_content_link());
										// phone becomes ssn followed by pn, e.g. ssn "010" and pn
										// "12345678" give "01012345678"; with an empty ssn it
										// stays empty even if pn is set.
										if(!infoDetailBean.getSsn().equals("")){
										phone=infoDetailBean.getSsn();
										if(!infoDetailBean.getPn().equals("")){
											phone+=infoDetailBean.getPn();
										}
										}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("生意技巧");//页面头部
		mRightTextView.setVisibility(View.GONE);//右键隐藏
		mRightImageView.setVisibility(View.VISIBLE);//右键显示
		mRightImageView.setImageResource(R.drawable.share_btn_state);//右键的图片--分享按钮
		listView = (ListView) findViewById(R.id.info_detail_lv);//资讯列表
		// infoDetial must be set here, before the two requests at the end of this method, because
		// both of them read its info_id.
		if (getIntent() != null) {
			infoDetial = (BusinessInfoDetailData) getIntent().getSerializableExtra(
					"informationDetail");
			MyApplication.getInstance().settingsModel.saveInformation(infoDetial);
		}else{
			infoDetial=new BusinessInfoDetailData();
		}
		telPhone = (ImageButton) findViewById(R.id.tel_phone);//打电话
		leaveWord = (ImageButton) findViewById(R.id.leave_word_icon);//留言
		shareBtn = mRightImageView;
		webView = (WebView) findViewById(R.id.webview_info);//资讯详情
		findViewById(R.id.visit_project).setOnClickListener(this);//去访问项目
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});
		webView.getSettings().setBuiltInZoomControls(true);
		settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true);
		// This overrides the earlier setBuiltInZoomControls(true), so built-in zoom ends up off.
		settings.setBuiltInZoomControls(false);//缩放
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// 去掉水平滚动条
		webView.setHorizontalScrollBarEnabled(false);
		// 去掉垂直滚动条
		webView.setVerticalScrollBarEnabled(false);
		// 去除白色背景
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new WebViewClient() {
				@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true with no other action cancels the navigation, so link taps keep
				// the WebView on the detail page.
				return true;
			}
		});
		leaveWord.setOnClickListener(this);//留言
		telPhone.setOnClickListener(this);//打电话
		shareBtn.setOnClickListener(this);//分享
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(
						InformationDetailsNewActivity.this,
						InformationDetailsNewActivity.class);
				// The tapped row is passed under the same extra key that initView reads, so the
				// new instance loads that entry's detail and its related list.
				intent.putExtra("informationDetail",(Serializable)ibs.get(position) );
				
				startActivity(intent);
			}
		});
		getInformationList();//获取列表数据
		getInformationDetail();//资讯详情数据
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_right_img://右键分享
			// Sharing needs the detail bean plus non-empty links on both objects; otherwise the
			// tap is ignored.
			if(infoDetailBean!=null&&!infoDetial.getInfoLink().equals("")&&!infoDetailBean.getInfo_share_link().equals("")){
				//分享
			ShareHelper.showShare(InformationDetailsNewActivity.this,
					infoDetailBean.getInfo_share_link(),infoDetial.getInfoLink(),infoDetial.getInfoTitle(),
					6,infoDetailBean.getInfo_share_link());
			break;
			}
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informationdetails_new);
	}
	@Override
	protected void onResume() {
		super.onResume();
		String sJson=MyApplication.getInstance().getPrefsStore().getUserId();
		// Runs once for each time Constants.isOffline is set: when a user id is stored, the
		// current entry is saved as share info under that id and the flag is cleared.
		if(Constants.isOffline&&infoDetial!=null&&!CommonUtils.isEmpty(sJson)){
			MyApplication.getInstance().dataModel.saveShareInfo(infoDetial.getInfo_id(),infoDetial,sJson);
			Constants.isOffline = false;
		}
	}
	public void setListViewHeightBasedOnChildren(ListView listView, int allHeight) {
		
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Each row is built with no recycled view and measured with unspecified size
			// constraints, so it reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2*2 = 304, and allHeight 10
		// makes 314. With an empty adapter the divider term is negative, so the height becomes
		// allHeight minus one divider height.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height+=allHeight;
		listView.setLayoutParams(params);
	}
}
