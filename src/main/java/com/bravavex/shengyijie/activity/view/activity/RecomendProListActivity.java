/*
 * Shows a list of recommended projects for one position id, under a banner image and a
 * description. onCreate copies the launch extras into fields. initView builds the header from
 * those fields and sets the row tap handler. onResume starts the fetch while the list is still
 * empty. The network callback replaces pro_typelist and the adapter together, so the tap handler
 * indexes the same list the ListView shows.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.model.net.ApiClient.ResultCallback;
import com.bravavex.shengyijie.activity.view.adapter.List1Adapter;
import com.bravavex.shengyijie.activity.view.widget.ListViewHelper;

import data.ProjectListData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecomendProListActivity extends BaseActivity {
	// 项目列表
	ArrayList<ProjectListData> pro_typelist = new ArrayList<ProjectListData>();

	List1Adapter browseinfoAdapter;

	private TextView tv_typetitle;
	private String id = "";
	private ImageView special_pic;
	private String pro_id, shareLinks, sharePic, description;
	private TextView special_txt;
	ListView listView;
	private String title;
	private boolean isPush;// 是否从推送进入

	/**
	 * Posts the device params plus position_id and pro_id, and uses only a reply whose code is the
	 * string "200". A null result, any other code or a JSONException leaves pro_typelist
	 * unchanged, so the next onResume sends the request again.
	 */
	private void getRecomandListData() {
		Map<String, Object> params = CommonUtils.buildDeviceParams();
		params.put("position_id", id);
		params.put("pro_id", pro_id);
		ApiClient.getInstance().postJson(myContext, "mobile_project/postActiveListForAndroid", params, new ResultCallback() {
			@Override
			public void resultData(String result) {
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result);
						// 转成JSONObject对象
						if ("200".equals(object.getString("code"))) {
							String returnValue = object.getJSONArray("msg")
									.toString();
							Gson gson = new Gson();
							Type listType = new TypeToken<List<ProjectListData>>() {
							}.getType();
							// The parsed list replaces the field rather than being appended to. An
							// empty msg array leaves the size at 0, so each later onResume fetches
							// again.
							pro_typelist = gson.fromJson(returnValue, listType);
							browseinfoAdapter = new List1Adapter(myContext, pro_typelist);
							listView.setAdapter(browseinfoAdapter);
							// Runs after setAdapter so the helper measures the rows just parsed.
							ListViewHelper.setListViewHeight(listView);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		// A push launch passes no title: the title stays empty.
		mTitleView.setText(title == null ? "" : title);
		ScrollView scrollView = (ScrollView) findViewById(R.id.mScrollView);
		scrollView.smoothScrollTo(0, 20);

		listView = (ListView) findViewById(R.id.lv_special_list);
		special_pic = (ImageView) findViewById(R.id.special_pic);
		// The default banner appears while loading, when sharePic is null or empty (as after a
		// push launch), and on failure. RGB_565 takes 2 bytes per pixel instead of 4, and
		// IN_SAMPLE_INT shrinks the image by a whole-number factor.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.viewflow_defaut).showImageForEmptyUri(R.mipmap.viewflow_defaut)
				.showImageOnFail(R.mipmap.viewflow_defaut)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		ImageLoader.getInstance().displayImage(sharePic, special_pic,
				options);
		special_txt = (TextView) findViewById(R.id.special_txt);
		// Without a description the text view keeps what the layout gives it.
		if (description != null && description.length() > 0)
			special_txt.setText(description);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// position indexes pro_typelist directly, which lines up with the adapter rows
				// because this list has no header. Rows of type 1 ignore the tap. Every other type
				// opens ProjectInfoActivity with that row's pro_id.
				if ((pro_typelist.get(position)).type != 1) {
					Intent intent = new Intent(myContext,
							ProjectInfoActivity.class);
					intent.putExtra("projectid", pro_typelist.get(position).pro_id);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// A push launch reads only adver_id into id. title, pro_id, sharePic and description stay
		// null, and onResume fetches the list by that id. initView runs from setContentView.
		isPush = intent.getBooleanExtra("isPush", false);
		if (isPush) {
			id = intent.getStringExtra("adver_id");
		} else {
			pro_id = intent.getStringExtra("pro_id");
			id = intent.getStringExtra("id");
			title = intent.getStringExtra("title");
			sharePic = intent.getStringExtra("imagePic");
			shareLinks = intent.getStringExtra("shareLinks");
			description = intent.getStringExtra("description");
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recomend_prolist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once rows exist, returning to this screen keeps them instead of requesting them again.
		if(pro_typelist.size()==0){
			getRecomandListData();
		}
	}
}
