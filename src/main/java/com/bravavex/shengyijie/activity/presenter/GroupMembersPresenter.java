/*
 * Loads a group's members from groups/{groupCode}/members and passes them to the view grouped by
 * first letter. loadGroupMembers stores the code and sends the request. GroupMembersCallback then
 * calls showMembers with the parsed data, which rebuilds the letter list and the letter-to-members
 * map before updating the view.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.MemberSectionView;

import data.GroupMembersData;
import data.MemberInfoData;
import data.PersonInfoData;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMembersPresenter extends BasePresenter {
    MemberSectionView memberSectionView;
    private BaseActivity activity;
    public GroupMembersPresenter(BaseActivity activity, MemberSectionView view) {
        super(activity, view);
        memberSectionView= view;
        this.activity=activity;
    }

    private String groupCode;

    private ArrayList<GroupMembersData.SubMembersData> memberGroups = new ArrayList<>();
    private ArrayList<String> letters = new ArrayList<>();
    private HashMap<String,ArrayList<MemberInfoData>> membersByLetter = new HashMap<>();

    /**
     * Letters keep the server's order. A letter that appears twice is listed twice, but the map
     * keeps only the users of its last group. The owner, when present, is marked as master first.
     */
    void showMembers(GroupMembersData data) {
        if(data.owner!=null)
            data.owner.role = PersonInfoData.RoleTypeEnum.master;
        memberGroups = data.members;
        letters.clear();
        membersByLetter.clear();
        for (GroupMembersData.SubMembersData subGroup : memberGroups) {
            letters.add(subGroup.nameFirstLetter);
            membersByLetter.put(subGroup.nameFirstLetter, subGroup.users);
        }
        memberSectionView.updateView(membersByLetter, letters);
    }

    private void requestMembers(String groupCode){
        String url = "groups/"+groupCode+"/members";
        ApiClient.getInstance().get(context,url,null,new GroupMembersCallback(this));
    }

    public void loadGroupMembers(String groupCode) {
        this.groupCode=groupCode;
        requestMembers(groupCode);
    }
}
