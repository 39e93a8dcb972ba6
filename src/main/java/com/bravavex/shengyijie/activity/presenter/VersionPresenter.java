/*
 * Shows the app's version name and starts update checks through UpdateService. The constructor
 * registers UpdateReceiver for the show-version-dialog action, so any such broadcast while the
 * registration lasts opens the update dialog. unregister releases that registration and belongs at
 * the end of the screen's life. startUpdate starts the service with check_type 2.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.bravavex.shengyijie.activity.Service.UpdateService;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.contract.VersionView;

public class VersionPresenter extends BasePresenter {
	String version;
	VersionView view;

	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	public VersionPresenter(Context context, VersionView view) {
		super(context, view);
		this.view = view;
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.bravavex.shegnyijie.action.setting.showversionDialog");
		// On Android 13 and later the receiver is registered as not exported, so it accepts only
		// broadcasts sent from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(updateReceiver, filter);
	}

	public void loadVersion() {
		version = CommonUtils.getVersionName(context);
		view.setVersion(version);
	}

	public void startUpdate(View view) {
		// update
		Intent i = new Intent(context, UpdateService.class);
		i.putExtra("check_type", 2);
		context.startService(i);
	}

	public void unregister() {
		// updateReceiver is set at construction, so a second call would try to unregister a
		// receiver that is no longer registered.
		if (updateReceiver != null)
			context.unregisterReceiver(updateReceiver);
	}
}
