/*
 * Lets the user pick members of a master group and invite them into another group without a
 * request step. onCreate reads the target groupId and masterGroupId, then getGoupMembers fetches
 * the master group's members. It fills mLetterListData and mMembersMap section by section before
 * updateView builds checkable section adapters. Row toggles reach change(), which keeps
 * mChooseData, the counter and the avatar strip in step. The right-hand button, ll_copy and
 * btn_copy all call add(), which sends the chosen user ids through inviteInGroup.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MemberSectionAdapter;

import data.GroupMembersData;
import data.MemberInfoData;
import data.PersonInfoData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

public class InviteMasterMemberIntoGroupActivity extends BaseActivity implements MemberSectionAdapter.ChangeListener, GroupListViewItemClickListener {

    /**
     * Group receiving the invitations; the member list comes from masterGroupId instead.
     */
    private String mGroupId;
    private boolean mGroupIsOpen;
    private PersonInfoData.RoleTypeEnum mUserRole;
    ArrayList<String> mLetterListData = new ArrayList<>();
    private SectionListView mListView;
    private SectionHeadersAdapter mAdapter;
    /**
     * Chosen members in pick order, with no duplicates. change() keeps it up to date, and add()
     * sends its userId values.
     */
    private ArrayList<MemberInfoData> mChooseData = new ArrayList<>();
    private LinearLayout mSelectLayout;
    private DisplayImageOptions options;
    private String masterGroupId;
    /**
     * Holds the owner first, with role master, then the admins with role administrator. The
     * section list is built from mMembersMap alone.
     */
    ArrayList<MemberInfoData> mAdminsData = new ArrayList<>();
    ArrayList<GroupMembersData.SubMembersData> mMembersData = new ArrayList<>();
    /**
     * Maps each section letter to that section's users and is refilled from each member response.
     */
    HashMap<String, ArrayList<MemberInfoData>> mMembersMap = new HashMap<>();

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("选择联系人");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("完成");
        // This screen reuses the invite layout, swapping the master-group entry for the ll_copy
        // block.
        findViewById(R.id.tv_select).setVisibility(View.GONE);
        findViewById(R.id.ll_copy).setVisibility(View.VISIBLE);
        mListView = (SectionListView) findViewById(R.id.fridend_list);
        mSelectLayout = (LinearLayout) findViewById(R.id.select_layout);
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    /**
     * Unlike the friend picker, needRequest is always false and the message empty, whatever the
     * user's role. With nothing chosen it only shows the "pick at least one" toast.
     */
    final void add(){
        if (mChooseData.size() > 0) {
            final String userId = MyApplication.getInstance().getPrefsStore().getUserId();
            boolean needRequest = false;
            final ArrayList<String> userIds = new ArrayList<>();
            for (MemberInfoData friendData : mChooseData) {
                userIds.add(friendData.userId);
            }
            inviteInGroup(mGroupId, userId, userIds, needRequest, "");
        } else {
            showToast(myContext, "至少选择一人！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_into_group);
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupIsOpen = getIntent().getBooleanExtra("open", false);
        masterGroupId = getIntent().getStringExtra("masterGroupId");
        // Role falls back to 4 when the intent has no "role" extra, as when this screen is opened
        // from InviteIntoGroupActivity's tv_select.
        mUserRole = PersonInfoData.RoleTypeEnum.setValue(getIntent().getIntExtra("role", 4));
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // The list stays empty until this request returns.
        getGoupMembers(masterGroupId);
    }

    /**
     * GETs groups/{id}/members behind a loading dialog, and on result 1 Gson parses the "data"
     * object into GroupMembersData. A null response only closes the dialog, a JSONException is
     * only printed, and any other result shows the server message.
     */
    private void getGoupMembers(String groupId) {
        showDialog(myContext, getResources().getString(R.string.loading));
        String _Url = "groups/" + groupId + "/members";
        ApiClient.getInstance().get(myContext, _Url, null, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String data) {
                closeDialog();
                if (data != null) {
                    try {
                        JSONObject _JSONObject = new JSONObject(data);
                        if (1 == _JSONObject.getInt("result")) {
                            String mJsonArray = _JSONObject.getJSONObject("data").toString();
                            GroupMembersData mem = new Gson().fromJson(mJsonArray, new TypeToken<GroupMembersData>() {}.getType());
                            // Admins are tagged administrator. The owner, when present, is tagged
                            // master and put at index 0.
                            mAdminsData.clear();
                            mAdminsData = mem.admins;
                            for (MemberInfoData memberInfoData : mAdminsData) {
                                memberInfoData.role = PersonInfoData.RoleTypeEnum.administrator;
                            }
                            if (mem.owner != null) {
                                mem.owner.role = PersonInfoData.RoleTypeEnum.master;
                                mAdminsData.add(0, mem.owner);
                            }
                            mMembersData = mem.members;
                            mLetterListData.clear();
                            mMembersMap.clear();
                            // Each SubMembersData becomes one section: its letter is appended in
                            // response order and its users are stored under it. getSectionAdapter
                            // pairs the map size with mLetterListData by index, so the two line up
                            // when each letter comes once.
                            for (GroupMembersData.SubMembersData dataTemp : mMembersData) {
                                mLetterListData.add(dataTemp.nameFirstLetter);
                                mMembersMap.put(dataTemp.nameFirstLetter, dataTemp.users);
                            }
                            updateView();
                        } else {
                            showToast(myContext, "" + _JSONObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds one checkable MemberSectionAdapter per letter, in response order, each reporting row
     * toggles to change().
     */
    private SectionHeadersAdapter getSectionAdapter() {
        SectionHeadersAdapter adapter = new SectionHeadersAdapter();
        for (int i = 0; i < mMembersMap.size(); i++) {
            String key = mLetterListData.get(i);
            MemberSectionAdapter md = new MemberSectionAdapter(myContext, mMembersMap.get(key), key);
            md.setCheckable(true);
            md.setListener(this);
            adapter.addSection(md);
        }
        return adapter;
    }

    /**
     * Sends the same request as the friend picker: group id, inviter id, invitee ids, needRequest
     * and message go to groups/invite. Result 1 toasts and finishes, and other results show the
     * server message; a null response or a JSONException gives no toast.
     */
    private void inviteInGroup(String groupId, String userId, final ArrayList<String> userList, final boolean needRequest, String message) {
        showDialog(myContext, getResources().getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("inviteManId", userId);
        params.put("userIds", userList);
        params.put("needRequest", needRequest);
        params.put("inviteMessage", message);
        ApiClient.getInstance().post(myContext, "groups/invite", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String argResult) {
                closeDialog();
                try {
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
                }
            }
        });
    }

    /**
     * Replaces the adapter wholesale and feeds the letters to the index bar.
     */
    final void updateView() {
        mAdapter = getSectionAdapter();
        mAdapter.setGroupListViewItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setLetterViewData(mLetterListData);
    }

    /**
     * Looks up the member by section letter and in-section position, then adds or removes it so
     * mChooseData matches its isChoose flag. A repeated report in the same state changes nothing.
     */
    @Override
    public void change(String letter, int position) {
        MemberInfoData data = mMembersMap.get(letter).get(position);
        if (data.isChoose && !mChooseData.contains(data)) {
            mChooseData.add(data);
        } else if (!data.isChoose && mChooseData.contains(data)) {
            mChooseData.remove(data);
        }
        if (mChooseData.size() > 0) {
            mRightTextView.setText("完成(" + mChooseData.size() + ")");
            mSelectLayout.setVisibility(View.VISIBLE);
            mSelectLayout.removeAllViews();
            // The strip is rebuilt from scratch, and only the first six picks get an avatar while
            // the label counts all of them. For example, eight picks show six avatars and "完成(8)".
            for (int i = 0; i < mChooseData.size(); i++) {
                if (i < 6) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.item_img_wh3), getResources().getDimensionPixelSize(R.dimen.item_img_wh3));
                    CircleImageView imageView = new CircleImageView(myContext);
                    ImageLoader.getInstance().displayImage(mChooseData.get(i).userPortrait, imageView, options);
                    params.leftMargin = CommonUtils.pxToDp(myContext, 10.0F);
                    mSelectLayout.addView(imageView, params);
                }
            }
        } else {
            // With no picks left, the plain label comes back and the strip is hidden.
            mRightTextView.setText("完成");
            mSelectLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Row clicks are ignored; choosing goes through change().
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, String name, int position) {

    }

    public void viewClick(View v) {
        switch (v.getId()) {
            // Both copy views share the right-hand button's action.
            case R.id.ll_copy:
            case R.id.btn_copy:
                add();
                break;
        }
    }
}
