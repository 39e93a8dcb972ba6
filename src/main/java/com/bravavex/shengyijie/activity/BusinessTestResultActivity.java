/*
 * Shows a business-talent test report passed in through the intent, then requests a related
 * project list under it. onCreate reads the result bean and raw JSON, resetPosition builds a list
 * header holding the report text, a figure of twelve index scores and three score bars, and
 * exitApp fills that header. The project request starts only after the header is filled, and only
 * when a result was passed. onActivityResult reopens the detail screen using the same JSON and
 * report id.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.ProjectTypeAdapter;
import business.street.project.widget.FigureTextView;
import business.street.project.widget.FigureView;

import com.d.a.f;
import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.activity.view.activity.user.BusinessTestResultDetailActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.bean.SYTestResultBean;

import java.util.ArrayList;

/**
 * 功能：生意天赋测评结果展示页面
 * 
 */
public class BusinessTestResultActivity extends BaseActivity implements OnClickListener {

	private SYTestResultBean result;
	private LinearLayout resultLayout;
	private TextView contentText;
	private FigureView figureView;
	private FigureTextView businessFigure;
	private FigureTextView investFigure;
	private FigureTextView actionFigure;
	private TextView businessPercent;
	private TextView investPercent;
	private TextView actionPercent;
	private View headerView;
	private ImageButton backButton;
	ListView listView;
	ArrayList<ProjectType> projectTypes;
	ProjectTypeAdapter listAdapter;
	/**
	 * The raw JSON from the intent, kept only to pass on to the detail screen.
	 */
	String jsonValue;

	ResponseCallback<HttpRes> requestCallback = new ResultRequestCallback(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_test_result_layout);
		// Null when the extra is absent. In that case exitApp leaves the header hidden and sends
		// no request.
		result = (SYTestResultBean) getIntent().getSerializableExtra("result");
		jsonValue = getIntent().getStringExtra("json_value");
		resetPosition();
		exitApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a("生意测评报告概述");
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.b("生意测评报告概述");
	}

	@SuppressLint("InflateParams")
	private void resetPosition() {
		headerView = LayoutInflater.from(this).inflate(R.layout.sy_test_result_header, null);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		resultLayout = (LinearLayout) headerView.findViewById(R.id.result_layout);
		contentText = (TextView) headerView.findViewById(R.id.content);
		figureView = (FigureView) headerView.findViewById(R.id.figureview);
		businessFigure = (FigureTextView) headerView.findViewById(R.id.business_figure);
		businessPercent = (TextView) headerView.findViewById(R.id.business_figure_percent);
		investFigure = (FigureTextView) headerView.findViewById(R.id.invest_figure);
		investPercent = (TextView) headerView.findViewById(R.id.invest_figure_percent);
		actionFigure = (FigureTextView) headerView.findViewById(R.id.action_figure);
		actionPercent = (TextView) headerView.findViewById(R.id.action_figure_percent);
		listView = (ListView) findViewById(R.id.listview);
		// The report views live in this header, not in the activity layout, so they scroll with
		// the project list.
		listView.addHeaderView(headerView);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
	}

	/**
	 * 获取数据展示出来
	 */
	private void exitApp() {
		// Hidden first, so a missing result shows no empty or stale header.
		resultLayout.setVisibility(View.GONE);
		if (result != null) {
			// Each occurrence of the stage title inside the report text is wrapped in an orange
			// font tag, and Html.fromHtml then renders it.
			String contentValue = result.getReport_content().replace(result.getStage_title(),
					"<font color=\"#ff6600\">" + result.getStage_title() + "</font>");
			contentText.setText(Html.fromHtml(contentValue.toString().trim()));

			figureView.setValues(getIndexScores());
			figureView.show();

			// All three bars follow the same steps: a left color, a light-gray right color, the
			// score as the percent, then show. Only the colors and scores differ.
			businessFigure.setLeftColor("#70bb3a");
			businessFigure.setRightColor("#f1f1f1");
			businessFigure.setPercent(result.getBusiness_score());
			businessFigure.show();
			// The percentile is put in an orange font tag inside the sentence before the HTML is
			// rendered.
			businessPercent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">" + result.getBusiness_percent()
					+ "</font>的人"));

			investFigure.setLeftColor("#ff9900");
			investFigure.setRightColor("#f1f1f1");
			investFigure.setPercent(result.getInvest_score());
			investFigure.show();
			investPercent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">" + result.getInvest_percent()
					+ "</font>的人"));

			actionFigure.setLeftColor("#f24b30");
			actionFigure.setRightColor("#f1f1f1");
			actionFigure.setPercent(result.getExecute_score());
			actionFigure.show();
			actionPercent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">" + result.getExecute_percent()
					+ "</font>的人"));

			resultLayout.setVisibility(View.VISIBLE);

			// The project request is sent only here, after the header is visible, so it never runs
			// without a result.
			execute2(requestCallback);
		}
	}

	/**
	 * 获取各个指数的值
	 */
	private float[] getIndexScores() {
		// Builds twelve values in a fixed order and hands them to the figure view unchanged.
		// Adding or reordering an entry changes which score goes into each slot.
		float[] values = new float[] { result.getInterest_index(), result.getInvest_index(), result.getActive_index(),
				result.getCrush_index(), result.getSelect_index(), result.getAction_index(), result.getInput_index(),
				result.getMature_index(), result.getBusiness_index(), result.getSupport_index(),
				result.getLocation_index(), result.getAdvantage_index() };
		return values;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1001 reopens the detail screen, with the raw JSON and this report's id.
		// result must be non-null by then, since getReport_id is called on it.
		if (resultCode == 1001) {
			BusinessTestResultDetailActivity.actionStart(BusinessTestResultActivity.this, jsonValue, result.getReport_id());
		}
	}
}
