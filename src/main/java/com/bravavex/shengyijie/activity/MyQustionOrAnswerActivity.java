/*
 * Lists either the user's own questions (type 0) or their answers (any other type). It shares the
 * liked-list layout and changes only the title, the empty text and the analytics label.
 * resetPosition builds the views and listeners, then exitApp requests the first page through
 * QuestionListLoadCallback. That callback posts the user id, type, offset and page size, records
 * the server's total and passes the returned array to handleResponse. The refresh listener starts
 * again from the first page, the load-more listener asks for the next page while rows remain, and
 * a tapped row opens that question's detail screen.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.QuizListAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.parser.QuizParser;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQustionOrAnswerActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView listView;
	boolean loading = false;
	private TextView titleView;
	View loadMoreView;
	private TextView loadMoreText;
	private View loadingView;
	PullToRefreshListView pullListView;
	private LinearLayout noneLayout;
	private TextView noneText;
	private QuizListAdapter adapter;
	List<BusinessQuizListBean> dataList;
	TaskCallback<HttpRes> loadCallback = new QuestionListLoadCallback(
			this, this);
	int loadedCount = 0;
	int totalCount;
	/**
	 * 0 selects the user's questions; any other value from the intent extra selects their answers.
	 */
	int type=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praise_list_layout);
		type=getIntent().getIntExtra("type", 0);
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (type != 0) {
			com.d.a.f.a("我的回答");
		} else {
			com.d.a.f.a("我的提问");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (type != 0) {
			com.d.a.f.b("我的回答");
		} else {
			com.d.a.f.b("我的提问");
		}
	}

	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.share_collect_title);
		findViewById(R.id.praise_collect_back).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_praise_list);
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);

		listView = pullListView.getRefreshableView();
		pullListView.setShowIndicator(true);
		listView.setDividerHeight(NetworkUtil.dip2px(this, 15.0F));
		pullListView.showRestingLabel();

		noneLayout = (LinearLayout) findViewById(R.id.pull_praise_none);
		noneText = (TextView) noneLayout.findViewById(R.id.tv_none_text);

		if (type != 0) {
			titleView.setText("我的回答");
			noneText.setText("您还没有评论过任何问题");
		} else {
			titleView.setText("我的提问");
			noneText.setText("您还没有提过任何问题");
		}
		pullListView.setOnRefreshListener(new QuestionRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new QuestionLoadMoreListener(this));
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
		exitApp();
	}


	/**
	 * Does nothing while loading is set. The running load's onPostExecute still ends the pull
	 * spinner, so a pull made during a load is not left spinning.
	 */
	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!loading) {
				loadedCount = 0;
				execute2(loadCallback);
			}
		} else {
			ToastUtil.showNetworkError();
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			pullListView.onRefreshComplete();
		}
	}

	public void handleResponse(JSONArray response) {
		if (loadedCount > 0) {
			dataList.addAll(QuizParser.parseQuizList(response));
		} else {
			dataList = QuizParser.parseQuizList(response);
		}
		if (dataList == null || dataList.size() <= 0) {
			setListVisible(false);
		} else {
			if (dataList.size() > 0) {
				setListVisible(true);
				loadedCount = dataList.size();
				// Example: a count of 30 with 20 rows held leaves 10, so the footer stays; once
				// all 30 are held, it is removed.
				if (totalCount - loadedCount > 0) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(loadMoreView);
					}
				} else {
					if (listView.getFooterViewsCount() != 0) {
						listView.removeFooterView(loadMoreView);
					}
				}
				refreshAdapter();
			}
		}
	}

	private void refreshAdapter() {
		// A first page of up to 10 rows always gets a fresh adapter; later pages that push the
		// count past 10 only notify it.
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new QuizListAdapter(dataList,this);
			listView.setAdapter(adapter);
		}
	}

	private void setLoadMoreVisible(boolean v) {
		loadMoreText.setVisibility(v ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	private void setListVisible(boolean v) {
		noneLayout.setVisibility(v ? View.GONE : View.VISIBLE);
		pullListView.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.praise_collect_back:
			finish();
			break;
		}
	}

	/** Loads a page of the user's questions (type 0) or of the questions they answered, from loadedCount. */
	static class QuestionListLoadCallback extends TaskCallback<HttpRes> {
		private final MyQustionOrAnswerActivity screen;

		QuestionListLoadCallback(BaseActivity activity, MyQustionOrAnswerActivity screen) {
			super(activity);
			this.screen = screen;
		}

		@Override
		public void onPreExecute() {
			// Set before the request, so exitApp and the load-more listener refuse to start
			// another one meanwhile.
			screen.loading = true;
		}

		@Override
		public HttpRes doRequest() {
			// offset is loadedCount. exitApp has reset it to 0 for a first page, and for a later
			// page it equals the rows already held, for example offset 10 with 10 rows shown.
			return HttpApi.post("mobile_question/getMyQuestions", "user_id", UserPrefs.getUserId(screen),
					"type", String.valueOf(screen.type), "offset", String.valueOf(screen.loadedCount),
					"limit", String.valueOf(Constant.PAGE_COUNT));
		}

		@Override
		public void onPostExecute(HttpRes result) {
			// The loading flag, the pull spinner and the footer spinner are all reset before the
			// result is checked, so a failed request does not leave them stuck.
			screen.loading = false;
			screen.pullListView.onRefreshComplete();
			screen.setLoadMoreVisible(false);
			if (result == null || result.status != Constant.HTTPSTATUS1) {
				ToastUtil.showNetworkError();
				return;
			}
			try {
				// totalCount must be set before handleResponse, which compares it with the new row
				// count to decide on the footer. A missing "count" reads as 0.
				screen.totalCount = new JSONObject(result.getJson()).optInt("count");
				screen.handleResponse(new JSONArray(result.message));
			} catch (JSONException e) {
				// If a reply is not valid JSON, the error is only logged. handleResponse is then
				// skipped.
				e.printStackTrace();
			}
		}
	}

	/** Pull to refresh: from the first page again. */
	static class QuestionRefreshListener implements PullToRefreshListView.OnRefreshListener {
		private final MyQustionOrAnswerActivity screen;

		QuestionRefreshListener(MyQustionOrAnswerActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onRefresh() {
			// Reuses the first-page load, so refreshed results replace the list instead of being
			// appended.
			screen.exitApp();
		}
	}

	/** The last row in view loads the next page while more are left. */
	static class QuestionLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
		private final MyQustionOrAnswerActivity screen;

		QuestionLoadMoreListener(MyQustionOrAnswerActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onLastItemVisible() {
			// Both checks keep to one request at a time and stop at the server's total; for
			// example, with 30 of 30 rows held nothing starts.
			if (!screen.loading && screen.loadedCount < screen.totalCount) {
				screen.setLoadMoreVisible(true);
				screen.execute2(screen.loadCallback);
			}
		}
	}

	/** A question opens its detail; from my answers, scrolled to the answers (type 1). */
	static class QuestionItemClickListener implements AdapterView.OnItemClickListener {
		private final MyQustionOrAnswerActivity screen;

		QuestionItemClickListener(MyQustionOrAnswerActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the load-more footer gives a position equal to dataList.size(), which this
			// check ignores. It also ignores taps made before any data has loaded.
			if (screen.dataList == null || position >= screen.dataList.size()) {
				return;
			}
			Intent intent = new Intent(screen, BusinessQuizDetailActivity.class);
			intent.putExtra("questionid", screen.dataList.get(position).getQuestion_id());
			// The detail screen gets 1 for any answers list and 0 for the questions list.
			intent.putExtra("type", screen.type != 0 ? 1 : 0);
			screen.startActivity(intent);
		}
	}
}
