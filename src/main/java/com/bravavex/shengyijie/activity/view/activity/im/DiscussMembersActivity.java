/*
 * Lists the members of a discussion group in sections under letter headers, with an index bar set
 * from the same letter list. onCreate reads the group id from the "id" intent extra, sets the
 * layout, and has a GroupMembersPresenter load the members. The presenter calls updateView with
 * members grouped by letter, plus the ordered letters. initView wires the inherited search box to
 * this activity as its click, editor-action and text-change listener.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.GroupMembersPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.MemberSectionView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MemberSectionAdapter;

import data.MemberInfoData;

import java.util.ArrayList;
import java.util.HashMap;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

/**
 * <p/>
 * Desc ：讨论组成员
 * <p/>
 */
public class DiscussMembersActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, MemberSectionView, MemberSectionAdapter.ChangeListener, GroupListViewItemClickListener {

    /**
     * Injected by ViewInjector in initView; null until then.
     */
    @BindView(viewId = R.id.member_section_list)
    private SectionListView mSectionListView;

    /**
     * The button bar and its two actions are bound here, but no listener is set on them in this
     * class.
     */
    @BindView(viewId = R.id.member_btn_layout)
    private LinearLayout mBtnsLayout;

    @BindView(viewId = R.id.member_shut_up)
    private TextView mShutUpView;

    @BindView(viewId = R.id.member_go_out)
    private TextView mGoOutView;

    /**
     * 列表快适配器
     */
    private SectionHeadersAdapter mListAdapater;
    /**
     * Each section adapter built in getSectionAdapter is added here. The list is not cleared
     * between calls, so each updateView that builds sections adds another set.
     */
    private ArrayList<MemberSectionAdapter> mMemberAdapters = new ArrayList<>();

    private GroupMembersPresenter presenter;

    /**
     * 为list添加章节适配器
     */
    private SectionHeadersAdapter getSectionAdapter(final HashMap<String, ArrayList<MemberInfoData>> mFridendMap, ArrayList<String> mLetterListData) {
        SectionHeadersAdapter sectionAdapater = new SectionHeadersAdapter();
        // Runs once per map entry but takes keys from the letter list by index, so sections follow
        // letter order. The letter list must hold at least as many entries as the map.
        for (int i = 0; i < mFridendMap.size(); i++) {
            String name = mLetterListData.get(i);
            ArrayList<MemberInfoData> mFriends = mFridendMap.get(name);
            MemberSectionAdapter adapter = new MemberSectionAdapter(myContext, mFriends, name);
            // Check changes from each section come back to change() on this activity.
            adapter.setListener(this);
            sectionAdapater.addSection(adapter);
            mMemberAdapters.add(adapter);
        }
        return sectionAdapater;

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void change(String id, int position) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Must come before any bound field is used.
        ViewInjector.inject(this);
        mTitleView.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        //编辑框点击事件
        base_search.setOnClickListener(this);
        //设置搜索按键
        base_search.setOnEditorActionListener(this);
        base_search.addTextChangedListener(this);
        iv_delete_edit.setOnClickListener(this);
        // Lets the search box take focus both from the keyboard and by touch.
        base_search.setFocusable(true);
        base_search.setFocusableInTouchMode(true);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent this is null, and it is still passed on to the presenter.
        String groupId = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_group_members);
        // The presenter is built after setContentView, so the views it calls back into can be
        // reached.
        presenter = new GroupMembersPresenter(this, this);
        presenter.loadGroupMembers(groupId);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to its default handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, String groupName, int position) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void updateView(HashMap<String, ArrayList<MemberInfoData>> mSorteListMap, ArrayList<String> mLetterListData) {
        // An empty map builds nothing, so whatever adapter the list already had stays in place.
        if (mSorteListMap.size() > 0) {
            // Builds a new section adapter each time, and each call also appends its sections to
            // mMemberAdapters.
            mListAdapater = getSectionAdapter(mSorteListMap, mLetterListData);
            mListAdapater.setGroupListViewItemClickListener(this);
            mSectionListView.setAdapter(mListAdapater);
            // The index bar is fed the same letter list that set the section order, so its letters
            // line up with the sections.
            mSectionListView.setLetterViewData(mLetterListData);
        }


    }
}
