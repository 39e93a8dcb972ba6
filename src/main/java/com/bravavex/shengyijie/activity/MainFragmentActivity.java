/*
 * Hosts the app's four tab fragments along with its update and exit logic. initTabs builds the
 * Home, Message, Mine and Find fragments in that order and hands them, with the RadioGroup, to
 * TabSwitcher. checkUpdate starts UpdateCheckTask on a background thread; the dialog, download and
 * install methods are left for helper classes to call. UpdateReceiver handles the "changemainui"
 * broadcast from onCreate until onDestroy. Back must be pressed twice to exit, which finishes
 * every activity in the application list and ends the process.
 */
package com.bravavex.shengyijie.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.Terminal;
import com.bravavex.shengyijie.fragment.FindFragment;
import com.bravavex.shengyijie.fragment.HomeFragment;
import com.bravavex.shengyijie.fragment.MessageFragment;
import com.bravavex.shengyijie.fragment.MineFragment;
import com.bravavex.shengyijie.fragment.TabSwitcher;
import com.bravavex.shengyijie.util.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends FragmentActivity
{
	private RadioGroup tabGroup;
	private List<Fragment> fragments;

	private ImageView findTabImage;

	int currentTab;
	Fragment currentFragment;
	protected ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_laout);
		initTabs();
		checkUpdate();
		final IntentFilter filter = new IntentFilter("changemainui");
		registerReceiver(updateReceiver, filter);
	}

	BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	public void initTabs()
	{
		findTabImage = (ImageView) findViewById(R.id.tab_img_find);
		// This starting fragment is a separate FindFragment instance, not the one placed in the
		// list.
		currentFragment = new FindFragment();

		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new MessageFragment());
		fragments.add(new MineFragment());
		fragments.add(new FindFragment());

		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		// No reference to TabSwitcher is kept; constructing it is all that is done here.
		new TabSwitcher(this, fragments, R.id.tab_content, tabGroup);
	}

	/**
	 * 更新发现红点
	 */
	public void updateFindTab()
	{

		// The red dot shows when either the find notice count or the find message count is
		// positive, and hides when both are zero or less.
		if (UserPrefs.getFindNoticeCount(this) > 0 || UserPrefs.getFindMessageCount(MainFragmentActivity.this) > 0)
		{
			findTabImage.setVisibility(View.VISIBLE);
		}
		else
		{
			findTabImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		updateFindTab();
		JPushInterface.onResume(this);
		com.d.a.f.b(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
		com.d.a.f.a(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The receiver is assigned at construction and is therefore non-null here; this call pairs
		// with the registration in onCreate.
		if (updateReceiver != null)
			unregisterReceiver(updateReceiver);
	}
	// 检查更新
	public void checkUpdate()
	{
		new Thread(new UpdateCheckTask(this)).start();

	}

	private void showUpdateDialog(final Terminal term)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("新版本更新");
		// Each "-" in the description becomes a line break, so "a-b" is shown on two lines.
		builder.setMessage(term.getDescribe().replace("-", "\n"));
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this, term));
		builder.setNegativeButton("暂不更新", new UpdateCancelListener(this));
		builder.create().show();
	}
	void installApk()
	{
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Opens the installer on a fixed file name in the external storage root, so it only works
		// once a file with that name exists there.
		it.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Business.Street.Project2.5.apk")), "application/vnd.android.package-archive");
		startActivity(it);

	}
	void downloadApk(final String url)
	{
		// progressDialog must be assigned before this runs, because no code in this class creates
		// it.
		progressDialog.show();
		new ApkDownloadTask(this, url).start();
	}
	Handler handler = new MainHandler(this);
	boolean exitPending = false;
	public Handler exitHandler = new ExitHandler(this);
	@Override
    public void onBackPressed() {
        handleBack();
        
    }
	
	public void handleBack()
	{

		// The first press sets exitPending and posts message 5 to exitHandler after 2000 ms; a
		// press while exitPending is still true exits.
		if (!exitPending)
		{
			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", 0).show();
			exitHandler.sendEmptyMessageDelayed(5, 2000);
		}
		else
		{
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels notification id 1 and moves to the home screen before tearing down the
			// activities.
			manager.cancel(1);
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			exitApp();
		}

	}
	private void exitApp()
	{
		// Finishes each non-null activity in the application-wide list before System.exit(0) ends
		// the process.
		for (int i = 0; i < MyApplication.instance.activities.size(); i++)
		{
			if (MyApplication.instance.activities.get(i) != null)
			{
				MyApplication.instance.activities.get(i).finish();
			}
		}
		com.d.a.f.d(this);
		System.exit(0);
	}
}
