/*
 * Shows a business-test report: a header with the report text, a twelve-value figure and three
 * scored bars with percentile lines, a list of per-index detail rows, and a footer list of
 * recommended projects that opens a project screen on tap. Callers enter through one of the two
 * actionStart methods. If the Intent carries both the result bean and the detail list, initData
 * draws them at once; otherwise getTestInfoFromTestReport posts report_id and builds both from the
 * response before calling initData. Recommended projects are fetched separately by
 * getRecommendPros, and the footer is attached only when that request returns code "200".
 * resultBean, list and proList are fields shared by the Intent path, the network callbacks and the
 * click listener.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.adapter.BusinessSelectionAdapter;
import com.bravavex.shengyijie.activity.view.adapter.TestResultDetailAdapter;
import com.bravavex.shengyijie.activity.view.widget.FigureTextView;
import com.bravavex.shengyijie.activity.view.widget.FigureView;
import com.bravavex.shengyijie.activity.view.widget.ListViewHelper;

import data.ProjectInfoData;
import data.ProjectListData;
import data.TestResultData;
import data.TestResultDetailData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTestResultDetailActivity extends BaseActivity {
    /**
     * Intent keys shared by the first actionStart overload and onCreate; if the two sides used
     * different keys, the bean and list would arrive as null and the report would be fetched
     * instead.
     */
    private static final String EXTRA_RESULT_BEAN = "EXTRA_RESULT_BEAN";
    private static final String EXTRA_RESULT_DETAIL_LIST = "EXTRA_RESULT_DETAIL_LIST";

    ListView listView;
    private ImageButton backBtn;
    private TextView contentText;
    private FigureView figureView;
    private FigureTextView business_figure;
    private TextView business_figure_percent;

    private FigureTextView invest_figure;
    private TextView invest_figure_percent;
    private FigureTextView action_figure;
    private TextView action_figure_percent;
    private View headerView;
    private TestResultDetailAdapter adapter;
    /**
     * Detail rows for the main list, set from the Intent or by getTestResultDetailData; it must be
     * non-null before initData runs.
     */
    List<TestResultDetailData> list;
    TestResultData resultBean;
    private String json_value;
    private String report_id;

     View footerView;
     ListView footListView;
    BusinessSelectionAdapter proAdapter;
    // 推荐项目列表
     ArrayList<ProjectInfoData> proList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        json_value = getIntent().getStringExtra("json_value");
        report_id = getIntent().getStringExtra("report_id");
        // Either extra may be absent; the null check in initView then chooses the network path.
        resultBean = (TestResultData) getIntent().getSerializableExtra(EXTRA_RESULT_BEAN);
        // Unchecked cast: the extra is the caller's List, which the first actionStart overload
        // puts in as a Serializable.
        list = (List<TestResultDetailData>) getIntent().getSerializableExtra(EXTRA_RESULT_DETAIL_LIST);
        // After the extras: initView, run from setContentView, reads them.
        setContentView(R.layout.activity_common_list);
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.common_list);
        // Inflated with no parent so the views can be added to the ListView as header and footer;
        // the header goes in at once, the footer only after recommended projects load.
        headerView = LayoutInflater.from(this).inflate(R.layout.test_result_header,null);
		footerView = LayoutInflater.from(this).inflate(R.layout.test_result_detail_footer,null);

        contentText = (TextView) headerView.findViewById(R.id.content);
        figureView = (FigureView) headerView.findViewById(R.id.figureview);
        business_figure = (FigureTextView) headerView.findViewById(R.id.business_figure);
        business_figure_percent = (TextView) headerView.findViewById(R.id.business_figure_percent);

        invest_figure = (FigureTextView) headerView.findViewById(R.id.invest_figure);
        invest_figure_percent = (TextView) headerView.findViewById(R.id.invest_figure_percent);
        action_figure = (FigureTextView) headerView.findViewById(R.id.action_figure);
        action_figure_percent = (TextView) headerView.findViewById(R.id.action_figure_percent);
		footListView = (ListView) footerView.findViewById(R.id.listview);
		// The header is added here, before initData sets any adapter.
		listView.addHeaderView(headerView);

		footListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 进入项目信息
				try {
					// The footer list has no header rows, so position indexes proList directly;
					// the bound check and the catch-all keep a tap from ending the screen, and any
					// exception is ignored.
					if (position < proList.size()) {
						Intent intent = new Intent();
						// The project's pro_id is passed under the "projectid" key.
						intent.putExtra("projectid",proList.get(position).pro_id);
						intent.setClass(BusinessTestResultDetailActivity.this,
								ProjectInfoActivity.class);
						BusinessTestResultDetailActivity.this.startActivity(intent);
					}
				}catch (Exception e){
				}

			}
		});
        // Recommended projects are requested whether bean and list came in the Intent or the
        // report has to be fetched.
        getRecommendPros();
        // Both must be present: a bean without its list, or the reverse, still triggers the fetch,
        // which replaces both.
        if(resultBean!=null&&list!=null){
            initData();
        }else {
            getTestInfoFromTestReport();
        }
    }
	/**
	 * Posts device params plus report_id and user_id, and on code "200" parses "msg" as a JSON
	 * array of ProjectInfoData, binds it to the footer list and appends the footer. Any other
	 * code, a null result or a JSON error leaves the footer off, so the page shows no
	 * recommendations.
	 */
	private void getRecommendPros(){
		String user_id = MyApplication.getInstance().getPrefsStore().getUserId();
		showDialog(myContext, getResources().getString(R.string.loading));
		Map<String, Object> params = CommonUtils.buildDeviceParams();
		params.put("report_id", report_id);
		params.put("user_id",user_id);

		ApiClient.getInstance().postJson(myContext, "mobile_syj_mine/getMyRelatedProject", params, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				closeDialog();
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result);
						String code = object.getString("code");
						if("200".equals(code)){
							String arrData = object.getJSONArray(
									"msg").toString();
							Gson gson = new Gson();
							Type listtype = new TypeToken<List<ProjectInfoData>>() {
							}.getType();
							// The cast relies on Gson building an ArrayList when asked for a List
							// type.
							proList = (ArrayList<ProjectInfoData>) gson.fromJson(arrData,
									listtype);
							proAdapter = new BusinessSelectionAdapter(myContext, proList);
							footListView.setAdapter(proAdapter);
							ListViewHelper.setListViewHeight(footListView);
							// The footer is added only here, once per successful response.
							listView.addFooterView(footerView);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}


				}
			}
		});
	}
    /**
     * Fallback when the Intent lacked the bean or list: posts report_id and user_id, and on code
     * "200" reads the "msg" object twice, once through Gson into the TestResultData bean and once
     * key by key into the detail rows, then draws the page. On any other outcome initData is not
     * called, so the header keeps its layout defaults.
     */
    private void getTestInfoFromTestReport() {
        String user_id = MyApplication.getInstance().getPrefsStore().getUserId();
        showDialog(myContext, getResources().getString(R.string.loading));
        Map<String, Object> params = CommonUtils.buildDeviceParams();
        params.put("report_id", report_id);
        params.put("user_id",user_id);

        ApiClient.getInstance().postJson(myContext, "mobile_syj_mine/getMyTestDetails", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String result) {
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        if("200".equals(code)){
                            Gson gson = new Gson();
                            String emebt_string = object.getJSONObject("msg").toString();
                            Type type = new TypeToken<TestResultData>() {
                            }.getType();
                            resultBean = (TestResultData) gson.<TestResultData>fromJson(
                                    emebt_string, type);
                            list = getTestResultDetailData(object.getJSONObject("msg"));
                            initData();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });

    }

    /**
     * Builds up to nine detail rows in a fixed order, each from a <key>_title and <key>_content
     * pair, and adds a row only when its _title key exists. The number stays tied to the index
     * rather than counting rows: a msg holding only the mature and action pairs yields two rows
     * numbered "01" and "07".
     */
    final ArrayList<TestResultDetailData> getTestResultDetailData(JSONObject object) {
        ArrayList<TestResultDetailData> lst = new ArrayList<TestResultDetailData>();
        try {
            if (object.has("mature_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("成熟指数");
                item.setNo("01");
                item.setRange(object.getString("mature_title"));
                // A _title present without its _content makes getString throw; the catch below
                // then drops that row and every later one, returning only the rows already added.
                item.setContent(object.getString("mature_content"));
                lst.add(item);
            }
            if (object.has("invest_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("投资指数");
                item.setNo("02");
                item.setRange(object.getString("invest_title"));
                item.setContent(object.getString("invest_content"));
                lst.add(item);
            }
            if (object.has("experience_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("经验指数");
                item.setNo("03");
                item.setRange(object.getString("experience_title"));
                item.setContent(object.getString("experience_content"));
                lst.add(item);
            }
            if (object.has("energy_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("精力指数");
                item.setNo("04");
                item.setRange(object.getString("energy_title"));
                item.setContent(object.getString("energy_content"));
                lst.add(item);
            }
            if (object.has("advantage_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("优势指数");
                item.setNo("05");
                item.setRange(object.getString("advantage_title"));
                item.setContent(object.getString("advantage_content"));
                lst.add(item);
            }
            if (object.has("location_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("地利指数");
                item.setNo("06");
                item.setRange(object.getString("location_title"));
                item.setContent(object.getString("location_content"));
                lst.add(item);
            }
            if (object.has("action_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("行动指数");
                item.setNo("07");
                item.setRange(object.getString("action_title"));
                item.setContent(object.getString("action_content"));
                lst.add(item);
            }
            if (object.has("select_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("甄选指数");
                item.setNo("08");
                item.setRange(object.getString("select_title"));
                item.setContent(object.getString("select_content"));
                lst.add(item);
            }
            if (object.has("support_title")) {
                TestResultDetailData item = new TestResultDetailData();
                item.setFigureName("支持指数");
                item.setNo("09");
                item.setRange(object.getString("support_title"));
                item.setContent(object.getString("support_content"));
                lst.add(item);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Needs resultBean and list set and the header views found in initView; it is called either
     * straight from initView or from the report callback.
     */
    final void initData(){
        adapter = new TestResultDetailAdapter(myContext,list);
		listView.setAdapter(adapter);
        // String.replace wraps every occurrence of stage_title in an orange font tag, so
        // report_content "X is at stage S" with stage_title "S" becomes "X is at stage <font
        // color=#ff6600>S</font>", which Html.fromHtml then renders.
        String content = resultBean.report_content.replace(resultBean.stage_title,"<font color=\"#ff6600\">" + resultBean.stage_title + "</font>");

        contentText.setText(Html.fromHtml(content.toString().trim()));
        figureView.setFigure(getFigure());
        figureView.show();

        // Each bar gets its colours before setScore and show; the three blocks differ only in
        // colour and in which score and percent pair they read.
        business_figure.setLeftFillColor("#70bb3a");
        business_figure.setRightFillColor("#f1f1f1");
        business_figure.setScore(resultBean.business_score);
        business_figure.show();
        // The percent value is pasted into the HTML unchanged, so it is shown exactly as the
        // server sends it.
        business_figure_percent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">" + resultBean.business_percent + "</font>的人"));


        invest_figure.setLeftFillColor("#ff9900");
        invest_figure.setRightFillColor("#f1f1f1");
        invest_figure.setScore(resultBean.invest_score);
        invest_figure.show();
        invest_figure_percent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">" + resultBean.invest_percent + "</font>的人"));


        action_figure.setLeftFillColor("#f24b30");
        action_figure.setRightFillColor("#f1f1f1");
        // The action bar reads the execute_ score and percent fields, not action_index.
        action_figure.setScore(resultBean.execute_score);
        action_figure.show();
        action_figure_percent.setText(Html.fromHtml("您打败了全国<font color=\"#ff6600\">" + resultBean.execute_percent + "</font>的人"));
    }

    private float[] getFigure() {
        // Twelve values in a fixed order; setFigure receives them by position, so reordering this
        // array changes which value lands at each position.
        float[] radarData = new float[]{
                resultBean.interest_index,
                resultBean.invest_index,
                resultBean.active_index,
                resultBean.crush_index,
                resultBean.select_index,
                resultBean.action_index,
                resultBean.input_index,
                resultBean.mature_index,
                resultBean.business_index,
                resultBean.support_index,
                resultBean.location_index,
                resultBean.advantage_index
        };
        return radarData;
    }

    /**
     * The caller supplies the data, so the detail fetch is skipped. list must be Serializable at
     * runtime or the cast throws ClassCastException, and report_id is still needed for the
     * recommended-projects request.
     */
    public static void actionStart(Context context, String report_id, TestResultData resultBean, List<TestResultDetailData> list){
        Intent intent = new Intent();
        intent.putExtra("report_id",report_id);
        intent.putExtra(EXTRA_RESULT_BEAN,resultBean);
        intent.putExtra(EXTRA_RESULT_DETAIL_LIST, (Serializable) list);
        intent.setClass(context, BusinessTestResultDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes no bean or list, so the activity always fetches the report by report_id.
     */
    public static void actionStart(Context context,String json_value,String report_id){
        Intent intent = new Intent();
        intent.putExtra("json_value",json_value);
        intent.putExtra("report_id",report_id);
        intent.setClass(context, BusinessTestResultDetailActivity.class);
        context.startActivity(intent);
    }
}
