/*
 * Saves a Bitmap as a JPEG file under Constants.imageCacheDir on external storage. The
 * two-argument form passes quality 100 to the three-argument form, which writes the file.
 */
package com.bravavex.shengyijie.activity.common;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {
	/**
	 * 保存Bitmap对象到图片缓存目录，JPEG格式，默认图片质量100
	 * 
	 * @param fileName
	 *            文件名
	 * @param mBitmap
	 *            Bitmap对象
	 * @return
	 */
	public static boolean saveBitmap(String fileName, Bitmap mBitmap) {
		return saveBitmap(fileName, mBitmap, 100);
	}

	/**
	 * 保存Bitmap对象到图片缓存目录，JPEG格式
	 * 
	 * @param fileName
	 *            文件名
	 * @param mBitmap
	 *            Bitmap对象
	 * @param quality
	 *            图片质量，0-100
	 * @return
	 */
	public static boolean saveBitmap(String fileName, Bitmap mBitmap, int quality) {
		// Stays false when storage is not mounted or the bitmap is null, so no file is touched in
		// those cases.
		boolean result = false;

		// 判断sd卡是否挂载
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return result;
		}

		if (mBitmap == null) {
			result = false;
			return result;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The return value reports whether compression succeeded; the bytes are still written to
		// the file even when this is false.
		result = mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] bMapArray = baos.toByteArray();
		try {
			File folder = new File(Constants.imageCacheDir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// An existing file of the same name is overwritten, because FileOutputStream truncates
			// it.
			File localFile = new File(Constants.imageCacheDir, fileName);
			if (!localFile.exists()) {
				localFile.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(localFile);
			try {
				fos.write(bMapArray);
			} finally {
				fos.close();
			}
			baos.close();
		} catch (Exception e) {
			// Write failures are only printed, so the method can return true even when the file
			// was not written.
			e.printStackTrace();
		}

		return result;
	}
}
