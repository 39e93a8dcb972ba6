/*
 * Lists business questions page by page in a pull-to-refresh list, lets the user praise one and
 * ask a new one. resetPosition binds views and listeners and starts the first page, and onCreate
 * moves the unread question count into the read count when opened with the "BusinessProblems"
 * extra set to 1. QuizListCallback posts loadedCount as offset and pageSize as limit, and
 * showQuizzes replaces or appends, while QuizScrollListener asks for the next page at the list's
 * end. selectQuiz stores a question and runs SubmitQuizCallback, which updates that row in place
 * on success. A question returned from AskQustionActivity under request 1001 is put at the top by
 * addQuiz.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;
import business.street.project.adapter.QuizAdapter;

import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生意难题页面;
 * 
 */
public class BusinessProblemsActivity extends BaseActivity implements View.OnClickListener {
	private TextView backButton, submitButton;
	/**
	 * Set by selectQuiz and read by SubmitQuizCallback both to build its request and to update the
	 * row afterwards.
	 */
	BusinessQuizListBean selectedQuiz;
	/**
	 * pageSize 10 is sent as the limit; loadedCount is the next offset and the number of rows
	 * held.
	 */
	int loadedCount, totalCount, pageSize = 10, selectedPosition;
	QuizAdapter quizAdapter;
	PullToRefreshListView refreshList;
	private ListView listView;
	ArrayList<BusinessQuizListBean> quizzes;
	private LinearLayout emptyLayout;
	private View loadingView;
	View loadMoreView;
	private TextView loadMoreText;
	boolean isLoading = false;
	/**
	 * Both callbacks are reused; refresh and load-more differ only in loadedCount.
	 */
	TaskCallback<HttpRes> listCallback = new QuizListCallback(this, this),
			submitCallback = new SubmitQuizCallback(this, this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_problems_layout);
        showProgress();
        // Views must be bound before anything else touches the list.
        resetPosition();
        // opened from a problem notification: count the new problems as read
        if (this.getIntent() != null && this.getIntent().getIntExtra("BusinessProblems", 0) == 1) {
        	if (UserPrefs.getUnreadProblemCount(this) > 0) {
        		// With 3 unread and 5 read, read becomes 8 and unread 0.
        		UserPrefs.setReadProblemCount(this, UserPrefs.getUnreadProblemCount(this) + UserPrefs.getReadProblemCount(this));
            	UserPrefs.setUnreadProblemCount(this, 0);
			}	
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("生意难题");
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Progress is hidden when leaving so it is not left showing over the screen.
    	hideProgress();
    	MobclickAgent.onPageEnd("生意难题");
    }
    
    /**
     * 初始化;
     */
    private void resetPosition() {
    	backButton = (TextView) findViewById(R.id.business_quiz_back);
    	submitButton = (TextView) findViewById(R.id.business_quiz_submit);
    	refreshList = (PullToRefreshListView) findViewById(R.id.pull);
    	emptyLayout = (LinearLayout) findViewById(R.id.none_list);
    	loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
        loadingView = loadMoreView.findViewById(R.id.llyt_loading);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
        listView = (ListView) refreshList.getRefreshableView();
        // Dividers of 15dp, converted to pixels.
        listView.setDividerHeight(NetworkUtil.dip2px(this, 15.0F));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        refreshList.setOnRefreshListener(new QuizRefreshListener(this));
        listView.setOnScrollListener(new QuizScrollListener(this));
        listView.setOnItemClickListener(new QuizItemClickListener(this));
        execute2(listCallback);
    }
    
