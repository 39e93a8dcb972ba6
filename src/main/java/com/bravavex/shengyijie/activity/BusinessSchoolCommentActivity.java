/*
 * Shows the comment list for one business-school video and lets a logged-in user post a comment.
 * onCreate reads the video id and calls resetPosition, which binds the views and listeners and
 * then calls exitApp to fetch the first page. Every fetch goes through the single
 * CommentRequestCallback, which reads videoId and loadedCount and passes the page to showComments.
 * showComments appends or replaces the shared comments list, moves loadedCount on and shows or
 * hides the load-more footer. Posting runs SubmitCommentTask, which puts the new comment at the
 * top of the list, or refetches the list when none is shown yet.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.CommentAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;

import com.d.a.f;
import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.BusinessSchoolCommentBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：生意学院视频评论
 * 
 */
public class BusinessSchoolCommentActivity extends BaseActivity implements OnClickListener {

	PullToRefreshListView pullListView;
	private TextView titleView;
	private LinearLayout noneLayout;
	private EditText inputEdit;
	private ListView listView;
	private TextView sendButton;
	private CommentAdapter commentAdapter;

	ArrayList<BusinessSchoolCommentBean> comments;

	View loadMoreView;
	private View loadingView;
	private TextView moreText;
	boolean isLoading = false;

	int totalCount;
	int loadedCount = 0;

	String videoId = "";

