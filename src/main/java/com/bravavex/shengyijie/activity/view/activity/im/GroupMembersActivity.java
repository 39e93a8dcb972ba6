/*
 * Shows one group's members and lets a group admin mute or remove chosen members. onCreate reads
 * the current user and group ids, then getGoupMembers loads the member list from the server and
 * fills mAdminsData (owner first), mLetterListData and mMembersMap before calling updateView.
 * updateView puts the admins in a header list above a letter-sectioned list of everyone else,
 * built by getSectionAdapter. Checkbox changes come back through change() into mChooseData, which
 * goout and shupup send to the server. The right title text toggles edit mode, and each successful
 * server action leaves it again.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.model.net.ApiClient.ResultCallback;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MemberListAdapter;
import com.bravavex.shengyijie.activity.view.adapter.MemberSectionAdapter;
import com.bravavex.shengyijie.activity.view.adapter.MemberSectionAdapter.ChangeListener;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;
import com.bravavex.shengyijie.activity.view.widget.ListViewHelper;

import data.GroupMembersData;
import data.GroupMembersData.SubMembersData;
import data.MemberInfoData;
import data.PersonInfoData.RoleTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

public class GroupMembersActivity extends BaseActivity implements OnClickListener, ChangeListener,
		GroupListViewItemClickListener {

	String mGroupId;
	ArrayList<MemberInfoData> mAdminsData = new ArrayList<MemberInfoData>();
	ArrayList<SubMembersData> mMembersData = new ArrayList<SubMembersData>();
	ArrayList<String> mLetterListData = new ArrayList<String>();
	HashMap<String, ArrayList<MemberInfoData>> mMembersMap = new HashMap<String, ArrayList<MemberInfoData>>();
	ArrayList<MemberSectionAdapter> mMemberAdapters = new ArrayList<MemberSectionAdapter>();
	ArrayList<MemberInfoData> mChooseData = new ArrayList<MemberInfoData>();
	boolean isEdit = false;
	AlertDialog listDialog = (null);
	private View mHeaderView;
	private ListView mHeaderListView;
	private SectionListView mSectionListView;
	LinearLayout mBtnsLayout;
	private TextView mShutUpView;
	private TextView mGoOutView;
	private MemberListAdapter mHeaderAdapter;

	SectionHeadersAdapter mListAdapater;
	private String mUserId;

	private TextView tv_blocked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both ids are read before super.onCreate, so they are already set when the base class
		// code runs.
		mUserId = MyApplication.getInstance().getPrefsStore().getUserId();
		mGroupId = getIntent().getStringExtra("groupId");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_members);
		// A missing "groupId" extra makes mGroupId null, and string concatenation then builds the
		// path "groups/null/members".
		getGoupMembers(mGroupId);
	}

	/**
	 * Sends a GET to groups/{id}/members behind a loading dialog that the callback closes. A null
	 * result does nothing else, and a JSONException is only printed, so the lists and views keep
	 * their old contents.
	 */
	final void getGoupMembers(String group_ID) {
		showDialog(myContext, getResources().getString(R.string.loading));
		String url = "groups/" + group_ID + "/members";
		ApiClient.getInstance().get(myContext, url, null, new ResultCallback() {

			@Override
			public void resultData(String result) {
				closeDialog();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Only a "result" of 1 counts as success; any other value shows the
						// server's "message" as a toast.
						if (1 == jsonObject.getInt("result")) {
							String datajson = jsonObject.getJSONObject("data").toString();
							GroupMembersData gmData = new Gson().fromJson(datajson,
									new TypeToken<GroupMembersData>() {}.getType());
							mAdminsData.clear();
							mAdminsData.addAll(gmData.admins);
							// Admins are tagged administrator first. The owner is then tagged
							// master and inserted at index 0, so the header always lists the owner
							// first when one is present.
							for (MemberInfoData m : mAdminsData) {
								m.role = RoleTypeEnum.administrator;
							}
							if (gmData.owner != null) {
								gmData.owner.role = RoleTypeEnum.master;
								mAdminsData.add(0, gmData.owner);
							}
							// Letters are kept in server order. Each letter maps to the same list
							// object that the server data holds, so later edits to those lists
							// change gmData.members too.
							mMembersData = gmData.members;
							mLetterListData.clear();
							mMembersMap.clear();
							for (SubMembersData sd : mMembersData) {
								mLetterListData.add(sd.nameFirstLetter);
								mMembersMap.put(sd.nameFirstLetter, sd.users);
							}
							updateView();
						} else {
							showToast(myContext, "" + jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Builds one section per letter after removing every user whose userId matches an admin's, so
	 * admins and the owner appear only in the header. These lists are changed in place, not
	 * copied.
	 */
	private SectionHeadersAdapter getSectionAdapter() {
		SectionHeadersAdapter adapter = new SectionHeadersAdapter();
		for (int i = 0; i < mMembersMap.size(); i++) {
			String key = mLetterListData.get(i);
			ArrayList<MemberInfoData> values = mMembersMap.get(key);
			ArrayList<MemberInfoData> removeItem = new ArrayList<MemberInfoData>();
			for (MemberInfoData mif : mAdminsData) {
				for (MemberInfoData mi : values) {
					if (mif.userId.equals(mi.userId)) {
						removeItem.add(mi);
					}
				}
			}
			values.removeAll(removeItem);
			// An emptied letter is dropped from both the map and the letter list, and i-- revisits
			// the same index, which now holds the next letter. Example: letters [A,B,C] where B
			// holds only the owner. At i=1, B is removed and i goes back to 0, then to 1 for C.
			// The size is now 2, so the loop ends after C.
			if (values.size() == 0) {
				mMembersMap.remove(key);
				// key is a String, so this is List.remove(Object), which removes the first equal
				// entry and not an index.
				mLetterListData.remove(key);
				i--;
			} else {
				// The adapter gets the map's own list, so the positions it reports to change() and
				// onItemClick index that same list.
				MemberSectionAdapter headerAdapter = new MemberSectionAdapter(myContext, mMembersMap.get(key), key);
				headerAdapter.setListener(this);
				adapter.addSection(headerAdapter);
				mMemberAdapters.add(headerAdapter);
			}
		}
		return adapter;
	}

	/**
	 * Posts the chosen userIds with the operator and group ids to groups/remove. On success it
	 * leaves edit mode, clears the selection and reloads the members so the removed users
	 * disappear.
	 */
	final void goout() {
		showDialog(myContext, getResources().getString(R.string.loading), true);
		ArrayList<String> ids = new ArrayList<String>();
		for (MemberInfoData md : mChooseData) {
			ids.add(md.userId);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("operatorId", mUserId);
		params.put("groupId", mGroupId);
		params.put("userIds", ids);
		ApiClient.getInstance().post(myContext, "groups/remove", params, new ResultCallback() {

			@Override
			public void resultData(String result) {
				closeDialog();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (1 == jsonObject.getInt("result")) {
							showToast(myContext, "移除成功！！");
							isEdit = false;
							mRightTextView.setText("管理");
							mChooseData.clear();
							for (MemberSectionAdapter msa : mMemberAdapters) {
								msa.setCheckable(false);
							}
							mListAdapater.notifyDataSetChanged();
							mBtnsLayout.setVisibility(View.GONE);
							getGoupMembers(mGroupId);
						} else {
							showToast(myContext, "" + jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Posts the chosen ids as blockedUserIds with blockTime to groups/blockusers. On success it
	 * leaves edit mode like goout, but it does not reload the member list.
	 */
	final void shupup(final int time) {
		showDialog(myContext, getResources().getString(R.string.loading));
		ArrayList<String> ids = new ArrayList<String>();
		for (MemberInfoData md : mChooseData) {
			ids.add(md.userId);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("operatorId", mUserId);
		params.put("groupId", mGroupId);
		params.put("blockedUserIds", ids);
		params.put("blockTime", time);
		ApiClient.getInstance().post(myContext, "groups/blockusers", params, new ResultCallback() {

			@Override
			public void resultData(String result) {
				closeDialog();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (1 == jsonObject.getInt("result")) {
							showToast(myContext, "禁言成功");
							isEdit = false;
							mRightTextView.setText("管理");
							mChooseData.clear();
							for (MemberSectionAdapter msa : mMemberAdapters) {
								msa.setCheckable(false);
							}
							mListAdapater.notifyDataSetChanged();
							mBtnsLayout.setVisibility(View.GONE);
						} else {
							showToast(myContext, "" + jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * A section adapter calls this with a letter and position. It reads that member's isChoose
	 * flag and updates mChooseData to match. The contains checks keep each member in mChooseData
	 * at most once.
	 */
	@Override
	public void change(String key, int num) {
		MemberInfoData md = mMembersMap.get(key).get(num);
		if (md.isChoose && !mChooseData.contains(md)) {
			mChooseData.add(md);
		} else if (!md.isChoose && mChooseData.contains(md)) {
			mChooseData.remove(md);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("群成员");
		mRightTextView.setText("管理");
		mRightTextView.setOnClickListener(this);

		tv_blocked = (TextView) findViewById(R.id.tv_blocked);
		tv_blocked.setOnClickListener(this);

		mSectionListView = (SectionListView) findViewById(R.id.member_section_list);
		mBtnsLayout = (LinearLayout) findViewById(R.id.member_btn_layout);
		mShutUpView = (TextView) findViewById(R.id.member_shut_up);
		mShutUpView.setOnClickListener(this);
		mGoOutView = (TextView) findViewById(R.id.member_go_out);
		mGoOutView.setOnClickListener(this);

		// This view is inflated once and added as the section list's header in updateView. Header
		// row positions index mAdminsData directly because the header adapter is built on that
		// list.
		mHeaderView = LayoutInflater.from(myContext).inflate(R.layout.activity_common_list, null);
		mHeaderListView = (ListView) mHeaderView.findViewById(R.id.common_list);
		mHeaderListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent go = new Intent();
				go.putExtra("userId", mAdminsData.get(position).userId);
				go.putExtra("groupId", mGroupId);
				go.setClass(myContext, PersonInfosActivity.class);
				startActivity(go);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_blocked:

				Intent intent = new Intent(myContext, BlockedUsersActivity.class);
				intent.putExtra("groupId", mGroupId);
				startActivity(intent);

				break;
			case R.id.member_shut_up:
				// Muting and removing both require at least one selected member; with none
				// selected, only a toast is shown.
				if (mChooseData.size() > 0) {
					final String[] stocks = { "禁言1小时", "禁言3小时", "禁言1天" };
					// The dialog is kept in a field so its item handler can dismiss it. Passing -1
					// preselects no option.
					listDialog = new AlertDialog.Builder(myContext).setTitle("选择禁言方式")
							.setSingleChoiceItems(stocks, -1, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									listDialog.dismiss();
									int time = 0;
									// The three options, labelled one hour, three hours and one
									// day, map to 60, 180 and 24*60=1440, so blockTime counts
									// minutes.
									switch (arg1) {
										case 0:
											time = 60;
											break;
										case 1:
											time = 180;
											break;
										case 2:
											time = 24 * 60;
											break;
										default:
											break;
									}
									shupup(time);
								}
							}).setNegativeButton("取消", null).create();

					listDialog.show();

				} else {
					showToast("至少选择一人");
				}
				break;
			case R.id.member_go_out:
				if (mChooseData.size() > 0) {

					// Names the first chosen member, plus a count when there are more. For
					// example, three chosen gives "<name> 等3人", which is formatted into the
					// confirmation message.
					StringBuffer sb = new StringBuffer();
					sb.append(mChooseData.get(0).showName());
					if (mChooseData.size() > 1) {
						sb.append(" 等").append(mChooseData.size()).append("人");
					}

					String msg = String.format(myContext.getString(R.string.msg_deletefriendfromgroup_content),
							sb.toString());

					// goout runs only when the confirmation dialog's button is clicked.
					DialogUtils.showDialogByResId(myContext, R.string.msg_deletefriendfromgroup_title, msg,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									goout();
								}
							});

				} else {
					showToast("至少选择一人");
				}
				break;
			case R.id.base_right_txt:
				// Edit mode can be toggled only when there are ordinary members. Entering it makes
				// every section adapter checkable and shows the button row; leaving it also clears
				// mChooseData. isEdit is flipped only after the views are updated.
				if (mMembersData != null && mMembersData.size() != 0) {
					if (isEdit) {
						// done
						mChooseData.clear();
						mRightTextView.setText("管理");
						for (MemberSectionAdapter msa : mMemberAdapters) {
							msa.setCheckable(false);
						}
						mListAdapater.notifyDataSetChanged();
						mBtnsLayout.setVisibility(View.GONE);
					} else {
						mRightTextView.setText("完成");
						for (MemberSectionAdapter msa : mMemberAdapters) {
							msa.setCheckable(true);
						}
						mListAdapater.notifyDataSetChanged();
						mBtnsLayout.setVisibility(View.VISIBLE);
					}
					isEdit = !isEdit;
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, String key, int num) {
		Intent go = new Intent();
		go.putExtra("userId", mMembersMap.get(key).get(num).userId);
		go.putExtra("groupId", mGroupId);
		go.setClass(myContext, PersonInfosActivity.class);
		startActivity(go);
	}

	public void updateView() {

		// The header adapter and header view are created and added only on the first call; later
		// calls just refresh the adapter and resize the header list.
		if (mHeaderAdapter == null) {
			mHeaderAdapter = new MemberListAdapter(myContext, mAdminsData);
			mHeaderListView.setAdapter(mHeaderAdapter);
			ListViewHelper.setListViewHeight(mHeaderListView);
			mSectionListView.getListView().addHeaderView(mHeaderView);

		} else {
			mHeaderAdapter.notifyDataSetChanged();
			ListViewHelper.setListViewHeight(mHeaderListView);
		}

		// The section adapter is rebuilt on each load, but only while at least one letter remains,
		// and the letter index is given the pruned letter list.
		if (mMembersMap.size() > 0) {
			mListAdapater = getSectionAdapter();
			mListAdapater.setGroupListViewItemClickListener(this);
			mSectionListView.setAdapter(mListAdapater);
			mSectionListView.setLetterViewData(mLetterListData);
		}

		// The manage text and the blocked-users button become visible only when the current user
		// is the owner or an admin. This method never hides them, and it resets edit mode.
		if (mUserId != null) {
			for (MemberInfoData m : mAdminsData) {
				if (mUserId.equals(m.userId)) {
					mRightTextView.setVisibility(View.VISIBLE);
					tv_blocked.setVisibility(View.VISIBLE);
					isEdit = false;
					return;
				}
			}
		}
	}
}
