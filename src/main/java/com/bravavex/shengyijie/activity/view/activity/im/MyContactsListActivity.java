/*
 * Shows the user's contacts as a letter-sectioned list and opens a private chat when one is
 * tapped. onCreate makes a SectionListView the whole content and requests "linkman/<userId>". The
 * callback flattens the server's per-letter groups into one list, tags each friend with its
 * group's letter, redraws, and replaces the session's friend list. onResume redraws from that
 * session copy. updateView rebuilds mFridendMap and mLetterListData, which getSectionAdapter and
 * onItemClick both read, so the two must stay in step.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.FirstLetterComparator;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.InviteIntoGroupAdapter;

import data.FridentData;
import data.FridentListData;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

public class MyContactsListActivity extends BaseActivity implements
		GroupListViewItemClickListener {

	private SectionHeadersAdapter mAdapter;

	/**
	 * Maps a section letter to the friends under it; its keys are exactly the entries of
	 * mLetterListData.
	 */
	private HashMap<String, ArrayList<FridentData>> mFridendMap = new HashMap<String, ArrayList<FridentData>>();
	/**
	 * Section letters in the order they first appear in the sorted list; index i here is section i
	 * of the adapter.
	 */
	private ArrayList<String> mLetterListData = new ArrayList<String>();

	private SectionListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListView = new SectionListView(myContext);
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		setContentView(mListView);
		getFridentData(MyApplication.getInstance().getPrefsStore().getUserId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The session copy may be null or empty; updateView then hides the list instead of
		// failing.
		mAllListData = MyApplication.getInstance().getSessionData()
				.getFriendList();
		updateView();
	}

	@Override
	protected void initView() {
		super.initView();

		mTitleView.setText("我的联系人");

		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setText("加好友");
		mRightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(myContext, AddFridentActivity.class);
				startActivity(intent);
			}
		});
	}

	public void getFridentData(String memberId) {
		showDialog(myContext, getResources().getString(R.string.loading));
		String urlStr = "linkman/" + memberId;

		ApiClient.getInstance().get(getApplicationContext(), urlStr, null,
				new ApiClient.ResultCallback() {

					@Override
					public void resultData(String data) {
						// Closing before any parsing means the dialog goes away even on null data
						// or a JSON error.
						closeDialog();
						if (data != null) {
							try {
								JSONObject js = new JSONObject(data);

								int result = js.getInt("result");
								// Any result other than 1 is ignored, so the list on screen stays
								// as it was.
								if (1 == result) {
									String json = js.getJSONArray("data")
											.toString();

									Gson gson = new Gson();
									Type type = new TypeToken<List<FridentListData>>() {
									}.getType();
									// Gson builds an ArrayList for a List target, which this cast
									// relies on.
									ArrayList<FridentListData> list = (ArrayList<FridentListData>) gson
											.fromJson(json, type);
									// A null or empty array leaves both the screen and the session
									// copy unchanged.
									if (list != null && list.size() > 0) {
										ArrayList<FridentData> resultList = new ArrayList<FridentData>();
										for (FridentListData fData : list) {
											for (FridentData friend : fData.friends) {
												// For example, a group with letter "A" and friends x
												// and y gives x and y firstLetter "A"; updateView
												// groups by this field.
												friend.firstLetter = fData.friendNameFirstLetter;
												resultList.add(friend);
											}
										}
										mAllListData = resultList;
										updateView();

										// Storing the list in the session lets the next onResume
										// redraw from it without a request.
										MyApplication.getInstance()
												.getSessionData().replaceFriends(resultList);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private SectionHeadersAdapter getSectionAdapter() {
		SectionHeadersAdapter fridentAdapter = new SectionHeadersAdapter();

		// The map's size equals mLetterListData's size because updateView adds each new letter to
		// both at once.
		for (int i = 0; i < mFridendMap.size(); i++) {
			String letter = mLetterListData.get(i);
			InviteIntoGroupAdapter adapter = new InviteIntoGroupAdapter(
					myContext, mFridendMap.get(letter), letter);
			adapter.setCheckable(false);
			fridentAdapter.addSection(adapter);
		}

		return fridentAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, String label,
			int position) {
		// label is the section letter and position is the row within that section, so both index
		// mFridendMap directly.
		FridentData friendData = mFridendMap.get(label).get(position);
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().startPrivateChat(myContext,
					friendData.friendId, friendData.showName());
		}

	}

	/**
	 * Written by onResume and the network callback; updateView sorts it in place.
	 */
	ArrayList<FridentData> mAllListData = new ArrayList<FridentData>();

	final void updateView() {
		// Both are emptied so letters from an earlier list do not linger as empty sections.
		mFridendMap.clear();
		mLetterListData.clear();
		if (mAllListData != null && mAllListData.size() > 0) {
			mListView.setVisibility(View.VISIBLE);

			// Sorting first makes each section's friends, and the order in which letters enter
			// mLetterListData, follow the comparator.
			Collections.sort(mAllListData, new FirstLetterComparator());

			// group the sorted friends into one section per first letter
			for (int i = 0; i < mAllListData.size(); i++) {
				FridentData friend = mAllListData.get(i);
				String firstWord = friend.firstLetter;

				if (mLetterListData.contains(firstWord)) {
					ArrayList<FridentData> list = mFridendMap.get(firstWord);
					list.add(friend);
					mFridendMap.put(firstWord, list);
				} else {
					ArrayList<FridentData> list = new ArrayList<FridentData>();
					list.add(friend);
					mFridendMap.put(firstWord, list);

					mLetterListData.add(firstWord);
				}
			}

			mAdapter = getSectionAdapter();
			mAdapter.setGroupListViewItemClickListener(this);
			mListView.setAdapter(mAdapter);
			mListView.setLetterViewData(mLetterListData);
		} else {
			// INVISIBLE hides the list but keeps its layout space.
			mListView.setVisibility(View.INVISIBLE);
		}
	}
}
