/*
 * Lists the user's past test reports under a header that leads to a new evaluation. initView, run
 * from setContentView, finds the list, adds the header and attaches MyTestReportAdapter; onCreate
 * then fetches the reports once. The network callback parses the JSON reply. It fills the adapter
 * on success, switches to the base empty layout when the list is empty, and shows the server's
 * message for any other code.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.BusinessEvaluationActivity;
import com.bravavex.shengyijie.activity.view.adapter.MyTestReportAdapter;

import data.MyTestReportData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTestReportActivity extends BaseActivity implements View.OnClickListener{
    ListView mListView;
    MyTestReportAdapter mAdapter;
    /**
     * Starts empty and is replaced wholesale by the list parsed from each successful response.
     */
    ArrayList<MyTestReportData> mData = new ArrayList<MyTestReportData>();
    private TextView tv_giveanswer;
    private View headView;

    /**
     * Posts the device parameters plus the stored user id. The loading dialog is closed first
     * thing in the callback, so it goes away even when the reply is null or fails to parse.
     */
    private void getTestReport(){
    	showDialog(myContext, getResources().getString(R.string.loading));
        Map<String, Object> params = CommonUtils.buildDeviceParams();
        params.put("user_id", MyApplication.getInstance().getPrefsStore()
                .getUserId());
        ApiClient.getInstance().postJson(myContext, "mobile_syj_mine/getTestList", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String result) {
                closeDialog();
                try {
                    if (result != null) {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("code");
                        // Only the string code "200" counts as success. On success "msg" holds the
                        // report array; on any other code it holds text that is shown in a toast.
                        if("200".equals(code)) {
	                    	String reports = obj.getJSONArray("msg").toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<MyTestReportData>>() {
                            }.getType();
                            mData = gson.fromJson(reports, type);
                            // A null or empty array hides the whole list, header included, and
                            // shows the empty-state message instead.
                            if(mData != null && mData.size() > 0) {
                                mAdapter.setReports(mData);
                                mAdapter.notifyDataSetChanged();
                            }else{
                            	mListView.setVisibility(View.GONE);
                            	mEmptyLayout.setVisibility(View.VISIBLE);
                            	mEmptyTxtView.setText("您还没有做过生意街测评！");
                            }
                        } else {
                            showToast(myContext, "" + obj.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the list unchanged and shows the user no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("我的测评报告");
        mListView = (ListView)findViewById(R.id.common_list);
        headView = View.inflate(this, R.layout.my_test_head, null);
        tv_giveanswer = (TextView)headView.findViewById(R.id.tv_giveanswer);
        tv_giveanswer.setOnClickListener(this);
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(headView);
        mAdapter = new MyTestReportAdapter(myContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Called after setContentView, so the list and adapter that the callback uses already
        // exist.
        getTestReport();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_giveanswer:
			startActivity(new Intent(this, BusinessEvaluationActivity.class));
			break;
		}
	}
}
