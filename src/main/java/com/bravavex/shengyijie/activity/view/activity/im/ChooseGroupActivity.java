package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.widget.AdapterView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.GroupAdapter;

import data.GroupListData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择群组分享
 */
public class ChooseGroupActivity extends BaseActivity {
    /**
     * 数据
     */
    ArrayList<GroupListData> mData = new ArrayList<GroupListData>();
    /**
     * 列表
     */
    ListView mListView;
    /**
     * 适配器
     */
    GroupAdapter mAdapter;

    /**
     *  获取数据
     */
    private void getData() {
        // The loading dialog is closed first in the callback for every non-null response,
        // including error responses.
        showDialog(myContext, getResources().getString(R.string.loading), true);
        // The URL is built from the user id kept in prefs, for example "groups/42/within".
        String urlString = "groups/" + MyApplication.getInstance().getPrefsStore().getUserId() + "/within";
        ApiClient.getInstance().get(myContext, urlString, null,
            new ApiClient.ResultCallback() {

                @Override
                public void resultData(String result) {
                    closeDialog();
                    if(result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A result of 1 means success. Any other value shows the server's
                            // message as a toast.
                            if(1 == jsonObject.getInt("result")) {
                                String listStr = jsonObject.getJSONArray("data").toString();
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<GroupListData>>() {}.getType();
                                // This replaces the list with the parsed groups. A null or empty
                                // list hides the list and shows the empty layout instead.
                                mData = gson.fromJson(listStr, type);
                                if (mData != null && mData.size() > 0) {
                                    mAdapter.setGroups(mData);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mEmptyTxtView.setText("你还未加入任何群主");
                                }
                            } else {
                                showToast(myContext, ""+jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed, and the list keeps what it had
                            // before.
                            e.printStackTrace();
                        }
                    }
                }
            },
            new int[]{});
    }

    @Override
    protected void initView() {
        super.initView();

        mTitleView.setText("选择群组");

        mListView = (ListView) findViewById(R.id.common_list);
        mAdapter = new GroupAdapter(myContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /****分享信息*****/
                ArrayList<String> groupIds = new ArrayList<>();
                // The position maps straight onto the adapter's groups. Each tap shares to exactly
                // one group, using type 1.
                groupIds.add(mAdapter.getGroup(position).groupId);
                shareContactDialog(1, groupIds, getIntent().getStringExtra("title"), getIntent().getStringExtra("content"),
                        getIntent().getStringExtra("url"), getIntent().getStringExtra("webUrl"));

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        /**发送请求****/
        getData();
    }

}
