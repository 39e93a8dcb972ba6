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
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.FirstLetterComparator;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.ChooseContactAdapter;
import com.bravavex.shengyijie.activity.view.adapter.ChooseContactSectionAdapter;

import data.FridentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

/**
 * 选择联系人分享
 */
public class ChooseContactActivity extends BaseActivity implements View.OnClickListener,
        ChooseContactAdapter.OnContactChangeListener, ChooseContactSectionAdapter.OnSectionChangeListener,
        GroupListViewItemClickListener {

    /**
     * 按首字母分组的联系人
     */
    private HashMap<String, ArrayList<FridentData>> mFridendMap = new HashMap<>();
    /**
     * 标签列表
     */
    private ArrayList<String> mLetterListData = new ArrayList<>();
    /**
     * 联系人全部数据
     */
    private ArrayList<FridentData> mAllListData = new ArrayList<>();
    /**
     * 联系人搜索结果数据
     */
    private ArrayList<FridentData> mSearchResultData = new ArrayList<>();
    /**
     * 已经选择的分享的联系人
     */
    private ArrayList<FridentData> mChooseData = new ArrayList<>();
    /**
     * 检索
     */
    EditText mSearchView;
    /**
     * 联系人列表
     */
    private SectionListView mSectionListView;
    /**
     * 检索出结果的列表
     */
    private ListView mSearchResultListView;
    /**
     * 联系人适配器
     */
    private SectionHeadersAdapter mSectionAdapter;
    /**
     * 搜索结果适配器
     */
    private ChooseContactAdapter mSearchResultAdapter;

    /**
     * Builds one section per letter, in the order of mLetterListData. It loops over the map's size
     * but looks letters up in the list, so both must hold the same letters, as onCreate keeps
     * them.
     */
    private SectionHeadersAdapter getSectionAdapter() {
        SectionHeadersAdapter mRegistedAdapter = new SectionHeadersAdapter();
        for (int i = 0; i < mFridendMap.size(); i++) {
            String letter = mLetterListData.get(i);
            ArrayList<FridentData> data = mFridendMap.get(letter);
            ChooseContactSectionAdapter adapter = new ChooseContactSectionAdapter(myContext, data, letter);
            adapter.setListener(this);
            mRegistedAdapter.addSection(adapter);
        }
        return mRegistedAdapter;
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text switches to the flat search result list. Clearing the text brings
            // back the grouped list and leaves the last results in place.
            if (s != null && !CommonUtils.isEmpty(s.toString())) {
                mSectionListView.setVisibility(View.GONE);
                mSearchResultListView.setVisibility(View.VISIBLE);
                searchData(s.toString());
            } else {
                mSectionListView.setVisibility(View.VISIBLE);
                mSearchResultListView.setVisibility(View.GONE);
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

    /**
     * 搜索联系人数据
     */
    private void searchData(String keyword) {
        if(CommonUtils.isEmpty(keyword) || mAllListData == null || mAllListData.size() == 0) {
            return;
        }
        // Cleared before each search so only the current matches are shown. Matching is a
        // case-sensitive substring test on the name or the phone number.
        mSearchResultData.clear();
        for(int i = 0; i < mAllListData.size(); i++) {
            FridentData data = mAllListData.get(i);
            /****匹配用户名，手机*****/
            if ((data.friendName != null && data.friendName.contains(keyword))
                    || (data.mobilePhone != null && data.mobilePhone.contains(keyword))) {
                mSearchResultData.add(data);
            }
        }
        mSearchResultAdapter.setFriends(mSearchResultData);
        mSearchResultAdapter.notifyDataSetChanged();
    }


    /**
     * 视图初始化
     */
    private void updateView() {
        mSectionAdapter = getSectionAdapter();
        mSectionAdapter.setGroupListViewItemClickListener(this);
        mSectionListView.setAdapter(mSectionAdapter);
        mSectionListView.setLetterViewData(mLetterListData);
    }

    @Override
    public void change(int position) {
        // The position indexes mSearchResultData, so this overload serves the search result
        // adapter only. The item's isChoose flag decides the action: true adds the item and false
        // removes it.
        FridentData data = mSearchResultData.get(position);
        if(data.isChoose) {
            mChooseData.add(data);
        } else {
            mChooseData.remove(data);
        }
        // The button shows the selection count, for example "确定(2)" after two contacts are ticked.
        mRightTextView.setText("确定(" + mChooseData.size() + ")");
    }

    @Override
    public void change(String letter, int position) {
        // The letter must be a key of mFridendMap and the position must fall inside that group.
        // Groups and search results hold the same objects from mAllListData, so a pick in either
        // view marks the same contact.
        ArrayList<FridentData> mData = mFridendMap.get(letter);
        FridentData data = mData.get(position);
        if(data.isChoose) {
            mChooseData.add(data);
        } else {
            mChooseData.remove(data);
        }
        mRightTextView.setText("确定(" + mChooseData.size() + ")");
    }

    @Override
    protected void initView() {
        super.initView();

        mTitleView.setText("选择联系人");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("确定");
        mRightTextView.setOnClickListener(this);

        mSearchView = (EditText) findViewById(R.id.search_edit);
        mSearchView.addTextChangedListener(new MyTextWatcher());
        mSectionListView = (SectionListView) findViewById(R.id.choose_contact_list);
        mSearchResultListView = (ListView) findViewById(R.id.search_result_list);
        mSearchResultAdapter = new ChooseContactAdapter(myContext);
        mSearchResultAdapter.setListener(this);
        mSearchResultListView.setAdapter(mSearchResultAdapter);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only clears the box and hides the keyboard. The cleared text
                // makes the watcher switch back to the grouped list. Returning false lets the
                // default editor handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//监听搜索
                    String name = mSearchView.getEditableText().toString().trim();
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
        /********确定分享成功******/
        if(requestCode == 10025) {//分享信息判断
            setResult(10026);
            //返回分享页面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_right_txt://确定
                // Ids go in selection order. With nothing ticked, an empty list is passed. Type 0
                // is used here, while the group picker passes 1.
                ArrayList<String> userIds = new ArrayList<>();
                for(FridentData data : mChooseData) {
                    userIds.add(data.friendId);
                }
                shareContactDialog(0, userIds, getIntent().getStringExtra("title"), getIntent().getStringExtra("content"),
                        getIntent().getStringExtra("url"), getIntent().getStringExtra("webUrl"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, String arg2, int position) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        // The session friend list may be null or empty. In that case no groups are built and the
        // list stays blank.
        mAllListData = MyApplication.getInstance().getSessionData().getFriendList();
        /*****联系人排序********/
        if(mAllListData != null && mAllListData.size() > 0) {
            // Sorting before grouping keeps each group's members in comparator order. Letters are
            // appended in the order they are first met.
            Collections.sort(mAllListData, new FirstLetterComparator());

            for(int i = 0; i < mAllListData.size(); i++) {
                FridentData data = mAllListData.get(i);
                String firstLetter = data.firstLetter;
                // Each new letter goes into both the map and mLetterListData, so the two stay the
                // same size as getSectionAdapter expects.
                if(mLetterListData.contains(firstLetter)) {//已经存在此标签
                    ArrayList<FridentData> mData = mFridendMap.get(firstLetter);
                    mData.add(data);
                    mFridendMap.put(firstLetter, mData);
                } else {//添加标签
                    ArrayList<FridentData> mData = new ArrayList<>();
                    mData.add(data);
                    mFridendMap.put(firstLetter, mData);
                    mLetterListData.add(firstLetter);
                }
            }
            updateView();
        }
    }
}
