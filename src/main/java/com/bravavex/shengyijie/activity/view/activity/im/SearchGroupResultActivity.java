/*
 * Shows a list of chat groups found on the server, searched either by keyword or by catalog
 * according to the launching Intent's extras. onCreate picks one search, which shows a loading
 * dialog and sends a GET through ApiClient. The callback parses the JSON reply into mData and
 * hands it to the GroupAdapter, or shows the empty layout. Tapping a row opens a group chat
 * through RongIM when the group id is in the application's groupListMap, and opens
 * GroupInfoActivity otherwise. mData is shared between the network callbacks and the click
 * listener, so row positions index the latest result.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.GroupAdapter;

import data.CatalogData;
import data.GroupListData;

import io.rong.imkit.RongIM;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupResultActivity extends BaseActivity {

    ListView mListView;
    GroupAdapter mAdapter;
    /**
     * Starts empty and is replaced by each successful reply. The click listener reads row
     * positions from it, and these match the list last given to the adapter.
     */
    List<GroupListData> mData = new ArrayList<GroupListData>();

    private CatalogData mCatalogData;
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so both fields are set before any base-class
        // setup runs.
        mCatalogData = (CatalogData) getIntent().getParcelableExtra("catlog");
        mKeyWord = getIntent().getStringExtra("keyword");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // A non-empty keyword wins over a catalog. With neither, no request is made and the list
        // stays empty.
        if(!CommonUtils.isEmpty(mKeyWord)){
            mTitleView.setText(mKeyWord);
            getDataByKeyword(mKeyWord);
        } else if(mCatalogData != null){
            // Concatenating with an empty string turns a null catalogName into the text "null"
            // instead of throwing.
            mTitleView.setText(""+mCatalogData.catalogName);
            getDataByCatlog(mCatalogData.catalogId);
        }
    }


    /**
     * 根据分类查询
     */
    private void getDataByCatlog(String catlogId) {
        showDialog(myContext, getResources().getString(R.string.loading));
        // The catalog id goes into the path as is, with no URL encoding, unlike the keyword
        // search.
        String encodeWord = catlogId;
        StringBuilder sbFridentUrl = new StringBuilder();
        sbFridentUrl.append("groups/catalog/").append(encodeWord);
        ApiClient.getInstance().get(myContext, sbFridentUrl.toString(), null, new ApiClient.ResultCallback() {

            @Override
            public void resultData(String result) {
                // The dialog is closed first, so it goes away on every outcome, including a null
                // result or a JSON error.
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A "result" of 1 marks success. Any other value shows the server's
                        // "message" as a toast and leaves the list unchanged.
                        if (1 == obj.getInt("result")) {
                            String data = obj.getJSONArray("data").toString();
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds GroupListData objects rather than maps.
                            java.lang.reflect.Type type = new TypeToken<List<GroupListData>>() {
                            }.getType();
                            mData = gson.fromJson(data, type);
                            // An empty array or a null from Gson hides the list and shows the
                            // empty layout with a no-result image and text.
                            if (mData != null && mData.size() > 0) {
                                mAdapter.setGroups(mData);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyImgView.setImageResource(R.mipmap.no_frident);
                                mEmptyTxtView.setText("没有找到相关群");
                            }
                        } else {
                            showToast(myContext, obj.getString("message") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new int[0]);
    }

    /**
     * 根据关键词查询
     */
    private void getDataByKeyword(String keyWord) {
        showDialog(myContext, getResources().getString(R.string.loading));
        String encodeWord = keyWord;
        try {
            // Encoding makes the keyword usable as a path segment: a space becomes "+" and each
            // non-ASCII character becomes its UTF-8 bytes as %XX, so "a b" is sent as
            // groups/keywords/a+b. If encoding fails, the raw keyword is used.
            encodeWord = URLEncoder.encode(keyWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sbFridentUrl = new StringBuilder();
        sbFridentUrl.append("groups/keywords/").append(encodeWord);
        ApiClient.getInstance().get(myContext, sbFridentUrl.toString(), null, new ApiClient.ResultCallback() {

            @Override
            public void resultData(String result) {
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (1 == obj.getInt("result")) {
                            String data = obj.getJSONArray("data").toString();
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<List<GroupListData>>() {
                            }.getType();
                            mData = gson.fromJson(data, type);
                            if (mData != null && mData.size() > 0) {
                                mAdapter.setGroups(mData);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // This is the same empty handling as the catalog search, except
                                // that no image is set on mEmptyImgView here.
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyTxtView.setText("没有找到相关群");
                            }
                        } else {
                            showToast(myContext, obj.getString("message") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new int[0]);
    }

    @Override
    protected void initView() {
        super.initView();
        mListView = (ListView) findViewById(R.id.common_list);
        mAdapter = new GroupAdapter(myContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A group found in the application's groupListMap goes straight to a group chat.
                // Any other group opens GroupInfoActivity with only its group id.
                GroupListData dd = MyApplication.getInstance().groupListMap.get(mData.get(position).groupId);
                if (dd != null) {
                    // The chat only starts when a RongIM instance exists; otherwise the tap does
                    // nothing.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startGroupChat(myContext, mData.get(position).groupId, mData.get(position).groupName);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(myContext, GroupInfoActivity.class);
                    intent.putExtra("groupId", mData.get(position).groupId);
                    startActivity(intent);
                }

            }
        });
    }
}
