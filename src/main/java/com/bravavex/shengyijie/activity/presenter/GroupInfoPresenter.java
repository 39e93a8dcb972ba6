/*
 * Drives the group profile screen. loadGroupInfo fetches the group data, and GroupInfoLoadCallback
 * stores it in groupInfo and calls updateRole, which derives the user's role and redraws the view.
 * The join, quit and proclamation actions post to the server and hand each reply to its own
 * callback; those callbacks read the shared groupView, groupInfo and role fields. openInvite
 * relies on groupInfo and role having been set by a successful load.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.content.Intent;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.im.InviteIntoGroupActivity;
import com.bravavex.shengyijie.activity.view.contract.GroupProfileView;

import data.GroupInfoData;
import data.MemberInfoData;
import data.PersonInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupInfoPresenter extends BasePresenter {

    GroupProfileView groupView;

    /**
     * Null until GroupInfoLoadCallback stores a parsed result.
     */
    GroupInfoData groupInfo;
    private String groupId; //群ID
    private String userId; //个人ID
    /**
     * Computed only in updateRole, so it is null until that method first runs.
     */
    PersonInfoData.RoleTypeEnum role; //个人在群中角色

    private enum InputMode {
        NONE,
        NOTICE, // 公告信息
        CARD, // 群名片
    }

    private InputMode mode = InputMode.NONE; //初始模式

    public GroupInfoPresenter(Context context, GroupProfileView mView, String groupId) {
        super(context, mView);
        this.groupView = mView;
        this.groupId = groupId;
        // Read once here; loadGroupInfo reads the stored id again when it builds its URL.
        this.userId = MyApplication.getInstance().getPrefsStore().getUserId();
    }


    //收集所有群组成员ID列表
    private ArrayList<String> collectMemberIds() {
        // Expects groupInfo and its members list to be loaded; the ids go to the invite screen
        // under "ids".
        ArrayList<String> memberIds = new ArrayList<>();
        for (MemberInfoData member : this.groupInfo.members) {
            memberIds.add(member.userId);
        }
        return memberIds;
    }

    //计算我在该群中的角色
    final void updateRole() {
        // Later checks override earlier ones. A user who has not joined stays other, joining gives
        // member, being the owner gives master, and a match in admins gives administrator even for
        // the owner. Example: joined, owner id equal to userId and userId also in admins gives
        // administrator.
        role = PersonInfoData.RoleTypeEnum.other;
        if (this.groupInfo.joined) {
            role = PersonInfoData.RoleTypeEnum.member;
            if (this.groupInfo.owner != null && userId.equals(this.groupInfo.owner.userId)) {
                role = PersonInfoData.RoleTypeEnum.master;
            }
            if (this.groupInfo.admins != null) {
                for (MemberInfoData admin : this.groupInfo.admins) {
                    if (userId.equals(admin.userId)) {
                        role = PersonInfoData.RoleTypeEnum.administrator;
                        break;
                    }
                }
            }
        }
        // The view is always redrawn, so callers use updateRole both to recompute the role and to
        // refresh the screen.
        groupView.updateUI(this.groupInfo, role);
    }

    public void openInvite() {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("open", groupInfo.open);
        // role must already have been computed by updateRole, otherwise this call throws.
        intent.putExtra("role", role.getValue());
        intent.putExtra("ids", collectMemberIds());
        if (groupInfo.masterGroupId != null) intent.putExtra("masterGroupId", groupInfo.masterGroupId);
        intent.setClass(context, InviteIntoGroupActivity.class);
        // Request code 5 identifies the invite result when it comes back to the view.
        this.groupView.startActivityForResult(intent, 5);
    }

    public void applyNickName(String name) {
        this.groupView.setNickName(name);
    }

    /**
     * Uses the ids passed in, not the presenter's fields; the group id also goes to
     * QuitGroupCallback, which uses it to remove the chat conversation.
     */
    public void quitGroup(String userId, String groupId) {
        groupView.showDialog(context.getString(R.string.loading), true); //请求数据提示
        Map p = new HashMap();
        p.put("userId", userId);
        p.put("groupId", groupId);
        ApiClient.getInstance().post(context, "groups/quit", p, new QuitGroupCallback(this, groupId));
    }

    public void joinGroup(String userId, String groupId, String reason) {
        groupView.showDialog(context.getString(R.string.loading), true); //请求数据提示
        Map p = new HashMap();
        p.put("userId", userId);
        p.put("groupId", groupId);
        p.put("requestMessage", reason);
        ApiClient.getInstance().post(context, "groups/join", p, new JoinGroupCallback(this));
    }

    /**
     * Shows no dialog; ProclamationCallback only reports success or failure to the view.
     */
    public void updateProclamation(String proclamation) {
        Map p = new HashMap();
        p.put("userId", userId);
        p.put("groupId", groupId);
        p.put("proclamation", proclamation);
        ApiClient.getInstance().post(context, "groups/updateGroupProclamation", p, new ProclamationCallback(this));
    }

    public void loadGroupInfo(String groupId) {
        groupView.showDialog(context.getString(R.string.loading), true); //请求数据提示
        // Both ids are path segments, e.g. group 12 and user 7 give groups/groupinfo/12/7.
        final String url = "groups/groupinfo/" + groupId + "/" + MyApplication.getInstance().getPrefsStore().getUserId();
        ApiClient.getInstance().get(context, url, null, new GroupInfoLoadCallback(this));
    }
}
