/*
 * Picks a recipient for sharing a contact card. It starts with up to ten recent friends from the
 * session's friend list, then filters the whole list as the user types into the search box.
 * Tapping a friend opens the share dialog with the title, content, url and webUrl extras of the
 * launching Intent. The contact and group rows instead forward that same Intent to a chooser
 * activity, and a non-cancelled result from either closes this screen. The recent list or the
 * search matches are swapped into the single RecentContactAdapter depending on whether the search
 * text is empty.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.RecentContactAdapter;

import data.FridentData;

import java.util.ArrayList;

/**
 * 分享联系卡
 *
 */
public class ShareConstactActivity extends BaseActivity {

    private LinearLayout mCenterLayout;
    private LinearLayout mChooseContactLayout;
    EditText mSearchView;
    private LinearLayout mChooseGroupLayout;
    private ListView mListView;

    RecentContactAdapter mAdapter;
    private TextView mLabelView;

    private ArrayList<FridentData> mAllData = new ArrayList<FridentData>();
    private ArrayList<FridentData> mRecentData = new ArrayList<FridentData>();
    /**
     * Cleared and refilled on each search, so the adapter keeps pointing at the same list object.
     */
    private ArrayList<FridentData> mSearchResultData = new ArrayList<FridentData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_contact);
        // The lines after setContentView use mAdapter, which only initView assigns, so initView
        // must have run by then.
        mAllData = MyApplication.getInstance().getSessionData().getFriendList();
        // Only the first ten entries are examined, and those with contactCount above zero count as
        // recent. With twelve friends where only entries 2, 5 and 11 have contacts, the list holds
        // entries 2 and 5.
        for (int i = 0; i < 10 && i < mAllData.size(); i++) {
            FridentData fd = mAllData.get(i);
            if (fd.contactCount > 0)
                mRecentData.add(fd);
        }
        mAdapter.setFrients(mRecentData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("选择");
        mSearchView = (EditText) findViewById(R.id.search_edit);
        mSearchView.addTextChangedListener(new MyTextWatcher());
        mCenterLayout = (LinearLayout) findViewById(R.id.center_layout);
        mChooseContactLayout = (LinearLayout) findViewById(R.id.choose_fridend_layout);
        mChooseGroupLayout = (LinearLayout) findViewById(R.id.choose_group_layout);
        mListView = (ListView) findViewById(R.id.frident_list);
        mAdapter = new RecentContactAdapter(myContext);
        mListView.setAdapter(mAdapter);
        mChooseContactLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reusing getIntent() keeps the share extras, since setClass only changes the
                // target. Both choosers report back under request code 10025.
                Intent intent = getIntent();
                intent.setClass(myContext, ChooseContactActivity.class);
                startActivityForResult(intent, 10025);
            }
        });

        mChooseGroupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(myContext, ChooseGroupActivity.class);
                startActivityForResult(intent, 10025);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> sList = new ArrayList<String>();
                // The share target is a one-element list holding the tapped friend's id. It is
                // taken from the adapter, so it matches whichever list is showing.
                sList.add(mAdapter.getFrident(position).friendId);
                String titleString = getIntent().getStringExtra("title");
                String contentString = getIntent().getStringExtra("content");
                String urlString = getIntent().getStringExtra("url");
                String webUrlString = getIntent().getStringExtra("webUrl");
                shareContactDialog(0, sList, titleString, contentString, urlString, webUrlString);

            }
        });


        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = mSearchView.getEditableText().toString().trim();
                    // Clearing the text fires afterTextChanged with empty text, which brings back
                    // the recent list and the centre layout. Returning false lets the editor's
                    // default handling go on.
                    mSearchView.setText("");
                    hideKeyBoard();
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for 10025 other than a cancel ends this screen with result 10026.
            case 10025:
                if (resultCode == RESULT_CANCELED)
                    break;
                setResult(10026);
                finish();
                break;
        }
    }

    private void searchData(String name) {
        // Empty text or no friends leaves the adapter unchanged.
        if (CommonUtils.isEmpty(name) || mAllData == null || mAllData.size() == 0)
            return;

        mSearchResultData.clear();
        for (int i = 0; i < mAllData.size(); i++) {
            FridentData fd = mAllData.get(i);
            // A friend matches if the text is a substring of the name, phone or remark name.
            // String.contains is case-sensitive, so "Li" does not match "li".
            if ((fd.friendName != null && fd.friendName.contains(name)) || (fd.mobilePhone != null && fd.mobilePhone.contains(name)) || (fd.remarkName != null && fd.remarkName.contains(name))) {
                mSearchResultData.add(fd);
            }
        }

        mAdapter.setFrients(mSearchResultData);
        mAdapter.notifyDataSetChanged();

    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows the recent list together with the choose-contact and choose-group
            // area. Any text hides that area and shows the matches.
            if (s == null || CommonUtils.isEmpty(s.toString())) {
                mCenterLayout.setVisibility(View.VISIBLE);
                mAdapter.setFrients(mRecentData);
                mAdapter.notifyDataSetChanged();
            } else {
                mCenterLayout.setVisibility(View.GONE);
                searchData(s.toString());
            }
        }

    }
}