	/**
	 * One instance serves both refresh and next-page requests. Its addParams reads loadedCount
	 * when it runs, so the offset it sends follows whatever exitApp or the paging code last left
	 * there.
	 */
	ResponseCallback<HttpRes> requestCallback = new CommentRequestCallback(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_school_comment_layout);
		// getStringExtra returns null when the extra is absent, so videoId can end up null instead
		// of the empty default.
		if (getIntent() != null)
			videoId = getIntent().getStringExtra("video_id");
		// This must run after setContentView, because it looks up views in that layout and ends by
		// starting the first fetch.
		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a("生意学院评论");
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.b("生意学院评论");
	}

	@SuppressLint("InflateParams")
	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.title_top_name);
		titleView.setText("评论");

		findViewById(R.id.title_top_back).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.bs_comment_pulllist);
		// The footer is inflated once and kept, so later code adds and removes the same view by
		// reference.
		loadMoreView = LayoutInflater.from(BusinessSchoolCommentActivity.this).inflate(R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		moreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		listView = (ListView) pullListView.getRefreshableView();
		View headView = View.inflate(BusinessSchoolCommentActivity.this, R.layout.list_head_view, null);
		listView.addHeaderView(headView);
		pullListView.setShowIndicator(true);
		noneLayout = (LinearLayout) findViewById(R.id.answer_none_list);
		inputEdit = (EditText) findViewById(R.id.answer_quiz_et);
		sendButton = (TextView) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		pullListView.setOnRefreshListener(new CommentRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new CommentLoadMoreListener(this));
		// Starts the first-page fetch only once every view and listener the callback touches is
		// set.
		exitApp();
	}

	/**
	 * 获取数据
	 */
	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			// A request already in flight makes a refresh do nothing. isLoading is set in the
			// callback's addParams and cleared in both onResponse and onFailure.
			if (!isLoading) {
				// An offset of 0 makes showComments replace the list instead of appending to it.
				loadedCount = 0;
				execute2(requestCallback);
			}
		} else {
			ToastUtil.showNetworkError();
			// With no network, the footer is dropped and the pull spinner is stopped, so the list
			// does not stay in a loading state.
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			pullListView.onRefreshComplete();
		}
	}

	public void showComments(JSONArray jsonArray) throws JSONException {
		// A loadedCount above 0 means this is a next page, which is appended. At 0 the list is
		// rebuilt from this response.
		if (loadedCount > 0) {
			comments.addAll(JsonParser.parseCommentList(jsonArray));
		} else {
			comments = JsonParser.parseCommentList(jsonArray);
		}
		// An empty first page hides the list and shows noneLayout instead.
		if (comments.size() > 0) {
			setContentVisible(true);
			// For example, with a total of 25 and pages of 10, loadedCount goes 10, 20, 25. The
			// footer stays after 10 and 20 (15 and 5 left) and is removed at 25.
			loadedCount = comments.size();
			if (totalCount - loadedCount > 0) { // 还有下一页
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(loadMoreView);
				}
			} else { // 没有下一页
				if (listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(loadMoreView);
				}
			}
			updateAdapter();
		} else {
			setContentVisible(false);
		}
	}

	private void updateAdapter() {
		// When 10 or fewer comments are loaded (a fresh first page), a new adapter is set on the
		// list. Beyond that the existing adapter, which holds the same list, is only notified.
		if (commentAdapter == null || loadedCount <= 10) {
			commentAdapter = null;
			commentAdapter = new CommentAdapter(this, comments);
			listView.setAdapter(commentAdapter);
		} else {
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void setLoadingState(boolean isLoading) {
		// The footer shows either its text or its spinner, never both.
		moreText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	private void setContentVisible(boolean isVisible) {
		noneLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		pullListView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_top_back) {
			// Result code 1003 goes back to the caller on leaving by the title-bar back button.
			setResult(1003);
			finish();
		}
		if (v.getId() == R.id.send_btn) {
			String userId = UserPrefs.getUserId(this);
			// Without a stored user id the login screen opens, with this activity's name passed as
			// className, and nothing is sent.
			if (!StringUtil.isNotEmpty(userId)) {
				Intent intent = new Intent(this, SubLoginActivity.class);
				intent.putExtra("className", "BusinessSchoolCommentActivity");
				startActivity(intent);
			} else {
				if (StringUtil.isEmpty(inputEdit.getText().toString())) {
					ToastUtil.show("请输入内容！");
					return;
				}
				// The button stays disabled until onCommentPosted's finally re-enables it, which
				// blocks a second send while one is pending.
				sendButton.setEnabled(false);
				new SubmitCommentTask().execute();
			}
		}
	}

	class SubmitCommentTask extends AsyncTask<String, String, HttpRes> {

		@Override
		protected HttpRes doInBackground(String... params) {
			return postComment(params);
		}

		@Override
		protected void onPostExecute(HttpRes result) {
			onCommentPosted(result);
		}

		protected HttpRes postComment(String... params) {
			// Any exception during the request leaves this null, and onCommentPosted then reports
			// a failed request.
			HttpRes resCode = null;
			try {
				resCode = MyApplication.instance.api.addVideoComment(ApiUrls.ADD_VIDEO_COMMENT, videoId,
						inputEdit.getText().toString(), UserPrefs.getUserId(BusinessSchoolCommentActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resCode;
		}

		protected void onCommentPosted(HttpRes result) {
			try {
				// Success needs both HTTP status 200 and a body field code of 200. A body code
				// other than 200 has its msg shown as a toast.
				if (result != null && result.getStateCode() == 200) {
					JSONObject res = new JSONObject(result.getJson());
					if (res.getInt("code") != 200) {
						ToastUtil.show(res.getString("msg"));
					} else {
						// On success, msg holds the new comment's JSON. A null parse result leaves
						// the list and the input untouched.
						if (JsonParser.parseComment(res.getString("msg")) != null) {
							// If a list is already shown, the new comment goes on top and the
							// list scrolls to it. With no list yet (none loaded, or no comments),
							// the first page is fetched instead.
							if (commentAdapter != null) {
								setLoadingState(false);
								comments.add(0, JsonParser.parseComment(res.getString("msg")));
								commentAdapter.notifyDataSetChanged();
								listView.setSelection(0);
							} else {
								exitApp();
							}
							// The input is cleared only after the comment has parsed and been
							// shown or refetched.
							inputEdit.setText("");
						}
					}
				} else {
					MyApplication.appHelper.onRequestFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including exceptions, so the send button never stays
				// disabled.
				sendButton.setEnabled(true);
			}
		}
	}

	/** Loads a page of the video's comments from loadedCount; count is the total. */
	static class CommentRequestCallback extends ResponseCallback<HttpRes> {
		private final BusinessSchoolCommentActivity screen;

		CommentRequestCallback(BaseActivity activity, BusinessSchoolCommentActivity screen) {
			super(activity);
			this.screen = screen;
		}

		@Override
		protected String getUrl() {
			return "mobile_school/getVideoComments";
		}

		@Override
		protected void addParams(RequestParams params) {
			// Marked as loading before the request goes out, so refreshes and load-more calls made
			// meanwhile are skipped.
			screen.isLoading = true;
			params.a("video_id", screen.videoId);
			// The offset is the number of comments already loaded, and the limit is one page.
			params.a("offset", String.valueOf(screen.loadedCount));
			params.a("limit", String.valueOf(Constant.PAGE_COUNT));
		}

		@Override
		protected void onResponse(ResponseInfo<HttpRes> info) {
			// Loading state, pull spinner and footer spinner are all reset before the result is
			// checked, so an error response still ends the loading UI.
			screen.isLoading = false;
			screen.pullListView.onRefreshComplete();
			screen.setLoadingState(false);
			if (!info.result.isSuccess()) {
				ToastUtil.show(info.result.getMsg());
				return;
			}
			try {
				// The total count comes from the top-level JSON, defaulting to 0 when absent,
				// while the comment array is parsed from msg.
				screen.totalCount = new JSONObject(info.result.getJson()).optInt("count");
				screen.showComments(new JSONArray(info.result.getMsg()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onFailure(HttpException error, String msg) {
			screen.isLoading = false;
			screen.pullListView.onRefreshComplete();
			screen.setLoadingState(false);
			MyApplication.appHelper.onRequestFailed();
		}
	}

	/** Pull to refresh: the comments from the start. */
	static class CommentRefreshListener implements PullToRefreshListView.OnRefreshListener {
		private final BusinessSchoolCommentActivity screen;

		CommentRefreshListener(BusinessSchoolCommentActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onRefresh() {
			screen.exitApp();
		}
	}

	/** The last comment in view loads the next page while more are left. */
	static class CommentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
		private final BusinessSchoolCommentActivity screen;

		CommentLoadMoreListener(BusinessSchoolCommentActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onLastItemVisible() {
			// Loads only when no request is running, a first page has arrived (comments non-null),
			// and fewer comments than the total are loaded.
			if (!screen.isLoading && screen.comments != null && screen.loadedCount < screen.totalCount) {
				screen.setLoadingState(true);
				screen.execute2(screen.requestCallback);
			}
		}
	}
}
