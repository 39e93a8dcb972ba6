/*
 * Requests the recommended-projects list behind a loading dialog that RecommendCallback closes.
 * The callback stores the parsed list in recommends, which stays null until a successful reply.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.RecommendListView;

import data.RecommendData;

import java.util.ArrayList;

public class RecommendPresenter extends BasePresenter {

	RecommendListView recommendView;
	ArrayList<RecommendData> recommends;

	public RecommendPresenter(BaseActivity context, RecommendListView view) {
		super(context, view);
		recommendView = view;
	}

	public void loadRecommendations() {
		recommendView.showDialog(context.getResources().getString(R.string.loading), true);
		String url = "recommended_projects";
		ApiClient.getInstance().get(context, url, null, new RecommendCallback(this));
	}
}
