/*
 * Shows a topic page with its title, cover image, description and list of project types. With
 * isPush only an id is passed: pushCallback fetches the topic, fills title, image, link and
 * description, then runs initPage and showPins. Otherwise the intent carries those fields,
 * initPage runs at once and onResume fetches the list through loadCallback while projectTypes is
 * still empty. bindProjectTypes replaces projectTypes, which is the list whose size onResume
 * checks.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import business.street.project.adapter.ProjectTypeAdapter;

import com.analytics.agent.AnalyticsAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.PinsResponse;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.ListViewUtil;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.ArrayList;

/**
 * 专题推荐的项目列表
 *
 */
public class RecomendProList extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleText;
    private ProjectTypeAdapter adapter;
    private ListView specialList;
    private View emptyView;
    private ImageView specialPic;
    private TextView specialText;

    /**
     * Chooses the entry path in onCreate; on the push path loadCallback is never run.
     */
    private boolean isPush;

    /**
     * proId is the topic key sent by loadCallback; id is the key sent by pushCallback and comes
     * from adver_id on the push path.
     */
    String proId;
    String id = "";
    /**
     * On the push path these are filled from the response before initPage reads them.
     */
    String title, imagePic, shareLinks, description;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_info_layout);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        Intent intent = getIntent();
        isPush = intent.getBooleanExtra("isPush", false);
        if (isPush) {
            // No views are set up here; initPage runs only after pushCallback gets a non-empty
            // list.
            id = intent.getStringExtra("adver_id");
            execute2(pushCallback);
        } else {
            proId = intent.getStringExtra("pro_id");
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            imagePic = intent.getStringExtra("imagePic");
            shareLinks = intent.getStringExtra("shareLinks");
            description = intent.getStringExtra("description");
            initPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.trackPage("专题详情");
    }

    /**
     * Starts empty; onResume fetches while it stays empty.
     */
    ArrayList<ProjectType> projectTypes = new ArrayList<ProjectType>();

    /**
     * 初始化页面视图和专题信息
     */
    public void initPage() {
        ScrollView sv = (ScrollView) findViewById(R.id.mScrollView);
        sv.smoothScrollTo(0, 20);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleText = (TextView) findViewById(R.id.tv_typetitle);
        titleText.setText(title);
        specialList = (ListView) findViewById(R.id.lv_special_list);
        specialPic = (ImageView) findViewById(R.id.special_pic);
        // Uses the same placeholder for loading, an empty URL and failure. Images are cached in
        // memory and on disk and decoded as RGB_565, which uses two bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.viewflow_defaut)
                .showImageForEmptyUri(R.drawable.viewflow_defaut).showImageOnFail(R.drawable.viewflow_defaut)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        ImageLoader.getInstance().displayImage(imagePic, specialPic, options);
        specialText = (TextView) findViewById(R.id.special_txt);
        // An empty description keeps whatever text the layout already has.
        if (description != null && description.length() > 0)
            specialText.setText(description);

        // 列表没有数据时显示的默认页面，初始隐藏
        emptyView = findViewById(R.id.noproject_i);
        emptyView.setVisibility(View.GONE);

        backButton.setOnClickListener(this);

        // A view keeps one click listener, so this replaces the activity listener set just above,
        // and the back button finishes the page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 列表点击监听
        specialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                    long id) {

            }
        });
    }

    /** 页面点击监听*/
    @Override
    public void onClick(View v) {

    }

    ResponseCallback<HttpRes> loadCallback = new ResponseCallback<HttpRes>(this) {
        @Override
        public HttpRes doInBackground(Object... params) {
            return MyApplication.instance.api.getSpecialProjects(proId, "1");
        }

        @Override
        protected void onPostExecute(HttpRes result) {
            // A null result becomes an empty string for parsePins. Only code "200" with a
            // non-empty list shows the items, an empty list shows emptyView, and any other outcome
            // leaves the page as it is.
            String json = "";
            json = result == null ? "" : result.getJson();
            PinsResponse res = JsonParser.parsePins(json);
            if (res != null && "200".equals(res.getCode())) {
                if (res.getPro_typelist() != null && res.getPro_typelist().size() > 0) {
                    showPins(res);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    ResponseCallback<HttpRes> pushCallback = new ResponseCallback<HttpRes>(this) {
        @Override
        public HttpRes doInBackground(Object... params) {
            return MyApplication.instance.api.getPushSpecial(id, "1");
        }

        @Override
        protected void onPostExecute(HttpRes result) {
            // The HTTP status is checked first. A parsed code other than 200 is ignored, a
            // non-empty list fills the topic fields before initPage reads them, and an empty list
            // only shows a toast.
            if (result == null || result.getStateCode() != 200) {
                MyApplication.appHelper.showRequestError();
                return;
            }

            PinsResponse res = JsonParser.parsePins(result.getJson());
            if (res != null) {
                if ("200".equals(res.getCode())) {
                    if (res.getPro_typelist() != null && res.getPro_typelist().size() > 0) {
                        title = res.getP_name();
                        imagePic = res.getP_cover_image();
                        shareLinks = res.getP_link();
                        description = res.getP_desc();
                        initPage();
                        showPins(res);
                    } else {// 没有返回Projects
                        ToastUtil.showToast("未获取到相关数据");
                    }
                }
            } else {// 服务器异常
                MyApplication.appHelper.showRequestError();
            }
        }
    };

    /**
     * 显示返回的项目列表
     */
    private void showPins(PinsResponse res) {
        bindProjectTypes(res);
    }

    /**
     * 将返回数据中的项目列表绑定到列表
     *
     */
    private void bindProjectTypes(PinsResponse res) {
        // The cast requires getPro_typelist to return an ArrayList; the adapter is rebuilt on each
        // call.
        projectTypes = (ArrayList<ProjectType>) res.getPro_typelist();
        adapter = new ProjectTypeAdapter(projectTypes);
        specialList.setAdapter(adapter);
        ListViewUtil.fixListViewHeight(specialList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.trackPage("专题详情");
        // Only the non-push path fetches here, and only while the list is empty. A loaded page is
        // therefore not fetched again on resume, while an empty or failed load is retried on each
        // resume.
        if (!isPush && projectTypes.size() == 0) {
            if (NetworkUtil.isNetworkAvailable()) {
                execute2(loadCallback);
            } else
                ToastUtil.showToast("没有网络");
        }
    }

}
