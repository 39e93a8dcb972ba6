/*
 * Shows the detail page for an information item that arrives in the intent extra
 * "informationDetail", and sends that item as the body of two ResponseCallback requests started
 * from resetPosition. The detail response (detailCallback) is stored in infoDetail: its HTML
 * content is loaded into the WebView, and it supplies the phone number and the project id that
 * decides whether the visit_project button is shown. The list response (infoCallback) fills
 * businessInfos, which the handler then shows in infoListView. The phone, leave-word, share and
 * visit-project clicks all check infoDetail first, so they do nothing until the detail response
 * has arrived. onResume writes the current item to the database when AppState.needSaveInfo is set,
 * then clears the flag.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.InfoListAdapter;

import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.InfoDetailBean;
import com.bravavex.shengyijie.bean.InfomationResponse;
import com.bravavex.shengyijie.config.AppState;
import com.bravavex.shengyijie.http.HttpClient;
import com.bravavex.shengyijie.http.HttpException;
import com.bravavex.shengyijie.share.ShareUtil;
import com.bravavex.shengyijie.util.NetworkUtil;

import java.util.ArrayList;

public class InformationDetailsNewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent with startActivityForResult for the leave-word screen; onActivityResult reacts only
	 * when this code comes back paired with ACTIVITY_LEAVEWORD_RESULT_CODE.
	 */
	private final int ACTIVITY_LEAVEWORD_REQUEST_CODE = 10003;
	private final int ACTIVITY_LEAVEWORD_RESULT_CODE = 10004;

	private ImageButton shareButton;//分享
	String pageTitle="海报页详情";

	/**
	 * Starts empty and is replaced by the list response only when its state is "000"; item clicks
	 * index into it with position minus one.
	 */
	ArrayList<BusinessInfoDetailBean> businessInfos=new ArrayList<BusinessInfoDetailBean>();

	private ImageButton leaveWordButton;//留言
	private ImageButton telButton;//电话
	TextView loadingText;
    WebView webView;
	ListView infoListView;//资讯列表

	InfoListAdapter infoAdapter;

	InfoDetailBean infoDetail;
	BusinessInfoDetailBean  businessInfoDetail;//返回信息
	/**
	 * Stays empty until a successful detail response sets it, and the phone button dials only when
	 * it is non-empty.
	 */
	String telephone = ""; // 电话号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informationdetails_new_layout);
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both conditions are needed: the flag is cleared only after a save, so a pending save
		// carries over to the next resume that has an item.
		if(AppState.needSaveInfo && businessInfoDetail != null){
			MyApplication.instance.database.saveInfo(businessInfoDetail.getInfo_id(), businessInfoDetail);
			AppState.needSaveInfo = false;
		}
	    com.d.a.f.a("资讯详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
	    com.d.a.f.b("资讯详情");
	}
	/**
	 * @description 初始化：资讯id，资讯标题,创建http和网络请求执行者对象及控件属性的设置等
	 */
	public void resetPosition() {

		loadingText = (TextView)findViewById(R.id.tv_business);
		loadingText.setText("加载中...");
		
		findViewById(R.id.title_back).setOnClickListener(this);

		infoListView = (ListView)findViewById(R.id.info_detail_lv);

		// The extra becomes the request body of both callbacks and is also stored as the current
		// info.
		if(getIntent()!=null){
			businessInfoDetail = (BusinessInfoDetailBean) getIntent().getSerializableExtra("informationDetail");
			MyApplication.instance.preferences.saveCurrentInfo(businessInfoDetail);
		}else{
			businessInfoDetail =  new BusinessInfoDetailBean();
		}
		telButton = (ImageButton)findViewById(R.id.tel_phone);
		leaveWordButton = (ImageButton)findViewById(R.id.leave_word_icon);
		shareButton = (ImageButton)findViewById(R.id.inspect_share_btn);

		webView  = (WebView)findViewById(R.id.webview_info);
    	findViewById(R.id.visit_project).setOnClickListener(this);
    	
		// Only forwards progress to the default client; loading progress is not shown anywhere.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		// The later setBuiltInZoomControls(false) on the same settings object is the value that
		// takes effect.
		webView.getSettings().setBuiltInZoomControls(true);
		webSettings = webView.getSettings();
		// 单列布局
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// 支持js
		webSettings.setJavaScriptEnabled(true);
		// 设置是否支持缩放
		webSettings.setBuiltInZoomControls(false);
		// 设置是否支持插件
		webSettings.setPluginState(PluginState.ON);
		// 网页字体大小
		webSettings.setTextSize(TextSize.NORMAL);
		// 去除滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// 背影透明
		webView.setBackgroundColor(0);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true after loading the URL keeps every followed link inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

		    @Override
		    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
		    {
		        super.onPageStarted(webview, url, bitmap);
		    }
		});

        leaveWordButton.setOnClickListener(this);
        telButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The detail request is started before the list listener is attached and the list request
        // is sent.
        execute2(detailCallback);
        
        infoListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is skipped, and position n opens businessInfos entry n-1; for
				// example, a tap on position 1 opens entry 0.
				if(arg2>0){
					Intent mIntent = new Intent(InformationDetailsNewActivity.this, BusinessInformationDetailActivity.class);
					mIntent.putExtra("informationDetail", businessInfos.get(arg2-1));
					startActivity(mIntent);
				}
			}
        	
        });
        execute2(infoCallback);
 	}

	private WebSettings webSettings;

	InfomationResponse infomationResponse;
    
	ResponseCallback<HttpRes> infoCallback = new ResponseCallback<HttpRes>(this) {

		@Override
		public HttpRes doInBackground(Integer... params) throws HttpException {
			return getHttpClient().go(InformationDetailsNewActivity.this, HttpClient.Method.INFO_DETAIL_NEW, businessInfoDetail);
		}

		@Override
		public HttpRes doNullNetwork() {
			return getHttpUtil().notNetWork(InformationDetailsNewActivity.this);
		}

		@Override
		public void onSuccess(HttpRes t) {
			// A state other than "000" leaves businessInfos unchanged, but message 1 is still
			// sent, so the adapter is rebuilt over the old list.
			infomationResponse = (InfomationResponse) t;
			if(infomationResponse.getState().equals("000")){
				businessInfos = (ArrayList<BusinessInfoDetailBean>) infomationResponse.getInfoList();
			}
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onError(Integer code, HttpRes t, String error) {
			t =  new HttpRes();
			t.setMessage(InformationDetailsNewActivity.this.getString(R.string.error));
			// Message 0 reaches the handler's default branch, which reattaches whatever
			// infoAdapter currently holds.
			handler.sendEmptyMessage(0);
		}
		
	};
	/**
	 * Built with the no-argument constructor during field initialisation, so it is bound to the
	 * creating thread's Looper, and the adapter changes run on that thread.
	 */
	Handler handler =  new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				infoAdapter = new InfoListAdapter(InformationDetailsNewActivity.this,businessInfos);
				infoListView.setAdapter(infoAdapter);
				break;

			default:
				infoListView.setAdapter(infoAdapter);
				break;
			}
		}	
	};
	ResponseCallback<HttpRes> detailCallback = new ResponseCallback<HttpRes>(
        this) {

      @Override
      public HttpRes doInBackground(Integer... params) throws HttpException {

        return getHttpClient().go(InformationDetailsNewActivity.this,
          HttpClient.Method.PROJECTDETAIL, businessInfoDetail);
      }

      @Override
      public HttpRes doNullNetwork() {

        return getHttpUtil().notNetWork(InformationDetailsNewActivity.this);
      }

      public void onSuccess(HttpRes t) {

        infoDetail = (InfoDetailBean) t;
        // 如果成功返回的话
        if (infoDetail.getState().equals("000")) {
          telephone = infoDetail.getTelephone();
          // Example outcomes: an empty proId hides the button; proId "12" with payStatus "0" hides
          // it; payStatus "1" with proId "0" hides it; payStatus "1" with proId "12" shows it.
          if(!infoDetail.getProId().equals("")){
        	  
              if(infoDetail.getPayStatus().equals("0")){//未认证  
                  
                  findViewById(R.id.visit_project).setVisibility(View.GONE);
                  
              }else{//已认证
                  
                  if(infoDetail.getProId().equals("0")){//未关联投资机会
                  
                	  findViewById(R.id.visit_project).setVisibility(View.GONE);
                  }else{//关联投资机会
                      
                	  findViewById(R.id.visit_project).setVisibility(View.VISIBLE);
                  }
              }
          }else{
              findViewById(R.id.visit_project).setVisibility(View.GONE);
          }
          
          // With no comments the HTML body is rendered directly at the largest text size;
          // otherwise the body is rendered at the current text size, handling passes to the base
          // callback and the item is stored as the current one.
          if(businessInfoDetail.getInfoCommentCount() == 0){
        	  WebSettings settings = webView.getSettings();    
        	  settings.setTextSize(TextSize.LARGEST);    
        	  webView.loadDataWithBaseURL("", infoDetail.getInfoContent(), "text/html", "utf-8", "");  
          }else{
        	  webView.loadDataWithBaseURL("", infoDetail.getInfoContent(), "text/html", "utf-8", "");
        	  super.onSuccess(t);
			  MyApplication.instance.preferences.saveCurrentInfo(businessInfoDetail);
              
          }
        }
      }

      @Override
      public void onError(Integer code, HttpRes t, String error) {

        t = new HttpRes();
        t.setMessage(InformationDetailsNewActivity.this.getString(R.string.error));
        // Replaces the response with a fresh HttpRes carrying the generic error string before
        // handing it to the base callback.
        super.onError(code, t, error);
      }
    };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null) {
      if (requestCode == ACTIVITY_LEAVEWORD_REQUEST_CODE
          && resultCode == ACTIVITY_LEAVEWORD_RESULT_CODE) {
        data.getStringExtra("leaveInfo");
      }
    }
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.tel_phone: // 拨打电话
        // infoDetail is assigned by any detail success, whatever its state, so this check only
        // filters taps made before the response arrives.
        if (infoDetail != null) {
          if (!telephone.equals("")) {
            NetworkUtil.callPhone(InformationDetailsNewActivity.this, telephone);
          }
        }
        break;
      case R.id.leave_word_icon: // 留言

        if (infoDetail != null) {
          com.d.a.f.a(InformationDetailsNewActivity.this, "leave_information");
          Intent intent1 = new Intent(InformationDetailsNewActivity.this,
              ProjectLeaveWordActivity.class);
          // ProjectLeaveWordActivity reads these extras; the project id comes from the detail
          // response, not from the intent item.
          intent1.putExtra("leaveWordType", 2);
          intent1.putExtra("leavetype", 1);
          intent1.putExtra("projectid", infoDetail.getProId());
          startActivityForResult(intent1, ACTIVITY_LEAVEWORD_REQUEST_CODE);
        }
        break;

      case R.id.title_back: // 回退
        finish();
        break;
      case R.id.inspect_share_btn:

        // Shares only when the item's link and the response's share link are both non-empty; the
        // share link is passed in two argument positions.
        if(infoDetail !=null && !businessInfoDetail.getInfoLink().equals("") && !infoDetail.getInfo_share_link().equals("")){
			ShareUtil.share(InformationDetailsNewActivity.this, infoDetail.getInfo_share_link(), businessInfoDetail.getInfoLink(), businessInfoDetail.getInfoTitle(),6,infoDetail.getInfo_share_link());
        }
          break;
          
    	case R.id.visit_project:
            // Opens the project page only for a non-empty project id, whatever the button's
            // current visibility.
            if(infoDetail !=null && !infoDetail.getProId().equals("")){
                Intent intent = new Intent(this, ProjectInfoActivity.class);
                intent.putExtra("projectid", infoDetail.getProId());
                startActivity(intent);
            } 
            break;
      default:
        break;
    }
  }
}
