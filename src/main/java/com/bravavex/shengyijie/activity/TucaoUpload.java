/*
 * Composes a post made of text plus up to 9 pictures and uploads it. The chosen pictures live in
 * the public static selectedImages list. UploadGridAdapter shows that list plus a trailing "add"
 * tile, and tapping the tile opens a popup offering the camera or the picture folders. For the
 * camera, resetPosition reserves a MediaStore entry and starts the capture. onActivityResult then
 * reads the entry's file path, shrinks the picture with compressImage, saves it through
 * ImageFileUtil and appends it to the list. Publishing turns each item's upload path into a File
 * and runs uploadCallback. onDestroy recycles the bitmaps and empties the list once the screen is
 * finishing.
 */
package com.bravavex.shengyijie.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import business.street.project.widget.MyGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ImageItem;
import com.bravavex.shengyijie.file.ImageFileUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class TucaoUpload extends BaseActivity implements View.OnClickListener
{
	private GridView gridView;
	private UploadGridAdapter gridAdapter;
	private EditText contentEdit;
	PopupWindow popupWindow;
	LinearLayout popupLayout;
	View rootView;

	private DisplayImageOptions displayOptions;
	/**
	 * Static, so the selection outlives this activity instance; onRestart redraws the grid so it
	 * matches the list's current contents on return.
	 */
	public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();// 已选择的图片集合
	public static int MAX_IMAGE_COUNT = 9;
	/** The "fromActivity" of a return from the picture folders. */
	public static final String ACTIVITY_IMAGE = "ImageFile";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			// Restores the URI of a capture in progress if the activity was re-created while the
			// camera was in front; without it onActivityResult would query a null URI.
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		MyApplication.instance.activities.remove(this);
		rootView = View.inflate(this, R.layout.tucao_upload, null);
		setContentView(rootView);

		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.tucaobg_color)
		.cacheInMemory(false).cacheOnDisk(false)
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		// Also binds the edit box and grid, so it must run after setContentView.
		initPopupWindow();
	}

	private void initPopupWindow()
	{
		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with focusable and outside-touchable, a touch
		// outside the popup or the back key dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		view.findViewById(R.id.parent).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.et_upload);
		gridView = (GridView) findViewById(R.id.gv_tucao_upload);

		gridAdapter = new UploadGridAdapter();
		gridView.setAdapter(gridAdapter);
		findViewById(R.id.tv_fabu).setOnClickListener(this);
		findViewById(R.id.tv_quxiao).setOnClickListener(this);

		setItemClickListener();
	}

	private void setItemClickListener()
	{
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The cell just past the last picture is the "add" tile. With 9 pictures there is
				// no such cell, so every tap opens the gallery.
				if (arg2 == selectedImages.size())
				{
					popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				}
				else
				{
					// Sends a "refresh_upload_gridview" broadcast, then opens GalleryActivity at
					// the tapped index ("ID") with "position" set to "2".
					Intent intent = new Intent(ApiConstant.INTENT_TUCAO_MESSAGE);
					intent.putExtra(ApiConstant.INTENT_EXTRA_KEY, "refresh_upload_gridview");
					sendBroadcast(intent);
					Intent intent2 = new Intent(TucaoUpload.this, GalleryActivity.class);
					intent2.putExtra("position", "2");
					intent2.putExtra("ID", arg2);
					startActivity(intent2);
				}
			}
		});
	}

	/**
	 * First reads only the image bounds to pick a sampling factor that fits roughly 720x1280, then
	 * decodes and JPEG-recompresses until the data is at most 150 KB. The result is re-decoded
	 * from those bytes, or null if the file could not be decoded.
	 */
	public static Bitmap compressImage(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int inSampleSize = 1;
        float bitmap_w = 720f;
        float bitmap_h = 1280f;

        float w_i = 1;
        float h_i = 1;
        if (width_tmp > bitmap_w) {
            w_i = width_tmp / bitmap_w;
        }

        if (height_tmp > bitmap_h) {
            h_i = height_tmp / bitmap_h;
        }
        // Takes the larger of the two overshoot ratios, rounded up. For 3000x4000: 3000/720≈4.17
        // and 4000/1280=3.125 give 5; for 1440x2560 both ratios are 2, giving 2.
        inSampleSize = (int) Math.ceil(w_i > h_i ? w_i : h_i);

        // A factor strictly between the powers of two is raised to the next one: 3 becomes 4, and
        // 5 to 7 become 8. So the 3000x4000 example decodes at 1/8, as 375x500.
        if (inSampleSize > 2 && inSampleSize < 4) {
            inSampleSize = 4;
        } else if (inSampleSize > 4 && inSampleSize < 8) {
            inSampleSize = 8;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        int i = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        if (bm != null) {
            bm.compress(Bitmap.CompressFormat.JPEG, i, baos);
            // Each pass recompresses at quality i and only then lowers i by 10, so the qualities
            // tried run 100, 100, 90, 80, and so on, until the output drops to 150 KB or below.
            while (( baos.toByteArray().length / 1024) > 150) {
                baos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, i, baos);
                i -= 10;
            }
            // The full-size decode is no longer needed once its JPEG bytes are in baos.
            bm.recycle();

	        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        }
        return null;
    }
	
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.parent:
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
		case R.id.item_popupwindows_camera:
			// Despite its name, resetPosition starts the camera capture.
			resetPosition();
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
		case R.id.item_popupwindows_Photo:
			Intent intent = new Intent(TucaoUpload.this, ImageFile.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
		case R.id.item_popupwindows_cancel:
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
		case R.id.tv_quxiao:
			showExitDialog();
			break;
		case R.id.tv_fabu:
			content = contentEdit.getText().toString().trim();

			// At least text or one picture is required; whitespace-only text counts as empty
			// because it was trimmed.
			if(StringUtil.isEmpty(content) && selectedImages.size() == 0){
				ToastHelper.show("请输入内容或图片");
			}else{
				uploadFiles = new ArrayList<File>();
				for(int i=0; i<selectedImages.size(); i++){
					File f = new File(selectedImages.get(i).getUploadPath());
					uploadFiles.add(f);
				}

				// uploadCallback reads content and uploadFiles when it runs, so both must be set
				// before this call.
				execute2(uploadCallback);
			}
			break;
		}
	}

	ArrayList<File> uploadFiles;
	String content = "";
	private ResponseCallback<HttpRes> uploadCallback = new ResponseCallback<HttpRes>(this){
		@Override
		public HttpResponseEntity<HttpRes> execute() throws Exception {
			// Sends the trimmed text and the files built from each item's upload path.
			return ApiRequest.uploadTucao(content, uploadFiles);
		}

		@Override
		public void handleSuccess(HttpRes data) {
			ToastHelper.show("发布成功");
			// Tells listeners of ApiConstant.INTENT_TUCAO_MESSAGE to reload ("refresher") before
			// closing; failures leave the screen open.
			Intent intent = new Intent(ApiConstant.INTENT_TUCAO_MESSAGE);
			intent.putExtra(ApiConstant.INTENT_EXTRA_KEY, "refresher");
			sendBroadcast(intent);
			finish();
		}

		@Override
		public void handleFailer(HttpRes data) {
		}

	};

	@Override
	public void onBackPressed(){
		// Back asks for confirmation through the same dialog as the cancel button.
		showExitDialog();
	}

	private Uri imageUri;

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keeps the capture target across re-creation; see the restore in onCreate.
		outState.putParcelable("imageUri", imageUri);
	}

	public void resetPosition()
	{
		// 执行拍照前，应该先判断SD卡是否存在
		String SDState = Environment.getExternalStorageState();
		// The camera needs mounted external storage to write into. Otherwise only a toast is shown
		// and no entry is created.
		if (SDState.equals(Environment.MEDIA_MOUNTED))
		{
			ContentValues values = new ContentValues();
			// Inserting an empty row reserves a content URI, and the camera writes the photo there
			// (EXTRA_OUTPUT). Request code 1 is matched in onActivityResult.
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);

		}
		else
		{
			Toast.makeText(this, "没有内存卡不能拍照", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bitmap bm = null;
		switch (requestCode)
		{
		case 1:
			ContentResolver cr = this.getContentResolver();
			// Asks MediaStore for the file path behind the URI reserved before capture.
			Cursor cursor = cr.query(imageUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			String path;
			if (cursor != null && cursor.moveToNext())
			{
				// The only projected column, index 0, is the file path.
				path = cursor.getString(0);
				bm = compressImage(path);
			}
			else
			{
				path = "";
			}
			if (cursor != null) cursor.close();

			if (bm != null)
			{
				// Appends only while there are fewer than 9 pictures and the capture succeeded.
				// Otherwise the compressed bitmap is dropped and the MediaStore entry is left in
				// place.
				if (selectedImages.size() < 9 && resultCode == RESULT_OK)
				{
					// The current time in milliseconds names the saved file, and the same path
					// serves for display and upload.
					String originName = String.valueOf(System.currentTimeMillis());
					ImageFileUtil.saveBitmap(bm, originName);

					ImageItem item = new ImageItem();
					item.setImagePath(ImageFileUtil.imageDir + originName + ".JPEG");
					item.setUploadPath(ImageFileUtil.imageDir + originName + ".JPEG");
					item.setImageName(originName + ".JPEG");
					selectedImages.add(item);
					gridAdapter.notifyDataSetChanged();
				}
				break;
			}

			// 删除该文件
			final String[] paths = { path };
			try
			{
				cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", paths);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		gridAdapter.notifyDataSetChanged();
	}

	public class UploadGridAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Fewer than 9 pictures adds one cell for the "add" tile: 3 pictures give 4 cells,
			// while 9 pictures give exactly 9 with no tile.
			if (selectedImages.size() < 9)
			{
				return selectedImages.size() + 1;
			}
			else
			{
				return 9;
			}
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = View.inflate(TucaoUpload.this, R.layout.tucao_up_griditem, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding is skipped while the parent MyGridView reports that it is measuring, so
			// measure passes do not decode bitmaps.
			if (!(parent instanceof MyGridView) || !((MyGridView)parent).measuring) {
				if (position == selectedImages.size())
				{
					if (position == 9)
					{
						holder.imageView.setVisibility(View.GONE);
					}
					else
					{
						// The tile image is decoded from resources each time this cell is bound.
						holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.tc_add_pic));
						holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
				else
				{
					holder.imageView.setImageBitmap(selectedImages.get(position).getBitmap());
				}
			}

			return convertView;
		} 

		public class ViewHolder
		{
			public ImageView imageView;
		}

	}

	/**
	 * finish() leads to onDestroy with isFinishing() true, which clears the shared selection.
	 */
	public void exitApp()
	{
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run(){

			}}
		);
		thread.start();
		finish();
	}

	/**
	 * Shared by the back key and the cancel button; "取消" only closes the dialog.
	 */
	public void showExitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("吐槽提示");
		builder.setMessage("退出此次编辑?");
		builder.setPositiveButton("退出",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				exitApp();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Bitmaps are recycled on every destroy, including re-creation, but the list itself is
		// emptied only when finishing.
		for(ImageItem item:selectedImages){
			if(item.getBitmap()!=null && !item.getBitmap().isRecycled()){
				item.getBitmap().recycle();
			}
		}
		// Once the post is sent or given up, the next one starts with none chosen.
		if (isFinishing()) selectedImages.clear();
		System.gc();
	}
}
