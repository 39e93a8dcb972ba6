/*
 * Started service that checks for and downloads app updates. onStartCommand reads check_type: 1
 * and 2 run checkVersion, where 2 is the mode that shows toasts and the settings dialog, and 3
 * downloads the given URL. checkVersion sends a GET through ApiClient; VersionResponseListener
 * parses the reply and calls handleVersionInfo, which either reports the latest version or
 * broadcasts a dialog request. Downloads go through DownloadManager. DownloadReceiver calls
 * openCompletedDownload, which installs the APK only if its signer matches the installed app's.
 * The static downloadId, shared with DownloadReceiver, is -1 when there is no download.
 */
package com.bravavex.shengyijie.activity.Service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.VersionInfo;

import java.io.File;
import java.util.Arrays;

public class UpdateService extends Service {
	
	/**
	 * Static, so DownloadReceiver reads the same value; openCompletedDownload and the notification
	 * click reset it to -1.
	 */
	static long downloadId = -1;
	private boolean forceUpdate = false; // 是否强制升级
	private Context serviceContext;
	private String downloadUrl = "";
	private String lastVersion = "";
	private String description = "";
	int checkType = 0;
	File apkFile = null;
	
	BroadcastReceiver downloadReceiver = new DownloadReceiver(this);	
	private boolean receiverRegistered = false; // only a download registers downloadReceiver
	DownloadManager downloadManager;
	
