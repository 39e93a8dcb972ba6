/*
 * Settings screen. Its rows open account binding, the blockchain list, invitation, feedback,
 * about, a debug server chooser and a hotline call dialog; a version row shows the version and
 * starts updates through VersionPresenter. Login state is judged from the stored user id read in
 * onCreate. Only a logged-in user sees the logout row, and a guest tapping the blockchain or
 * feedback row is sent to SubLoginActivity. VersionPresenter is made in initView, fills tv_version
 * through setVersion and is unregistered in onDestroy.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.VersionPresenter;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.VersionView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.BlockLinkListActivity;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener, VersionView {
    @BindView(viewId = R.id.tv_content)
    private TextView tv_version;

    @ClickBind
    @BindView(viewId = R.id.layout_version)
    private LinearLayout layout_version;

    private String mUserId;

    VersionPresenter presenter;

    public void check() {
        // Asks for confirmation first; only the confirm listener logs out.
        DialogUtils.showDialogByResId(myContext, R.string.msg_syj, getString(R.string.msg_exit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the preference store drops the stored user id along with the rest, so
                // later screens find no logged-in user.
                MyApplication.getInstance().getPrefsStore().clear();

                Intent intent = new Intent();
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the
                // task, and finish closes this screen, so back does not return to settings.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(myContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first in onCreate. A null or empty id means a guest: the logout row is hidden and
        // the blockchain and feedback rows go to login. It is not re-read later, so a login made
        // elsewhere shows only once this screen is recreated.
        mUserId = MyApplication.getInstance().getPrefsStore()
                .getUserId();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initView; this releases whatever it registered.
        presenter.unregister();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewInjector.inject(this);
        // Needs the injected fields, so it comes after inject; it wires layout_version, the only
        // @ClickBind field here, to onClick.
        ViewInjector.bindClickListeners(this, this);

        presenter = new VersionPresenter(myContext, this);

        mTitleView.setText("设置");
        findViewById(R.id.ll_binding_set).setOnClickListener(this);
        findViewById(R.id.ll_my_blocklink).setOnClickListener(this);
        findViewById(R.id.ll_invitation).setOnClickListener(this);
        findViewById(R.id.ll_feed_back).setOnClickListener(this);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        findViewById(R.id.ll_service_hot_line).setOnClickListener(this);
        findViewById(R.id.setting_debug).setOnClickListener(this);
        if (CommonUtils.isEmpty(mUserId)) {
            findViewById(R.id.setting_out_login).setVisibility(View.GONE);
        } else {
            findViewById(R.id.setting_out_login)
                    .setVisibility(View.VISIBLE);
        }
        findViewById(R.id.setting_out_login).setOnClickListener(this);
        // Runs last, after inject has filled tv_version, which the setVersion callback writes to.
        presenter.loadVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_binding_set:
                // 绑定腾讯/新浪
            {
                Intent intent = new Intent(SettingActivity.this,
                        BindTencentSinaActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_my_blocklink:
                // 区块链
            {
                if (!CommonUtils.isEmpty(mUserId)) {
                    Intent intent = new Intent(SettingActivity.this,
                            BlockLinkListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SettingActivity.this,
                            SubLoginActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.ll_invitation:
                // 邀请注册
            {
                Intent intent = new Intent(SettingActivity.this, InvitationActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_feed_back:
                // 意见反馈
            {
                // 没有登录
                if (CommonUtils.isEmpty(mUserId)) {
                    Intent intent = new Intent(SettingActivity.this, SubLoginActivity.class);
                    // The extra type 1 is sent to the login screen only on this feedback path.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent(SettingActivity.this, FeedBackActivity.class);
                    startActivity(intent2);
                }
            }
            break;
            case R.id.ll_about_us:
                // 关于我们
            {
                Intent intent = new Intent(SettingActivity.this, AboutMyActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_version:
                // 版本更新
                presenter.startUpdate(v);
                break;
            case R.id.setting_debug:
                // 设置调试服务器
            {
                DialogUtils.showServerSelectDialog(myContext);
            }
            break;
            case R.id.ll_service_hot_line:
                // 服务热线
                CommonUtils.showCallDialog(this, "4000000000");
                break;
            case R.id.setting_out_login:
                check();
                break;
            default:
                break;
        }
    }

    @Override
    public void setVersion(String versionName) {
        tv_version.setText(versionName);
    }
}
