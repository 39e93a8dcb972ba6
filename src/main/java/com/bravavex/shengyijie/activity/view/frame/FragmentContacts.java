/*
 * Contacts tab driven by a presenter. onCreateView injects annotated views, creates a
 * FriendListPresenter and asks it to refresh, and a pull-down gesture repeats that refresh. The
 * presenter answers through the FriendSectionView methods: setData builds one
 * InviteIntoGroupAdapter per letter group into a SectionHeadersAdapter and feeds the letter index,
 * while showPreLoad ends any running pull animation. Item clicks go back to the presenter with the
 * group name and position. Most of the other view callbacks are empty.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.FriendListPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.InviteIntoGroupAdapter;
import com.bravavex.shengyijie.activity.view.contract.FriendSectionView;

import data.FridentData;

import java.util.ArrayList;
import java.util.HashMap;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

public class FragmentContacts extends Fragment implements View.OnClickListener, FriendSectionView, GroupListViewItemClickListener {
    FriendListPresenter presenter;
    private BaseActivity myContent;
    /**
     * Assigned by ViewInjector.inject in onCreateView, which has to run before any presenter
     * callback touches the list.
     */
    @BindView(viewId = R.id.list_city)
    private SectionListView list_contact;
    private SectionHeadersAdapter mAdapter;

    /**
     * Walks groups by index from 0 to maps.size() - 1 and uses contreys.get(i) as the key, so
     * contreys needs at least as many titles as maps has entries, in display order. For titles [A,
     * B] this gives two sections, and only B shows its header row. Sections are built with
     * checking turned off.
     */
    private SectionHeadersAdapter getSectionAdapter(HashMap<String, ArrayList<FridentData>> maps, ArrayList<String> contreys) {
        SectionHeadersAdapter sectionAdapter = new SectionHeadersAdapter();
        for (int i = 0; i < maps.size(); i++) {
            String title = contreys.get(i);
            InviteIntoGroupAdapter friendAdapters = new InviteIntoGroupAdapter(myContent, maps.get(title), title);
            friendAdapters.setCheckable(false);
            // The first section's header is suppressed, so the first group appears without its
            // title row.
            if (i == 0) {
                friendAdapters.setShowHeader(false);
            }
            sectionAdapter.addSection(friendAdapters);
        }
        return sectionAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myContent = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.activity_choose_location, null);
        ViewInjector.inject(this, view);
        ViewInjector.bindClickListeners(this, this);
        // Created after injection so list_contact is already bound when refresh starts.
        presenter = new FriendListPresenter(myContent, this);
        presenter.refresh();
        list_contact.getPullListView().setPullRefreshEnabled(true);
        list_contact.getPullListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Completes both pull directions so neither refresh indicator keeps spinning.
     */
    @Override
    public void showPreLoad() {
        list_contact.getPullListView().onPullUpRefreshComplete();
        list_contact.getPullListView().onPullDownRefreshComplete();
    }

    @Override
    public void showEmptyView(EmptyType type) {

    }

    @Override
    public void showCallDialog(String title, String md5) {
    }

    @Override
    public void showToast(String content) {
    }

    @Override
    public void showDialog(String msg, boolean outside) {
    }

    @Override
    public void closeDialog() {
    }


    /**
     * Replaces the whole adapter on every call; the same contreys list drives the side letter
     * index, so section order and letters stay aligned.
     */
    @Override
    public void setData(HashMap<String, ArrayList<FridentData>> maps, ArrayList<String> contreys) {
        mAdapter = getSectionAdapter(maps, contreys);
        mAdapter.setGroupListViewItemClickListener(this);
        list_contact.setAdapter(mAdapter);
        list_contact.setLetterViewData(contreys);
    }


    @Override
    public void Loading() {
    }

    @Override
    public void Destory() {
    }


    /**
     * groupName picks the section and position is passed through unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, String groupName, int position) {
        presenter.onItemClick(view, groupName, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void setNewFriendNum(int num) {
        InviteIntoGroupAdapter index = (InviteIntoGroupAdapter) mAdapter.getSection(0);
    }
}