	/**
	 * The caller must close the returned cursor, as DownloadReceiver does. When no row matches
	 * downloadId, nothing is installed.
	 */
	Cursor openCompletedDownload(Context context) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int columnIndex2 = c.getColumnIndex("local_uri");
			// local_filename may not be read by apps targeting N or later (SecurityException); the
			// file of the local_uri is the same file.
			String filename = Uri.parse(c.getString(columnIndex2)).getPath();
			Log.d("syj", "文件下载完成：" + filename + " : " + c.getString(columnIndex2));
			// Reset before installing, so isDownloading no longer finds this finished download.
			downloadId = -1;
			installApk(new File(filename), context);
		}

		return c;
	}
	
	/**
	 * True only when the archive can be read, names this app's package and has a signature array
	 * equal, element by element and in order, to the installed app's.
	 */
	private boolean hasSameSigner(File f, Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !ctx.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null
					&& Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void installApk(File f, Context ctx) {
		if (!hasSameSigner(f, ctx)) {
			Log.d("syj", "安装包签名不一致：" + f.getAbsolutePath());
			// An APK whose signer doesn't match is deleted and not installed.
			f.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// From Android 7 a file:// URI may not leave the app, so the installer is given a
		// content:// URI of the app's FileProvider and leave to read it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority is the package name plus ".fileprovider"; a provider with that
			// authority must be declared for getUriForFile to succeed.
			intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", f), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		}
		ctx.startActivity(intent);
	}
	
	private void startDownload(String url, String lastVersion) {
		if (isDownloading()) {
			Toast.makeText(serviceContext, "文件正在下载", Toast.LENGTH_LONG).show();
		} else {
			File cache = new File(Constants.cacheDir);
			if (!cache.exists()) {
				cache.mkdirs();
			}
			
			// The file name is Constants.releaseFilePrefix + lastVersion + ".apk"; an earlier file
			// with the same name is deleted before enqueuing.
			apkFile = new File(Constants.releaseFilePrefix + lastVersion + ".apk");
			if (apkFile.exists()) {
				apkFile.delete();
			}
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			// Wi-Fi only, so the download waits while only mobile data is available.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			request.setDestinationUri(Uri.fromFile(apkFile));
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// The receiver is registered before enqueue, so the completion broadcast is not
			// missed.
			registerDownloadReceiver();
			downloadId = downloadManager.enqueue(request);
		}
	}
	
	final void handleVersionInfo(VersionInfo versionInfo) {
		if (versionInfo != null) {
			// compatible -1, 0 and 3 mean no update, 1 a forced update and 2 an optional one; any
			// other value does nothing.
			switch (versionInfo.compatible) {
			case -1:
				showLatestVersion();
				break;
			case 0:
				showLatestVersion();
				break;
			case 1:
				// 强制更新
				forceUpdate = true;
				notifyVersionDialog(versionInfo);
				break;
			case 2:
				// 可选升级
				if(checkType == 2) {
					forceUpdate = false;
					notifyVersionDialog(versionInfo);
				}else{
					long lastCheckVersionTime = MyApplication.getInstance().getPrefsStore().getLastCheckVersionTime();
					if((System.currentTimeMillis() - lastCheckVersionTime) > (24 * 60 *60 * 1000)){ // 一天更新一次 ，检查更新
						forceUpdate = false;
						MyApplication.getInstance().getPrefsStore().setLastCheckVersionTime(System.currentTimeMillis());
						notifyVersionDialog(versionInfo);
					}
				}
				break;
			case 3:
				showLatestVersion();
				break;
			}
		}
	}
	
	private void registerDownloadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
		intentFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
		registerReceiver(downloadReceiver, intentFilter);
		receiverRegistered = true;
	}
	
	public void checkVersion() {
		
		// While a download is found, only a type 2 check shows a toast; no request is sent.
		if (isDownloading()) {
			if(checkType == 2) {
				Toast.makeText(serviceContext, "文件正在下载", Toast.LENGTH_LONG).show();	
			}
		} else {
			String currentVersion = CommonUtils.getVersionName(serviceContext);
			StringBuffer urlBuffer = new StringBuffer("versions");
			// Gives "versions?system=2&version=" followed by the current version name from
			// CommonUtils.
			urlBuffer.append("?system=2&version=").append(currentVersion);
			ApiClient apiClient = ApiClient.getInstance();
			Context context = serviceContext;
			VersionResponseListener resultCallback = new VersionResponseListener(this);
			apiClient.get(context, urlBuffer.toString(), null, resultCallback, new int[0]);
		}
	}
	
	public void notifyVersionDialog(VersionInfo versionInfo) {

		// These fields keep the last offer, even though the broadcasts below carry the values
		// themselves.
		description = versionInfo.description;

		lastVersion = versionInfo.lastVersion;
		downloadUrl = versionInfo.downloadUrl;

		// Type 2 uses the settings action and sends no isForced extra; other types use the general
		// action and send isForced. The action strings are matched exactly.
		if(checkType == 2){
			Intent intent = new Intent(
					"com.bravavex.shegnyijie.action.setting.showversionDialog");
			intent.putExtra("downloadUrl", versionInfo.downloadUrl);
			intent.putExtra("description", versionInfo.description);
			intent.putExtra("lastVersion", versionInfo.lastVersion);
			sendBroadcast(intent);
		}else{
			Intent intent = new Intent(
					"com.bravavex.shegnyijie.action.showversionDialog");
			intent.putExtra("downloadUrl", versionInfo.downloadUrl);
			intent.putExtra("description", versionInfo.description);
			intent.putExtra("lastVersion", versionInfo.lastVersion);
			intent.putExtra("isForced", forceUpdate);
			sendBroadcast(intent);
		}
	}
	
	public void showLatestVersion() {
		if(checkType == 2){
			Toast.makeText(serviceContext, "已经是最新版本", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * True while DownloadManager still holds a row for downloadId, whatever its status; with
	 * downloadId -1, no row is found.
	 */
	boolean isDownloading() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding always throws; the service is driven only through startService intents.
		throw new UnsupportedOperationException("Not yet implemented");
	}


	@Override
	public void onCreate() {
		super.onCreate();
		serviceContext = this;
		description = getString(R.string.msg_version_descript);

		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the flag.
		if (receiverRegistered) {
			unregisterReceiver(downloadReceiver);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which Android passes when it restarts the service, triggers no check or
		// download.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		} else {
			checkType = intent.getIntExtra("check_type", 0);
			switch (checkType) {
			case 1:
				checkVersion();
				break;
			case 2:
				checkVersion();
				break;
			case 3:
				downloadUrl = intent.getStringExtra("downloadUrl");
				lastVersion = intent.getStringExtra("lastVersion");
				startDownload(downloadUrl, lastVersion);
				break;
			case 0:
				break;
			}
			return super.onStartCommand(intent, flags, startId);
		}
	}


}
