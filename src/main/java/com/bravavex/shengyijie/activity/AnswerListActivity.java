/*
 * Shows the answers to one question, named by the "questionid" extra, and lets a logged-in user
 * post a new answer. resetPosition wires the views and listeners, then calls exitApp, which resets
 * pageIndex to 0 and runs AnswerCallback. That callback fetches a page starting at pageIndex, sets
 * totalCount and the title, and passes the list to onAnswersLoaded, which replaces or appends
 * answers and manages the footer. isRequesting is set in onPreExecute and cleared in
 * onPostExecute, and it keeps refresh and load-more from starting overlapping requests. Posting
 * runs SubmitAnswerTask, which inserts the returned answer at the top without reloading.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.AnswerListAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.BusinessQuizAnswerBean;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerListActivity extends BaseActivity implements View.OnClickListener{
	TextView titleView;
	boolean isRequesting = false;
	private EditText answerInput;
	private TextView sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.answer_list_layout);
		if(getIntent()!=null){
			questionId=getIntent().getStringExtra("questionid");
			
		}
		// resetPosition both binds the views and starts the first load, so it has to come after
		// setContentView.
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("解答列表");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("解答列表");
	}
	
	
	/**
	 * If the intent lacks the extra, getStringExtra returns null and that replaces this default.
	 */
	String questionId="";
	// ListView
	PullToRefreshListView pullList;
	View footerView; // ListView 底部视图
	private View loadingView; // 底部视图 正在加载
	private TextView loadMoreText; // 底部视图 加载更多
	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.title_top_name);
		titleView.setText("解答");
		findViewById(R.id.title_top_back).setOnClickListener(this);
		pullList = (PullToRefreshListView) findViewById(R.id.answer_pulllist);
		// ListView
		footerView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout, null);

		loadingView = footerView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) footerView.findViewById(R.id.txt_more);
		listView = (ListView) pullList.getRefreshableView();
		// ListView
		pullList.setShowIndicator(true);
		emptyLayout = (LinearLayout) findViewById(R.id.answer_none_list);
		answerInput = (EditText) findViewById(R.id.answer_quiz_et);
		sendButton = (TextView) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		// 下拉刷新
		pullList.setOnRefreshListener(new AnswerRefreshListener(this));
		// 上拉加载
		pullList.setOnLastItemVisibleListener(new AnswerLoadMoreListener(this));
		exitApp();
	}
	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!isRequesting) {
				// pageIndex 0 makes the callback fetch from the start and makes onAnswersLoaded
				// replace the list instead of appending.
				pageIndex = 0;
				execute2(requestCallback);
			}
		} else { // 网络不可用
			ToastUtil.showNoNetwork();
			// Without network, no callback will run, so the footer and the refresh indicator are
			// cleared here.
			if (listView.getFooterViewsCount() != 0)
				listView.removeFooterView(footerView);
			pullList.onRefreshComplete();
		}
	}
	// ListView
	int pageIndex = 0;
	ArrayList<BusinessQuizAnswerBean> answers;

	TaskCallback<HttpRes> requestCallback = new AnswerCallback(this, this);

	private ListView listView;

	private LinearLayout emptyLayout;

	

	private AnswerListAdapter adapter;

	int totalCount;

	/**
	 * 請求完成 返回json 數據
	 * 
	 * @param array
	 * @throws JSONException
	 */
	public void onAnswersLoaded(JSONArray array) throws JSONException {
		// Appending is reached only when answers already exists, because pageIndex becomes
		// positive only after answers has been assigned.
		if (pageIndex > 0) {
			answers.addAll(JsonParser.parseAnswers(array));
		} else {
			answers = JsonParser.parseAnswers(array);
		}
		if (answers.size() > 0) {
			setListVisible(true);
			pageIndex = answers.size();
			// The footer stays while the server total exceeds the loaded count: a total of 25 with
			// 20 loaded keeps it, and 25 of 25 removes it.
			if (totalCount - pageIndex > 0) {
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(footerView);
			} else {
				if (listView.getFooterViewsCount() != 0)
					listView.removeFooterView(footerView);
			}
			refreshAdapter();
		} else {
			setListVisible(false);
		}
	}

	

	/**
	 * 重置 listView Adapter
	 */
	private void refreshAdapter() {
		// The adapter is rebuilt when none exists or 10 or fewer answers are held; beyond that,
		// the existing adapter, which wraps the same answers list, is notified.
		if (adapter != null && pageIndex > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter=new AnswerListAdapter(this, answers);
			listView.setAdapter(adapter);
		}
	}

	private void showLoading(boolean _show) {
		loadMoreText.setVisibility(_show ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(_show ? View.VISIBLE : View.GONE);
	}

	private void setListVisible(boolean _isVisible) {
		emptyLayout.setVisibility(_isVisible ? View.GONE : View.VISIBLE); // 空数据
		pullList.setVisibility(_isVisible ? View.VISIBLE : View.GONE); // 列表
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_top_back){
			// Result code 1003 is handed back to the caller when leaving by the back button.
			setResult(1003);
			finish();
		}
		if (v.getId() == R.id.send_btn){
			// Posting needs a stored token; without one, the login screen opens instead.
			if (StringUtil.isNotEmpty(UserPrefs.getToken(this))) {
				if (StringUtil.isEmpty(answerInput.getText().toString())) {
					ToastUtil.show("请输入内容！");
					return;
				}
               // The post runs off the UI thread; onPreExecute shows progress, and onPostExecute
               // handles the reply back on the UI thread.
               new SubmitAnswerTask ().execute(new String[0]);

			} else {
				startActivity(new Intent(this, SubLoginActivity.class));
			}
		}
	}
	
	class SubmitAnswerTask  extends AsyncTask {
		@Override
		protected Object doInBackground(Object... arg0) {
			return submitAnswer((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object _result) {
			onSubmitResult((HttpRes) _result);
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}
		protected HttpRes submitAnswer(String... arg0) {
			HttpRes res = null;
         try {
        	    // Any exception leaves res null, which onSubmitResult treats the same as a failed
        	    // status.
        	    res = MyApplication.instance.api.postAnswer(ApiUrls.answerApi,
                                   questionId,
                                   answerInput.getText().toString(), UserPrefs.getToken(AnswerListActivity.this),"android");
       } catch (Exception e) {
                    e.printStackTrace();
           }
                 return res;
               }
		protected void onSubmitResult(HttpRes arg0) {
			hideProgress();

			try {
				// A null result or a non-200 HTTP status goes to handleAuthFailure; a 200 status
				// with a non-200 JSON code only shows the server's msg.
				if(arg0!=null&&(arg0.getStateCode() == 200)){
					JSONObject jobj = new JSONObject(arg0.getJson());
					if(jobj.getInt("code")!=200){
						ToastUtil.show(jobj.getString("msg"));
						return;
						
					}else{
						if(jobj.has("new_msg")){
							JSONObject js = jobj.getJSONObject("new_msg");
							// With is_has_money 1, get_money is shown and added to the stored
							// balance: a stored 30 and get_money "5" store 35. A non-numeric value
							// throws into the outer catch, which skips the steps below.
							if(js.getInt("is_has_money")==1){
							ToastUtil.show(AnswerListActivity.this, js.getString("get_money"));
							UserPrefs.setMoney(AnswerListActivity.this, Integer.parseInt(js.getString("get_money"))+UserPrefs.getMoney(AnswerListActivity.this));
							}
						}
						// msg is parsed as an answer array, and its first element becomes the new
						// top row.
						if(JsonParser.parseAnswers(new JSONArray(jobj.getString("msg")))!=null){//回答成功
							if(answers!=null){
								answers.add(0,JsonParser.parseAnswers(new JSONArray(jobj.getString("msg"))).get(0));
								// The new answer counts toward totalCount and the loaded offset.
								totalCount++;
								pageIndex = answers.size();
								// The count is raised locally and the title redrawn here because
								// no reload follows; setSelection(0) then scrolls to the inserted
								// answer.
								titleView.setText("解答("+totalCount+")");
								setListVisible(true);
								refreshAdapter();
								listView.setSelection(0);
							}else{
								// With no list loaded yet, a full reload from the start picks up
								// the new answer.
								exitApp();
							}
							answerInput.setText("");
						}
						
					}
				}else
					MyApplication.appHelper.handleAuthFailure();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	

	/** Pull to refresh: the answers again from the start. */
	static class AnswerRefreshListener implements PullToRefreshListView.OnRefreshListener {
		private final AnswerListActivity screen;

		AnswerRefreshListener(AnswerListActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onRefresh() {
			screen.exitApp();
		}
	}

	/** The last answer in view loads the next page while more are left. */
	static class AnswerLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
		private final AnswerListActivity screen;

		AnswerLoadMoreListener(AnswerListActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onLastItemVisible() {
			// Loads more only when idle, when something is loaded, and when fewer than totalCount
			// are held; for example, 20 of 25 requests from offset 20.
			if (!screen.isRequesting && screen.answers != null && screen.answers.size() < screen.totalCount) {
				screen.execute2(screen.requestCallback);
			}
		}
	}

	/** Loads a page of the question's answers from pageIndex; msg is {total_count, list}. */
	static class AnswerCallback extends TaskCallback<HttpRes> {
		private final AnswerListActivity screen;

		AnswerCallback(BaseActivity activity, AnswerListActivity screen) {
			super(activity);
			this.screen = screen;
		}

		@Override
		public void onPreExecute() {
			screen.isRequesting = true;
			screen.showLoading(true);
		}

		@Override
		public HttpRes doRequest() {
			// pageIndex serves as the offset and Constant.PAGE_COUNT as the page size.
			return HttpApi.getBusinessAnswerListData(screen.questionId, screen.pageIndex, Constant.PAGE_COUNT);
		}

		@Override
		public void onPostExecute(HttpRes result) {
			screen.isRequesting = false;
			screen.showLoading(false);
			screen.pullList.onRefreshComplete();
			// The flags and indicators are reset above before this check, so a failed request does
			// not leave the screen in a loading state.
			if (result == null || result.status != Constant.HTTPSTATUS1) {
				MyApplication.appHelper.handleAuthFailure();
				return;
			}
			try {
				JSONObject page = new JSONObject(result.message);
				// total_count arrives as a string; a non-numeric value throws into the catch, and
				// the list is left unchanged.
				screen.totalCount = Integer.parseInt(page.getString("total_count"));
				screen.titleView.setText("解答(" + screen.totalCount + ")");
				screen.onAnswersLoaded(page.getJSONArray("list"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
