/*
 * Shows a chat group's profile and lets the viewer act on it according to their role. onCreate
 * creates GroupInfoPresenter and asks it to load the group; the presenter answers through the
 * GroupProfileView callbacks. updateUI stores the data and role, fills the header in BaseUI and
 * builds the member preview for the grid. Clicks go through onClick and onItemClick to the
 * presenter or to other screens. Every result from a started screen triggers a full reload.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.GroupInfoPresenter;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.contract.GroupProfileView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MemberGridAdapter;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;
import com.bravavex.shengyijie.activity.view.widget.GridViewForScrollView;

import data.GroupInfoData;
import data.MemberInfoData;
import data.PersonInfoData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * 群资料
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,GroupProfileView {

	/**
	 * Stays null until the first updateUI call, which is why some click branches check it before
	 * use.
	 */
	GroupInfoData mData;
	/**
	 * Created in onCreate with the group id; every load, join, quit, nickname and notice request
	 * goes through it.
	 */
	GroupInfoPresenter presenter;
	/**
	 * ViewInjector fills this field and, because of ClickBind, routes its clicks to onClick,
	 * unlike the views looked up by hand in initView.
	 */
	@ClickBind
	@BindView(viewId = R.id.edit_nickname_layout)
	private RelativeLayout edit_nickname_layout;
	@BindView(viewId = R.id.tv_nickname)
	private TextView tv_nick;
	private TextView mGroupNameView, mGroupCardView, mGroupNoticeView;
	private EditText  mGroupCardEditText;
	private ImageView mGroupTypeView;
	private EditText mGroupNoticeEditText;
	private LinearLayout  ll_member;
	private TextView mMemberCountView;
	private Button mExitView;
	private AsyncImageView mGroupHeadView;
	private LinearLayout mGroupCardLayout, mGroupNoticeLayout,
	mEditGroupinfoLayout;

	private GridViewForScrollView mMemberGridView;
	private MemberGridAdapter mMemberAdapter;
	/**
	 * Preview rows handed to the grid, rebuilt in place by initMember or initother; for members it
	 * may end with an empty MemberInfoData that stands for the invite button.
	 */
	private ArrayList<MemberInfoData> mMembersData = new ArrayList<MemberInfoData>();
	private DisplayImageOptions options;
	/**
	 * True only after updateUI sees an administrator or master role; it decides who may edit the
	 * notice, create subgroups or be refused when quitting.
	 */
	private boolean adminFlag = false;
	private UPDATE mUpdate = UPDATE.NONE;
	String mGroupId;
	private String myUserId;
	
	/**
	 * onActivityResult ignores which of these codes came back and reloads in every case.
	 */
	public static final int REQUEST_NOTICE = 1;
	public static final int REQUEST_CARD = 2;
	public static final int REQUEST_EDIT = 3;
	public static final int REQUEST_MEMBER = 4;
	public static final int REQUEST_ADD_MEMBER = 5;
	
	PersonInfoData.RoleTypeEnum role;

	private enum UPDATE {
		NONE, NOTICE, CARD
	}

	/**
	 * Fills the header from mData. Type 2 gets the yellow label, type 3 orange and any other type
	 * blue. A group with 7 members shows "7人".
	 */
	private void BaseUI() {
		if(!CommonUtils.isEmpty(mData.groupPortrait)){
			mGroupHeadView.setResource(new Resource(mData.groupPortrait));
		}
		mGroupNameView.setText(mData.groupName);

		mGroupCardView.setText( mData.introduction);
		mGroupNoticeView.setText(mData.proclamation);
		if (mData.members != null) {
			mMemberCountView.setText(mData.members.size() + "人");
		}
		if (mData.type == 2) {
			mGroupTypeView.setVisibility(View.VISIBLE);
			mGroupTypeView.setImageResource( R.mipmap.label_group_yellow);
			if(adminFlag){
				mExitView.setText("创建分群");
			}
		
		} else {
			if (mData.type == 3) {
				mGroupTypeView.setVisibility(View.VISIBLE);
				mGroupTypeView.setImageResource( R.mipmap.label_group_orange);
			} else {
				mGroupTypeView.setVisibility(View.VISIBLE);
				mGroupTypeView.setImageResource( R.mipmap.label_group_blue);
			}
		}
	}
	/**
	 * Returns at most 4 real members plus one invite placeholder: 6 members give 4 + 1 = 5
	 * entries, 2 members give 3. If members is null the list stays empty, with no placeholder.
	 */
	private void initMember(){
		
		mMembersData.clear();
			// 首页最多显示4个群成员，末尾加邀请按钮
				if(mData.members!=null){
					if ((mData.members).size() < 4) {
						mMembersData.addAll(mData.members);
					} else {
						for(int i=0;i<4;i++){
							mMembersData.add(mData.members.get( i));
						}
					}
					
						mMembersData.add(new MemberInfoData());// 邀请按钮
					
				}
	}
	/**
	 * Non-members see up to 5 real members and no invite placeholder, so every row in their grid
	 * has a real member behind it.
	 */
	private void initother(){
		mMembersData.clear();
		if(mData.members!=null){
			// 非群成员首页最多只显示5个群成员
			if ((mData.members).size() < 5) {
				mMembersData.addAll(mData.members);
			} else {
				for(int i=0;i<5;i++){
					mMembersData.add(mData.members.get( i));
				}
			}
		}
	
	}
	/**
	 * The injection must run before its click bindings, and every view that BaseUI and updateUI
	 * write to is looked up here.
	 */
	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);
		ViewInjector.bindClickListeners(this,this);
		mTitleView.setText("群资料");
		mRightTextView.setText("完成");
		mRightTextView.setOnClickListener(this);
		mGroupHeadView = (AsyncImageView) findViewById(R.id.group_head);
		
		mGroupCardEditText = (EditText) findViewById(R.id.edit_group_card);
		mGroupNoticeEditText = (EditText) findViewById(R.id.edit_group_notice);
		mGroupCardLayout = (LinearLayout) findViewById(R.id.group_card_layout);
		mGroupNoticeLayout = (LinearLayout) findViewById(R.id.group_notice_layout);
		mEditGroupinfoLayout = (LinearLayout) findViewById(R.id.edit_groupinfo_layout); // 编辑群资料布局
		mGroupCardLayout.setOnClickListener(this);
		mGroupNoticeLayout.setOnClickListener(this);
		mEditGroupinfoLayout.setOnClickListener(this);
		ll_member=(LinearLayout) findViewById(R.id.ll_member);
		ll_member.setOnClickListener(this);
		mGroupNameView = (TextView) findViewById(R.id.group_name);
		mGroupTypeView = (ImageView) findViewById(R.id.group_type);
		mGroupCardView = (TextView) findViewById(R.id.group_card);
		mGroupNoticeView = (TextView) findViewById(R.id.group_notice);
		mMemberCountView = (TextView) findViewById(R.id.group_member_count);
		mExitView = (Button) findViewById(R.id.exit_group);
		mExitView.setOnClickListener(this);
		mExitView.setVisibility(View.VISIBLE);
		mMemberGridView = (GridViewForScrollView) findViewById(R.id.member_grid);
		mMemberAdapter = new MemberGridAdapter(myContext);
		mMemberGridView.setAdapter(mMemberAdapter);
		mMemberGridView.setOnItemClickListener(this);

		
	}
	/**
	 * Reloads whatever the result code is, including a cancel, so edits made in the member or edit
	 * screens show up here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 presenter.loadGroupInfo( mGroupId);
	}
	@Override
	public void onClick(final View v) {
		// A fresh builder is made on every click, though only the nickname and private-join
		// branches use it.
		EditDialogBuilder builder = new EditDialogBuilder(myContext);
		switch (v.getId()) {
		case R.id.ll_member:
			if (mData == null) {
				break;
			}
			Intent it = new Intent(myContext,GroupMembersActivity.class);
			it.putExtra("groupId", mData.groupId);
			startActivityForResult(it, REQUEST_MEMBER);
			break;
		case R.id.group_notice_layout: // 编辑群公告
			// Only admins can edit the notice: the text view is swapped for an editor filled with
			// the current text, and the "完成" button is shown to submit it.
			if(adminFlag){
				mGroupNoticeView.setVisibility(View.GONE);
				mGroupNoticeEditText.setVisibility(View.VISIBLE);
				mGroupNoticeEditText.setText(mData.proclamation);
				mRightTextView.setVisibility(View.VISIBLE);
				mUpdate = UPDATE.NOTICE;
			}
			break;
			case R.id.edit_nickname_layout:
				// Starts from the nickname now shown; the presenter reports the new one back
				// through setNickName.
				builder.createEditDialog(tv_nick
						.getText().toString(), new EditDialogBuilder.OnTextConfirmListener() {
					@Override
					public void onClick(String params) {
						presenter.applyNickName(params);
					}
				});
				break;
		case R.id.edit_groupinfo_layout: // 编辑群资料
			Intent intent = new Intent(myContext,
					EditGroupInfoActivity.class);
			intent.putExtra("groupId", mData.groupId);
			intent.putExtra("purpose", Constants.EditMode.EDIT);
				startActivityForResult(intent, REQUEST_EDIT);
			
			break;
		case R.id.exit_group:
			if (mData == null) {
				break;
			}
			// The one button does several jobs. For an admin of a type 2 group it opens subgroup
			// creation in CREATE mode. Otherwise a joined member is asked to confirm quitting,
			// while a joined admin is refused. A non-member joins an open group at once or gives a
			// reason for a private one.
			if (mData.type == 2 && adminFlag ) { // 创建分群
				Intent it2 = new Intent(myContext,
						EditGroupInfoActivity.class);
				it2.putExtra("groupId", mData.groupId);
				it2.putExtra("purpose", Constants.EditMode.CREATE);
				startActivity(it2);
			} else {
				if (mData.joined) { // 退出群
					if(adminFlag){
						showToast(myContext,
								"群主或小秘书不能退出本群");
						return;
					}
					String quitGroupContent = String.format(
							myContext
									.getString(R.string.msg_exitgroup_content),
									mData.groupName);
					DialogUtils.showDialogByResId(
							myContext,
							R.string.msg_exitgroup_title,
							quitGroupContent,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Reads the user id at the moment of confirming rather than
									// using myUserId, which was cached in onCreate.
									presenter.quitGroup(MyApplication.getInstance().getPrefsStore().getUserId(),mGroupId);
								}
							});
				} else {
					if (mData.open) { // 加入开放群
						// Open groups need no reason, so an empty string is sent as the join
						// message.
						presenter.joinGroup(MyApplication.getInstance().getPrefsStore().getUserId(), mData.groupId,"");
					
					}else {
						// 加入私密群通过对话框输入申请理由
						builder.createDialogFromResources(
								R.string.msg_addgroup_title,
								R.string.msg_addgroup_hint,
								new EditDialogBuilder.OnTextConfirmListener() {
									@Override
									public void onClick(String params) {
										presenter.joinGroup(MyApplication.getInstance().getPrefsStore().getUserId(), mData.groupId,params);
									}
								});
						break;
					}
				}
			}
			break;
		case R.id.base_right_txt:
			// Sends only when the edited notice differs from the loaded one. The editor stays open
			// until the presenter calls updataProclamation.
			String proclamation;
		
				proclamation = mGroupNoticeEditText.getText().toString();
				if (!proclamation.equals(mData.proclamation)) {
					presenter.updateProclamation(proclamation);
					mRightTextView.setVisibility(View.INVISIBLE);
				}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The group id comes from the "groupId" extra. The presenter has to exist before
		// loadGroupInfo, whose answer arrives in updateUI.
		myUserId = MyApplication.getInstance().getPrefsStore().getUserId();
		mGroupId = getIntent().getStringExtra("groupId");
		setContentView(R.layout.activity_group_info);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.nor_head).showImageForEmptyUri(R.mipmap.nor_head)
				.showImageOnFail(R.mipmap.nor_head).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		presenter = new GroupInfoPresenter(myContext,this, mGroupId);
		presenter.loadGroupInfo(mGroupId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Only the last row can be the invite placeholder, recognised by its null userId. Every
		// other row, including a real member in the last place, opens the full member list.
		if (position == (mMembersData.size() - 1)) {
			if (mMembersData.get(position).userId == null) {
				// 邀请按钮
				presenter.openInvite();
				return;
			}
		}
		//显示全部群成员
		Intent it = new Intent(myContext,GroupMembersActivity.class);
		it.putExtra("groupId", mData.groupId);
		startActivityForResult(it, REQUEST_MEMBER);
	}

	@Override
	public void setNickName(String nickName) {
		tv_nick.setText(nickName);
	}

	public void updataIntroduction(boolean isCreate) {
	}

	@Override
	public void updataProclamation(boolean isSuccess) {
		if (isSuccess==true) {
			mGroupNoticeView.setText(mGroupNoticeEditText.getText());
		}
		mGroupNoticeView.setVisibility(View.VISIBLE);
		mGroupNoticeEditText.setVisibility(View.GONE);
		mGroupNoticeEditText.setText("");
		mRightTextView.setVisibility(View.INVISIBLE);
		mUpdate = UPDATE.NONE;
	}

	@Override
	public void updateUI(GroupInfoData info, PersonInfoData.RoleTypeEnum role) {
		this.mData = info;
		this.role = role;
		adminFlag = false;
		// BaseUI reads adminFlag before the role checks below set it, so its
		// "创建分群" text comes from the admin branch further down instead. adminFlag is cleared
		// above and set to true only here.
		BaseUI();
		if (role == PersonInfoData.RoleTypeEnum.other) {
			mExitView.setText("加入该群");
			// Outsiders cannot set a group nickname, so the row is hidden for them.
			edit_nickname_layout.setVisibility(View.GONE);
			initother();
		} else {
			if (role == PersonInfoData.RoleTypeEnum.member) {
				mExitView.setText("退出该群");
				initMember();
			} else {
				//管理员或群主
				if (role == PersonInfoData.RoleTypeEnum.administrator||role == PersonInfoData.RoleTypeEnum.master) {
					// Only administrators and masters see the edit-group-info row; which label the
					// button shows depends on the group type.
					adminFlag=true;
					mEditGroupinfoLayout.setVisibility(View.VISIBLE);
					if (mData.type == 2) {
						mExitView.setText("创建分群");
					}else {
						mExitView.setText("退出该群");
					}
					initMember();
				}
			}
		}
		// The adapter is handed the same list object on every load, after it has been rebuilt
		// above.
		mMemberAdapter.setMembers(mMembersData);
	}

}
