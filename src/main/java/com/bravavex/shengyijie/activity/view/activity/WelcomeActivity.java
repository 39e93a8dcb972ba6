/*
 * Shows a splash screen while session data loads on a worker thread, then opens either the guide
 * or the main screen. onCreate keeps the launching intent's data and starts the worker. The worker
 * posts one message to a Handler created on the UI thread. The handler passes along any friendId
 * or projectId taken from a deep link, then finishes this screen.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends Activity {
	private Context myContext;
	MyHandler mHandler;
	Uri uri;
	String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		myContext = this;
		Intent intent = this.getIntent();
		// Both values come from the same intent, so whenever uri is non-null, data holds its
		// string form, which the prefix checks in the worker rely on.
		data = intent.getDataString();
		uri = intent.getData();
		MyApplication.getInstance().initCatalogCache();
		// Because the Handler is built here on the UI thread, handleMessage runs on that thread
		// even though the worker sends the message.
		mHandler = new MyHandler(WelcomeActivity.this);
		new Thread(initDataRunnable).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private Runnable initDataRunnable = new Runnable() {
		public void run() {
			MyApplication.getInstance().getSessionData().load();
			MyApplication.getInstance().reserved();
			Message message = new Message();
			// 1 marks a first launch and is routed to GuideActivity; 2 marks a returning user and
			// is routed to MainActivity.
			message.what = 1;
			if (!MyApplication.getInstance().getPrefsStore().isFirst()) {
				message.what = 2;
			}
			if (uri != null) {
				// Only these two link prefixes add an extra; any other link still opens the next
				// screen, just without an id.
				if (data.startsWith("syj://m.shop.example/home/down")) {
					String friendId = uri.getQueryParameter("friendId");
					if (friendId != null) {
						message.getData().putString("friendId", friendId);
					}
				} else {
					if (data.startsWith("syj://m.shop.example/home/project")) {
						String projectId = uri.getQueryParameter("projectId");
						if (projectId != null) {
							message.getData().putString("projectId", projectId);
						}
					}
				}
			}
			try {
				// Keeps the splash up an extra 500 ms after loading; an interrupt only cuts the
				// wait short.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mHandler.sendMessage(message);

		}
	};

	class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;

		public MyHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity has already been collected, the message is dropped and no screen is
			// started.
			if (mActivityReference.get() != null) {
				Intent intent = new Intent();
				if (msg.getData().containsKey("friendId")) {
					intent.putExtra("friendId", msg.getData().getString("friendId"));
				} else {
					if (msg.getData().containsKey("projectId")) {
						intent.putExtra("projectId", msg.getData().getString("projectId"));
					}
				}
				switch (msg.what) {
				case 1:
					intent.setClass(myContext, GuideActivity.class);
					WelcomeActivity.this.startActivity(intent);
					WelcomeActivity.this.finish();
					break;
				case 2:
					intent.setClass(myContext, MainActivity.class);
					WelcomeActivity.this.startActivity(intent);
					WelcomeActivity.this.finish();
					break;
				}

			}
		}
	};

}
