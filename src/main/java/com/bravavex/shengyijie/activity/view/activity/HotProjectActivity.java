/*
 * Lists the projects returned by the mobile_syj_discover/get2PaoProjects endpoint and opens
 * ProjectInfoActivity for a tapped row. getData shows a loading dialog and closes it in the
 * response callback. The callback then parses the project list and hands it to an adapter that is
 * created on first use.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.adapter.HotProjectAdapter;

import data.HotProjectData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotProjectActivity extends BaseActivity {

    ListView mListView;
    HotProjectAdapter mAdapter;
    ArrayList<HotProjectData> mData = new ArrayList<>();

    private void getData() {
        showDialog(getString(R.string.loading), true);
        ApiClient client = ApiClient.getInstance();
        String url = "mobile_syj_discover/get2PaoProjects";

        // The callback closes the dialog first, so the dialog also closes when the result is null
        // or cannot be parsed. Only a "code" equal to the string "200" updates the list. Any other
        // code, a null result or a JSONException leaves the previous list and adapter untouched.
        client.getString(myContext, url, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String result) {
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if ("200".equals(jo.getString("code"))) {
                            String msg = jo.getJSONArray("msg").toString();
                            Gson gson = new Gson();
                            List<HotProjectData> list = gson.fromJson(msg,
                                    new TypeToken<List<HotProjectData>>() {
                                    }.getType());
                            // Gson builds an ArrayList for a List type token, which is what lets
                            // this cast hold. mData is reassigned to the same list given to the
                            // adapter, so the click positions below index the rows on screen.
                            mData = (ArrayList<HotProjectData>) list;
                            // The adapter is created and attached once, on the first successful
                            // response; later responses only swap its data.
                            if (mAdapter == null) {
                                mAdapter = new HotProjectAdapter(myContext);
                                mListView.setAdapter(mAdapter);
                            }
                            mAdapter.setProjects(mData);
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("二炮营精品项目");
        mListView = (ListView) findViewById(R.id.project_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The range check guards taps that arrive before data loads, while mData is still
                // empty.
                if (position >= 0 && position < mData.size()) {
                    Intent intent = new Intent();
                    intent.setClass(myContext, ProjectInfoActivity.class);
                    intent.putExtra("projectid", mData.get(position).pro_id);
                    intent.putExtra("sharedlinks", mData.get(position).sharedlinks);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_project);
        showDialog(myContext, "数据加载中...", true);
        getData();
    }
}
