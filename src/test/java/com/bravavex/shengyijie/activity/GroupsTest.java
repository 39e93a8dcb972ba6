/*
 * Drives the group and discussion screens against the test server. The tests find and join groups
 * by catalog or search, edit notices, nicknames and group details, and create a branch with an
 * uploaded portrait. They also mute, unmute and remove members, invite friends or master-group
 * members, start and rename a discussion, and follow shared live location. Small helpers start
 * screens from an Intent, read TextViews and adapter counts, tap rows by group or member name and
 * answer dialogs. Most steps act, then poll with idleUntil for up to 5000 ms because replies
 * arrive asynchronously. Several tests change server state directly through ApiClient to stand for
 * another device.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.ActionSheetActivity;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.activity.im.AddGroupActivity;
import com.bravavex.shengyijie.activity.view.activity.im.BlockedUsersActivity;
import com.bravavex.shengyijie.activity.view.activity.im.CreateDiscussActivity;
import com.bravavex.shengyijie.activity.view.activity.im.DiscussInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.im.DiscussMembersActivity;
import com.bravavex.shengyijie.activity.view.activity.im.EditGroupInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.im.GroupInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.im.GroupMembersActivity;
import com.bravavex.shengyijie.activity.view.activity.im.InviteIntoGroupActivity;
import com.bravavex.shengyijie.activity.view.activity.im.InviteMasterMemberIntoGroupActivity;
import com.bravavex.shengyijie.activity.view.activity.im.MyDiscussListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.MyGroupListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.RealTimeLocationActivity;
import com.bravavex.shengyijie.activity.view.activity.im.SearchGroupResultActivity;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import data.CatalogData;
import data.GroupListData;

import io.rong.imkit.stub.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shengyijie.bravavex.com.letterlistview.SectionListView;

/** Groups and discussions, from the screens that open them, against the replacement server. */
public class GroupsTest extends AppTestBase {

