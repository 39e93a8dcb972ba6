/*
 * Friend picker for starting a discussion group. loadFriends builds the full letter-sectioned
 * list, and typing a search rebuilds a separate section set from the matching friends; the view
 * shows whichever set is current. Checked friends collect in selectedFriends, which enables the
 * create button and, on create, supplies the discussion's members and title. Back first leaves
 * search mode, then either closes directly or asks before discarding a selection.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.text.TextUtils;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.FirstLetterComparator;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.common.PinyinUtils;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.FriendSelectView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.FridentData;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class CreateGroupPresenter extends BasePresenter {
    private FriendSelectView friendSelectView;

    /**
     * Sections of the full list: first letter to friends, with sectionLetters holding the letters
     * in the order they were first met.
     */
    private HashMap<String, ArrayList<FridentData>> sectionIndex = new HashMap();
    private ArrayList<String> sectionLetters = new ArrayList();
    /**
     * Sections of the search results; while this map is non-empty, onItemChecked resolves
     * positions against it instead of the full list.
     */
    private HashMap<String, ArrayList<FridentData>> searchIndex = new HashMap();
    private ArrayList<String> searchLetters = new ArrayList();

    private ArrayList<FridentData> selectedFriends = new ArrayList();
    /**
     * The session's friend list, which buildSections sorts in place.
     */
    ArrayList<FridentData> friends;
    BaseActivity activity;
    private boolean deleteMode;

    public CreateGroupPresenter(BaseActivity activity, FriendSelectView view) {
        super(activity, view);
        this.friendSelectView = view;
        this.activity = activity;
    }

    /**
     * Rebuilds the given index and letter list from scratch, so no stale section survives a
     * rebuild, then hands both to the view.
     */
    private void buildSections(ArrayList<FridentData> pFriends, HashMap<String, ArrayList<FridentData>> index, ArrayList<String> letters) {

        index.clear();
        letters.clear();


        // Sorting by first letter makes each letter's friends contiguous and appends the letters
        // in sorted order.
        Collections.sort(pFriends, new FirstLetterComparator());
        for (int i = 0; i < pFriends.size(); i++) {
            FridentData localFridentData = (FridentData) pFriends.get(i);
            String str = localFridentData.firstLetter;
            ArrayList localArrayList = null;
            // A known letter appends the friend to its list; a new letter starts a list and is
            // added to letters.
            if (letters.contains(str)) {
                localArrayList = index.get(str);
                localArrayList.add(localFridentData);
                index.put(str, localArrayList);
                TimestampLogger.logInfo("syj", "1mLetterListData>>" + letters.size() + letters.toString());
            } else {

                localArrayList = new ArrayList();
                localArrayList.add(localFridentData);
                index.put(str, localArrayList);
                letters.add(str);
                TimestampLogger.logInfo("syj", "2mLetterListData>>" + letters.size() + letters.toString());
            }


        }
        friendSelectView.setSectionData(index, letters);
    }

    /**
     * Returns friends whose name, phone or remark name contains the text, case-sensitively. An
     * empty text matches every friend with at least one of these fields set, and a missing or
     * empty friend list gives an empty result.
     */
    private ArrayList<FridentData> search(String pContent) {
        ArrayList resultFriends = new ArrayList();
        String str = PinyinUtils.toUpperPinyin(pContent);
        ArrayList localArrayList = this.sectionIndex.get(str);

        if ((this.friends != null) && (this.friends.size() > 0)) {
            Iterator localIterator = this.friends.iterator();
            while (localIterator.hasNext()) {
                FridentData localFridentData = (FridentData) localIterator.next();
                if (((localFridentData.friendName != null) && (localFridentData.friendName.contains(pContent))) || ((localFridentData.mobilePhone != null) && (localFridentData.mobilePhone.contains(pContent))) || ((localFridentData.remarkName != null) && (localFridentData.remarkName.contains(pContent)))) {
                    resultFriends.add(localFridentData);
                }
            }
        }
        return resultFriends;
    }

    /**
     * Leaves search: hides the delete control, empties the search sections and text, and shows the
     * full list again.
     */
    private void resetSearch() {
        friendSelectView.setDeleteVisible(View.GONE);
        searchIndex.clear();
        searchLetters.clear();
        friendSelectView.clearSearchText();
        friendSelectView.setSectionData(sectionIndex, sectionLetters);
    }

    /**
     * Search and item lookups read the friends and sections that this method fills.
     */
    public void loadFriends() {
        friends = MyApplication.getInstance().getSessionData().getFriends();
        buildSections(friends, sectionIndex, sectionLetters);
    }


    /**
     * Starts a discussion with the selected friends, named after them.
     */
    public void onCreateClick(View pView) {
        friendSelectView.showToast("创建");
        // Ids and names keep selection order, so three friends A, B and C selected in that order
        // give the title A、B、C.
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        for (FridentData friend : selectedFriends) {
            ids.add(friend.friendId);
            names.add(friend.showName());
        }
        RongIM.getInstance().createDiscussionChat(activity, ids, TextUtils.join("、", names));
    }


    /**
     * Each change reruns the search over all friends and rebuilds the search sections.
     */
    public void onSearchTextChanged(String pContent) {

        ArrayList localArrayList = search(pContent);
        buildSections(localArrayList, searchIndex, searchLetters);
    }

    /**
     * Reads isChoose, which the view has already set, and brings selectedFriends in line with it;
     * a friend is never added twice, and removing a friend that is not in the list does nothing.
     */
    public void onItemChecked(String pSearchContent, int pPostion) {

        // The full-list lookup runs first, and a non-empty search index overrides it.
        FridentData myFridentData = this.sectionIndex.get(pSearchContent).get(pPostion);
        if ((this.searchIndex != null) && (this.searchIndex.size() > 0)) {
            myFridentData = this.searchIndex.get(pSearchContent).get(pPostion);
        }
        if ((myFridentData.isChoose) && (!this.selectedFriends.contains(myFridentData))) {
            this.selectedFriends.add(myFridentData);
        } else if ((!myFridentData.isChoose) && (this.selectedFriends.contains(myFridentData))) {
            this.selectedFriends.remove(myFridentData);
        }
        this.friendSelectView.setChooseData(this.selectedFriends);

        // Create is enabled only while at least one friend is selected.
        if (this.selectedFriends.size() > 0) {
            this.friendSelectView.CreateEnable(true);
        } else {
            this.friendSelectView.CreateEnable(false);
        }
    }


    /**
     * true shows the delete control together with the search sections; false drops the search
     * entirely.
     */
    public void setDeleteMode(boolean pMode) {

        this.deleteMode = pMode;
        if (pMode) {
            this.friendSelectView.setDeleteVisible(View.VISIBLE);
            this.friendSelectView.setSectionData(this.searchIndex, this.searchLetters);
            return;
        }
        resetSearch();
    }


    public void onBackPressed() {

        // Back order: leave delete mode first, then close directly when nothing is selected,
        // otherwise ask before discarding the selection.
        if (this.deleteMode) {
            setDeleteMode(false);
            return;
        }
        if ((this.selectedFriends == null) || (this.selectedFriends.size() <= 0)) {

            this.activity.Destory();
            return;
        }
        // Confirming runs BackClickListener, which closes the activity.
        DialogUtils.showDialog(this.context, "讨论组", "确定要放弃创建讨论组？", new BackClickListener(this));
    }

    /**
     * Cancel only ends the search; selectedFriends keeps its entries.
     */
    public void onCancelClick(View paramView) {
        resetSearch();
    }
}
