/*
 * Lets the user either create a branch group under an existing group or edit an existing group's
 * details, depending on the EditMode in the intent. onCreate starts two GET requests, one for the
 * group's details and one for the catalog list, and a shared counter closes the loading dialog
 * once both have answered. Whichever answer arrives second ties the group's catalog to a grid
 * position. Picking a portrait goes through a chooser screen, after which a background multipart
 * upload stores the server's image path in icon_servicePath. Submit validates the name by mode and
 * group type, then posts a create-branch or update request built from the fetched details plus the
 * form fields.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.Constants.EditMode;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.ActionSheetActivity;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.CatalogAdapter;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;
import com.bravavex.shengyijie.activity.view.widget.GridViewForScrollView;

import data.CatalogData;
import data.GroupInfoData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建或编辑群资料
 */
 public class EditGroupInfoActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	 
	 /** 时间限制 */
	 private static final int TIME_OUT = 10 * 10000000;
	 
	 /** 图片临时存放路径 */
	private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.jpg";
	
	/**
	 * Defaults to CREATE; onCreate replaces it when the intent carries a "purpose" extra.
	 */
	private Constants.EditMode purpose = EditMode.CREATE ;
	private TextView tv;
	private CircleImageView img_group_master;
	private TextView tv_name0,tv_name1,tv_name2;
	private EditText edit_groupname,edit_group_card;
	TextView tv_grouptype;
	
	private GridViewForScrollView mGridView;
	CatalogAdapter mGridAdapter;
	
	/**
	 * Pending-request counter shared by the two onCreate requests: each start adds one and each
	 * callback subtracts one, and the dialog closes at zero. Example: with a groupId the count
	 * goes 0→1→2, the first reply drops it to 1 and the dialog stays, and the second drops it to 0
	 * and the dialog closes.
	 */
	int overCount = 0;
	private String groupId;
	File imagefile;
	
	/** 群信息 */
	GroupInfoData mData;
	/**
	 * Index into mCatlogData of the one selected catalog, or -1 for none; kept in step with the
	 * items' checked flags and read when building either request.
	 */
	int lastPosition = -1;
	ArrayList<CatalogData> mCatlogData = new ArrayList<CatalogData>();
	
	/** 头像,名称,详细介绍 */
	private String icon_servicePath ,name,introduction = "";
	
	/** 群类型 : true 开放群 false 私密群 */
	boolean open = true;
	/**
	 * Labels shown in tv_grouptype; the boolean open is what is actually sent to the server.
	 */
	private final String openStr = "开放群";
	private final String  secretStr = "私密群";
	private DisplayImageOptions options;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group_info);
		// 获取目的编辑目的：创建群，修改群
		Intent intent = getIntent();
		// Without the extra the screen behaves as CREATE.
		purpose = intent.hasExtra("purpose") ? (EditMode)intent.getSerializableExtra("purpose") : EditMode.CREATE;
		// 根据群id获取资料
		if (intent.hasExtra("groupId")) {
			groupId = intent.getStringExtra("groupId");
			TimestampLogger.logInfo("syj", "groupId>>"+groupId);
			// The details request; its reply fills mData, which every submit path and updateUI
			// depend on.
			loadData(groupId);
			overCount++;
		}else{
			// Without a groupId there are no group details to edit or branch from, so the screen
			// finishes.
			finish();
		}
		mTitleView.setText("编辑群资料");
		// The catalog request is counted second; its reply may arrive before or after the details.
		getCatlogData();
		overCount++;
		showDialog(myContext, getResources().getString(R.string.loading), true);
	}

	@Override
	protected void initView() {
		super.initView();
		tv = (TextView)findViewById(R.id.tv);
		img_group_master = (CircleImageView) findViewById(R.id.img_group_master);
		tv_name0 = (TextView)findViewById(R.id.tv_name0);
		tv_name1 = (TextView)findViewById(R.id.tv_name1);
		tv_name2 = (TextView)findViewById(R.id.tv_name2);
		edit_groupname = (EditText) findViewById(R.id.edit_groupname);
		edit_group_card = (EditText) findViewById(R.id.edit_group_card);
		tv_grouptype = (TextView)findViewById(R.id.tv_grouptype);
		mGridView = (GridViewForScrollView) findViewById(R.id.type_grid);
		mGridView.setOnItemClickListener(this);
		mGridAdapter = new CatalogAdapter(myContext);
		mGridView.setAdapter(mGridAdapter);
		
		// The same placeholder is used while loading, for an empty URI and on failure. RGB_565
		// uses 2 bytes per pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.icon_update)
		.showImageForEmptyUri(R.mipmap.icon_update)
		.showImageOnFail(R.mipmap.icon_update)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}

	/** 请求码 */
	private static final int REQUEST_CODE_CAMERA = 110;
	/**
	 * Request codes for the camera and the gallery-crop flows; onActivityResult only handles
	 * 10034.
	 */
	private static final int REQUEST_CODE_PICK = 114;
	
	/** 相机 */
    private void camera() {
        // The camera writes to imageUri on external storage, so it is only launched when that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            Toast.makeText(myContext, "请确认插入sdcard", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Output target shared by camera() and pick(), parsed from the absolute path of temp.jpg on
     * external storage.
     */
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    
    /** 图库 */
    private void pick() {
        // Reuses the crop launcher with GET_CONTENT so the chosen image is cropped and written to
        // imageUri.
        cropImageUri("android.intent.action.GET_CONTENT", imageUri, REQUEST_CODE_PICK);
    }
    
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TimestampLogger.logInfo("syj", "1  requestCode>>"+requestCode + "   resultCode>>"+resultCode);
		switch (requestCode) {
		// 10034 is the code viewClick uses to open ActionSheetActivity; a result code of 10035
		// means a local image path came back in the "content" extra.
		case 10034:
			if (resultCode==10035) {
				String path = data.getStringExtra("content");
				TimestampLogger.logInfo("syj", "sssssswww path>>"+path);
				 // Shows the local file at once; the server path is only known after the upload
				 // finishes.
				 ImageLoader.getInstance().displayImage("file:///"+path, img_group_master,options);
				 imagefile = new File(path);
				 uploadHeadImg();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 启动图片裁剪，结果写入 uri
	 */
	private void cropImageUri(String action, Uri uri, int requestCode) {
        Intent intent = new Intent(action);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // A 2:2 aspect gives a square crop, which is scaled to 200×200 pixels.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With return-data false, the cropped image is written to the EXTRA_OUTPUT uri rather than
        // returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

	/**
	 * Left empty; this class handles its clicks in viewClick.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 点击事件：选择头像，选择群类型，检查名称后提交
	 */
	public void viewClick(View v){
		
		switch (v.getId()) {
		case R.id.img_group_master:
			// Uses request code 10034 so that onActivityResult can pick up the returned image
			// path.
			startActivityForResult(new Intent(myContext, ActionSheetActivity.class), 10034);
			break;
		case R.id.choice_group_type:
			checkGroupType();
			break;
		case R.id.btn_submit:
			// 群名称，群简介
			name = edit_groupname.getText().toString();
			introduction = edit_group_card.getText().toString();
			// Both modes send from the group's details, so nothing is sent before they arrive.
			if (mData == null) {
				return;
			}
			// Create mode: the name must be non-empty, at most 5 characters if it contains Chinese
			// and otherwise at most 10. Example: a 6-character name that mixes Chinese and Latin
			// letters is rejected; "abcdefghij" (10) passes, while 11 Latin letters fail.
			if (purpose == EditMode.CREATE) {
				if (CommonUtils.isEmpty(name)) {
					showToast(myContext, "请输入群名称");
					return;
				}
				if ((CommonUtils.containsChinese(name) && name.length() > 5)|| name.length() > 10) {
					showToast(myContext, "群名称过长");
					return;
				}
				createbranch();
				return;
			}
			// Type 1 doubles the limits: 10 characters with Chinese, 20 without.
			if (mData.type == 1) {
				if (CommonUtils.isEmpty(name)) {
					showToast(myContext, "请输入群名称");
					return;
				}
				if ((CommonUtils.containsChinese(name) && name.length() > 10)|| name.length() > 20) {
					showToast(myContext, "群名称过长");
					return;
				}
				updateGroupInfo();
			}else if (mData.type == 2) {
				// Type 2 skips the name checks because updateGroupInfo sends the stored group name
				// for that type.
				updateGroupInfo();
			}else if(mData.type == 3){
				// Type 3 uses the create-mode limits on the editable middle part only, since
				// updateGroupInfo wraps it between tv_name1 and tv_name2. Other type values submit
				// nothing.
				if (CommonUtils.isEmpty(name)) {
					showToast(myContext, "请输入群名称");
					return;
				}
				if ((CommonUtils.containsChinese(name) && name.length() > 5 )|| name.length() > 10) {
					showToast(myContext, "群名称过长");
					return;
				}
				updateGroupInfo();
			}
			break;
		default:
			break;
		}
	}
	
	/** 查询分类 */
	private void getCatlogData(){
		ApiClient.getInstance().get(myContext, "catalogs",null, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				// Shares the counter with loadData's callback; this runs even when result is null,
				// so a failed request still lets the dialog close.
				overCount--;
				if (overCount == 0) {
					closeDialog();
				}
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						if (1 == json.getInt("result")) {
							String data = json.getJSONArray("data").toString();
							Gson gson = new Gson();
							Type type = new TypeToken<List<CatalogData>>() {}.getType();
							// Replaces the list wholesale, so previous checked flags and
							// lastPosition refer to the old list until they are recomputed below.
							mCatlogData = gson.fromJson(data, type);
							mGridAdapter.setCatalogs(mCatlogData);
							// If the details arrived first, the group's catalog is marked here;
							// otherwise initUI marks it when they arrive. Each match overwrites
							// lastPosition, so the last matching index wins.
							if (mData != null) {
								for (int i = 0; i < mCatlogData.size(); i++) {
									if (mCatlogData.get(i).catalogId.equals(mData.catalogId)) {
										mCatlogData.get(i).checked = true;
										lastPosition = i;
									}
								}
							}
							
							mGridAdapter.notifyDataSetChanged();
						} else {
							// Any result other than 1 shows the server's message instead.
							showToast(myContext, ""+json.getString("message"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},new int[] {});
	}
	
	/** 群主创建分支 */
	private void createbranch ( ){
		// The dialog stays up until the post callback closes it.
		showDialog(myContext, getResources().getString(R.string.update), false);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("open", open);
			params.put("createUserId", MyApplication.getInstance().getPrefsStore().getUserId());
			// The new branch is created under the loaded group, identified by its id.
			params.put("masterGroupId", mData.groupId);
			// Set only once a portrait upload has returned a path; otherwise no uploaded portrait
			// value is sent.
			params.put("portrait", icon_servicePath);
			params.put("name", name);
			params.put("introduction", introduction);
			// catalogId is left out entirely when no catalog is selected.
			if (lastPosition >= 0) {
				params.put("catalogId", mCatlogData.get(lastPosition).catalogId);
			}
			
			ApiClient.getInstance().post(myContext, "groups/createbranch",
					params, new ApiClient.ResultCallback() {
						@Override
						public void resultData(String result) {
							// Closed before parsing so the dialog goes away even on a null result
							// or bad JSON.
							closeDialog();
							if (result != null) {
								try {
									JSONObject json = new JSONObject(result);
									if (1 == json.getInt("result")) {
										// 创建分支成功
										String data = json.getJSONObject("data").toString();
										showToast(myContext, "创建成功");
										// On success, opens the group list and closes this screen.
										Intent intent = new Intent(myContext, MyGroupListActivity.class);
										startActivity(intent);
										finish();
									} else {
										showToast(myContext, ""+json.getString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					},new int[] {});
	}
	
	/** 修改群资料 */
	private void updateGroupInfo ( ){
		showDialog(myContext, getResources().getString(R.string.update), false);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("open", open);
			params.put("operator", MyApplication.getInstance().getPrefsStore().getUserId());
			params.put("id", mData.groupId);
			// Keeps the group's current portrait unless an upload has produced a new server path.
			params.put("portrait", CommonUtils.isEmpty(icon_servicePath) ?mData.groupPortrait: icon_servicePath);
			params.put("introduction", introduction);
			if (lastPosition >= 0) {
				params.put("catalogId", mCatlogData.get(lastPosition).catalogId);
			}
			if (mData.type == 1 || mData.type == 3) {
				// Type 1 sends the typed name as is. Type 3 rebuilds the full name as tv_name1
				// (the address text) + the typed part + tv_name2, reversing the stripping in
				// updateUI. Example: address "X", typed "Y", tv_name2 "Z" gives "XYZ".
				params.put("name", mData.type == 1 ? name : (tv_name1.getText().toString() + name + tv_name2.getText().toString()));
			}else if (mData.type == 2) {
				// A type 2 name cannot be edited, so the stored name is sent back unchanged.
				params.put("name", mData.groupName);
			}
			
			// City and province are echoed unchanged from the loaded details.
			params.put("city", mData.city);
			params.put("province", mData.province);
			
			ApiClient.getInstance().post(myContext, "groups/updateGroup", params, new ApiClient.ResultCallback() {
						@Override public void resultData(String result) {
							closeDialog();
							if (result != null) {
								try {
									JSONObject json = new JSONObject(result);
									if (1 == json.getInt("result")) {
										// 修改群资料成功 (群信息)
										String data = json.getJSONObject("data").toString();
										showToast(myContext, "修改成功");
										finish();
									} else {
										showToast(myContext, ""+json.getString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
			},new int[] {});
	}
	
	/** 根据编辑目的和群类型刷新界面 */
	final void updateUI (){
		// Create mode shows the address prefix from mData and an empty editable name; nothing else
		// is prefilled.
		if (purpose.equals(EditMode.CREATE)) {// 创建
			tv_name0.setVisibility(View.VISIBLE);
			tv_name1.setVisibility(View.VISIBLE);
			tv_name2.setVisibility(View.VISIBLE);
			edit_groupname.setVisibility(View.VISIBLE);
			tv_name1.setText(mData.addressText);
			tv.setVisibility(View.VISIBLE);
		}else {
			// Edit mode shows the existing portrait only when the group has one.
			if (!CommonUtils.isEmpty(mData.groupPortrait)) {
				ImageLoader.getInstance().displayImage(mData.groupPortrait,img_group_master,options);
			}

			// Fills the introduction, the open/private label and flag, and the catalog selection
			// before the name widgets are set up per type.
			initUI();
			if (mData.type == 1) {
				tv_name0.setVisibility(View.VISIBLE);
				tv_name1.setVisibility(View.GONE);
				tv_name2.setVisibility(View.GONE);
				edit_groupname.setVisibility(View.VISIBLE);
				edit_groupname.setText(mData.groupName);
			}else if (mData.type == 2) {
				tv_name0.setVisibility(View.GONE);
				tv_name1.setVisibility(View.VISIBLE);
				tv_name2.setVisibility(View.GONE);
				edit_groupname.setVisibility(View.GONE);
				tv_name1.setText(mData.groupName);
			}else if (mData.type == 3) {
				tv.setVisibility(View.VISIBLE);
				tv_name0.setVisibility(View.VISIBLE);
				tv_name1.setVisibility(View.VISIBLE);
				tv_name2.setVisibility(View.VISIBLE);
				edit_groupname.setVisibility(View.VISIBLE);
				tv_name1.setText(mData.addressText);
				// Removes the address text and the fixed suffix so only the editable middle is
				// placed in the box. Example: groupName = addressText + "Foo" + "运营群" leaves
				// "Foo".
				name = mData.groupName.replace(mData.addressText, "").replace("运营群", "");
				edit_groupname.setText(name);
			}
		}
	}
	
	/** 详情 */
	private void loadData(String groupId) {
		showDialog(myContext, getResources().getString(R.string.loading), true);
		// The path carries both the group id and the current user's id.
		String url = "groups/groupinfo/" + groupId+ "/" + MyApplication.getInstance().getPrefsStore().getUserId();
		ApiClient.getInstance().get(myContext, url,null, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				overCount--;
				if (overCount == 0) {
					closeDialog();
				}
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						if (1 == json.getInt("result")) {
							String data = json.getJSONObject("data").toString();
							Gson gson = new Gson();
							Type type = new TypeToken<GroupInfoData>() {}.getType();
							// updateUI runs only when parsing produced an object, because it reads
							// mData's fields.
							mData = gson.fromJson(data, type);
							if (mData != null) {
								updateUI();
							}
						} else {
							showToast(myContext, ""+json.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		},new int[] {});
	}
	
	/** 初始化UI */
	private void initUI (){
		edit_group_card.setText(mData.introduction);
		tv_grouptype.setText(mData.open ? openStr : secretStr);
		// Copies the stored flag so a submit keeps the current group type unless the user picks
		// another.
		open = mData.open;
		
		// The list is still empty if the catalogs have not arrived yet; in that case getCatlogData
		// does the marking when they do.
		if (mCatlogData != null) {
			for (int i = 0; i < mCatlogData.size(); i++) {
				if (mCatlogData.get(i).catalogId.equals(mData.catalogId)) {
					mCatlogData.get(i).checked = true;
					lastPosition = i;
					mGridAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onStop() {
		super.onStop();
	}
	
	/** 选择群类型 */
	private void checkGroupType (){
		 // The first listener selects an open group and the second a private one; each updates
		 // both the label and the flag that gets sent.
		 DialogUtils.showCheckDialog(myContext, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_grouptype.setText(openStr);// 开放群
					open = true;
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_grouptype.setText(secretStr);// 私密群
					open = false;
				}
			});
	}
	
	private Bitmap head_bm;
	private void uploadHeadImg() {
		// The upload runs on its own thread because it does blocking network I/O, which Android
		// does not allow on the main thread. Its dialog keeps submit from being tapped before the
		// new portrait's path is back.
		showDialog(myContext, getResources().getString(R.string.update), false);
		// The runnable reads imagefile and writes icon_servicePath, which submit later reads on
		// the main thread.
		new Thread(new Runnable() {
            @Override
            public void run() {
            	String userId = MyApplication.getInstance().getPrefsStore().getUserId();
                uploadHead(Constants.imBaseUrl + "users/uploadimage", imagefile, userId);
                // uploadHead catches its own exceptions, so this always runs and the dialog closes
                // whether the upload succeeded or failed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                    }
                });
            }
        }).start();
	}
	/**
	 * Builds a multipart body by hand: one part named "image" holding the file's bytes, followed
	 * by the closing boundary, with the user token sent in the Authorization header. It reads the
	 * first response line as JSON and stores its "data" string in icon_servicePath. When file is
	 * null no body is written and the stored path is unchanged.
	 */
	public void uploadHead(String uploadUrl, File file, String userId) {
        String end = "\r\n";
        String twoHyphens = "--";
        // A random UUID as the boundary is very unlikely to appear inside the image bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            URL url = new URL(uploadUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestProperty("Authorization",MyApplication.getInstance().getPrefsStore().getUserToken());
            
            // Both timeouts are in milliseconds: 10 × 10000000 = 100,000,000 ms.
            con.setReadTimeout(TIME_OUT);
            con.setConnectTimeout(TIME_OUT);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "utf-8");
            con.setRequestProperty("connection", "keep-alive");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            if (file != null) {
                /** 请求参数部分 */
                OutputStream out = con.getOutputStream();
                DataOutputStream ds = new DataOutputStream(out);
                StringBuffer sb = null;
                sb = new StringBuffer();
                // Part header: "--" + boundary + CRLF, then the disposition line, then the content
                // type line followed by a blank line that separates the headers from the file
                // bytes.
                sb.append(twoHyphens).append(boundary).append(end);
                sb.append("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"").append(end);
                sb.append("Content-Type: image/jpeg").append(end).append(end);
                TimestampLogger.logInfo("syj", "上传头像》》》"+sb.toString());
                ds.write(sb.toString().getBytes());

                InputStream is = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the file in chunks of up to 1024 bytes; read returns -1 at end of file.
                while ((len = is.read(buffer)) != -1) {
                    ds.write(buffer, 0, len);
                }
                is.close();
                ds.write(end.getBytes());
                // A CRLF after the file bytes, then "--boundary--" + CRLF, ends the multipart
                // body.
                byte[] end_data = (twoHyphens + boundary + twoHyphens + end).getBytes();
                // 写上结束标志
                ds.write(end_data);
                ds.flush();

                // 获取响应码并读取响应
                int res = con.getResponseCode();
                // Only the first line of the response is read, and it must be a complete JSON
                // object.
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String temp = br.readLine();
                System.out.println(temp);
                JSONObject json = new JSONObject(temp);
                // On any IOException or JSONException before this line, icon_servicePath keeps its
                // previous value.
                icon_servicePath = json.getString("data");
                TimestampLogger.logInfo("syj", "icon>>"+ icon_servicePath);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Tapping the selected item clears it; tapping another item selects it and clears the
		// previous one, so at most one item is checked. Example: lastPosition 2, tap 5 → 5
		// checked, 2 cleared, lastPosition 5; tap 5 again → cleared, lastPosition -1.
		if (position == lastPosition) {
			mCatlogData.get(lastPosition).checked = false;
			lastPosition = -1;
			mGridAdapter.setCatalogs(mCatlogData);
			mGridAdapter.notifyDataSetChanged();
		}else{
			mCatlogData.get(position).checked = true;
			if (lastPosition != -1 ) {
				mCatlogData.get(lastPosition).checked = false;
			}
			lastPosition = position;
			mGridAdapter.setCatalogs(mCatlogData);
			mGridAdapter.notifyDataSetChanged();
		}
	}
}