    private static Intent intent(Class<?> screen) {
        // The Intent targets the screen within the Robolectric application; callers add whatever
        // extras the screen needs.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity a, int id) {
        // The view must exist and be a TextView; otherwise this throws a NullPointerException or
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int id) {
        // The unchecked cast lets grids and lists share this one helper.
        ListAdapter adapter = ((AdapterView<ListAdapter>) a.findViewById(id)).getAdapter();
        // A view whose adapter is not yet set counts as 0, so a poll waiting for a count keeps
        // waiting instead of failing on null.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Taps the row whose group has the given name. */
    private static void tapGroup(Activity a, int id, String name) {
        AdapterView<ListAdapter> list = a.findViewById(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item must be a GroupListData; an item of any other type would throw
            // ClassCastException here.
            if (name.equals(((GroupListData) list.getAdapter().getItem(i)).groupName)) {
                // The click is made with a null view, and both position and id are the row index
                // i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // When no row matches, the test fails at once with the missing name instead of silently
        // tapping nothing.
        throw new AssertionError("no group " + name);
    }

    /** The app has started (WelcomeActivity and MainActivity set up the local database the IM callbacks fill) and the user logs in. */
    private static boolean startAndLogin(String phone) {
        // load and then loadData prepare the session data that the IM callbacks fill, before the
        // login runs.
        app().getSessionData().load();
        app().getSessionData().loadData();
        // The result of loginAs is returned so that each test can assert the login succeeded.
        return loginAs(phone);
    }

    @Test
    public void aGroupFoundByCatalogIsJoinedFromItsInfoAndOpensItsChat() throws Exception {
        // The user with phone 13800000003 is logged in; the add screen's nearby list below depends
        // on that user's city.
        assertTrue(startAndLogin("13800000003"));
        app().getPrefsStore().setFirstLaunch(false);
        Activity main = start(MainActivity.class, intent(MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_message);
        assertTrue(idleUntil(() -> main.findViewById(R.id.iv_right) != null, 5000));
        main.findViewById(R.id.iv_right).performClick(); // on the conversations tab: join a group
        AddGroupActivity add = (AddGroupActivity) follow(main);
        // catalogs, all groups, and the nearby ones (王强 is in 广州)
        assertTrue(idleUntil(() -> count(add, R.id.type_grid) == 6 && count(add, R.id.all_group_list) == 3
                && count(add, R.id.group_list) == 1, 5000));
        // The loading dialog must be closed once all three lists have filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AdapterView<ListAdapter> grid = add.findViewById(R.id.type_grid);
        assertEquals("餐饮", ((CatalogData) grid.getAdapter().getItem(0)).catalogName);
        // Tapping the first catalog, 餐饮, opens the search result screen for that catalog.
        grid.performItemClick(null, 0, 0);
        Activity result = follow(add);
        assertTrue(result instanceof SearchGroupResultActivity);
        assertTrue(idleUntil(() -> count(result, R.id.common_list) == 1, 5000));
        tapGroup(result, R.id.common_list, "餐饮加盟交流群");

        Activity info = follow(result);
        assertTrue(info instanceof GroupInfoActivity);
        assertTrue(idleUntil(() -> "餐饮加盟交流群".equals(text(info, R.id.group_name)), 5000));
        assertEquals("欢迎加入，请文明发言", text(info, R.id.group_notice));
        // The member count reads 2人 before joining; after the join the grid holds 3 cells.
        assertEquals("2人", text(info, R.id.group_member_count));
        assertEquals("加入该群", text(info, R.id.exit_group));
        // While the user is not a member the button reads 加入该群; tapping it joins, after which it
        // reads 退出该群 and the chat is started.
        info.findViewById(R.id.exit_group).performClick();
        assertTrue(idleUntil(() -> "退出该群".equals(text(info, R.id.exit_group)), 5000));
        assertEquals(3, count(info, R.id.member_grid)); // both members and the invite cell
        // The join also starts the group's chat, with group id 2001 as the target.
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        // the server keeps the membership: the list now marks the group joined
        AddGroupActivity again = start(AddGroupActivity.class, intent(AddGroupActivity.class));
        // A newly started add screen reloads from the server, which must now report the group as
        // joined.
        assertTrue(idleUntil(() -> count(again, R.id.all_group_list) == 3, 5000));
        tapGroup(again, R.id.all_group_list, "餐饮加盟交流群");
        // For a joined group, a tap on its row opens the chat directly instead of the info screen.
        assertEquals(ConversationActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupSearchOpensTheChatOfAJoinedGroup() throws Exception {
        assertTrue(startAndLogin("13800000001"));
        // Waits for the app's group map to hold 2002, so that the search result below counts as
        // joined.
        assertTrue(idleUntil(() -> app().groupListMap.containsKey("2002"), 5000));
        AddGroupActivity add = start(AddGroupActivity.class, intent(AddGroupActivity.class));
        add.findViewById(R.id.search_edit).performClick();
        Activity search = follow(add);
        assertTrue(search instanceof SearchActivity);
        // The search screen is told to search groups through a serializable extra.
        assertEquals(SearchType.SEARCH_GROUP, search.getIntent().getSerializableExtra(SearchActivity.SEARCHTYPE));
        ((EditText) search.findViewById(R.id.base_search)).setText("教育");
        assertTrue(idleUntil(() -> count(search, R.id.common_list) == 1, 5000));
        tapGroup(search, R.id.common_list, "教育创业联盟");
        // Because 2002 is joined, tapping it in the results opens its chat directly.
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    private static GroupInfoActivity groupInfo(String groupId) {
        // The info screen gets only groupId; a non-empty member grid shows that the group's
        // details have loaded.
        GroupInfoActivity info = start(GroupInfoActivity.class, intent(GroupInfoActivity.class).putExtra("groupId", groupId));
        assertTrue(idleUntil(() -> count(info, R.id.member_grid) > 0, 5000));
        return info;
    }

    /** Types into the latest dialog's edit field and taps its right-hand button. */
    private static void answerDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Passing null leaves the field untouched, for dialogs that only need confirming.
        if (text != null) ((EditText) dialog.findViewById(R.id.edit_nick)).setText(text);
        // btn_right is the confirming button in these dialogs.
        dialog.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void anAdminEditsTheNoticeAndNicknameAndOpensTheBranchCreation() throws Exception {
        // User 10001 administers group 2002, so the edit rows and the branch button must show.
        assertTrue(startAndLogin("13800000001"));
        GroupInfoActivity info = groupInfo("2002");
        assertEquals("各地分群陆续建立中", text(info, R.id.group_notice));
        assertEquals("2人", text(info, R.id.group_member_count));
        assertEquals(3, count(info, R.id.member_grid)); // two members and the invite cell
        // The edit section is visible only to an admin, as the plain-member test below confirms by
        // the absent title buttons.
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.edit_groupinfo_layout).getVisibility());

        // 完成 shows only once the notice is being edited.
        assertEquals(android.view.View.GONE, info.findViewById(R.id.base_right_txt).getVisibility());
        // Tapping the notice row enters edit mode, and only then does the 完成 button appear.
        info.findViewById(R.id.group_notice_layout).performClick();
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.base_right_txt).getVisibility());
        ((EditText) info.findViewById(R.id.edit_group_notice)).setText("广州分群本周成立");
        info.findViewById(R.id.base_right_txt).performClick();
        // The edit field hides once the save has been answered.
        assertTrue(idleUntil(() -> info.findViewById(R.id.edit_group_notice).getVisibility() == android.view.View.GONE, 5000));
        assertEquals("广州分群本周成立", text(info, R.id.group_notice));
        // A newly started info screen reads the new notice back, so the change reached the server
        // and not only this view.
        assertEquals("广州分群本周成立", text(groupInfo("2002"), R.id.group_notice)); // kept by the server

        info.findViewById(R.id.edit_nickname_layout).performClick();
        // The nickname dialog's field is edit_nick; the new nickname must show at once on the same
        // screen.
        answerDialog("张老师");
        assertEquals("张老师", text(info, R.id.tv_nickname));

        // For this admin the bottom button offers branch creation instead of quitting.
        assertEquals("创建分群", text(info, R.id.exit_group));
        info.findViewById(R.id.exit_group).performClick();
        Intent create = shadowOf(info).getNextStartedActivity();
        assertEquals(com.bravavex.shengyijie.activity.view.activity.im.EditGroupInfoActivity.class.getName(), create.getComponent().getClassName());
        // purpose CREATE together with the master group's id tells the edit screen to create a
        // branch of 2002.
        assertEquals(com.bravavex.shengyijie.activity.common.Constants.EditMode.CREATE, create.getSerializableExtra("purpose"));
        assertEquals("2002", create.getStringExtra("groupId"));
    }

    @Test
    public void aMemberQuitsAGroup() {
        assertTrue(startAndLogin("13800000002"));
        GroupInfoActivity info = groupInfo("2001");
        // A plain member gets neither 完成 here nor 管理 on the member list.
        assertEquals(android.view.View.GONE, info.findViewById(R.id.base_right_txt).getVisibility());
        // The member list of the same group is opened too, to check that its 管理 button is hidden.
        assertEquals(android.view.View.GONE, members("2001").findViewById(R.id.base_right_txt).getVisibility());
        assertEquals("退出该群", text(info, R.id.exit_group));
        info.findViewById(R.id.exit_group).performClick();
        // The quit dialog only needs confirming, so no text is typed.
        answerDialog(null);
        // The screen finishes and sets the result code the test pins, for the screen that started
        // it.
        assertTrue(idleUntil(info::isFinishing, 5000));
        assertEquals(10028, shadowOf(info).getResultCode());
        // A newly started info screen shows the join label, so the quit was stored on the server.
        assertEquals("加入该群", text(groupInfo("2001"), R.id.exit_group));
    }

    private static EditGroupInfoActivity editGroup(String groupId, Constants.EditMode purpose) {
        EditGroupInfoActivity edit = start(EditGroupInfoActivity.class,
                intent(EditGroupInfoActivity.class).putExtra("groupId", groupId).putExtra("purpose", purpose));
        // The form is ready once six catalogs fill the grid and the loading dialog has closed.
        assertTrue(idleUntil(() -> count(edit, R.id.type_grid) == 6 && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        return edit;
    }

    @Test
    public void anAdminCreatesABranchWithAnUploadedPortrait() throws Exception {
        assertTrue(startAndLogin("13800000001"));
        EditGroupInfoActivity edit = editGroup("2002", Constants.EditMode.CREATE);
        // tv_name1 shows the master group's city, which also starts the branch name checked later.
        assertEquals("广州", text(edit, R.id.tv_name1));

        // the portrait picked on the action sheet is uploaded at once
        edit.findViewById(R.id.img_group_master).performClick();
        // Tapping the portrait opens ActionSheetActivity to pick a picture.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(ActionSheetActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("portrait", ".jpg");
        // A few bytes in a temporary file are enough for the upload to have something to send.
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // Returns the picked file's path under content, as the action sheet would, with the
        // request code the screen expects.
        shadowOf(edit).receiveResult(pick, 10035, new Intent().putExtra("content", photo.getPath()));
        // Its dialog stays until the new portrait's path is back, so submit can't send the old one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The uploaded path is kept in a private field, so it is read by reflection.
        Field uploaded = EditGroupInfoActivity.class.getDeclaredField("icon_servicePath");
        uploaded.setAccessible(true);
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        // A non-null path shows that the upload reply arrived before the dialog closed.
        assertTrue(get(uploaded, edit) != null);

        ((EditText) edit.findViewById(R.id.edit_groupname)).setText("越秀天河海珠");
        edit.findViewById(R.id.btn_submit).performClick();
        // The name is six characters, one over the five the inline comment allows, so submit is
        // refused with a toast.
        assertEquals("群名称过长", ShadowToast.getTextOfLatestToast()); // at most five characters with Chinese
        ((EditText) edit.findViewById(R.id.edit_groupname)).setText("越秀");
        ((EditText) edit.findViewById(R.id.edit_group_card)).setText("越秀区的教育创业者");
        ((AdapterView<ListAdapter>) edit.findViewById(R.id.type_grid)).performItemClick(null, 2, 2);
        edit.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(edit::isFinishing, 5000));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // After the branch is created, the screen starts MyGroupListActivity.
        Activity mine = follow(edit);
        assertTrue(mine instanceof MyGroupListActivity);
        // Three rows are expected, and the new branch is the third.
        assertTrue(idleUntil(() -> count(mine, R.id.common_list) == 3, 5000));
        GroupListData branch = (GroupListData) ((AdapterView<ListAdapter>) mine.findViewById(R.id.common_list)).getAdapter().getItem(2);
        assertEquals("广州越秀运营群", branch.groupName);
        // The portrait is the server's first upload URL, so the uploaded path was sent with the
        // creation.
        assertEquals(server.baseUrl() + "upload/1", branch.groupPortrait);
        GroupInfoActivity info = groupInfo(branch.groupId);
        // The group card typed on creation is stored and shown on the branch's info screen.
        assertEquals("越秀区的教育创业者", text(info, R.id.group_card));
    }

    @Test
    public void theOwnerEditsAGroupIntoASecretOne() {
        assertTrue(startAndLogin("13800000001"));
        // EDIT mode loads group 2001's current values into the form, checked by the next two
        // lines.
        EditGroupInfoActivity edit = editGroup("2001", Constants.EditMode.EDIT);
        assertEquals("餐饮加盟交流群", text(edit, R.id.edit_groupname));
        assertEquals("开放群", text(edit, R.id.tv_grouptype));
        ((EditText) edit.findViewById(R.id.edit_groupname)).setText("餐饮加盟群");
        ((EditText) edit.findViewById(R.id.edit_group_card)).setText("只谈餐饮");
        edit.findViewById(R.id.choice_group_type).performClick();
        // The secret row in the type dialog switches the label to 私密群.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_secret).performClick();
        assertEquals("私密群", text(edit, R.id.tv_grouptype));
        edit.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(edit::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A newly started form shows the stored name, card and type, so the edit reached the
        // server.
        EditGroupInfoActivity again = editGroup("2001", Constants.EditMode.EDIT);
        assertEquals("餐饮加盟群", text(again, R.id.edit_groupname));
        assertEquals("只谈餐饮", text(again, R.id.edit_group_card));
        assertEquals("私密群", text(again, R.id.tv_grouptype));

        // With the server out of reach the group's details never come: submit sends nothing.
        Constants.imBaseUrl = unreachableUrl();
        EditGroupInfoActivity unloaded = start(EditGroupInfoActivity.class,
                intent(EditGroupInfoActivity.class).putExtra("groupId", "2001").putExtra("purpose", Constants.EditMode.EDIT));
        // The loading dialog closes even though the details never arrive.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        unloaded.findViewById(R.id.btn_submit).performClick();
        // With no details loaded, submit sends nothing and the screen stays open.
        assertFalse(unloaded.isFinishing());
    }

    private static Object get(Field field, Object owner) {
        try {
            // The checked IllegalAccessException is wrapped as an AssertionError, so callers need
            // no try block.
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void myGroupsOpenTheirChatsAndMyDiscussionsRefreshOnPull() throws Exception {
        assertTrue(startAndLogin("13800000002"));
        MyGroupListActivity groups = start(MyGroupListActivity.class, intent(MyGroupListActivity.class));
        // User 10002 is expected to be in two groups.
        assertTrue(idleUntil(() -> count(groups, R.id.common_list) == 2, 5000));
        tapGroup(groups, R.id.common_list, "服装招商群");
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The GROUP type tells this chat apart from the discussion chat opened later with the same
        // target id 2003.
        assertEquals(Conversation.ConversationType.GROUP, chat.getSerializableExtra(ConversationActivity.EXTRA_TYPE));
        assertEquals("2003", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        MyDiscussListActivity discussions = start(MyDiscussListActivity.class, intent(MyDiscussListActivity.class));
        // The pull-to-refresh list is the first child of base_content.
        PullToRefreshListView pull = (PullToRefreshListView) ((android.view.ViewGroup) discussions.findViewById(R.id.base_content)).getChildAt(0);
        // Two discussions are listed before the quit.
        assertTrue(idleUntil(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 2, 5000));
        // meanwhile the user leaves one of them on another device
        java.util.Map<String, Object> quit = new java.util.HashMap<>();
        quit.put("userId", "10002");
        quit.put("groupId", "2001");
        String[] reply = new String[1];
        // The quit goes straight through ApiClient and bypasses the screen, so only a refresh can
        // show its effect.
        ApiClient.getInstance().post(app(), "groups/quit", quit, r -> reply[0] = r);
        assertTrue(idleUntil(() -> reply[0] != null, 5000));
        // One timestamp serves as both down time and event time for the whole gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position at x 50: press at y 10, drag to 200 and then
        // 500, and release at 500, a downward pull of 490 pixels that starts the refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        // After the refresh one discussion remains.
        assertTrue(idleUntil(() -> pull.getRefreshableView().getAdapter().getCount() == 1, 5000));
        pull.getRefreshableView().performItemClick(null, 0, 0);
        chat = shadowOf(discussions).getNextStartedActivity();
        // The remaining row opens 2003 as a DISCUSSION conversation.
        assertEquals(Conversation.ConversationType.DISCUSSION, chat.getSerializableExtra(ConversationActivity.EXTRA_TYPE));
        assertEquals("2003", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    /** Ticks the check box of the member row with the given name (the list is in edit mode). */
    private static void checkMember(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows without the label view are skipped, so only member rows are compared by name.
            android.view.View row = adapter.getView(i, null, list);
            TextView label = row.findViewById(R.id.item_fridend_txt);
            if (label != null && name.equals(label.getText().toString())) {
                ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
                return;
            }
        }
        throw new AssertionError("no member " + name);
    }

    private static GroupMembersActivity members(String groupId) {
        GroupMembersActivity members = start(GroupMembersActivity.class, intent(GroupMembersActivity.class).putExtra("groupId", groupId));
        // The member list is ready once the inner list of the section view has an adapter.
        assertTrue(idleUntil(() -> ((SectionListView) members.findViewById(R.id.member_section_list)).getListView().getAdapter() != null, 5000));
        return members;
    }

    @Test
    public void theOwnerMutesAMemberForThreeHoursLiftsTheMuteAndRemovesHer() throws Exception {
        assertTrue(startAndLogin("13800000001"));
        GroupMembersActivity members = members("2001");
        ListView list = ((SectionListView) members.findViewById(R.id.member_section_list)).getListView();
        // The owner sees 管理 and the muted-users entry.
        assertEquals("管理", text(members, R.id.base_right_txt));
        assertEquals(android.view.View.VISIBLE, members.findViewById(R.id.base_right_txt).getVisibility());
        assertEquals(android.view.View.VISIBLE, members.findViewById(R.id.tv_blocked).getVisibility());

        // 管理 switches the list into edit mode, so its rows carry check boxes.
        members.findViewById(R.id.base_right_txt).performClick();
        checkMember(list, "李娜");
        members.findViewById(R.id.member_shut_up).performClick();
        // The mute dialog is an AlertDialog list; item 1 gives the three-hour mute that the unmute
        // time below checks.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(idleUntil(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        members.findViewById(R.id.tv_blocked).performClick();
        Activity blocked = follow(members);
        assertTrue(blocked instanceof BlockedUsersActivity);
        ListView mutes = blocked.findViewById(R.id.lv_systeminfo);
        assertTrue(idleUntil(() -> mutes.getAdapter().getCount() == 1, 5000));
        android.view.View row = mutes.getAdapter().getView(0, null, mutes);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        // The expected unmute time is formatted only to the hour, 3 × 3600000 ms ahead; a mute set
        // at 14:20 gives a prefix ending in 17.
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd HH").format(new java.util.Date(System.currentTimeMillis() + 3 * 3600000L));
        assertTrue(((TextView) row.findViewById(R.id.item_source)).getText().toString().startsWith("解禁时间：" + until));
        // The row's blocked icon opens a dialog whose camera button lifts the mute.
        row.findViewById(R.id.img_blocked).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        assertTrue(idleUntil(() -> mutes.getAdapter().getCount() == 0, 5000));
        // A newly started muted list for the same group must also be empty, so the lift was stored
        // on the server.
        BlockedUsersActivity again = start(BlockedUsersActivity.class, intent(BlockedUsersActivity.class).putExtra("groupId", "2001"));
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_systeminfo)).getAdapter().getCount());

        // 管理 is tapped again to bring back the check boxes before choosing whom to remove.
        members.findViewById(R.id.base_right_txt).performClick();
        checkMember(list, "李娜");
        members.findViewById(R.id.member_go_out).performClick();
        answerDialog(null);
        assertTrue(idleUntil(() -> "移除成功！！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the removal the group's member count reads 1人.
        assertEquals("1人", text(groupInfo("2001"), R.id.group_member_count));
    }

    @Test
    public void twoMutesLiftedBeforeEitherReplyLeaveTheListEmpty() {
        assertTrue(startAndLogin("13800000001"));
        // 王强 joins 餐饮加盟交流群 and is muted with 李娜, on another device
        java.util.Map<String, Object> invite = new java.util.HashMap<>();
        invite.put("groupId", "2001");
        invite.put("userIds", java.util.Arrays.asList("10003"));
        invite.put("needRequest", false);
        java.util.Map<String, Object> mute = new java.util.HashMap<>();
        mute.put("groupId", "2001");
        mute.put("blockedUserIds", java.util.Arrays.asList("10002", "10003"));
        mute.put("blockTime", 180);
        String[] reply = new String[1];
        // The mute is posted from the invite's callback, so it runs only once 10003 is a member.
        ApiClient.getInstance().post(app(), "groups/invite", invite,
                r -> ApiClient.getInstance().post(app(), "groups/blockusers", mute, m -> reply[0] = m));
        assertTrue(idleUntil(() -> reply[0] != null, 5000));

        BlockedUsersActivity blocked = start(BlockedUsersActivity.class, intent(BlockedUsersActivity.class).putExtra("groupId", "2001"));
        ListView mutes = blocked.findViewById(R.id.lv_systeminfo);
        // Both muted users are listed.
        assertTrue(idleUntil(() -> mutes.getAdapter().getCount() == 2, 5000));
        // both lifted before the server answers either
        for (int i = 0; i < 2; i++) {
            mutes.getAdapter().getView(i, null, mutes).findViewById(R.id.img_blocked).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        }
        // The list must end empty even though both replies come back after both taps.
        assertTrue(idleUntil(() -> mutes.getAdapter().getCount() == 0, 5000));
    }

    @Test
    public void aFullWidthBracketInTheFriendSearchMatchesNobody() {
        assertTrue(startAndLogin("13800000001"));
        // The two friends must be loaded before the screen that lists them is built.
        assertTrue(idleUntil(() -> app().getSessionData().getFriendList().size() == 2, 5000));
        CreateDiscussActivity create = start(CreateDiscussActivity.class, intent(CreateDiscussActivity.class));
        ListView friends = ((SectionListView) create.findViewById(R.id.section_list)).getListView();
        ((EditText) create.findViewById(R.id.base_search)).setText("（");
        assertEquals(java.util.Collections.emptyList(), memberNames(friends));
        ((EditText) create.findViewById(R.id.base_search)).setText("王");
        assertEquals(java.util.Arrays.asList("王强"), memberNames(friends));
    }

    /** Taps the invite cell after the members on the group's info screen. */
    private static Activity openInvite(GroupInfoActivity info) throws Exception {
        AdapterView<ListAdapter> grid = info.findViewById(R.id.member_grid);
        // The invite cell comes after the members, at the last position of the grid.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        return follow(info);
    }

    @Test
    public void theOwnerInvitesAFriendAndABranchOwnerInvitesMasterGroupMembers() throws Exception {
        assertTrue(startAndLogin("13800000001"));
        assertTrue(idleUntil(() -> app().getSessionData().getFriendList().size() == 2, 5000));
        Activity invite = openInvite(groupInfo("2001"));
        assertTrue(invite instanceof InviteIntoGroupActivity);
        // tv_select is hidden for group 2001; it is shown below for the branch.
        assertEquals(android.view.View.GONE, invite.findViewById(R.id.tv_select).getVisibility());
        checkMember(((SectionListView) invite.findViewById(R.id.fridend_list)).getListView(), "王强");
        // The title button shows the number of ticked friends, here one.
        assertEquals("完成(1)", text(invite, R.id.base_right_txt));
        invite.findViewById(R.id.base_right_txt).performClick();
        assertTrue(idleUntil(invite::isFinishing, 5000));
        assertEquals("邀请成功！", ShadowToast.getTextOfLatestToast());
        // After the invite the group's member count reads 3人.
        assertEquals("3人", text(groupInfo("2001"), R.id.group_member_count));

        // a branch of 教育创业联盟, made on another device
        java.util.Map<String, Object> branch = new java.util.HashMap<>();
        branch.put("open", true);
        branch.put("createUserId", "10001");
        branch.put("masterGroupId", "2002");
        branch.put("name", "天河");
        String[] reply = new String[1];
        ApiClient.getInstance().post(app(), "groups/createbranch", branch, r -> reply[0] = r);
        assertTrue(idleUntil(() -> reply[0] != null, 5000));
        // The new branch's id is read from data.groupId in the raw reply.
        String branchId = new org.json.JSONObject(reply[0]).getJSONObject("data").getString("groupId");

        Activity fromBranch = openInvite(groupInfo(branchId));
        // For a branch, tv_select is shown, and it opens the master group's members to pick from.
        assertEquals(android.view.View.VISIBLE, fromBranch.findViewById(R.id.tv_select).getVisibility());
        fromBranch.findViewById(R.id.tv_select).performClick();
        Activity masterMembers = follow(fromBranch);
        assertTrue(masterMembers instanceof InviteMasterMemberIntoGroupActivity);
        ListView list = ((SectionListView) masterMembers.findViewById(R.id.fridend_list)).getListView();
        assertTrue(idleUntil(() -> list.getAdapter() != null, 5000));
        checkMember(list, "王强");
        masterMembers.findViewById(R.id.base_right_txt).performClick();
        assertTrue(idleUntil(masterMembers::isFinishing, 5000));
        // After one master-group member is invited, the branch's member count reads 2人.
        assertEquals("2人", text(groupInfo(branchId), R.id.group_member_count));
    }

    /** The names on the member rows of a section list, in order. */
    private static java.util.List<String> memberNames(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.item_fridend_txt);
            // Rows without the label view add no entry, so the list holds member names only.
            if (label != null) names.add(label.getText().toString());
        }
        return names;
    }

    @Test
    public void aDiscussionIsStartedWithPickedFriendsShownRenamedAndItsMembersListed() throws Exception {
        assertTrue(startAndLogin("13800000001"));
        assertTrue(idleUntil(() -> app().getSessionData().getFriendList().size() == 2, 5000));
        CreateDiscussActivity create = start(CreateDiscussActivity.class, intent(CreateDiscussActivity.class));
        ListView friends = ((SectionListView) create.findViewById(R.id.section_list)).getListView();
        // Before any selection the friends appear in this order.
        assertEquals(java.util.Arrays.asList("李娜", "王强"), memberNames(friends));
        checkMember(friends, "王强");
        checkMember(friends, "李娜");
        assertTrue(create.findViewById(R.id.btn_create).isEnabled());
        // Two friends are ticked in the reverse of their list order, and the chat title below
        // follows the order of ticking.
        create.findViewById(R.id.btn_create).performClick();
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Conversation.ConversationType.DISCUSSION, chat.getSerializableExtra(ConversationActivity.EXTRA_TYPE));
        assertEquals("王强、李娜", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
        String discussionId = chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID);
        // A message is sent as 10001, so that 10003 later finds it unread.
        MessagesTabTest.send(start(ConversationActivity.class, chat), "周末聚餐吗");

        DiscussInfoActivity info = start(DiscussInfoActivity.class, intent(DiscussInfoActivity.class).putExtra("id", discussionId));
        TextView name = info.findViewById(R.id.layout_name).findViewById(R.id.tv_content);
        assertTrue(idleUntil(() -> "王强、李娜".equals(name.getText().toString()), 5000));
        // Three members, the creator and the two ticked friends, plus the add cell.
        assertEquals(4, count(info, R.id.member_grid)); // three members and the add cell
        assertEquals("3人", ((TextView) info.findViewById(R.id.layout_member).findViewById(R.id.tv_content)).getText().toString());
        info.findViewById(R.id.layout_name).performClick();
        // The rename dialog's text shows on the name row at once.
        answerDialog("周末聚餐");
        assertEquals("周末聚餐", name.getText().toString());

        info.findViewById(R.id.layout_member).performClick();
        Activity members = follow(info);
        assertTrue(members instanceof DiscussMembersActivity);
        ListView list = ((SectionListView) members.findViewById(R.id.member_section_list)).getListView();
        assertTrue(idleUntil(() -> list.getAdapter() != null, 5000));
        // The member list shows all three in this order, including the creator.
        assertEquals(java.util.Arrays.asList("李娜", "王强", "张伟"), memberNames(list));

        // 王强 finds it among his discussions, with the line 张伟 wrote unread.
        assertTrue(loginAs("13800000003"));
        assertTrue(MessagesTabTest.connectedAs("10003"));
        MyDiscussListActivity discussions = start(MyDiscussListActivity.class, intent(MyDiscussListActivity.class));
        AdapterView<ListAdapter> rows = ((PullToRefreshListView) ((android.view.ViewGroup) discussions.findViewById(R.id.base_content)).getChildAt(0)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000)); // 教育创业联盟 and the discussion
        assertEquals("王强、李娜", ((GroupListData) rows.getAdapter().getItem(1)).groupName);
        rows.performItemClick(null, 1, 1);
        // The tapped row opens the chat of the discussion created above.
        assertEquals(discussionId, shadowOf(discussions).getNextStartedActivity().getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        // The conversation is found by target id; get() throws if it is absent.
        Conversation talk = RongIMClient.getInstance().getConversationList().stream().filter(c -> c.getTargetId().equals(discussionId)).findFirst().get();
        assertEquals(Conversation.ConversationType.DISCUSSION, talk.getConversationType());
        // The one unread message is the line sent as 10001 above.
        assertEquals(1, talk.getUnreadMessageCount());
        assertEquals("周末聚餐吗", ((io.rong.message.TextMessage) talk.getLatestMessage()).getContent());
    }

    /** Shared live location in a group chat: users join, move and quit, named by users/basic. */
    @Test
    public void participantsJoinMoveAndQuitAndTheUserLeaves() {
        assertTrue(startAndLogin("13800000001"));
        RongIMClient client = RongIMClient.getInstance();
        assertTrue(idleUntil(() -> "10001".equals(client.getCurrentUserId()), 5000));
        Conversation.ConversationType group = Conversation.ConversationType.GROUP;
        // 10002 is sharing before the screen opens, so the first count already includes this
        // participant.
        client.receiveRealTimeLocationJoin(group, "2001", "10002"); // 李娜 is sharing already

        RealTimeLocationActivity screen = start(RealTimeLocationActivity.class,
                intent(RealTimeLocationActivity.class)
                        .putExtra("conversationType", 3).putExtra("targetId", "2001"));
        TextView count = screen.findViewById(android.R.id.text1);
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.scroll_view)).getChildAt(0);
        // The count is 2 with only 10002 joined, so it includes the current user as well.
        assertEquals(" 2人在共享位置", count.getText().toString());
        assertTrue(idleUntil(() -> strip.getChildCount() == 2, 5000));

        // A new participant adds a third avatar to the strip and raises the count.
        client.receiveRealTimeLocationJoin(group, "2001", "10003");
        assertTrue(idleUntil(() -> strip.getChildCount() == 3, 5000));
        assertEquals(" 3人在共享位置", count.getText().toString());

        // A location for 10003 adds one marker, titled with the name that users/basic gives.
        client.receiveRealTimeLocation(group, "2001", "10003", 30.58, 114.27);
        assertTrue(idleUntil(() -> ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 1, 5000));
        Marker wang = ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        assertEquals("王强", wang.getTitle());
        // A second location moves the same marker instead of adding another one.
        client.receiveRealTimeLocation(group, "2001", "10003", 30.60, 114.31);
        assertTrue(idleUntil(() -> wang.getPosition().latitude == 30.60, 5000));

        // Quitting removes the participant's avatar from the strip and the marker from the map.
        client.receiveRealTimeLocationQuit(group, "2001", "10003");
        assertTrue(idleUntil(() -> strip.getChildCount() == 2, 5000));
        assertTrue(wang.isRemoved());
        assertEquals(" 2人在共享位置", count.getText().toString());

        // The icon button closes the screen, and the current user must then no longer be among the
        // participants.
        screen.findViewById(android.R.id.icon).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(client.getRealTimeLocationParticipants(group, "2001").contains("10001"));
    }
}
