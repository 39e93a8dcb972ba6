/*
 * Shows a paged list of projects fetched by POST from one of two server paths, picked by the
 * fragment's "type" argument. load(offset) sends the request, and its callback first calls done()
 * to clear the loading flag, the refresh spinner and the footer spinner. It then merges the
 * reply's rows into the projects list the adapter renders, and sets the footer and empty view from
 * totalCount. Pull-to-refresh reloads from offset 0, and reaching the last row asks for the next
 * page at offset projects.size(). The arguments must be set through newInstance before
 * onCreateView, because load reads them.
 */
package com.bravavex.shengyijie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.BusinessListAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.NewProjectInfo;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.helper.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of 精品排行: the projects by popularity (type 1) or the newest (type 2), with pull
 * refresh and load-more; a row opens its project.
 */
public class BusinessListFragment extends Fragment {
	/**
	 * Bundle key for the list kind: 1 picks HOT_BUSINESS_URL, and any other value picks
	 * NEW_BUSINESS_URL.
	 */
	private static final String TYPE = "type";

	private PullToRefreshListView pullList;
	private ListView listView;
	private View emptyView;
	private View footerView;
	private BusinessListAdapter adapter;
	/**
	 * The adapter is given this same list, so it is cleared and filled in place rather than
	 * replaced.
	 */
	private final List<NewProjectInfo> projects = new ArrayList<NewProjectInfo>();
	/**
	 * The server's "count" from the last parsed reply; compared with projects.size() to decide
	 * whether more pages remain.
	 */
	private int totalCount;
	/**
	 * True while a request is out, so the last-item listener cannot start a second page request.
	 */
	private boolean loading;

	/**
	 * The type goes into the arguments, which the platform keeps when it recreates the fragment.
	 */
	public static BusinessListFragment newInstance(int type, Activity activity) {
		BusinessListFragment fragment = new BusinessListFragment();
		Bundle args = new Bundle();
		args.putInt(TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.business_list_fragment, container, false);
		pullList = (PullToRefreshListView) view.findViewById(R.id.business_list);
		emptyView = view.findViewById(R.id.business_list_none);
		((TextView) view.findViewById(R.id.tv_none_text)).setText("暂无数据");
		// Inflated without a parent; it is attached to the list only while more pages remain.
		footerView = inflater.inflate(R.layout.loadmore_layout, null);
		listView = pullList.getRefreshableView();
		adapter = new BusinessListAdapter(getActivity(), projects);
		listView.setAdapter(adapter);
		pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				load(0);
			}
		});
		pullList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Loads more only when no request is out, the first page has arrived, and fewer
				// rows than the total are held. For example, with 20 rows and a count of 45, this
				// calls load(20).
				if (!loading && projects.size() > 0 && projects.size() < totalCount) {
					// Swaps the footer's "more" text for its spinner; done() swaps them back.
					footerView.findViewById(R.id.txt_more).setVisibility(View.GONE);
					footerView.findViewById(R.id.llyt_loading).setVisibility(View.VISIBLE);
					load(projects.size());
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// The footer row's position equals projects.size(), so this guard keeps a tap on
				// it from reading past the list.
				if (position < projects.size()) {
					startActivity(new Intent(getActivity(), ProjectInfoActivity.class).putExtra("projectid",
							projects.get(position).getPro_id()));
				}
			}
		});
		load(0);
		return view;
	}

	/** Loads the page from offset; offset 0 replaces the list. */
	private void load(final int offset) {
		loading = true;
		RequestParams params = new RequestParams();
		params.a("offset", String.valueOf(offset));
		String path = getArguments().getInt(TYPE) == 1 ? ApiUrls.HOT_BUSINESS_URL : ApiUrls.NEW_BUSINESS_URL;
		new HttpUtils().send(HttpMethod.POST, Constants.managerBaseUrl + path, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Runs before any check, so the spinners and the loading flag reset even when the
				// reply is rejected.
				done();
				HttpRes res = new HttpRes(200, info.result);
				// getView() is null once the fragment's view is gone, and then no list or footer
				// is touched.
				if (!res.isSuccess() || getView() == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(res.getJson());
					totalCount = json.getInt("count");
					// The clear happens only after "count" was read, so a reply without it leaves
					// the old rows in place.
					if (offset == 0) {
						projects.clear();
					}
					projects.addAll(JsonParser.parseProjects(json.getJSONArray("msg")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With 20 of 45 rows the footer is added once; with 45 of 45 it is removed. The
				// getFooterViewsCount checks stop it from being added twice.
				if (projects.size() < totalCount) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
				} else if (listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(footerView);
				}
				emptyView.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				done();
			}
		});
	}

	/**
	 * Shared by both callbacks; it resets the loading flag and restores the footer's "more" text
	 * for the next page.
	 */
	private void done() {
		loading = false;
		pullList.onRefreshComplete();
		footerView.findViewById(R.id.txt_more).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.llyt_loading).setVisibility(View.GONE);
	}
}
