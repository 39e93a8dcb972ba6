package com.bravavex.shengyijie.activity.model.net;

import java.io.File;

public class FileUploader {
	/**
	 * Returns at once. The callback runs on the upload thread, not the caller's thread.
	 */
	public void upload(final String url,final File file,final ApiClient.ResultCallback callback){
		new UploadThread(url, file, callback).start();
	}

}
