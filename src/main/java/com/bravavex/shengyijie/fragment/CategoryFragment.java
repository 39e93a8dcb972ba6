/*
 * Lists the projects of one classify id. onCreateView builds the list and, in the same call, POSTs
 * that id to the type-detail path. The reply's payload replaces the shared projects list, and the
 * adapter is notified. Tapping a row opens ProjectInfoActivity with that row's pro_id. There is no
 * paging or refresh, so each view creation sends one request.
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

import business.street.project.adapter.TypeDetailAdapter;

import com.alibaba.fastjson.TypeReference;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.config.ApiUrls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/** One tab of 行业分类 (MoreClassifyActivity): the projects of its industry; a row opens its project. */
public class CategoryFragment extends Fragment {
	/**
	 * Bundle key for the classify id sent as "classifyid".
	 */
	private static final String ID = "id";

	/**
	 * Kept across view recreation because it is a field; the clear in onSuccess keeps a reload
	 * from duplicating rows.
	 */
	private final List<ProjectType> projects = new ArrayList<ProjectType>();
	private TypeDetailAdapter adapter;

	public static CategoryFragment newInstance(int id, Activity activity) {
		CategoryFragment fragment = new CategoryFragment();
		Bundle args = new Bundle();
		args.putInt(ID, id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_fragment, container, false);
		final ListView list = (ListView) view.findViewById(R.id.category_list);
		// Shown only when a reply has left the list empty.
		final TextView none = (TextView) view.findViewById(R.id.tv_none_text);
		adapter = new TypeDetailAdapter(getActivity(), projects);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				startActivity(new Intent(getActivity(), ProjectInfoActivity.class).putExtra("projectid",
						projects.get(position).getPro_id()));
			}
		});
		RequestParams params = new RequestParams();
		params.a("classifyid", String.valueOf(getArguments().getInt(ID)));
		new HttpUtils().send(HttpMethod.POST, Constants.managerBaseUrl + ApiUrls.TYPE_DETAIL_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						HttpRes res = new HttpRes(200, info.result);
						// An unsuccessful reply yields null items, so the list is cleared and the
						// empty text appears instead of stale rows.
						List<ProjectType> items = res.isSuccess() ? res.getPayload(new TypeReference<List<ProjectType>>() {
						}) : null;
						projects.clear();
						if (items != null) {
							projects.addAll(items);
						}
						adapter.notifyDataSetChanged();
						none.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
					}

					// A failed request leaves the list and the empty text as they were.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		return view;
	}
}