    /**
     * 显示数据;
     * 
     * @param dataArray
     * @throws JSONException
     */
    private void showQuizzes(JSONArray dataArray) throws JSONException {
		// loadedCount above 0 appends the page; 0 replaces the list.
		if (loadedCount > 0) {
			quizzes.addAll(JsonParser.parseQuizList(dataArray));
		} else {
			quizzes = JsonParser.parseQuizList(dataArray);
		}
		if (quizzes.size() > 0) {
			loadedCount = quizzes.size();
			// With 25 in total and 20 held the load-more footer stays; at 25 it is removed, and
			// the count check avoids adding it twice.
			if (totalCount - loadedCount > 0) {
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(loadMoreView);
				}
			} else {
				if (listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(loadMoreView);
				}
			}
			exitApp();
		} else {
			setListVisible(false);
		}

	}
    
    /**
     * 填充数据;
     */
    private void exitApp() {
        // At most 10 rows, one default page, gets a new adapter; larger lists only notify so the
        // rows stay where they are.
        if (quizAdapter == null || loadedCount <= 10) {
        	quizAdapter = null;
        	quizAdapter = new QuizAdapter(this, quizzes);
        	listView.setAdapter(quizAdapter);
		} else {
			quizAdapter.notifyDataSetChanged();
		}
    }
    
    /**
     * true shows the loading row and hides the text; false does the reverse.
     */
    private void setLoadMoreVisible(boolean visible) {
		loadMoreText.setVisibility(visible ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
    
    public void selectQuiz(String string, int position) {
		// position indexes quizzes directly.
		selectedQuiz = quizzes.get(position);
		selectedPosition = position;
		execute2(submitCallback);
	}
    
    private void setListVisible(boolean visible) {
		emptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		refreshList.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
    
    private void addQuiz(BusinessQuizListBean quiz) {
		if (quiz == null) {
			return;
		}
		// With no list yet, or an empty one, a new one is created and the list is made visible,
		// since an earlier empty result may have hidden it.
		if (quizzes == null || quizzes.isEmpty()) {
			quizzes = new ArrayList<BusinessQuizListBean>();
			quizzes.add(quiz);
			setListVisible(true);
			quizAdapter = new QuizAdapter(this, quizzes);
			listView.setAdapter(quizAdapter);
		} else {
			// A new question goes to index 0; the adapter holds this same list, so notifying is
			// enough.
			quizzes.add(0, quiz);
			quizAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Matches the request code used when opening AskQustionActivity.
    	if (requestCode == 1001) {
			if (data == null || data.getSerializableExtra("businessquiz") == null) {
				return;
			}
			addQuiz((BusinessQuizListBean) data.getSerializableExtra("businessquiz"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.business_quiz_back:
	    	finish();
		    break;
	    case R.id.business_quiz_submit:
	    	// Without a stored user id the login screen opens instead of the question form.
	    	if (StringUtil.isEmpty(UserPrefs.getUserId(this))) {
	    		startActivity(new Intent(this, SubLoginActivity.class));
			} else {
				startActivityForResult(new Intent(this, AskQustionActivity.class), 1001);
			}
		    break;
    	}
    	
    }

    /** Loads a page of questions from loadedCount (0 on refresh); count is the total. */
    static class QuizListCallback extends TaskCallback<HttpRes> {
    	private final BusinessProblemsActivity screen;

    	QuizListCallback(BaseActivity activity, BusinessProblemsActivity screen) {
    		super(activity);
    		this.screen = screen;
    	}

    	@Override
    	public void onPreExecute() {
    		screen.isLoading = true;
    	}

    	@Override
    	public HttpRes doRequest() {
    		// The user id goes with the offset and page size.
    		return HttpApi.post("mobile_question/getQuestionList", "user_id", UserPrefs.getUserId(screen),
    				"offset", String.valueOf(screen.loadedCount), "limit", String.valueOf(screen.pageSize));
    	}

    	@Override
    	public void onPostExecute(HttpRes result) {
    		screen.isLoading = false;
    		screen.hideProgress();
    		screen.refreshList.onRefreshComplete();
    		screen.setLoadMoreVisible(false);
    		// Failure shows a toast and leaves the list as it was.
    		if (result == null || !result.isSuccess()) {
    			ToastUtil.show("加载失败，请稍后再试");
    			return;
    		}
    		try {
    			// The total comes from the whole JSON and the rows from msg; a JSON error is
    			// printed and ignored.
    			screen.totalCount = new JSONObject(result.getJson()).optInt("count");
    			screen.showQuizzes(new JSONArray(result.getMsg()));
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    }

    /** Praises the selected question; on success its count and mark are updated in the list. */
    static class SubmitQuizCallback extends TaskCallback<HttpRes> {
    	private final BusinessProblemsActivity screen;

    	SubmitQuizCallback(BaseActivity activity, BusinessProblemsActivity screen) {
    		super(activity);
    		this.screen = screen;
    	}

    	@Override
    	public HttpRes doRequest() {
    		return HttpApi.post("mobile_question/praise", "user_id", UserPrefs.getUserId(screen),
    				"question_id", screen.selectedQuiz.getQuestion_id());
    	}

    	@Override
    	public void onPostExecute(HttpRes result) {
    		// Success marks the question praised and adds one locally, e.g. 4 becomes 5, without
    		// reloading the list.
    		if (result != null && result.isSuccess()) {
    			screen.selectedQuiz.setIsPraise(1);
    			screen.selectedQuiz.setPraise_number(screen.selectedQuiz.getPraise_number() + 1);
    			screen.quizAdapter.notifyDataSetChanged();
    		} else {
    			ToastUtil.show(result == null ? "网络不给力" : result.getMsg());
    		}
    	}
    }

    /** Pull to refresh: loads the first page again. */
    static class QuizRefreshListener implements PullToRefreshListView.OnRefreshListener {
    	private final BusinessProblemsActivity screen;

    	QuizRefreshListener(BusinessProblemsActivity screen) {
    		this.screen = screen;
    	}

    	@Override
    	public void onRefresh() {
    		// Offset 0 makes the result replace the list.
    		screen.loadedCount = 0;
    		screen.execute2(screen.listCallback);
    	}
    }

    /** Reaching the load-more footer loads the next page while more are left. */
    static class QuizScrollListener implements AbsListView.OnScrollListener {
    	private final BusinessProblemsActivity screen;

    	QuizScrollListener(BusinessProblemsActivity screen) {
    		this.screen = screen;
    	}

    	@Override
    	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	}

    	@Override
    	public void onScroll(AbsListView view, int first, int visible, int total) {
    		// The end is reached when first + visible covers total, e.g. 8 + 3 >= 11; isLoading
    		// stops repeated scroll events from starting more requests.
    		if (!screen.isLoading && total > 0 && first + visible >= total && screen.loadedCount < screen.totalCount) {
    			screen.setLoadMoreVisible(true);
    			screen.execute2(screen.listCallback);
    		}
    	}
    }

    /** A question opens its detail. */
    static class QuizItemClickListener implements AdapterView.OnItemClickListener {
    	private final BusinessProblemsActivity screen;

    	QuizItemClickListener(BusinessProblemsActivity screen) {
    		this.screen = screen;
    	}

    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		// Positions past the data, such as the footer, are ignored.
    		if (screen.quizzes == null || position >= screen.quizzes.size()) {
    			return;
    		}
    		BusinessQuizListBean quiz = screen.quizzes.get(position);
    		Intent intent = new Intent(screen, BusinessQuizDetailActivity.class);
    		// The detail screen receives the question id and its type.
    		intent.putExtra("questionid", quiz.getQuestion_id());
    		intent.putExtra("type", quiz.getType());
    		screen.startActivity(intent);
    	}
    }
}
