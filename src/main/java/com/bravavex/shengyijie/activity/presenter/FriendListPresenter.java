package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.FirstLetterComparator;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.im.MyDiscussListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.MyGroupListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.NewFriendListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.PersonInfosActivity;
import com.bravavex.shengyijie.activity.view.contract.FriendSectionView;

import data.FridentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Contacts tab: a fixed first section of entries (new friends, groups, discussions), shown
 * without a header, then the friends in one section per first letter.
 */
public class FriendListPresenter extends BasePresenter {
    /**
     * Title of the entry section; it also stands first in the letter index.
     */
    static final String ENTRY_SECTION = "*";
    private static final String[] ENTRY_NAMES = {"新的朋友", "我的群组", "我的讨论组"};
    private static final int[] ENTRY_ICONS = {R.mipmap.ic_add, R.mipmap.group_head, R.mipmap.group_head};
    private static final Class[] ENTRY_SCREENS = {NewFriendListActivity.class, MyGroupListActivity.class, MyDiscussListActivity.class};

    FriendSectionView sectionView;
    BaseActivity activity;
    private HashMap<String, ArrayList<FridentData>> sections = new HashMap<>();
    private ArrayList<String> titles = new ArrayList<>();

    public FriendListPresenter(BaseActivity activity, FriendSectionView view) {
        super(activity, view);
        this.activity = activity;
        this.sectionView = view;
    }

    /**
     * Logged out only the entry section is shown; logged in the friends come from linkman/{userId}.
     */
    public void refresh() {
        UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
        if (!prefs.isLogin()) {
            showFriends(new ArrayList<FridentData>());
            return;
        }
        ApiClient.getInstance().get(context, ApiUrls.linkmanUrl(prefs.getUserId()), null, new FriendSectionCallback(this));
    }

    /**
     * Sorts friends in place by first letter; letters follow in that order after the entry section.
     */
    void showFriends(ArrayList<FridentData> friends) {
        sections.clear();
        titles.clear();
        ArrayList<FridentData> entries = new ArrayList<>();
        for (int i = 0; i < ENTRY_NAMES.length; i++) {
            FridentData entry = new FridentData();
            entry.friendName = ENTRY_NAMES[i];
            entry.portrait = String.valueOf(ENTRY_ICONS[i]);
            entries.add(entry);
        }
        sections.put(ENTRY_SECTION, entries);
        titles.add(ENTRY_SECTION);
        Collections.sort(friends, new FirstLetterComparator());
        for (FridentData friend : friends) {
            if (!sections.containsKey(friend.firstLetter)) {
                sections.put(friend.firstLetter, new ArrayList<FridentData>());
                titles.add(friend.firstLetter);
            }
            sections.get(friend.firstLetter).add(friend);
        }
        sectionView.setData(sections, titles);
        sectionView.showPreLoad();
    }

    /**
     * groupName is the section title and position the row inside that section.
     */
    public void onItemClick(View view, String groupName, int position) {
        if (ENTRY_SECTION.equals(groupName)) {
            openActivity(ENTRY_SCREENS[position]);
            return;
        }
        FridentData friend = sections.get(groupName).get(position);
        Intent intent = new Intent(activity, PersonInfosActivity.class);
        intent.putExtra("userId", friend.friendId);
        activity.startActivity(intent);
    }
}
