/*
 * Shows a grid of image buckets from the shared ImageBucketHelper instance. The helper is
 * initialised with the application context before its buckets are read and handed to
 * ImageBucketAdapter.
 */
package com.bravavex.shengyijie.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import business.street.project.adapter.ImageBucketAdapter;

import com.bravavex.shengyijie.bean.ImageBucket;
import com.bravavex.shengyijie.helper.ImageBucketHelper;

import java.util.List;

public class ImageFile extends Activity {
	
	private ImageBucketAdapter adapter;
	private ImageBucketHelper bucketHelper;
	public List<ImageBucket> imageBuckets;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		
		bucketHelper = ImageBucketHelper.getInstance();
		// init must run before getImageBuckets; passing the application context means the helper
		// is not given this activity.
		bucketHelper.init(getApplicationContext());
		imageBuckets = bucketHelper.getImageBuckets(false);
		context = this;
		
		GridView gridView=(GridView) findViewById(R.id.fileGridView);
		adapter = new ImageBucketAdapter(this,imageBuckets);
		gridView.setAdapter(adapter);
	}
}
