/*
 * Builds a letter-sectioned picker from the cached friend list and sends the picked friends' ids
 * to the server as an invitation into one group. onCreate reads the intent extras and sorts the
 * friends. It then groups them by first letter into mFridendMap, keeps the letter order in
 * mLetterListData, and hands both to the section list through updateView. Each row toggle reaches
 * change(), which keeps mChooseData in step and redraws the count and avatar strip. The right-hand
 * button turns mChooseData into a user id list for inviteInGroup, asking members for an invitation
 * message first; tv_select hands over to the screen that copies members from a master group.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.FirstLetterComparator;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.InviteIntoGroupAdapter;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

import data.FridentData;
import data.PersonInfoData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

public class InviteIntoGroupActivity extends BaseActivity implements InviteIntoGroupAdapter.ChangeListener, GroupListViewItemClickListener {

    String mGroupId;
    private boolean mGroupIsOpen;
    PersonInfoData.RoleTypeEnum mUserRole;
    /**
     * Friend ids passed in the "ids" extra. Friends whose friendId matches one of them are flagged
     * isChoosed while the sections are built.
     */
    ArrayList<String> ids = new ArrayList<>();
    private SectionListView mListView;
    private SectionHeadersAdapter mAdapter;
    /**
     * Friends keyed by first letter. Every key also sits in mLetterListData, which alone fixes the
     * section order.
     */
    private HashMap<String, ArrayList<FridentData>> mFridendMap = new HashMap<>();
    private ArrayList<String> mLetterListData = new ArrayList<>();
    private ArrayList<FridentData> mAllListData = new ArrayList<>();
    /**
     * Friends picked so far, in the order they were picked, with no duplicates. change() maintains
     * it, and its first six entries supply the avatar strip.
     */
    ArrayList<FridentData> mChooseData = new ArrayList<>();
    private LinearLayout mSelectLayout;
    private DisplayImageOptions options;
    /**
     * Stays null when the intent has no "masterGroupId" extra, which keeps the tv_select entry
     * hidden.
     */
    private String mMasterGroupId;

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("选择联系人");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("完成");
        mListView = (SectionListView) findViewById(R.id.fridend_list);
        mSelectLayout = (LinearLayout) findViewById(R.id.select_layout);
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseData.size() > 0) {
                    final String userId = MyApplication.getInstance().getPrefsStore().getUserId();
                    // Only the member role sends needRequest true with a message typed into a
                    // dialog. Every other role invites directly with needRequest false and an
                    // empty message.
                    boolean needRequest = mUserRole == PersonInfoData.RoleTypeEnum.member;
                    final ArrayList<String> userIds = new ArrayList<>();
                    // Only friendId goes to the server, so two picked friends give a list of their
                    // two ids in pick order.
                    for (FridentData friendData : mChooseData) {
                        userIds.add(friendData.friendId);
                    }
                    if (needRequest) {
                        EditDialogBuilder builder = new EditDialogBuilder(myContext);
                        builder.createDialogFromResources(R.string.msg_invitetogroup_title, R.string.msg_invitetogroup_hint, new EditDialogBuilder.OnTextConfirmListener() {
                            @Override
                            public void onClick(final String editText) {
                                // The request waits for the dialog's confirm callback, which
                                // supplies the typed text as the invitation message.
                                inviteInGroup(mGroupId, userId, userIds, true, editText);
                            }
                        });
                    } else {
                        inviteInGroup(mGroupId, userId, userIds, false, "");
                    }

                } else {
                    showToast(myContext, "至少选择一人！");
                }
            }
        });
    }

    /**
     * Builds one InviteIntoGroupAdapter per letter, in mLetterListData order, each reporting row
     * toggles back to this activity. The loop runs over the map size but reads keys by index from
     * mLetterListData. The two stay the same size because onCreate adds a new letter to both at
     * once.
     */
    private SectionHeadersAdapter getSectionAdapter() {
        SectionHeadersAdapter adapter = new SectionHeadersAdapter();
        for (int i = 0; i < mFridendMap.size(); i++) {
            String key = mLetterListData.get(i);
            InviteIntoGroupAdapter md = new InviteIntoGroupAdapter(myContext, mFridendMap.get(key), key);
            md.setListener(this);
            adapter.addSection(md);
        }
        return adapter;
    }

    /**
     * Posts the group id, the inviting user id, the invitee ids, needRequest and the message to
     * groups/invite behind a loading dialog. A result of 1 shows a success toast, worded by
     * needRequest, and closes the screen; any other result shows the server's message.
     */
    final void inviteInGroup(String groupId, String userId, final ArrayList<String> userIds, final boolean needRequest, String message) {
        showDialog(myContext, getResources().getString(R.string.loading), true);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("inviteManId", userId);
        params.put("userIds", userIds);
        params.put("needRequest", needRequest);
        params.put("inviteMessage", message);
        ApiClient.getInstance().post(myContext, "groups/invite", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String argResult) {
                closeDialog();
                try {
                    // A null response only closes the loading dialog, with no toast. A
                    // JSONException is printed and reported with a toast.
                    if (argResult != null) {
                        JSONObject _JSONObject = new JSONObject(argResult);
                        if (1 == _JSONObject.getInt("result")) {
                            if (needRequest) {
                                showToast(myContext, "邀请成功，等待对方同意！");
                            } else {
                                showToast(myContext, "邀请成功！");
                            }
                            finish();
                        } else {
                            showToast(myContext, "" + _JSONObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(myContext, "邀请失败！");
                }
            }
        });
    }

    /**
     * Rebuilds the whole adapter from the current map and letter list and passes the letters to
     * the list's index bar.
     */
    private void updateView() {
        mAdapter = getSectionAdapter();
        mAdapter.setGroupListViewItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setLetterViewData(mLetterListData);
    }

    /**
     * Gets the section letter and the row's position inside that section, then reads the friend's
     * isChoose flag and adds or removes the friend so mChooseData matches it. A repeated report in
     * the same state changes nothing.
     */
    @Override
    public void change(String letter, int position) {
        FridentData data = mFridendMap.get(letter).get(position);
        if (data.isChoose && !mChooseData.contains(data)) {
            mChooseData.add(data);
        } else if (!data.isChoose && mChooseData.contains(data)) {
            mChooseData.remove(data);
        }
        if (mChooseData.size() > 0) {
            // Three picks, for example, give the label "完成(3)".
            mRightTextView.setText("完成(" + mChooseData.size() + ")");
            mSelectLayout.setVisibility(View.VISIBLE);
            // The strip is rebuilt from scratch each time. With eight picks only the first six
            // avatars are added, while the button still counts eight.
            mSelectLayout.removeAllViews();
            for (int i = 0; i < mChooseData.size(); i++) {
                if (i < 6) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.item_friend_picture_wh), getResources().getDimensionPixelSize(R.dimen.item_friend_picture_wh));
                    CircleImageView imageView = new CircleImageView(myContext);
                    ImageLoader.getInstance().displayImage(mChooseData.get(i).portrait, imageView, options);
                    params.leftMargin = CommonUtils.pxToDp(myContext, 10.0F);
                    mSelectLayout.addView(imageView, params);
                }
            }
        } else {
            // Once the last pick is removed, the plain label comes back and the strip is hidden.
            mRightTextView.setText("完成");
            mSelectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_into_group);
        ids = (ArrayList<String>) getIntent().getSerializableExtra("ids");
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupIsOpen = getIntent().getBooleanExtra("open", false);
        if (getIntent().hasExtra("masterGroupId")) {
            mMasterGroupId = getIntent().getStringExtra("masterGroupId");
        } else {
            mMasterGroupId = null;
        }
        // A missing "role" extra falls back to 4 before RoleTypeEnum.setValue maps it.
        mUserRole = PersonInfoData.RoleTypeEnum.setValue(getIntent().getIntExtra("role", 4));
        Logger.logInfo("syj", "mUserRole>>" + mUserRole);
        // The master-group entry shows only when a master group id was passed and the user is not
        // a plain member.
        if (mMasterGroupId == null || mUserRole == PersonInfoData.RoleTypeEnum.member) {
            findViewById(R.id.tv_select).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
        }
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        mAllListData = MyApplication.getInstance().getSessionData().getFriendList();
        // With no cached friends the list never gets an adapter.
        if (mAllListData != null && mAllListData.size() > 0) {
            // Sorting first means letters are met in comparator order, so mLetterListData comes
            // out in that order and each section keeps its friends sorted.
            Collections.sort(mAllListData, new FirstLetterComparator());
            for (int i = 0; i < mAllListData.size(); i++) {
                FridentData bean = mAllListData.get(i);
                for (String id : ids) {
                    if (bean.friendId.equals(id)) {
                        bean.isChoosed = true;
                    }
                }
                String letter = bean.firstLetter;
                // A known letter appends to its existing list, and the put stores the same list
                // again. A new letter starts a list and records the letter, keeping map and letter
                // list the same size.
                if (mLetterListData.contains(letter)) {
                    ArrayList<FridentData> data = mFridendMap.get(letter);
                    data.add(bean);
                    mFridendMap.put(letter, data);
                } else {
                    ArrayList<FridentData> data = new ArrayList<>();
                    data.add(bean);
                    mFridendMap.put(letter, data);
                    mLetterListData.add(letter);
                }
            }
            updateView();
        }
    }

    /**
     * Row clicks do nothing here; picking comes through change().
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, String name, int position) {

    }

    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select:
                // Only the two group ids are passed on, so the next screen reads "role" at its
                // default of 4. This screen finishes, so back does not return to it.
                Intent intent = new Intent(myContext, InviteMasterMemberIntoGroupActivity.class);
                intent.putExtra("groupId", mGroupId);
                intent.putExtra("masterGroupId", mMasterGroupId);
                startActivity(intent);
                finish();
                break;
        }
    }
}
