/*
 * Sends a single GET to allies/grade_total through the shared ApiClient, and AllyCountCallback
 * writes the result into the view this presenter was built with.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.AllyCountView;

/**
 * 同盟商数量统计
 */
public class AllyCountPresenter extends BasePresenter {

	private BaseActivity activity;
	/**
	 * Package-private so that AllyCountCallback, in the same package, can reach the view and call
	 * setCount.
	 */
	AllyCountView allyCountView;

	public AllyCountPresenter(BaseActivity context, AllyCountView view) {
		super(context, view);
		activity = context;
		allyCountView = view;
	}



	/**
	 * Requests the per-grade ally totals; AllyCountCallback passes the parsed data to
	 * allyCountView.setCount.
	 */
	public void loadGradeTotal() {
		StringBuffer url = new StringBuffer("allies/grade_total");
		ApiClient.getInstance()
		.get(
				context,url.toString(), null,
				new AllyCountCallback(this));
	}
}
