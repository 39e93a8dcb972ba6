/*
 * Handles push broadcasts from the JPush library. It first reads pro_id and adver_id from the JSON
 * in the "cn.jpush.android.EXTRA" string, then branches on the intent action. Every branch logs,
 * and only the JPushInterface.h_2 branch starts a screen. That branch opens ProjectInfoActivity
 * when a project id is present, otherwise RecomendProListActivity when an advert id is present,
 * each in a new task from the application context. printBundle formats all the extras for the log
 * line.
 */
package com.bravavex.shengyijie.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.RecomendProListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// An empty string means the id is absent. When a payload carries both ids, only the
		// project is opened.
		String projectId = "";
		String advertId ="";
		try {
			if (bundle.getString("cn.jpush.android.EXTRA") != null) {
				JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
				if (jsonObject != null && jsonObject.has("pro_id")){
					projectId = jsonObject.getString("pro_id");
				}
				if (jsonObject != null && jsonObject.has("adver_id")){
					advertId = jsonObject.getString("adver_id");
				}
					
			}
		} catch (JSONException e1) {
			// Malformed extra JSON only leaves the ids empty. The action branching below still
			// runs.
			e1.printStackTrace();
		}

		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.b.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.m);
			Log.d(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.c_3.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.m);
			Log.d(TAG, "接收UnRegistration Id : " + regId);
		} else if (JPushInterface.f.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.u));
		} else if (JPushInterface.g.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.y);
			Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.h_2.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			if (projectId != "" && !projectId.equals("")) {
				Intent intentLoadInfo = new Intent(MyApplication.instance, ProjectInfoActivity.class);
				// NEW_TASK is needed because the start comes from the application context rather
				// than from an activity.
				intentLoadInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentLoadInfo.putExtra("projectid", projectId);
				MyApplication.instance.startActivity(intentLoadInfo);
			}else if(advertId!="" && !advertId.equals("")){
				Intent intentLoadInfo = new Intent(MyApplication.instance, RecomendProListActivity.class);
				intentLoadInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentLoadInfo.putExtra("adver_id", advertId);
				// isPush tells RecomendProListActivity that it was opened from a notification.
				intentLoadInfo.putExtra("isPush", true);
				MyApplication.instance.startActivity(intentLoadInfo);
			}
		} else if (JPushInterface.F.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.F));
		} else if (JPushInterface.x.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH EXTRA_EXTRA: " + bundle.getString("pro_id"));
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Values under JPushInterface.y are read with getInt, and all others with getString, which
	 * returns null for values that are not strings.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.y)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
