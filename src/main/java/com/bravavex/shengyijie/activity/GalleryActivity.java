/*
 * Shows the images in TucaoUpload.selectedImages as a swipeable full-screen pager. onCreate makes
 * one PhotoView per selected image and hands them to PhotoPagerAdapter, which puts that image's
 * bitmap into each view when its page is instantiated. The pager list and the shared selection
 * list stay index-aligned: the delete button removes the entry at currentIndex from both, and the
 * send button compresses and saves every selection before returning to TucaoUpload with the same
 * intent. The send button's label and enabled state follow the selection count, and onDestroy
 * recycles the bitmaps the views still hold.
 */
package com.bravavex.shengyijie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import business.street.project.widget.photoview.PhotoView;
import business.street.project.widget.photoview.ViewPagerFixed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.bean.ImageItem;
import com.bravavex.shengyijie.file.ImageFileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity{

	private Button sendButton;
	private Button backButton;
	private Button deleteButton;
	private Intent intent;
	private DisplayImageOptions imageOptions;
	private ViewPagerFixed viewPager;
	private PhotoPagerAdapter adapter;
	private int position;
	/**
	 * Index of the page the delete button removes, used for both selectedImages and photoViews; it
	 * starts at 0.
	 */
	int currentIndex = 0;
	// 每张已选图片对应的PhotoView
	private ArrayList<PhotoView> photoViews = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> imagePaths = new ArrayList<String>();
	public List<String> imageNames = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.plugin_camera_gallery);
		
		backButton = (Button) findViewById(R.id.gallery_back);
		sendButton = (Button) findViewById(R.id.send_button);
		deleteButton = (Button) findViewById(R.id.gallery_del);
		
		backButton.setOnClickListener(new BackClickListener());
		sendButton.setOnClickListener(new SendClickListener());
		deleteButton.setOnClickListener(new DeleteClickListener());
		
		intent = getIntent();
		intent.getExtras();
		// The launching intent must carry "position" as a numeric string; a missing or non-numeric
		// value makes parseInt throw NumberFormatException, so the activity fails to start.
		// onKeyDown reads the value later.
		position = Integer.parseInt(intent.getStringExtra("position"));
		
		// The label depends only on TucaoUpload.selectedImages, e.g. 3 selections against a
		// maximum of 9 read 完成(3/9).
		updateSendButton();
		
		viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
				
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// One blank PhotoView is made per selected image, in the same order, so page i shows
		// selection i; the bitmaps are attached later in instantiateItem.
		for(int i=0;i<TucaoUpload.selectedImages.size();i++){
			addPhotoView();
		}
		
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		
		adapter = new PhotoPagerAdapter(photoViews);
		viewPager.setAdapter(adapter);
		// 设置间距宽度
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.ui_10_dip));
		// The "ID" extra picks the first page shown and defaults to the first image.
		int id = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}
	
	private void addPhotoView(){
		// The list is created lazily, so it stays null when nothing is selected; the delete
		// listener and onDestroy check for that.
		if(photoViews == null) photoViews = new ArrayList<PhotoView>();
		PhotoView pv = new PhotoView(this);
		pv.setBackgroundColor(0xff000000);
		pv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		photoViews.add(pv);
	}
	
	private class SendClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			// 压缩并保存每张已选图片，记录其上传路径
			for(ImageItem selectItem:TucaoUpload.selectedImages){
				try {
					String r = String.valueOf(System.currentTimeMillis());
					ImageFileUtil.saveImage(TucaoUpload.compressImage(selectItem.getImagePath()), r);
					selectItem.setUploadPath(ImageFileUtil.imageDir+r+".JPEG");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// The incoming intent is reused, so its extras such as "position" travel back to
			// TucaoUpload; finish removes the gallery from the back stack.
			intent.setClass(getApplicationContext(), TucaoUpload.class);
			startActivity(intent);
			finish();
		}
		
	}
	
	private class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	
	private class DeleteClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (photoViews == null) return;
			// With one page left, deleting it empties the whole selection and closes the gallery
			// rather than leaving an empty pager.
			if (photoViews.size() == 1) {
				TucaoUpload.selectedImages.clear();
				sendButton.setText("完成" + "(" + TucaoUpload.selectedImages.size()+ "/" + TucaoUpload.MAX_IMAGE_COUNT + ")");
				finish();
			} else {
				// 清除选择的Image
				TucaoUpload.selectedImages.remove(currentIndex);
				viewPager.removeAllViews();
				// 清除imageView
				photoViews.remove(currentIndex);
				// setPhotos must run before notifyDataSetChanged because getCount returns the
				// cached count. Since getItemPosition answers POSITION_NONE, the pager then
				// re-creates every page in the container that removeAllViews has already cleared.
				adapter.setPhotos(photoViews);
				sendButton.setText("完成" + "(" + TucaoUpload.selectedImages.size()
						+ "/" + TucaoUpload.MAX_IMAGE_COUNT + ")");
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	/**
	 * The pages are the PhotoView objects themselves, so isViewFromObject is a plain identity
	 * check.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

        //图片资源集合
        private ArrayList<PhotoView> photos;

        //界面上显示的所有图片的个数
        private int count = 0;

        //构造函数，初始化时传入界面上显示的所有图片对应的PhotoView集合
        public PhotoPagerAdapter(ArrayList<PhotoView> photos) {
            this.photos = photos;
            // count is cached here and refreshed only by setPhotos, so changing the list without
            // calling setPhotos leaves getCount stale.
            this.count = (this.photos == null) ? 0 : this.photos.size();
        }

        /**
         * 重新设置内容
         *
         * @param photos
         */
		public void setPhotos(ArrayList<PhotoView> photos) {
			this.photos = photos;
			this.count = (this.photos == null) ? 0 : this.photos.size();
		}

        @Override
        public int getCount() {
            //返回所有图片的个数
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages,
            // which the delete path relies on after it shifts indices.
            return POSITION_NONE;
        }

        //从当前container中删除指定位置（position）的View,
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(photos.get(position % count));
            
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            //imageview上加载要显示的图片。
        	try{
            // The bitmap comes from the selection at the same index, and position % count keeps
            // that index within the list, e.g. position 4 with 4 pages maps to 0. Any exception
            // while binding or adding is swallowed, and the view is still returned as the page
            // key.
            photos.get(position%count).setImageBitmap(TucaoUpload.selectedImages.get(position%count).getBitmap());
            ((ViewPagerFixed) container).addView(photos.get(position % count), 0);
        	}catch(Exception e){
        		
        	}
        	return photos.get(position%count);
        }

        //判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 原来那个key与对应页面的视图。
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
	
	private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageChangeListener(this);

	/**
	 * With at least one selection the button shows 完成(n/max) in white and accepts clicks; with
	 * none it becomes unclickable and grey but keeps its previous text.
	 */
	public void updateSendButton(){
		if(TucaoUpload.selectedImages.size() > 0){
			sendButton.setText("完成" + "(" + TucaoUpload.selectedImages.size() + "/" + TucaoUpload.MAX_IMAGE_COUNT + ")");
			sendButton.setPressed(true);
			sendButton.setClickable(true);
			sendButton.setTextColor(Color.WHITE);
		}	else {	
			sendButton.setPressed(false);
			sendButton.setClickable(false);
			sendButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the gallery only when the launch position was 2. For position 1, and for
		// every other key, the event is reported as handled and nothing happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (position == 1) {
			} else if (position == 2) {
				finish();
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bitmap bitmap = null;
		// Each view's bitmap is recycled once. The isRecycled check also covers a view with no
		// drawable, where bitmap still holds the previous view's already-recycled bitmap.
		if (photoViews != null) for(PhotoView iv : photoViews){
			BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
			if (bd != null) bitmap= bd.getBitmap();	
	        if ((bitmap != null) && !bitmap.isRecycled()) {
	        	bitmap.recycle();
	        }
		}
		System.gc();
	}

	
}
