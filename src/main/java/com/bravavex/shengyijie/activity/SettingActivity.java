/*
 * Settings screen: resetPosition binds the views and sends each row's click to onClick, which
 * opens other screens, checks for updates, clears cached data, calls the service line or logs out.
 * Logout and feedback depend on the stored user id: the logout row is hidden while it is empty,
 * and feedback sends such users to SubLoginActivity instead. An update check either starts
 * UpgradeCheckThread or uses the existing util.terminal. Accepting the update shows
 * progressDialog2 and starts ApkDownloadThread; installApk hands a fixed apk path to the system
 * installer.
 */
package com.bravavex.shengyijie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.Terminal;
import com.bravavex.shengyijie.utils.NetworkUtil;
import com.bravavex.shengyijie.utils.StringUtil;
import com.bravavex.shengyijie.utils.ToastUtil;
import com.bravavex.shengyijie.utils.UserPrefs;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	ProgressDialog progressDialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		// Only binds views and listeners, so it has to come after setContentView for findViewById
		// to find them.
		resetPosition();
		// Created once here and shown by downloadApk when a download begins.
		progressDialog2 = new ProgressDialog(this);
	}

	private TextView titleText;
	private TextView versionText;

	public void resetPosition() {
		titleText = (TextView) findViewById(R.id.tv_business);
		titleText.setText("设置");
		versionText = (TextView) findViewById(R.id.vesion_name);

		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.setting_about_us).setOnClickListener(this);
		findViewById(R.id.setting_binding_set).setOnClickListener(this);
		findViewById(R.id.setting_feed_back).setOnClickListener(this);
		findViewById(R.id.setting_service_hot_line).setOnClickListener(this);
		findViewById(R.id.setting_upgrade_testing).setOnClickListener(this);
		findViewById(R.id.tv_clearDB).setOnClickListener(this);
		findViewById(R.id.tv_invitation).setOnClickListener(this);
		// The logout row is visible only when a user id is stored; its click listener is attached
		// in both cases.
		if (StringUtil.isEmpty(UserPrefs.getUserId(this))) {
			findViewById(R.id.setting_out_login).setVisibility(View.GONE);
		} else {
			findViewById(R.id.setting_out_login).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.setting_out_login).setOnClickListener(this);
		String version = NetworkUtil.getVersionName();
		// Prefixes the version name with V, so a name of 2.0 shows as V2.0.
		versionText.setText("V" + version);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("设置");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("设置");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.setting_binding_set:
			startActivity(new Intent(this, BindTencentSinaActivity.class));
			break;
		case R.id.tv_invitation:
			startActivity(new Intent(this, InvitationActivity.class));
			break;

		case R.id.setting_upgrade_testing:// 版本检测
			// With no network nothing else happens. A null util.terminal starts a background
			// check; otherwise its isNew flag chooses between the update dialog and a no-update
			// toast.
			if (!NetworkUtil.isNetworkAvailable()) {
				ToastUtil.show("没有网络");
				return;
			}
			if (util.terminal == null) {
				ToastUtil.show("检测新版本....");
				checkUpgrade();
			} else {
				if (util.terminal.isNew()) {
					showUpgradeDialog(util.terminal);
				} else {
					ToastUtil.show("无最新版本");
				}
			}
			break;

		case R.id.tv_clearDB:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("清空缓存将删除您浏览过的缓存信息").setTitle("清空缓存")
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Only the positive button clears the database; both buttons dismiss
							// the dialog.
							DbAndDownHelper.getInstance(getApplicationContext()).clearDB();
							dialog.dismiss();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder1.create();
			dialog.show();
			break;
		
		case R.id.setting_feed_back:
			// Users with a stored id get the feedback screen; others go through exitApp, which
			// opens the login screen with type 1.
			if(StringUtil.isNotEmpty(UserPrefs.getUserId(this))){
				startActivity(new Intent(this, FeedBackActivity.class));
			}else{
				exitApp(); 
			}
			break;
			
		case R.id.setting_about_us:
			startActivity(new Intent(this, AboutMyActivity.class));
			break;
		case R.id.setting_service_hot_line:// 拨打客服电话
			NetworkUtil.callPhone(this, "4001234567");
			break;

		case R.id.setting_out_login:
			confirmLogout();
			break;
		}
	}
	
	/**  检查未登录状态 */
	public void exitApp(){
		// The stored id is read again here, so nothing opens if an id has been stored since the
		// caller checked.
		String uid = UserPrefs.getUserId(this);
		if(StringUtil.isEmpty(uid)){
			Intent intent = new Intent(SettingActivity.this,SubLoginActivity.class);
			intent.putExtra("type",1);
			startActivity(intent);
		}
	}

	/** 检测版本更新 */
	public void checkUpgrade() {
		// Each call starts a new thread that is given this activity.
		new Thread(new UpgradeCheckThread(this)).start();

	}

	/** 展示升级对话框 */
	public void showUpgradeDialog(final Terminal term) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("新版本更新");
		// Every dash in the description becomes a line break, so "a-b" shows on two lines.
		builder1.setMessage(term.getDescribe().replace("-", "\n"));
		builder1.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// The URL comes from util.terminal, not from term; when the dialog comes from
				// onClick both refer to the same object.
				downloadApk(util.terminal.getDownloadUrl());
			}
		}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog dialo = builder1.create();
		dialo.show();
	}

	/** 下载apk包 */
	public void downloadApk(String url) {
		// The progress dialog is shown before the download thread starts.
		progressDialog2.show();
		new Thread(new ApkDownloadThread(this, url)).start();
	}

	/** 安装 */
	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens a fixed file name at the root of external storage with the package-archive MIME
		// type, so the system package installer handles it.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Business.Street.Project2.5.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/** 退出账号 */
	public void confirmLogout() {
		AlertDialog.Builder builderTitle = new AlertDialog.Builder(this);
		builderTitle.setTitle("生意街提示");
		builderTitle.setMessage("确定退出账号?");
		builderTitle.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				ToastUtil.show("退出登录");
				// Replaces the cached user with an empty User, blanks the stored id, clears the
				// database and returns result 999 before finishing.
				util.userAccounts = new com.bravavex.shengyijie.bean.User();
				UserPrefs.setUserId(SettingActivity.this, "");
				DbAndDownHelper.getInstance(BaseServer.getContext()).clearDB();
				setResult(999);
				finish();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alertTitle = builderTitle.create();
		alertTitle.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeat events from a held key go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				break;
			case 10:
				break;
			}
		}

	};
	int downloadProgress;
}
