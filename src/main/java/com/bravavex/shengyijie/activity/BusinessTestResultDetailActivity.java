/*
 * Shows a business test report: a header holding the report text with its stage title highlighted,
 * a twelve-value figure and three score bars each with a percentile line, then a list of detail
 * rows, and later a footer list of project types. It opens either through start, with a JSON
 * string and report id, or through startWithDetails, with already parsed beans. onCreate reads the
 * extras, then resetPosition builds the header and footer and picks a request. When both beans
 * arrived, it runs detailCallback and fills the screen at once through exitApp; otherwise it runs
 * reportCallback. loadFromJson parses a report object into the same beans and then calls exitApp;
 * loadDetailList fills the footer from a JSON array.
 */
package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.ProjectTypeAdapter;
import business.street.project.adapter.ResultDetailAdapter;
import business.street.project.widget.FigureTextView;
import business.street.project.widget.FigureView;

import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.bean.SYTestResultBean;
import com.bravavex.shengyijie.bean.SYTestResultDetailBean;
import com.bravavex.shengyijie.util.ListViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTestResultDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private ListView listView, footerList;
	private FigureView figureView;
	private View headerView, footerView;
	private TextView contentText, businessPercent, investPercent, actionPercent;
	private FigureTextView businessFigure, investFigure, actionFigure;
	private ResultDetailAdapter detailAdapter;
	private ProjectTypeAdapter footerAdapter;
	
	/**
	 * These stay null until they come in through the startWithDetails extras or loadFromJson.
	 * exitApp dereferences both, so it may run only after one of those has set them.
	 */
	private SYTestResultBean resultBean;
	private List<SYTestResultDetailBean> resultDetails;
	
	/**
	 * reportId arrives through both start methods, but jsonValue only through start, so it is null
	 * when startWithDetails opened the screen.
	 */
	String jsonValue, reportId;
	ArrayList<ProjectType> projectTypes;

	/**
	 * resetPosition hands execute2 either detailCallback or reportCallback, depending on whether
	 * parsed beans were passed in.
	 */
	ResponseCallback<HttpRes> reportCallback = new ReportCallback(this, this);
	ResponseCallback<HttpRes> detailCallback = new DetailCallback(this, this);
	ResponseCallback<HttpRes> resultCallback = new ResultCallback(this, this);

	
	/**
	 * Passes no beans, so resetPosition takes the reportCallback branch and the header stays empty
	 * until report data is loaded.
	 */
	public static void start(Context context, String jsonValue, String reportId) {
		Intent intent = new Intent();
		intent.putExtra("json_value", jsonValue);
		intent.putExtra("report_id", reportId);
		intent.setClass(context, BusinessTestResultDetailActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The cast to Serializable throws ClassCastException if the list's class does not implement
	 * it; an ArrayList passes. When both beans are non-null, the screen renders without waiting
	 * for a load.
	 */
	public static void startWithDetails(Context context, String reportId, SYTestResultBean resultBean, List<SYTestResultDetailBean> resultDetails) {
		Intent intent = new Intent();
		intent.putExtra("report_id", reportId);
		intent.putExtra("EXTRA_RESULT_BEAN", resultBean);
		intent.putExtra("EXTRA_RESULT_DETAIL_LIST", (Serializable)resultDetails);
		intent.setClass(context, BusinessTestResultDetailActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("生意测评报告详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("生意测评报告详情");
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_test_result_detail_layout);
		jsonValue = getIntent().getStringExtra("json_value");
		reportId = getIntent().getStringExtra("report_id");
		resultBean =  (SYTestResultBean)getIntent().getSerializableExtra("EXTRA_RESULT_BEAN");
		// This is an unchecked cast of the extra, and it yields null when the screen was opened
		// through start.
		resultDetails = (List<SYTestResultDetailBean>)getIntent().getSerializableExtra("EXTRA_RESULT_DETAIL_LIST");
		
		resetPosition();
	}

	private void resetPosition() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		listView = (ListView) findViewById(R.id.listview);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.sy_test_result_header, null);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.sy_test_result_detail_footer, null);
		contentText = (TextView) headerView.findViewById(R.id.content);
		figureView = (FigureView) headerView.findViewById(R.id.figureview);
		businessFigure = (FigureTextView) headerView
				.findViewById(R.id.business_figure);
		businessPercent = (TextView) headerView
				.findViewById(R.id.business_figure_percent);
		investFigure = (FigureTextView) headerView
				.findViewById(R.id.invest_figure);
		investPercent = (TextView) headerView
				.findViewById(R.id.invest_figure_percent);
		actionFigure = (FigureTextView) headerView
				.findViewById(R.id.action_figure);
		actionPercent = (TextView) headerView
				.findViewById(R.id.action_figure_percent);

		footerList = (ListView) footerView.findViewById(R.id.listview);
		
		// The header is added before any adapter is set, which older Android releases require for
		// addHeaderView. The footer waits for loadDetailList.
		listView.addHeaderView(headerView);
		
		backButton.setOnClickListener(this);
		footerList.setOnItemClickListener(new DetailItemClickListener(this));
		
		// Both beans must be present to skip the report request; if only one arrived, the report
		// is loaded as though neither had.
		if(resultBean!=null && resultDetails!=null) {
			execute2(detailCallback);
			// Runs right after the request is started, so the header and list show the passed-in
			// data without waiting for a response.
			exitApp();
		} else {
			execute2(reportCallback);
		}
	}
	
	
	private void exitApp() {
		detailAdapter = new ResultDetailAdapter(this, R.layout.sy_test_result_detail_item, resultDetails);
		listView.setAdapter(detailAdapter);
		// 动态设置内容
		String matchStr = resultBean.getStage_title();
		String originContent = resultBean.getReport_content();
		String replacement = "<font color=\"#ff6600\">" + matchStr + "</font>";
		String content = originContent.replace(matchStr, replacement);
		contentText.setText(Html.fromHtml(content.toString().trim()));
		
		// The figure receives the twelve index values in the fixed order of getIndexValues.
		figureView.setValues(getIndexValues());
		figureView.show();

		//动态数据
		businessFigure.setLeftColor("#70bb3a");
		businessFigure.setRightColor("#f1f1f1");
		// Each bar gets its own left colour over the same grey right colour and takes its score as
		// the percent. The percentile value is put into the sentence as given, in orange.
		businessFigure.setPercent(resultBean.getBusiness_score());
		businessFigure.show();
		businessPercent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">"+ resultBean.getBusiness_percent() +"</font>的人"));
		
		investFigure.setLeftColor("#ff9900");
		investFigure.setRightColor("#f1f1f1");
		investFigure.setPercent(resultBean.getInvest_score());
		investFigure.show();
		investPercent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">"+ resultBean.getInvest_percent() +"</font>的人"));

		actionFigure.setLeftColor("#f24b30");
		actionFigure.setRightColor("#f1f1f1");
		actionFigure.setPercent(resultBean.getExecute_score());
		actionFigure.show();
		actionPercent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">"+ resultBean.getExecute_percent() +"</font>的人"));

	}
	
	/**
	 * Returns the twelve index values in this fixed order. The array carries no labels, so
	 * whatever reads it depends on this order.
	 */
	private float[] getIndexValues() {
		float[] values = { resultBean.getInterest_index(), resultBean.getInvest_index(), resultBean.getActive_index(), resultBean.getCrush_index(),
				resultBean.getSelect_index(), resultBean.getAction_index(), resultBean.getInput_index(), resultBean.getMature_index(),
				resultBean.getBusiness_index(), resultBean.getSupport_index(), resultBean.getLocation_index(), resultBean.getAdvantage_index()};
		return values;
	}
	
	/**
	 * The object is parsed twice: once from its string form into the summary bean and once into
	 * the detail list. The adapter set here is replaced when exitApp builds and sets its own.
	 */
	private void loadFromJson(JSONObject json) throws JSONException {
		resultBean = JsonParser.parseResultBean(json.toString());
		resultDetails = JsonParser.parseDetailList(json);
		
		detailAdapter = new ResultDetailAdapter(this, R.layout.sy_test_result_detail_item, resultDetails);
		listView.setAdapter(detailAdapter);
		
		exitApp();
	}
	
	/**
	 * The footer list sits inside the main list, so its height is fixed to fit its rows before
	 * footerView is attached. Until this runs, the main list has no footer.
	 */
	private void loadDetailList(JSONArray arr) throws JSONException {
		projectTypes = JsonParser.parseProjectTypes(arr);
		footerAdapter = new ProjectTypeAdapter(this, projectTypes);
		footerList.setAdapter(footerAdapter);
		ListViewUtil.fixListViewHeight(footerList);
		
		listView.addFooterView(footerView);
	}

	
}
