/*
 * Shows one question and its answers in a pull-to-refresh list and lets the user post an answer
 * from the input box. setupViews wires the views and listeners and starts loadData. loadCallback
 * fetches answers at offset loadedCount, and loadAnswers replaces or appends them, shows or hides
 * the load-more footer and rebuilds or refreshes the adapter. The loading flag keeps
 * scroll-triggered page requests from overlapping. Sending from the keyboard runs answerCallback,
 * which on success clears the box and reloads from the first page, while AnswerSubmitTask inserts
 * the returned answer at the top.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.QuizAnswerAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.bean.BusinessQuizAnswerBean;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.common.ApiUrls;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情
 * 
 */
public class QustionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**  title*/
    private TextView titleView;

    /** list对象*/
    PullToRefreshListView pullListView;

    /**
     * Inner list of pullListView; the footer is added to and removed from this view.
     */
    private ListView listView;

    /** 生意问答回答适配器*/
    private QuizAnswerAdapter adapter;

    private EditText answerEdit;

    /** 问题id*/
    String questionId = "";

    /**
     * Null until the first page arrives; replaced when loading from offset 0 and appended to
     * otherwise.
     */
    ArrayList<BusinessQuizAnswerBean> answers;
    /**
     * Question header handed to the adapter, replaced on every page.
     */
    BusinessQuizListBean quiz;

    /** 底部加载更多对象*/
    View loadMoreView;

    private TextView loadMoreText;

    /** 底部加载中对象*/
    private View loadingView;

    /** 是否在加载*/
    boolean loading = false;
    /**
     * Server total_count; the footer stays while loadedCount is below it.
     */
    int totalCount;

    /** 当前加载的条数*/
    int loadedCount = 0;

    /**
     * From the type extra, default 0; 1 makes a freshly built adapter scroll to position 1 when
     * answers exist.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_detail_layout);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.trackPage("生意问答问题详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.trackPage("生意问答问题详情");
    }

    public void setupViews() {
        // Without the questionid extra, the id stays an empty string and is sent that way.
        if (getIntent().getStringExtra("questionid") != null) {
            questionId = getIntent().getStringExtra("questionid");
        }
        type = getIntent().getIntExtra("type", 0);

        titleView = (TextView) findViewById(R.id.title_top_name);
        titleView.setText("问题详情");

        findViewById(R.id.title_top_back).setOnClickListener(this);

        // Inflated here but attached only when loadAnswers finds more answers on the server.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
        loadingView = loadMoreView.findViewById(R.id.llyt_loading);
        loadMoreText = ((TextView) loadMoreView.findViewById(R.id.txt_more));

        pullListView = (PullToRefreshListView) findViewById(R.id.quiz_detail_scroll);
        listView = pullListView.getRefreshableView();
        answerEdit = (EditText) findViewById(R.id.quiz_detail_answer);
        answerEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard send action submits; the text is read from answerEdit when the
                // request runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    execute2(answerCallback);
                    return true;
                }
                return false;
            }
        });
        loadData();

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from offset 0 and, unlike loadData, sends without checking
                // the network or the loading flag.
                loadedCount = 0;
                loading = true;
                execute2(loadCallback);
            }
            
        });
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Requests the next page at the current loadedCount only when no load is running,
                // and shows the spinner footer in the meantime.
                if (!loading) {
                    showLoading(true);
                    loading = true;
                    execute2(loadCallback);
                }
            }

        });
    }

    /**
     * 刷新列表
     */
    public void loadData() {
        // With a network, a fresh load from offset 0 starts only if none is running. Without one,
        // the footer is removed and the refresh indicator stopped, so it does not keep spinning.
        if (NetworkUtil.isNetworkAvailable()) {
            if (!loading) {
                loadedCount = 0;
                loading = true;
                execute2(loadCallback);
            }
        } else {
            ToastUtil.showNoNetwork();
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(loadMoreView);
            }
            pullListView.onRefreshComplete();
        }
    }

    /**
     * 切换底部加载中与加载更多的显示
     * 
     * @param flag
     */
    private void showLoading(boolean flag) {
        // true shows the spinner and hides the more text; false does the opposite.
        loadMoreText.setVisibility(flag ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    ResponseCallback<HttpRes> answerCallback = new ResponseCallback<HttpRes>(this) {

        @Override
        public HttpRes doInBackground(Object... params) {
            return MyApplication.instance.api.submitAnswer(ApiUrls.ANSWER_URL, questionId, answerEdit
                    .getText().toString(), UserPrefs.getUserId(QustionDetailActivity.this), "android");
        }

        @Override
        protected void onPostExecute(HttpRes result) {
            // The HTTP status and the body code are checked. On success the input is cleared and
            // the whole list is reloaded from the start.
            if (result != null && result.getStateCode() == 200) {
                try {
                    JSONObject obj = new JSONObject(result.getJson());
                    if (obj.getInt("code") == 200) {
                        answerEdit.setText("");
                        loadData();
                    } else {
                        ToastUtil.showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                MyApplication.appHelper.showRequestError();
            }
        }
    };

    /**
     * loadedCount is the offset sent, so 0 asks for the first page. loading is set on the UI
     * thread before the task starts and cleared in onPostExecute. quiz is replaced on every page.
     */
    ResponseCallback<HttpRes> loadCallback = new ResponseCallback<HttpRes>(this) {

        @Override
        public HttpRes doInBackground(Object... params) {
            return MyApplication.instance.api.getQuestionDetail(questionId, loadedCount, UserPrefs.getUserId(QustionDetailActivity.this));
        }
        
        @Override
        protected void onPostExecute(HttpRes result) {
            // The flag and indicators are reset before the result is checked, so a failed request
            // does not block the next one.
            loading = false;
            pullListView.onRefreshComplete();
            showLoading(false);
            if (result != null && result.getStateCode() == 200) { // 加载成功
                try {
                    JSONObject obj = new JSONObject(result.getJson());
                    if (obj.getInt("code") == 200) {
                        JSONObject objs = obj.getJSONObject("msg");
                        // Expects msg.total_count, msg.data.quiz and msg.data.answer; a missing
                        // key raises JSONException, which is only logged.
                        totalCount = objs.getInt("total_count");
                        quiz = JsonParser.parseQuiz(objs.getJSONObject("data").getJSONArray("quiz"));
                        loadAnswers(objs.getJSONObject("data").getJSONArray("answer"));
                    } else {
                        ToastUtil.showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                MyApplication.appHelper.showRequestError();
            }
        }
    };

    /**
     * Offset 0 replaces the list and a larger offset appends to it; loadedCount then becomes the
     * list size, which is the next offset. With total_count 25 and a first page of 10, 15 remain
     * and the footer is added; once the list reaches 25 the footer is removed.
     */
    public void loadAnswers(JSONArray obj) throws JSONException {
        if (loadedCount > 0) {
            answers.addAll(JsonParser.parseAnswers(obj));
        } else {
            answers = JsonParser.parseAnswers(obj);
        }
        loadedCount = answers.size();
        if (totalCount - loadedCount > 0) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView);
            }
        } else {
            if (listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(loadMoreView);
            }
        }
        updateAdapter();
    }

    /**
     * 更新adapter
     */
    final void updateAdapter() {
        // An existing adapter is only notified once more than 10 answers are loaded. At 10 or
        // fewer, a new adapter is built over answers and quiz and set on the list, so loadedCount
        // 10 rebuilds and 20 notifies.
        if (adapter != null && loadedCount > 10) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = null;
            // Keeps answers non-null for the adapter when no page has arrived yet.
            if (answers == null)
                answers = new ArrayList<BusinessQuizAnswerBean>();
            adapter = new QuizAnswerAdapter(this, answers, quiz);
            adapter.setClickListener(this);
            listView.setAdapter(adapter);
            if (answers.size() > 0 && type == 1)
                listView.setSelection(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_top_back:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * A second submit path: postAnswer logs any exception and returns null, which handleResult
     * reports as a request error.
     */
    class AnswerSubmitTask extends AsyncTask<String, Void, HttpRes> {

        @Override
        protected HttpRes doInBackground(String... params) {
            return postAnswer(params);
        }

        @Override
        protected void onPostExecute(HttpRes result) {
            handleResult(result);
        }

        protected HttpRes postAnswer(String... params) {
            HttpRes json = null;
            try {
                json = MyApplication.instance.api.submitAnswer(ApiUrls.ANSWER_URL, questionId, answerEdit
                        .getText().toString(), 
                        UserPrefs.getUserId(QustionDetailActivity.this),
                        "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        protected void handleResult(HttpRes result) {
            try {
                if (result == null || result.getStateCode() != 200) {
                    MyApplication.appHelper.showRequestError();
                } else {
                    JSONObject obj = new JSONObject(result.getJson());
                    if (obj.getInt("code") == 200) {
                        // On body code 200, msg is parsed as an answer array and its first item
                        // goes to the top; the answer count of the question grows by one and the
                        // adapter refreshes. With no answers loaded yet, the list is reloaded
                        // instead.
                        if (JsonParser.parseAnswers(new JSONArray(obj.getString("msg"))) != null) {
                            if (answers != null) {
                                answers.add(0, JsonParser.parseAnswers(new JSONArray(obj.getString("msg"))).get(0));
                                quiz.setAnswer_number(quiz.getAnswer_number() + 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                loadData();
                            }
                        }
                    } else {
                        ToastUtil.showToast(obj.getString("msg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1003 reloads the list whatever the result code.
        if (requestCode == 1003) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
