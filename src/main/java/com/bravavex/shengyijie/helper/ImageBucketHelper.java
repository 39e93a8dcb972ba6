/*
 * A lazily created singleton that reads every image from the media store, newest first, groups
 * them by bucket id into ImageBucket objects, and caches the result. init must be given a Context
 * before getImageBuckets first reads.
 */
package com.bravavex.shengyijie.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bravavex.shengyijie.bean.ImageBucket;
import com.bravavex.shengyijie.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's pictures grouped by folder (bucket), read from the media store.
 */
public class ImageBucketHelper {
	private static ImageBucketHelper instance;
	private Context context;
	private List<ImageBucket> buckets;

	public static ImageBucketHelper getInstance() {
		if (instance == null) {
			instance = new ImageBucketHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The buckets, newest pictures first; read again when refresh is true or none were read yet. */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// Insertion order is kept, so the bucket holding the newest picture comes first.
		LinkedHashMap<String, ImageBucket> byId = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection: 0 id, 1 file path, 2 bucket id, 3 bucket
				// name.
				ImageBucket bucket = byId.get(cursor.getString(2));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					byId.put(cursor.getString(2), bucket);
				}
				ImageItem item = new ImageItem();
				item.setImageId(cursor.getString(0));
				item.setImagePath(cursor.getString(1));
				// The name is the path's last segment.
				item.setImageName(new java.io.File(cursor.getString(1)).getName());
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		// Replaces the cache, so a refresh also drops buckets that no longer exist.
		buckets = new ArrayList<ImageBucket>(byId.values());
		return buckets;
	}
}
