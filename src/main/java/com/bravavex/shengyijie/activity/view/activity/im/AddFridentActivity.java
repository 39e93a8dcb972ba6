/*
 * Looks up one user by a full phone number and shows the match in a list; while the search box is
 * empty, a layout leading to the contact list shows instead. The text watcher swaps between the
 * two views and clears old results on every edit. Pressing the keyboard action checks the number
 * and posts the query. The server reply replaces the list contents.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.SearchPersonAdapter;

import data.PersonListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加好友
 */
public class AddFridentActivity extends BaseActivity {

    EditText mSearchView;
    
    private ListView mSearchResultListView;
    
    SearchPersonAdapter mAdapter;
    /**
     * Holds at most one person, since each successful search clears it before adding the result.
     */
    ArrayList<PersonListData> mSearchResultData = new ArrayList<PersonListData>();
    
    private LinearLayout mAddFridendLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fridend_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("加好友");
        mSearchView = (EditText)findViewById(R.id.search_edit);
        mSearchView.addTextChangedListener(new MyTextWatcher());
        mSearchResultListView = (ListView)findViewById(R.id.search_result_list);
        mAdapter = new SearchPersonAdapter(myContext);
        mSearchResultListView.setAdapter(mAdapter);
        
        mAddFridendLayout = (LinearLayout)findViewById(R.id.add_fridend_layout);
        mAddFridendLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // Shown only while the search box is empty, this entry opens the contact list.
                Intent intent = new Intent(myContext,ContactListActivity.class);
                startActivity(intent);
            }});
        
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on any editor action, such as the keyboard's done key, and uses the trimmed
                // box text.
                String phoneNo = mSearchView.getEditableText().toString().trim();
                hideKeyBoard();
                // Numbers that CommonUtils.isPhoneNumber rejects, including partial ones, get a
                // toast and send no request.
                if(CommonUtils.isPhoneNumber(phoneNo)){
                    searchUser(phoneNo);
                } else {
                    showToast(myContext, "请输入完整的手机号！");
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;
            }});
    }
    
    /**
     * The request sends the current user's id and the phone number. Every callback closes the
     * loading dialog, including one with a null result, which leaves the list empty and shows no
     * message.
     */
    final void searchUser(final String phoneNo) {
        showDialog(myContext, getResources().getString(R.string.loading), true);
        final String userId = MyApplication.getInstance().getPrefsStore().getUserId();
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("userId", userId);
        maps.put("phoneNo", phoneNo);
        ApiClient.getInstance().post(myContext, "users/querybyphone", maps, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String result) {
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject jsonData = new JSONObject(result);
                        // A result of 1 means success; any other value shows the server's message.
                        // A missing key throws JSONException, which is caught and only logged.
                        if (1 == jsonData.getInt("result")) {
                            // Here "data" is a single object, not an array, and it is parsed into
                            // one PersonListData.
                            JSONObject jsonArray = jsonData.getJSONObject("data");
                            String groupListData = jsonArray.toString();
                            Gson gson = new Gson();
                            PersonListData getData = gson.fromJson(groupListData, new TypeToken<PersonListData>(){}.getType());
                            mSearchResultData.clear();
                            mSearchResultData.add(getData);
                            if (mSearchResultData != null && mSearchResultData.size() > 0) {
                                mAdapter.setPersons(mSearchResultData);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String msg = jsonData.getString("message");
                            showToast(myContext, "" + msg);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * 监听输入框的EditextView 自动关联功能。
     */
    private class MyTextWatcher implements TextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke that leaves text in the box clears earlier results, so a list only
            // appears after an editor-action search on the current text.
            if(null!=s && !CommonUtils.isEmpty(s.toString())){
                mSearchResultListView.setVisibility(View.VISIBLE);
                mAddFridendLayout.setVisibility(View.GONE);
                mSearchResultData.clear();
                mAdapter.setPersons(mSearchResultData);
                mAdapter.notifyDataSetChanged();
          } else {
                // An empty box hides the result list and brings back the add-friend layout.
                mSearchResultListView.setVisibility(View.GONE);
                mAddFridendLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
        
    }

}
