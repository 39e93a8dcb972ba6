package com.bravavex.shengyijie.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One picture of the device (or one taken for a post): where it is, the JPEG copy to upload, its
 * name, and a bitmap of it for the grids and the gallery.
 */
public class ImageItem {
	private String imageId;
	private String imagePath;
	private String uploadPath;
	private String imageName;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * The picture at about 360 px, decoded for each caller (the screens recycle the bitmaps they
	 * showed); null when it can't be read.
	 */
	public Bitmap getBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= 360 && options.outHeight / (sample * 2) >= 360) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(imagePath, options);
	}
}
