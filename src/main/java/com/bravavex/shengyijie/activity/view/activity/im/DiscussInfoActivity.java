/*
 * Shows a discussion group's details: its name, a member count and a grid of members. onCreate
 * reads the group id from the "id" intent extra, sets the layout, and has a GroupMembersPresenter2
 * load that group. The presenter then calls updateUI and setNickName. Taps on the name row, the
 * member row and grid items go back to the presenter.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.GroupMembersPresenter2;
import com.bravavex.shengyijie.activity.view.contract.GroupInfoView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MemberGridAdapter;
import com.bravavex.shengyijie.activity.view.widget.GridViewForScrollView;
import com.bravavex.shengyijie.activity.view.widget.HorizontalListView;

import data.GroupInfoData;
import data.MemberInfoData;

import java.util.ArrayList;

/**
 * <p/>
 * Desc ：讨论组信息
 * <p/>
 */
public class DiscussInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GroupInfoView {
    /**
     * 标签组
     */
    private TextView tagNameView, tagMemberView;
    /**
     * 讨论组名称
     */

    private TextView discussNameView, memberCountView;
    private Button exitBtn;
    private GridViewForScrollView memberView;
    private HorizontalListView memberListView;

    /**
     * 列表快适配器
     */
    private MemberGridAdapter memberAdapter;


    private ImageView footView;

    /**
     * Created in onCreate and used by every click handler afterwards.
     */
    GroupMembersPresenter2 presenter;


    @Override
    protected void initView() {
        super.initView();
        // Both rows share child ids (tv_tag, tv_content), so each child is looked up within its
        // own row layout.
        LinearLayout nameLayout = (LinearLayout) findViewById(R.id.layout_name);
        tagNameView = (TextView) nameLayout.findViewById(R.id.tv_tag);
        discussNameView = (TextView) nameLayout.findViewById(R.id.tv_content);
        nameLayout.setOnClickListener(this);


        LinearLayout memberLayout = (LinearLayout) findViewById(R.id.layout_member);
        tagMemberView = (TextView) memberLayout.findViewById(R.id.tv_tag);
        memberCountView = (TextView) memberLayout.findViewById(R.id.tv_content);


        exitBtn = (Button) findViewById(R.id.btn_exit_group);
        memberView = (GridViewForScrollView) findViewById(R.id.member_grid);
        memberListView = (HorizontalListView) findViewById(R.id.horizontal_listview);

        memberLayout.setOnClickListener(this);

        nameLayout.setOnClickListener(this);

        memberView.setOnItemClickListener(this);


        //设置文本
        mTitleView.setText(R.string.msg_discussinfo);
        tagNameView.setText(R.string.msg_title_discussname);
        tagMemberView.setText(R.string.msg_discussmember);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_name:
                // Passes the name now shown, so the presenter can start its edit from that value.
                presenter.editGroupName(discussNameView.getText().toString());
                break;
            case R.id.layout_member:
                // Tapping the member row asks the presenter to open the full member list.
                presenter.openMembers();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent this is null, and it is still passed to the presenter.
        String groupId = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_discuss_info);
        presenter = new GroupMembersPresenter2(this, this);
        presenter.loadGroup(groupId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped view and its position in the grid are passed on; the row id is ignored.
        presenter.onMemberClick(view, position);
    }

    @Override
    public void setNickName(String name) {
        discussNameView.setText(name);
    }

    @Override
    public void updateUI(GroupInfoData group, ArrayList<MemberInfoData> mMembers) {
        // The grid adapter is created once, on the first update, and reused for later ones.
        if (memberAdapter == null) {
            memberAdapter = new MemberGridAdapter(myContext);
            memberView.setAdapter(memberAdapter);
        }
        // With a null group the name and count keep their old text, but the member grid below is
        // still updated.
        if (group != null) {
            discussNameView.setText(group.groupName);
            // The count comes from group.members, not from mMembers; with 5 entries it shows "5人".
            memberCountView.setText(group.members.size() + "人");
        }


        memberAdapter.setMembers(mMembers);
    }
}
