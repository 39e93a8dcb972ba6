/*
 * Shows one photo folder in a grid where the user picks images. The picks are kept in
 * TucaoUpload.selectedImages, a static list shared with the upload screen, and the buttons' label
 * and state follow its size. The grid adapter calls back into updateButtons on each change, and
 * onRestart and onResume refresh the buttons and grid on return from other screens. OK and the
 * back key both compress each pick, save it as a JPEG named by the current time and record that
 * file as the item's upload path. OK then opens the upload screen, while back just closes.
 */
package com.bravavex.shengyijie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import business.street.project.adapter.ImageGridAdapter;

import com.bravavex.shengyijie.bean.ImageItem;
import com.bravavex.shengyijie.file.ImageFileUtil;

import java.io.IOException;
import java.util.ArrayList;

public class ShowAllPhoto extends Activity {
	
	private GridView gridView;
	private ProgressBar progressBar;
	private ImageGridAdapter gridAdapter;
	private Button backButton;
	private Button cancelButton;
	private TextView titleText;
	Button okButton;
	private Button previewButton;
	private Intent intent;
	/**
	 * Static list handed to the adapter beside TucaoUpload.selectedImages. Nothing in this class
	 * adds to it.
	 */
	public static ArrayList<ImageItem> selectedPhotos = new ArrayList<ImageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_show_all_photo);
		backButton = (Button) findViewById(R.id.showallphoto_back);
		cancelButton = (Button) findViewById(R.id.showallphoto_cancel);
		previewButton = (Button) findViewById(R.id.showallphoto_preview);
		okButton = (Button) findViewById(R.id.showallphoto_ok_button);
		titleText = (TextView) findViewById(R.id.showallphoto_headtitle);
		
		intent = getIntent();
		String folderName = intent.getStringExtra("folderName");
		// Names over nine characters are cut to the first nine plus "...", so a 12-character name
		// shows 9 characters and the dots.
		if (folderName.length() > 9) {
			folderName = folderName.substring(0, 9) + "...";
		}
		titleText.setText(folderName);
		
		cancelButton.setOnClickListener(new CancelClickListener());
		backButton.setOnClickListener(new BackClickListener());
		previewButton.setOnClickListener(new PreviewClickListener());
		initViews();
		bindListeners();
		// Runs after the adapter and listeners exist, so the buttons start in the state matching
		// any picks already held in the static list.
		updateButtons();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
		gridAdapter = new ImageGridAdapter(this, selectedPhotos, TucaoUpload.selectedImages);
		gridView.setAdapter(gridAdapter);
		okButton = (Button) findViewById(R.id.showallphoto_ok_button);
	}

	private void bindListeners() {
		// The adapter calls this on each pick change, keeping the count label and button state
		// current.
		gridAdapter.setOnItemChangedListener(new AddItemChangedListener() {
			public void updateButtons() {
				ShowAllPhoto.this.updateButtons();
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With nothing picked the tap does nothing. updateButtons also makes the button
				// unclickable in that case.
				if (TucaoUpload.selectedImages.size() > 0) {
					// 转换图片为JPEG
					for (ImageItem item : TucaoUpload.selectedImages) {
						try {
							// Each file is named by the current time in milliseconds. The recorded
							// path is imageDir plus that name plus ".JPEG", so a time of 1234
							// gives imageDir + "1234.JPEG".
							String imageName = String.valueOf(System.currentTimeMillis());
							ImageFileUtil.saveImage(TucaoUpload.compressImage(item.getImagePath()), imageName);
							item.setUploadPath(ImageFileUtil.imageDir + imageName + ".JPEG");
						} catch (IOException e) {
							e.printStackTrace();
							// A failed save ends the loop and skips opening the upload screen.
							// Items handled before it keep their new upload paths.
							return;
						}
					}
					// 跳转到上传页面
					Intent intent = new Intent();
					intent.setClass(ShowAllPhoto.this, TucaoUpload.class);
					intent.putExtra("fromActivity", TucaoUpload.ACTIVITY_IMAGE);
					startActivity(intent);
				}
			}
		});
	}
	
	public void updateButtons() {
		if (TucaoUpload.selectedImages.size() > 0) {
			// The label shows picks over the limit; with 3 picks and a MAX_IMAGE_COUNT of 9 it
			// reads 完成(3/9).
			okButton.setText("完成(" + TucaoUpload.selectedImages.size() + "/" + TucaoUpload.MAX_IMAGE_COUNT + ")");
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成(" + TucaoUpload.selectedImages.size() + "/" + TucaoUpload.MAX_IMAGE_COUNT+ ")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			// With no picks, both buttons turn a pale grey and stop taking clicks.
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	
	/**
	 * 按下返回按钮,之前选中的图片都转换成JPEG格式
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs the same conversion as OK, but a failed image is only logged and the loop goes on
		// with the rest before the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 转换图片为JPEG
			if (TucaoUpload.selectedImages.size() > 0) {
				for (ImageItem item : TucaoUpload.selectedImages) {
					try {
						String imageName = String.valueOf(System.currentTimeMillis());
						ImageFileUtil.saveImage(TucaoUpload.compressImage(item.getImagePath()), imageName);
						item.setUploadPath(ImageFileUtil.imageDir + imageName + ".JPEG");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			System.gc();
			ShowAllPhoto.this.finish();
		}
		return false;
	}
	
	@Override
	protected void onRestart() {
		// Refreshes the label on return, since the shared list may have changed while another
		// screen was in front.
		updateButtons();
		super.onRestart();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid so its cells match the shared list after returning.
		gridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 取消按钮监听器
	 */
	private class CancelClickListener implements View.OnClickListener {

		/**
		 * Drops every pick, then opens the upload screen without the fromActivity extra that OK
		 * sends.
		 */
		@Override
		public void onClick(View arg0) {
			// 清空已选图片
			TucaoUpload.selectedImages.clear();
			// 跳转到上传页面
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), TucaoUpload.class);
			ShowAllPhoto.this.startActivity(intent);
		}
	}
	
	/**
	 * 返回按钮监听器
	 */
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Closes without converting picks, unlike the back key.
			ShowAllPhoto.this.finish();
		}
	}
	
	/**
	 * 预览按钮监听器
	 */
	private class PreviewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Preview opens only when something is picked. Its position extra is the string "2",
			// not an int.
			if (TucaoUpload.selectedImages.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("position", "2");
				intent.setClass(getApplicationContext(), GalleryActivity.class);
				startActivity(intent);
			}
		}
	}

}
