/*
 * Drives the contact card screen for one user. loadFriendInfo fetches the user through a group
 * endpoint when a group id is given and through a plain one otherwise. FriendInfoCallback or
 * FriendRefreshCallback then stores the reply in remarkMan and calls bindRemarkMan, which picks
 * the self, contact or stranger layout and fills the view. The action button, note settings, popup
 * menu and the blacklist, friend and delete requests all read remarkMan, so they expect a load to
 * have succeeded first. Each request opens a loading dialog that its callback closes.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.im.SettingNoteActivity;
import com.bravavex.shengyijie.activity.view.contract.ContactCardView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

import data.CatalogData;
import data.MyRemarkMan;
import data.PersonInfoData;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendDetailPresenter extends BasePresenter implements
        View.OnClickListener {
    /**
     * Package-visible so the callbacks in this package can close dialogs, show toasts and finish
     * the screen.
     */
    ContactCardView cardView;
    /**
     * Created by showPopupMenu and dismissed in onClick, so menu clicks arrive only after
     * showPopupMenu has run.
     */
    private PopupWindow popupWindow;
    /**
     * Kept as an Activity for window dimming and for startActivityForResult.
     */
    Activity activity;
    private ArrayList<CatalogData> catalogs;
    /**
     * Set by loadFriendInfo; when it is non-empty, bindRemarkMan shows the user's group role
     * badge.
     */
    private String groupId = null;
    private String fromId = null;
    String currentUserId;
    /**
     * Replaced by each load reply, even a failed one, so it is null before the first reply and may
     * be null after a failed parse.
     */
    MyRemarkMan remarkMan;

    public FriendDetailPresenter(Activity activity, ContactCardView view) {
        super(activity, view);
        this.activity = activity;
        this.cardView = view;
        // Without a logged-in user the user id is null.
        currentUserId = MyApplication.getInstance().getPrefsStore().getUserId();
        catalogs = MyApplication.getInstance().getDefaultCatalogs();
    }



    /**
     * 加入黑名单操作
     */
    final void addToBlacklist() {
        cardView.showDialog(context.getString(R.string.loading), true);

        // The API takes a list of target ids; this sends one, the shown user's id, together with
        // the logged-in user's id. BlacklistAddCallback handles the reply and closes the loading
        // dialog.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userId", MyApplication.getInstance().getPrefsStore().getUserId());
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(remarkMan.userId);
        data.put("targetIds", ids);
        ApiClient.getInstance().post(context, "users/blacklist/add", data,
                new BlacklistAddCallback(this));
    }



    /**
     * 装载联系人信息
     *
     * @param userId 联系人ID
     */
    private void loadUserInfo(String userId) {
        cardView.showDialog(context.getString(R.string.loading), true);
        // Plain user lookup used when no group id is given; FriendRefreshCallback parses the reply
        // into remarkMan.
        String url = "users/tome/" + userId;
        ApiClient.getInstance().get(context, url, null, new FriendRefreshCallback(this));
    }


    /**
     * 从黑名单删除联系人
     */
    final void deleteFromBlacklist() {
        cardView.showDialog(context.getString(R.string.loading), true);
        // Same shape as addToBlacklist, but the single id is sent under "linkmanIds" to a
        // different path, and BlacklistDeleteCallback handles the reply.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userId", MyApplication.getInstance().getPrefsStore().getUserId());
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(remarkMan.userId);
        data.put("linkmanIds", ids);
        ApiClient.getInstance().post(context, "linkman/blacklist/delete", data, new BlacklistDeleteCallback(this));
    }

    /**
     * 绑定备注信息，填充view先关信息
     *
     * @param remarkMan
     */
    void bindRemarkMan(MyRemarkMan remarkMan) {
        // relation selects the layout. 0 hides notes, the button and the right view for the
        // logged-in user; 1 shows phones and card details; 2 shows the add-friend button. Any
        // other value sets no layout, but the common fields below are still filled.
        switch (remarkMan.relation) {
            // 自己
            case 0:
                showSelfView(remarkMan);
                break;
            // 联系人
            case 1:
                showContactView(remarkMan);
                break;
            // 陌生人
            case 2:
                showStrangerView(remarkMan);
                break;
            default:
                break;
        }

        // 判断该用户是不是该组的
        if (!CommonUtils.isEmpty(groupId)) {
            if (remarkMan.groupMemberType == PersonInfoData.RoleTypeEnum.master.getValue()) {
                cardView.setRoleViewSrc(R.mipmap.label_group);
                cardView.showRole(View.VISIBLE);
            } else if (remarkMan.groupMemberType == PersonInfoData.RoleTypeEnum.administrator
                    .getValue()) {
                cardView.setRoleViewSrc(R.mipmap.labe_secretary);
                cardView.showRole(View.VISIBLE);
            } else if (remarkMan.groupMemberType == PersonInfoData.RoleTypeEnum.member
                    .getValue()) {
                cardView.showRole(View.GONE);
            }
        }

        // 设置用户头像
        cardView.setHeadView(remarkMan.portrait);
        // 设置用户备注名
        String remarkName = remarkMan.remarkName;
        if (CommonUtils.isEmpty(remarkName))
            remarkName = remarkMan.name;
        if (CommonUtils.isEmpty(remarkName))
            remarkName = remarkMan.mobile;
        if (!CommonUtils.isEmpty(remarkMan.remarkName))
            cardView.setNickName("昵称："
                    + (CommonUtils.isEmpty(remarkMan.name) ? remarkMan.mobile
                    : remarkMan.name));
        cardView.setName(remarkName);
        // 设置性别
        cardView.setSex(remarkMan.sex);


    }

    /**
     * 装载联系人信息
     *
     * @param groupId
     * @param userId
     */
    private void loadUserByQuery(String groupId, String userId) {
        cardView.showDialog(context.getString(R.string.loading), true);
        // The path comes from ApiUrls.groupUrl for this group and user, and the reply goes to
        // FriendInfoCallback.
        String url = ApiUrls.groupUrl(groupId, userId);
        ApiClient.getInstance().get(context, url, null, new FriendInfoCallback(this));

    }

    /**
     * when user is self
     *
     * @param remarkMan
     */
    private void showSelfView(MyRemarkMan remarkMan) {

        cardView.showNote(View.GONE);
        cardView.showDescription(View.GONE);
        // The phone list and address come from the logged-in user's stored preferences, not from
        // remarkMan.
        ArrayList<String> phones = new ArrayList<String>();
        phones.add(MyApplication.getInstance().getPrefsStore().getPhone());
        cardView.showBtn(View.GONE);
        cardView.setPhoneList(phones);
        cardView.setAddress(MyApplication.getInstance().getPrefsStore().getLocation());
        cardView.showRightView(View.GONE);
    }

    /**
     * 添加好友
     *
     * @param userId
     * @param message
     */
    final void addFriend(String userId, String message) {
        cardView.showDialog(context.getString(R.string.loading), true);
        String loginUserId = MyApplication.getInstance().getPrefsStore().getUserId();

        // The request is sent with an empty fromGroupId and the dialog's text as requestMessage;
        // AddFriendCallback closes the dialog and reports whether the request was sent.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userId", loginUserId); // 当前登录用户
        data.put("friendId", userId); // 要添加的好友ID
        data.put("needRequest", true); // true:邀请确认，false:不需要邀请确认
        data.put("fromGroupId", "");
        data.put("requestMessage", message);
        ApiClient.getInstance().post(context, "linkman/add", data, new AddFriendCallback(this));

    }


    /**
     * 显示联系人视图
     *
     * @param remarkMan
     */
    private void showContactView(MyRemarkMan remarkMan) {
        // The primary mobile comes first, followed by each entry of mobiles in order; a null
        // mobiles list gives just the primary number.
        ArrayList<String> phones = new ArrayList<String>();
        phones.add(remarkMan.mobile);
        if (remarkMan.mobiles != null) {
            int size = remarkMan.mobiles.size();
            for (int i = 0; i < size; i++) {
                String mobile = remarkMan.mobiles.get(i).mobile;
                phones.add(mobile);
            }
        }
        cardView.setPhoneList(phones);
        cardView.setAddress(remarkMan.location);
        cardView.setCard(remarkMan.card);
        cardView.setRemark(remarkMan.remark);
    }

    /**
     * Shows the manage menu below the given view and dims the activity window to 0.8 alpha.
     * FriendPopupDismissListener restores full opacity whenever the popup closes, including the
     * dismiss calls in onClick.
     */
    public void showPopupMenu(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_manager_frident, null);
        contentView.findViewById(R.id.dialog_add_blacklist).setOnClickListener(this);

        contentView.findViewById(R.id.dialog_del_frident).setOnClickListener(this);
        popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // "设置"
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.8f;
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new FriendPopupDismissListener(this));
        // "显示"
        int xPos = view.getLayoutParams().width / 2;
        popupWindow.showAsDropDown(view, xPos, 0);
    }

    /**
     * Phone and description are hidden for non-contacts; only the address and the add-friend
     * button text are set.
     */
    public void showStrangerView(MyRemarkMan remarkMan) {
        cardView.setAddress(remarkMan.location);
        cardView.setBtnText("加好友");
        cardView.showDescription(View.GONE);
        cardView.showPhone(View.GONE);
        cardView.showRightView(View.GONE);
    }

    /**
     * Stores groupId for bindRemarkMan, then chooses the lookup: an empty group id uses the plain
     * user path, otherwise the group path is used.
     */
    public void loadFriendInfo(String userId, String groupId) {
        this.groupId = groupId;
        this.fromId = userId;
        if (CommonUtils.isEmpty(groupId)) {
            loadUserInfo(userId);
        } else {
            loadUserByQuery(groupId, userId);
        }
    }

    /**
     * Acts on the loaded relation: a contact opens a private chat, and a stranger gets the
     * add-friend dialog. Relation 0 and unknown values do nothing.
     */
    public void onActionClick(View v) {
        switch (remarkMan.relation) {
            // 联系人去发起聊天
            case 1:
                RongIM.getInstance().startPrivateChat(context, remarkMan.userId,
                        remarkMan.name);
                break;
            // 陌生人添加好友
            case 2:
                // 当前登录用户
                String loginName = MyApplication.getInstance().getPrefsStore().getName();
                String loginMobile = MyApplication.getInstance().getPrefsStore().getPhone();
                // The sender label is the name followed by the mobile in parentheses, so name "N"
                // and mobile "M" give "N(M)"; an empty name leaves just the mobile. The label
                // fills the addnewfriend template that prefills the dialog, and the confirmed text
                // reaches addFriend through AddFriendMessageCallback.
                String personName = !CommonUtils.isEmpty(loginName) ? (loginName + "(" + loginMobile + ")")
                        : loginMobile;

                String content = context
                        .getResources()
                        .getString(
                                R.string.addnewfriend);
                content = String.format(content, personName);
                new EditDialogBuilder(context)
                        .createDialogWithHint(
                                R.string.msg_addnewfrident_title,
                                content, new AddFriendMessageCallback(this));
                break;
        }

    }

    /**
     * Opens the note settings screen with the whole remarkMan as the "content" extra and request
     * code 10, so the activity's result handling must check for that code.
     */
    public void openNoteSettings(View v) {
        Intent intent = new Intent(context, SettingNoteActivity.class);
        intent.putExtra("content", remarkMan);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onClick(View v) {
        // Each menu entry first dismisses the popup, which restores window opacity. It then asks
        // for confirmation, naming the user by name or, if that is empty, by mobile; confirming
        // starts the matching request.
        switch (v.getId()) {
            case R.id.dialog_add_blacklist:
                popupWindow.dismiss();
                String blackContent = context
                        .getString(R.string.msg_addblacklist_content);
                blackContent = String
                        .format(blackContent,
                                !CommonUtils.isEmpty(remarkMan.name) ? remarkMan.name
                                        : remarkMan.mobile);
                DialogUtils.showDialogByResId(context,
                        R.string.msg_addblacklist_title, blackContent,
                        new BlacklistAddClickListener(this));
                break;
            case R.id.dialog_del_frident:
                popupWindow.dismiss();
                String addressContent = context
                        .getString(R.string.msg_deletefriend_content);
                addressContent = String
                        .format(addressContent,
                                !CommonUtils.isEmpty(remarkMan.name) ? remarkMan.name
                                        : remarkMan.mobile);
                DialogUtils.showDialogByResId(context,
                        R.string.msg_deletefriend_title, addressContent,
                        new DeleteFriendClickListener(this));
                break;
            default:
                break;
        }
    }

}
