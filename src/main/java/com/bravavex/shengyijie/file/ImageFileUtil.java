package com.bravavex.shengyijie.file;

import android.graphics.Bitmap;

import com.bravavex.shengyijie.activity.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The JPEG copies of the pictures chosen for a post (what TucaoUpload sends), in imageDir.
 */
public class ImageFileUtil {
	public static String imageDir = Constants.baseDir + "/tucao/";

	/** Writes the bitmap as imageDir + name + ".JPEG". */
	public static void saveImage(Bitmap bitmap, String name) throws IOException {
		File dir = new File(imageDir);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can't create " + dir);
		}
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** As saveImage; a failure is only logged. */
	public static void saveBitmap(Bitmap bitmap, String name) {
		try {
			saveImage(bitmap, name);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
