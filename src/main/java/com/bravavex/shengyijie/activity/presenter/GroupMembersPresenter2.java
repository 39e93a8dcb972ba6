package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.im.DiscussMembersActivity;
import com.bravavex.shengyijie.activity.view.contract.GroupInfoView;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

import data.GroupInfoData;
import data.MemberInfoData;

import java.util.ArrayList;

/**
 * Presenter for the group info screen. The placeholder that fillGroup appends is the last position
 * that onMemberClick checks.
 */
public class GroupMembersPresenter2 extends BasePresenter {

    GroupInfoView groupView;
    private  String groupId;
    private ArrayList<MemberInfoData> members = new ArrayList<MemberInfoData>();
    private BaseActivity activity;

    GroupInfoData group;

    public GroupMembersPresenter2(BaseActivity activity, GroupInfoView view) {
        super(activity, view);
        groupView = view;
        this.activity =activity;

    }


    /**
     * Shows at most four members plus one empty MemberInfoData placeholder at the end, e.g. six
     * members give five items. members is never cleared, so a second call appends after the
     * earlier items.
     */
    void fillGroup(GroupInfoData group) {
        ArrayList<MemberInfoData> items = group.members;

        if(group.members.size()<4){
            members.addAll(items);

        }else{
            for(int i=0;i<4;i++){
                members.add(items.get(i));
            }

        }
        members.add(new MemberInfoData());


        groupView.updateUI(group, members);
    }

   final void updateNickName(String nickname) {
        groupView.setNickName(nickname);

    }

    public void openMembers() {
        Intent intent = new Intent();
        intent.setClass(context, DiscussMembersActivity.class);
        intent.putExtra("id",groupId);
        context.startActivity(intent);
    }

    public void onMemberClick(View v, int position) {
        // the trailing placeholder item without a user does nothing
        if (position != members.size() - 1 || members.get(position).userId != null) {
            openMembers();
        }
    }



    public void loadGroup(String id) {
        // Kept for openMembers, which passes it to DiscussMembersActivity as "id".
        this.groupId=id;
        String userId = MyApplication.getInstance().getPrefsStore().getUserId();
        // The path carries both the group id and the current user id.
        String url = "groups/groupinfo/"+id+"/"+userId;
        ApiClient.getInstance().get(context, url, null, new GroupInfoCallback(this));


    }




    public void editGroupName(String name) { // 修改群名称
        EditDialogBuilder builder = new EditDialogBuilder(context);
        builder.createCountedDialog(context.getString(R.string.msg_title_discussname), name,
                new ItemClickListener(this));
    }
}
