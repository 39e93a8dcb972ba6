/*
 * Shows one question above a pull-to-refresh list of its answers, which are loaded page by page.
 * resetPosition wires the views and listeners and starts the first answer load through exitApp.
 * After the list's first layout, its height is stored in baseHeight and detailCallback fetches the
 * question to fill the header. Each answer page goes through onAnswersLoaded, which grows
 * answerList and pageCount, shows or hides the load-more footer, and lets updateAdapter rebuild or
 * refresh the adapter. The shared loading flag stops a pull refresh or last-item trigger from
 * starting a second list request while one is running.
 */
package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshBase.OnLastItemVisibleListener;
import business.street.project.libpull.PullToRefreshListView;
import business.street.project.libpull.PullToRefreshListView.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.BusinessQuizAnswerBean;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.share.ShareUtil;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情
 */
public class BusinessQuizDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	
	private View headerView;
	private ImageView quizImage;
	private TextView quizName;
	private TextView quizTime;
	private TextView quizType;
	private TextView quizContent;
	private TextView quizDescription;
	private TextView quizConsulting;
	TextView praiseButton;
	TextView answerButton;
	private TextView sendButton;
	EditText answerInput;
	View footerView;
	private TextView moreText;
	private View loadingLayout;
	/**
	 * Defaults to empty and is replaced by the "questionid" extra when one is present. The detail,
	 * answer-list and send-answer requests all use it.
	 */
	String questionId = "";
	/**
	 * Comes from the "type" extra and defaults to 0. When it is 1, the first time answers are
	 * bound the list is padded and scrolled to the first answer. It is then reset to 0 so this
	 * happens only once.
	 */
	int targetType;
	BusinessQuizListBean quizBean;
	/**
	 * Holds the server's "total_count". It is compared with answerList's size to decide whether
	 * more pages exist.
	 */
	int totalCount;
	PullToRefreshListView refreshListView;
	ListView listView;
	business.street.project.adapter.QuizAnswerAdapter answerAdapter;
	ArrayList<BusinessQuizAnswerBean> answerList = new ArrayList<BusinessQuizAnswerBean>();
	/**
	 * Set in listCallback's onPreExecute and cleared in its onPostExecute. While it is true,
	 * exitApp and the last-item listener start no new list request.
	 */
	boolean loading = false;
	/**
	 * Not a page index: it is the number of answers already loaded and is sent as the request
	 * offset. For example, after 10 answers pageCount is 10, so the next request starts at 10.
	 * Setting it to 0 makes the next response replace the list instead of appending to it.
	 */
	int pageCount = 0;
	
	/**
	 * The list's own measured height, captured once on its first global layout. adjustListHeight
	 * uses it to decide how much padding to add.
	 */
	int baseHeight;
	private int headerMeasuredHeight;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.quiz_detail_layout);
		
		resetPosition();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("生意问答详情"); 
	}
	
	@Override
	protected void onPause() { 
		super.onPause(); 
		com.d.a.f.b("生意问答详情");
	}

	public void resetPosition() {
		
		// The extra is read only when present, so questionId keeps its empty default otherwise.
		if (getIntent().getStringExtra("questionid") != null) {
			questionId = getIntent().getStringExtra("questionid");
		}
		
		// The header is inflated before initHeader because initHeader looks up all its child views
		// inside it.
		headerView = LayoutInflater.from(this).inflate(R.layout.quiz_detail_top, null);
		
		initHeader();
		
		targetType = getIntent().getIntExtra("type", 0);
		titleText = (TextView)findViewById(R.id.title_top_name);
		titleText.setText("问题详情");
		
		findViewById(R.id.title_top_back).setOnClickListener(this);
		
		// A single footer instance is reused. onAnswersLoaded and exitApp add and remove it as
		// pages remain or run out.
		footerView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
		loadingLayout = footerView.findViewById(R.id.llyt_loading);
		moreText = (TextView)footerView.findViewById(R.id.txt_more);
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.quiz_detail_scroll);
		listView = refreshListView.getRefreshableView();
		// The header is added before any adapter is set, which older Android releases require for
		// header views.
		listView.addHeaderView(headerView);
		
		answerInput = (EditText)findViewById(R.id.quiz_detail_answer);
		sendButton = (TextView)findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		
		exitApp();
		
		refreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				exitApp();
			}
		});
		
		refreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Loads more only when no load is running and fewer answers are held than the
				// total. For example, 10 of 25 triggers a load; 25 of 25 does not.
				if(!loading && answerList != null && answerList.size() < totalCount) {
					execute2(listCallback);
				}
			}
		});
		
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on the first layout, so the height is read only
				// once. The method name depends on the API level because the older name was
				// deprecated in Jelly Bean.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				
				int contentHeight = listView.getMeasuredHeight();
				baseHeight = contentHeight;
				// The detail request is started only here, so baseHeight is already set once the
				// header gets its data.
				execute2(detailCallback);
			}
		});       
	}
	
	public void exitApp() {
		if(NetworkUtil.isNetworkAvailable()) {
			// While a load is running, a refresh request is ignored. The running load's
			// onPostExecute still ends the refresh indicator.
			if(!loading) {
				// Resetting to 0 makes the response replace the list rather than append to it.
				pageCount = 0;
				execute2(listCallback);
			}
		} else {
			ToastUtil.showNoNetwork();
			// With no network the footer is dropped and the pull indicator is stopped, so it does
			// not spin forever.
			if(listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(footerView);
			}
			refreshListView.onRefreshComplete();
		}
	}
	private void showLoading(boolean isShow) {
		// Swaps the footer between its "more" text and its loading view.
		moreText.setVisibility(isShow ? View.GONE : View.VISIBLE);
		loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	public void onAnswersLoaded(JSONArray json) throws JSONException {
		
		// When pageCount is above 0 the new page is appended; when it is 0 the list is replaced
		// with the parsed page.
		if(pageCount > 0) {
			answerList.addAll(JsonParser.parseQuizAnswers(json));
		} else {
			answerList = JsonParser.parseQuizAnswers(json);
		}
		
		if(answerList.size() > 0) {
			pageCount = answerList.size();
			// The footer is shown only while answers remain on the server. For example, with a
			// total of 25 and 20 loaded it is added; at 25 it is removed.
			if(totalCount - pageCount > 0) {
				if(listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
			} else {
				if(listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(footerView);
				}
			}
			updateAdapter();
		} else {
			// An empty result is replaced by one blank bean, and the adapter gets 0 as its total,
			// so the list still has one row to show.
			answerList = new ArrayList<BusinessQuizAnswerBean>();
			answerList.add(new BusinessQuizAnswerBean());
			answerAdapter = new business.street.project.adapter.QuizAnswerAdapter(this, answerList, 0);
			listView.setAdapter(answerAdapter);
			
			if(answerList.size() > 0 && targetType == 1) {
				adjustListHeight(listView);
				listView.setSelection(1); 
				targetType = 0;
			}
		}
	}
	
	private void updateAdapter() {
		// The adapter is rebuilt while 10 or fewer answers are held, and also when none exists
		// yet. Past that, notifyDataSetChanged is used so later pages keep the scroll position.
		// For example, a first page of 10 rebuilds it; a second page bringing the count to 20 only
		// notifies.
		if(answerAdapter == null || pageCount <= 10) {
			answerAdapter = null;
			answerAdapter = new business.street.project.adapter.QuizAnswerAdapter(this, answerList, totalCount);
			listView.setAdapter(answerAdapter);
			
			if(answerList.size() > 0 && targetType == 1) {
				// Padding is added before setSelection(1) so the list is tall enough to scroll the
				// header off and put the first answer at the top.
				adjustListHeight(listView);
				listView.setSelection(1);
				targetType = 0;
			}
		} else {
			answerAdapter.notifyDataSetChanged();
		}
	}
	
	TaskCallback<HttpRes> detailCallback = new TaskCallback<HttpRes>(this) {

		@Override
		public HttpRes doRequest() {
			return HttpApi.getBusinessQuizDetailData(questionId);
		}

		@Override
		public void onPostExecute(HttpRes result) {
			super.onPostExecute(result);
			if(result != null) {
				try {
					// The message is parsed as a JSON object only when the status is HTTPSTATUS1.
					// Any parse error is printed and the header keeps its inflated state.
					if(result.status == Constant.HTTPSTATUS1 && (JSONObject) Util.parse(result.message) != null) {
						quizBean = JsonParser.parseQuizDetail((JSONObject) Util.parse(result.message));
						if(quizBean != null) {
							bindQuizDetail(quizBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	TaskCallback<HttpRes> listCallback = new TaskCallback<HttpRes>(this) {
		
		@Override
		public void onPreExecute() {
			// loading is set before the request starts, so overlapping triggers are blocked from
			// that point on.
			super.onPreExecute();
			loading = true;
			showLoading(true);
		}

		@Override
		public HttpRes doRequest() {
			// Sends pageCount as the offset and Constant.PAGE_COUNT as the page size.
			return HttpApi.getBusinessAnswerListData(questionId,pageCount,Constant.PAGE_COUNT);
		}

		@Override
		public void onPostExecute(HttpRes result) {
			super.onPostExecute(result);
			// loading is cleared before the result is checked, so a failed or empty response does
			// not block later loads.
			loading = false;
			if(result != null) {
				try {
					if(result.status == Constant.HTTPSTATUS1) {
						JSONObject json = (JSONObject) Util.parse(result.message);
						if(json != null) {
							// total_count arrives as a string and is parsed to an int. A
							// non-numeric value throws and is caught below.
							totalCount = Integer.parseInt(json.getString("total_count"));
							onAnswersLoaded((JSONArray) Util.parse(json.getString("list")));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			// The refresh indicator is stopped whatever the outcome was.
			refreshListView.onRefreshComplete();
		}
	};
	
	TaskCallback<HttpRes> sendAnswerCallback = new TaskCallback<HttpRes>(this) {
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		public HttpRes doRequest() {
			// The typed text is passed through StringUtil.filterEmoji before it is sent.
			return HttpApi.sendBusinessAnswerData(UserPrefs.getUserId(BusinessQuizDetailActivity.this), questionId, StringUtil.filterEmoji(answerInput.getText().toString()));
		}

		@Override
		public void onPostExecute(HttpRes result) {
			super.onPostExecute(result);
			hideProgressDialog();
			if(result != null) {
				try {
					if(result.status == Constant.HTTPSTATUS1 && (JSONObject) Util.parse(result.message) != null) {
						if(quizBean != null) {
							// On success the answer count is raised locally rather than by
							// refetching the detail. The list is then reloaded from offset 0 so
							// the new answer shows up.
							quizBean.setAnswer_number(quizBean.getAnswer_number() + 1);
							answerButton.setText(String.valueOf(quizBean.getAnswer_number()));
						}
						answerInput.setText("");
						hideSoftInput();
						pageCount = 0;
						execute2(listCallback);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	};
	
	TaskCallback<HttpRes> praiseCallback = new TaskCallback<HttpRes>(this) {

		@Override
		public HttpRes doRequest() {
			// quizBean must be non-null here; onClick only starts this callback after checking it.
			return HttpApi.praiseBusinessQuizData(UserPrefs.getUserId(BusinessQuizDetailActivity.this),quizBean.getQuestion_id());
		}
		
		@Override
		public void onPostExecute(HttpRes result) {
			super.onPostExecute(result);
			if(result != null) {
				try {
					if(result.status == Constant.HTTPSTATUS1 && (JSONObject) Util.parse(result.message) != null) {
						// On success the praise count and state are changed locally and the button
						// is redrawn. Exceptions are dropped without any output.
						quizBean.setPraise_number(quizBean.getPraise_number() + 1);
						quizBean.setIsPraise(1);
						updatePraiseButton(praiseButton);
					}
				} catch (Exception e) {

				}
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		switch (btnId) {
		case R.id.send_btn :
			// Sending needs a stored user id; with none, the login screen opens instead. Empty
			// input only shows a toast.
			if(StringUtil.isEmpty(UserPrefs.getUserId(this))) {
				startActivity(new Intent(BusinessQuizDetailActivity.this,SubLoginActivity.class));
			} else {
				if(StringUtil.isEmpty(answerInput.getText().toString())) {
					ToastUtil.show("请输入内容！");
				} else {
					execute2(sendAnswerCallback);
				}
			}
			break;
		// Praise also needs a login, and it needs the question detail to be loaded.
		case R.id.ll_quiz_ibtn1:
			if(StringUtil.isEmpty(UserPrefs.getUserId(this))) {
				startActivity(new Intent(BusinessQuizDetailActivity.this,SubLoginActivity.class));
			} else if(quizBean != null) {
				execute2(praiseCallback);
			}
			break;
		case R.id.ll_quiz_ibtn2:
			if(quizBean != null) {
				// The share link is passed both as the second and the last argument.
				ShareUtil.share(this, quizBean.getSharelinks(), "", quizBean.getTitle(), 1, quizBean.getSharelinks());
			}
			break;
		case R.id.ll_quiz_ibtn3:
			if(quizBean != null) {
				Intent intent = new Intent(this,AnswerListActivity.class);
				intent.putExtra("questionid", quizBean.getQuestion_id());
				// Request code 1003 is matched in onActivityResult to reload the answers.
				startActivityForResult(intent,1003);
			}
			break;
		case R.id.title_top_back : 
			finish();
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from request 1003 reloads the answers, whatever the result code is.
		if(requestCode == 1003) {
			exitApp();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void initHeader() {
		quizImage = (ImageView) headerView.findViewById(R.id.quiz_image);
		quizName = (TextView) headerView.findViewById(R.id.quiz_name);
		quizTime = (TextView) headerView.findViewById(R.id.quiz_time);
		quizType = (TextView) headerView.findViewById(R.id.quiz_text1);
		quizContent = (TextView)headerView.findViewById(R.id.quiz_content);
		// setTextSize with a float uses scaled-pixel units, so this is 17sp.
		quizContent.setTextSize(17.0F); 
		quizDescription = (TextView)headerView.findViewById(R.id.quiz_description);
		quizConsulting = (TextView) headerView.findViewById(R.id.quiz_consulting);
		praiseButton =(TextView) headerView.findViewById(R.id.quiz_ibtn1);
		answerButton =(TextView) headerView.findViewById(R.id.quiz_ibtn3);
		quizDescription.setVisibility(View.VISIBLE);
		// The click listeners go on the ll_ container views, while the counts are written into the
		// quiz_ibtn text views inside the header.
		headerView.findViewById(R.id.ll_quiz_ibtn1).setOnClickListener(this);
		headerView.findViewById(R.id.ll_quiz_ibtn2).setOnClickListener(this);
		headerView.findViewById(R.id.ll_quiz_ibtn3).setOnClickListener(this);
	}
	
	public void bindQuizDetail(BusinessQuizListBean info) {
		// The image options use one placeholder for loading, empty URLs and failures. Images are
		// cached in memory and on disk. RGB_565 uses two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.adi_sj).showImageForEmptyUri(R.drawable.adi_sj)
				.showImageOnFail(R.drawable.adi_sj).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		ImageLoader.getInstance().displayImage(info.getHeadpic(), quizImage, options);
		
		quizDescription.setText(info.getContent());
		quizName.setText(info.getName());
		quizTime.setText(info.getTime_title());
		quizContent.setText(info.getTitle());
		// Type 0 shows "找生意"; any other value shows "做生意".
		if(info.getType() == 0) {
			quizType.setText("找生意");
		} else {
			quizType.setText("做生意");
		}
		
		quizConsulting.setText("阅读(" + StringUtil.formatCount(info.getRead_number()) + "人)");
		// Each count is shown only when it is above 0; otherwise a fixed label is shown.
		praiseButton.setText(info.getPraise_number() > 0 ? String.valueOf(info.getPraise_number()) : "同感");
		answerButton.setText(info.getAnswer_number() > 0 ? String.valueOf(info.getAnswer_number()) : "解答");

		// An isPraise value of 1 selects the highlighted icon.
		if(info.getIsPraise() == 1) {
			praiseButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.adi_sm_hover), null, null,null);
		} else {
			praiseButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.adi_sm), null, null,null);
		}
	}
	
	private void updatePraiseButton(TextView v) {
		// Uses the same rules as bindQuizDetail for the praise button, reading the current
		// quizBean.
		v.setText(quizBean.getPraise_number() > 0 ? String.valueOf(quizBean.getPraise_number()) : "同感");
		if(quizBean.getIsPraise() == 1) {
			v.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.adi_sm_hover), null, null,null);
		} else {
			v.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.adi_sm), null, null,null);
		}
	}
	
	//隐藏软键盘
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		if (imm.isActive()) {  
		    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);  
		}  
	}
	//列表内容高度不足时，给适配器加上填充高度以占满列表
    public void adjustListHeight(ListView pinnedListView) {  
        // With header views present, getAdapter returns the wrapping adapter. That is why row i of
        // answerList is requested at i plus the header count.
        ListAdapter adapter = pinnedListView.getAdapter();  
        if(adapter != null) {
            int height = 0;  
            for (int i=0; i < answerList.size(); i++){  
                View listItem = adapter.getView(i + pinnedListView.getHeaderViewsCount(), null, pinnedListView);  
                // measure(0,0) passes an unspecified spec, so each row reports its natural height.
                listItem.measure(0,0);
                height += listItem.getMeasuredHeight();  
            }  
            // Adds one divider between each pair of adapter rows, and the header and footer rows
            // are counted too.
            height += pinnedListView.getDividerHeight() * (adapter.getCount() - 1);  
            headerMeasuredHeight = headerView.getMeasuredHeight();
            if(height < baseHeight + headerMeasuredHeight) {
            	// The gap is the list height plus the header height, minus the rows. For example,
            	// a base of 1000, a header of 400 and rows of 600 give a fill of 800. Otherwise
            	// the fill is reset to 0.
            	int headerHeight = baseHeight + headerMeasuredHeight - height;
            	answerAdapter.setFillHeight(headerHeight);
            	answerAdapter.notifyDataSetChanged();
            } else {
            	answerAdapter.setFillHeight(0);
            	answerAdapter.notifyDataSetChanged();
            }
        }  
    } 
}
