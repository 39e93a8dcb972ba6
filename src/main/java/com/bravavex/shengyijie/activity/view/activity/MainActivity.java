/*
 * Hosts the app's four tab fragments under a radio-button bar and swaps them inside one container
 * with hide and show, so a fragment keeps its views once added. onCreate adds the first tab,
 * initialises and loads session data, saves a token for a stored user, starts UpdateService for a
 * version check and registers versionReceiver. That receiver turns a version broadcast into an
 * upgrade dialog and stays registered until onDestroy. Finally, initIntent follows a friendId or
 * projectId extra to the matching detail screen.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.Service.UpdateService;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.im.PersonInfosActivity;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;
import com.bravavex.shengyijie.activity.view.frame.FragmentMain;
import com.bravavex.shengyijie.activity.view.frame.FragmentMe;
import com.bravavex.shengyijie.activity.view.frame.FragmentProject;
import com.bravavex.shengyijie.activity.view.frame.FragmentThree;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    public RadioGroup radioGroup;
    /**
     * The index order here must match the order of the radio buttons, since a checked button's
     * child index picks the fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The fragment on screen; checkFragment compares against it to decide whether anything is
     * committed.
     */
    private Fragment mCurFragment;

    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";

    public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";

    final void checkFragment(int index) {
        // Every added fragment is hidden first, then the target is added on first use or shown
        // afterwards. When the target is already current, the queued hides are never committed, so
        // the screen stays as it is. commitAllowingStateLoss lets a tap after the state is saved
        // still switch tabs.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment nextFragment = fragments.get(index);
        for (Fragment f : fragments) {
            if (f.isAdded()) {
                transaction.hide(f);
            }
        }
        if (mCurFragment != nextFragment) {
            if (!nextFragment.isAdded()) {
                transaction.hide(mCurFragment)
                        .add(R.id.fragment_context, nextFragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mCurFragment).show(nextFragment)
                        .commitAllowingStateLoss();
            }
        }
        mCurFragment = nextFragment;

    }

    private void initIntent() {
        Intent intent = getIntent();
        // A friendId extra wins over projectId. The profile screen opens only when a user id is
        // stored, while the project screen needs none; the project id is forwarded under the
        // lowercase key "projectid".
        if (intent.hasExtra("friendId")) {
            String userId = intent.getStringExtra("friendId");
            if (!CommonUtils.isEmpty(MyApplication.getInstance()
                    .getPrefsStore().getUserId())) {
                Intent intent2 = new Intent(myContext,
                        PersonInfosActivity.class);
                intent2.putExtra("userId", userId);
                startActivity(intent2);
            }
        } else if (intent.hasExtra("projectId")) {
            String projectId = intent.getStringExtra("projectId");
            Intent intent2 = new Intent(myContext,
                    ProjectInfoActivity.class);
            intent2.putExtra("projectid", projectId);
            startActivity(intent2);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleLayout.setVisibility(View.GONE);
        radioGroup = (RadioGroup) findViewById(R.id.tabs_rg);

        fragments.add(new FragmentProject());
        fragments.add(new FragmentMain());
        fragments.add(new FragmentThree());
        fragments.add(new FragmentMe());
        // The first button is checked before the listener is attached, so this initial check does
        // not run checkFragment; onCreate adds fragment 0 itself.
        radioGroup.check(radioGroup.getChildAt(0).getId());

        // 调整图标大小
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            // getCompoundDrawables returns left, top, right and bottom, so index 1 is each tab's
            // top icon and every button needs one. Its bounds are set to 25 dp square because
            // setCompoundDrawables draws with the bounds it is given.
            Drawable[] drawables = radioButton.getCompoundDrawables();
            drawables[1].setBounds(0, 0, CommonUtils.dpToPx(myContext, 25.0F),
                    CommonUtils.dpToPx(myContext, 25.0F));
            radioButton.setCompoundDrawables(drawables[0], drawables[1],
                    drawables[2], drawables[3]);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its child index, so for example the third button
                // selects fragments.get(2).
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    if (radioGroup.getChildAt(i).getId() == checkedId) {
                        checkFragment(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // fragments.get(0) depends on the list having been filled by initView before this line
        // runs.
        fragmentTransaction.add(R.id.fragment_context, fragments.get(0));
        fragmentTransaction.commit();
        mCurFragment = fragments.get(0);

        MyApplication.getInstance().getSessionData()
                .initData();
        MyApplication.getInstance().getSessionData()
                .loadData();

        String userID;
        userID = MyApplication.getInstance().getPrefsStore().getUserId();
        if (!CommonUtils.isEmpty(userID)) {
            // A stored user id that is not empty is handed to saveToken at every start of this
            // screen.
            MyApplication.getInstance().saveToken(userID);
        }
        Intent intent = new Intent(this, UpdateService.class);
        // check_type 1 goes with this launch-time check; the dialog's upgrade button starts the
        // same service with 3 plus the download url.
        intent.putExtra("check_type", 1);
        startService(intent);

        IntentFilter versionFilter = new IntentFilter();
        versionFilter.addAction("com.bravavex.shegnyijie.action.showversionDialog");
        // On API 33+ the receiver is not exported, so only broadcasts from this app arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(versionReceiver, versionFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(versionReceiver, versionFilter);

        initIntent();
    }

    //接收新的版本号广播：
    private BroadcastReceiver versionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String url = intent.getStringExtra("downloadUrl");
            String description = intent.getStringExtra("description");
            final String lastVersion = intent.getStringExtra("lastVersion");
            final boolean isForced = intent.getBooleanExtra("isForced", false);
            // An empty description falls back to the default version text from resources.
            if (CommonUtils.isEmpty(description)) {
                description = getString(R.string.msg_version_descript);
            }

            View.OnClickListener canceler = null;
            // A non-forced update gives the cancel button an empty listener, while a forced update
            // passes null and leaves the cancel handling to DialogUtils.
            if (!isForced) {
                canceler = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };
            }
            DialogUtils.showCustomDialog(context, getString(R.string.msg_version_title),
                    description, "暂不升级", "立即升级",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Starts UpdateService again with the url and version captured from
                            // the broadcast.
                            Intent intent = new Intent(context, UpdateService.class);
                            intent.putExtra("downloadUrl", url);//下载的链接
                            intent.putExtra("lastVersion", lastVersion);//新版本
                            intent.putExtra("check_type", 3);
                            startService(intent);
                        }
                    }, canceler);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        if (versionReceiver != null) {
            unregisterReceiver(versionReceiver);
        }
    }
}
