/*
 * Shows one question tab as a paged list. load(offset) POSTs the user id, tab, offset and page
 * size, and on success merges the rows into quizzes. showList() then sets the footer, the empty
 * text and the adapter from totalCount. Both callbacks call done(), which ends the pull refresh
 * and dismisses the progress dialog if one was given. onActivityResult prepends a newly asked
 * question without a request.
 */
package com.bravavex.shengyijie.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.QuizAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.BusinessQuizDetailActivity;
import com.bravavex.shengyijie.activity.Constant;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of 生意问答 (BusinessQuizFragmentActivity): the questions of that tab (0 all, 1 找生意,
 * 2 做生意), paged, pulled to refresh; a question opens its detail. The first tab is given the
 * screen's progress dialog and hides it once its list came; a new question asked from the screen
 * (onActivityResult, "businessquiz") goes to its top.
 */
public class QuizListFragment extends Fragment {
	/**
	 * Set by the two-argument constructor or from the "tab" argument; in onCreateView the argument
	 * wins when arguments exist.
	 */
	private int tab;
	/**
	 * Set only through the two-argument constructor; done() dismisses it after the first reply of
	 * either kind.
	 */
	private Dialog progressDialog;
	private PullToRefreshListView pullList;
	private ListView listView;
	private TextView emptyText;
	private View loadMoreView;
	/**
	 * The adapter is given this same list, so it is changed in place.
	 */
	ArrayList<BusinessQuizListBean> quizzes = new ArrayList<BusinessQuizListBean>();
	private QuizAdapter adapter;
	private int totalCount;
	private boolean loading;

	/**
	 * The platform recreates fragments with this no-argument constructor.
	 */
	public QuizListFragment() {
	}

	/**
	 * Values passed here are not in the arguments, so the platform does not restore them on
	 * recreation; newInstance passes the tab through arguments instead.
	 */
	@SuppressLint("ValidFragment")
	public QuizListFragment(int tab, Dialog progressDialog) {
		this.tab = tab;
		this.progressDialog = progressDialog;
	}

	public static QuizListFragment newInstance(int tab) {
		QuizListFragment fragment = new QuizListFragment();
		Bundle args = new Bundle();
		args.putInt("tab", tab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			tab = getArguments().getInt("tab");
		}
		View view = inflater.inflate(R.layout.quiz_list_fragment, container, false);
		pullList = (PullToRefreshListView) view.findViewById(R.id.quiz_list_pull);
		emptyText = (TextView) view.findViewById(R.id.quiz_list_none);
		listView = pullList.getRefreshableView();
		loadMoreView = inflater.inflate(R.layout.loadmore_layout, null);
		adapter = new QuizAdapter(getActivity(), quizzes);
		listView.setAdapter(adapter);
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				load(0);
			}
		});
		pullList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// For example, 10 of 25 questions calls load(10). The loading flag stops a repeat
				// while the page is out.
				if (!loading && quizzes.size() < totalCount) {
					load(quizzes.size());
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions at or past quizzes.size() belong to the footer and open nothing.
				if (position < quizzes.size()) {
					Intent intent = new Intent(getActivity(), BusinessQuizDetailActivity.class);
					intent.putExtra("questionid", quizzes.get(position).getQuestion_id());
					intent.putExtra("type", quizzes.get(position).getType());
					startActivity(intent);
				}
			}
		});
		load(0);
		return view;
	}

	/** Loads the page at offset (0 replaces the list). */
	private void load(final int offset) {
		loading = true;
		RequestParams params = new RequestParams();
		params.a("user_id", UserPrefs.getUserId(getActivity()));
		params.a("tab", String.valueOf(tab));
		params.a("offset", String.valueOf(offset));
		// The page size sent to the server; the next offset comes from the number of rows held,
		// not from this value.
		params.a("limit", String.valueOf(Constant.PAGE_COUNT));
		new HttpUtils().send(HttpMethod.POST, Constants.managerBaseUrl + "mobile_question/getQuestionList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Cleared before the success check, so a rejected reply still lets a later
						// scroll load again.
						loading = false;
						done();
						HttpRes res = new HttpRes(200, info.result);
						if (!res.isSuccess()) {
							ToastUtil.show(res.getMsg());
							return;
						}
						try {
							// optInt yields 0 when "count" is missing, which makes showList remove
							// the footer.
							totalCount = new JSONObject(res.getJson()).optInt("count");
							if (offset == 0) {
								quizzes.clear();
							}
							// The rows come from the reply's msg text parsed as a JSON array and
							// are appended after the rows already held.
							quizzes.addAll(JsonParser.parseQuizList(new JSONArray(res.getMsg())));
							showList();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loading = false;
						done();
						ToastUtil.showNoNetwork();
					}
				});
	}

	/**
	 * pullList is null-checked because it is set only once onCreateView has run.
	 */
	private void done() {
		if (pullList != null) {
			pullList.onRefreshComplete();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Adds the footer only while rows remain and only once; it shows the empty text when nothing
	 * is held.
	 */
	private void showList() {
		if (quizzes.size() < totalCount) {
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(loadMoreView);
			}
		} else if (listView.getFooterViewsCount() != 0) {
			listView.removeFooterView(loadMoreView);
		}
		emptyText.setVisibility(quizzes.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getSerializableExtra("businessquiz") != null) {
			quizzes.add(0, (BusinessQuizListBean) data.getSerializableExtra("businessquiz"));
			// Raising the total with the list keeps showList's comparison consistent: 10 of 10
			// becomes 11 of 11, and no footer appears.
			totalCount++;
			showList();
		}
	}
}
