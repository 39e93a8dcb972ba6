package com.bravavex.shengyijie.activity.model.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class FileUploader {
	/**
	 * Returns at once. The upload runs on its own thread; the callback is handed back to the main
	 * thread, since the callers show its result on their screens.
	 */
	public void upload(final String url,final File file,final ApiClient.ResultCallback callback){
		final Handler main = new Handler(Looper.getMainLooper());
		new UploadThread(url, file, new ApiClient.ResultCallback() {
			@Override
			public void resultData(final String result) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.resultData(result);
					}
				});
			}
		}).start();
	}

}
