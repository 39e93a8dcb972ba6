/*
 * Shows the friend list, grouped under letter headers, from which members of a new discussion
 * group are picked, with a search box above it and a horizontal strip of the friends chosen so
 * far. onCreate sets the layout, builds a CreateGroupPresenter with this activity as its view, and
 * asks it to load friends. The presenter pushes state back through setSectionData, setChooseData,
 * CreateEnable, setDeleteVisible and clearSearchText. Checkbox changes, search text, the create
 * and delete buttons and back presses all go forward to that presenter.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.CreateGroupPresenter;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.FriendSelectView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.FriendHeadAdapter;
import com.bravavex.shengyijie.activity.view.adapter.InviteIntoGroupAdapter;
import com.bravavex.shengyijie.activity.view.widget.HorizontalListView;

import data.FridentData;

import java.util.ArrayList;
import java.util.HashMap;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

/**
 * <p/>
 * Desc ：创建讨论组
 * <p/>
 */
public class CreateDiscussActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, FriendSelectView, InviteIntoGroupAdapter.ChangeListener, GroupListViewItemClickListener {
    /**
     * Its enabled state is set only by the presenter through CreateEnable.
     */
    @BindView(viewId = R.id.btn_create)
    private Button createBtn;
    @BindView(viewId = R.id.section_list)
    private SectionListView sectionListView;
    @BindView(viewId = R.id.horizontal_listview)
    private HorizontalListView horizontalListview;

    /**
     * presenter
     */
    private CreateGroupPresenter presenter;

    /**
     * Looked up inside the empty-list layout in initView, so it is null before that runs.
     */
    private TextView noneText;
    private ImageView emptImg;

    /**
     * Replaced by a newly built adapter on every setSectionData call.
     */
    private SectionHeadersAdapter mAdapter;
    /**
     * Created on the first setChooseData call and reused after that, so the strip keeps a single
     * adapter.
     */
    private FriendHeadAdapter memberAdapter;


    /**
     * 为list添加章节适配器
     */
    private SectionHeadersAdapter getSectionAdapter(final HashMap<String, ArrayList<FridentData>> mFridendMap, ArrayList<String> mLetterListData) {
        // The loop runs once per map entry but takes each key from the letter list by index, so
        // sections follow the letter list's order. The letter list needs at least as many entries
        // as the map; with 3 map keys and letters [A,B,C,D], only A, B and C become sections.
        SectionHeadersAdapter sectionAdapater = new SectionHeadersAdapter();
        for (int i = 0; i < mFridendMap.size(); i++) {
            String name = mLetterListData.get(i);
            ArrayList<FridentData> mFriends = mFridendMap.get(name);
            InviteIntoGroupAdapter adapter = new InviteIntoGroupAdapter(myContext, mFriends, name);
            // Rows can be checked, and each check change comes back to change() on this activity.
            adapter.setCheckable(true);
            adapter.setListener(this);
            sectionAdapater.addSection(adapter);
        }
        return sectionAdapater;

    }

    /**
     * 初始化显示模块
     */
    private void initEmptyView() {
        noneText.setText(R.string.msg_search_none);
        emptImg.setImageResource(R.mipmap.picture_search_no);
    }

    @Override
    public void CreateEnable(boolean enable) {
        createBtn.setEnabled(enable);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void backClick() {
        // Both the title-bar back and the hardware back key (see onKeyDown) go to the same
        // presenter handler.
        presenter.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void change(String id, int position) {
        // Passes the friend id and its row position to the presenter, which decides what is now
        // chosen.
        presenter.onItemChecked(id, position);
    }

    @Override
    public void clearSearchText() {
        // The text is cleared only when there is some, because setText fires onTextChanged. With
        // empty text, that call would only switch delete mode off again.
        if(!CommonUtils.isEmpty(base_search.getText().toString())){
            base_search.setText("");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before createBtn, sectionListView or horizontalListview is used, since those
        // fields are filled by injection.
        ViewInjector.inject(this);
        mTitleView.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);


        createBtn.setOnClickListener(this);
        //编辑框点击事件
        base_search.setOnClickListener(this);
        //设置搜索按键
        base_search.setOnEditorActionListener(this);
        base_search.addTextChangedListener(this);
        iv_delete_edit.setOnClickListener(this);
        base_search.setFocusable(true);
        base_search.setFocusableInTouchMode(true);

        //设置空白布局
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.listview_mine_none);
        noneText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        // The list shows emptyView in its place when it has nothing to show, with the text and
        // image set just below.
        sectionListView.setEmptyView(emptyView);
        initEmptyView();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view, including the search box, do nothing here.
        switch (v.getId()) {
            case R.id.btn_create:
                presenter.onCreateClick(v);
                break;
            case R.id.iv_delete_edit:
                presenter.onCancelClick(v);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_discuss);
        // The presenter is built after setContentView, so the views it calls back into can be
        // reached.
        presenter = new CreateGroupPresenter(this, this);
        presenter.loadFriends();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden only when the box holds more than blanks. Returning false leaves
        // the editor action to its default handling.
        if (base_search.getEditableText().toString().trim().length() > 0) {
            hideKeyBoard();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, String groupName, int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the presenter, so the activity does not close by default.
        // Any other key goes to the superclass.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                presenter.onBackPressed();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text turns delete mode on and starts a search. Empty text only turns delete
        // mode off, so the presenter is never asked to search for "".
        if (s.toString().length() > 0) {
            presenter.setDeleteMode(true);
            presenter.onSearchTextChanged(s.toString());
        } else {
            presenter.setDeleteMode(false);
        }
    }

    @Override
    public void setChooseData(ArrayList<FridentData> chooseFriends) {
        if (memberAdapter == null) {
            memberAdapter = new FriendHeadAdapter(myContext);
            horizontalListview.setAdapter(memberAdapter);
        }
        memberAdapter.setFriends(chooseFriends);
    }

    @Override
    public void setDeleteVisible(int deleteVisible) {
        iv_delete_edit.setVisibility(deleteVisible);
    }

    @Override
    public void setSectionData(HashMap<String, ArrayList<FridentData>> mFriendsMap, ArrayList<String> mLetterListData) {
        // Logs the sizes of the letter list and the friend map, to compare them before sections
        // are built.
        TimestampLogger.logInfo("syj", "3mLetterListData>>" + mLetterListData.size()
                + mLetterListData.toString() + " mFridendMap>>" + mFriendsMap.size());
        // A new adapter, with its own section adapters, is built on each call rather than reusing
        // the old one.
        mAdapter = getSectionAdapter(mFriendsMap, mLetterListData);
        mAdapter.setGroupListViewItemClickListener(this);
        sectionListView.setAdapter(mAdapter);
        sectionListView.setLetterViewData(mLetterListData);
    }
}
