/*
 * Shows one project's detail screen. onCreate takes the project id from the intent, and
 * getProjectData and getShareLink then post it to the server in parallel. When the detail reply
 * arrives, its first record becomes projectInfo. updateProjectInfo then picks one of three layouts
 * by mb_type (a native scroll view with text, audio, video and related projects; a web page; or a
 * vertical pager of images), copies the record into fields and saves it locally. onClick reads
 * those fields and projectInfo, which stays null until the reply lands, so most actions guard on
 * it.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.share.ShareHelper;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.activity.view.adapter.RecommendProjAdapter;
import com.bravavex.shengyijie.activity.view.adapter.ImagePagerAdapter;
import com.bravavex.shengyijie.activity.view.widget.AudioPlayer;
import com.bravavex.shengyijie.activity.view.widget.ListViewHelper;
import com.bravavex.shengyijie.activity.view.widget.VerticalViewPager;

import data.ProjectInfoData;
import data.ProjectListDataResponseList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own Handler callback and as the click listener for every view wired in initView
 * and initFirstView, dispatching by view id.
 */
public class ProjectInfoActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener {
    private Handler handler;
    /**
     * Mirrors the server's collection state. It is set from projectInfo and flipped only after the
     * server confirms a change, and favoriteProject asks the server for its negation.
     */
    boolean isFavorite = false;
    ImageView project_collect;
    private ImageButton telphone, jiantou1, jiantou2, jiantou3;
    public static final int SHARED_PROJECT = 3;
    private ImageView billshowTxt, audioShow;
    /**
     * Detail record from the server; null until the callback in getProjectData assigns it.
     */
    ProjectInfoData projectInfo;
    AudioPlayer audioMedia;
    private LinearLayout leaveWord, ll_video_voice;
    private WebView wv_3g;
    private VerticalViewPager vvp_html5;
    private RelativeLayout pro_info_video_rl, pro_info_voice_rl, rl_audio, rl_profit;
    private ScrollView sv_1;
    private String phone = null;
    private TextView tv_voice, project_title, project_desc, tv_touzi,
            tv_guanzhu, tv_jiameng, tv_haoping, tv_integrity, tv_down_up, about,
            profit, league, videoShow, consultNumber;
    /**
     * One-based index into moneys for the investment label; zero or below leaves that label
     * untouched.
     */
    private int proMoneyIndex;
    private ImageView project_image;
    private String resource;

    /**
     * hasVioce follows whether the record carries a non-empty sound URL, set in getProjectInfo.
     */
    private boolean hasVideo, hasVioce;
    // 分享链接
    private String sharedlinks;

    private DisplayImageOptions options;
    ListView listView;
    RecommendProjAdapter projAdapter;
    List<ProjectInfoData> pro_typelist;
    /**
     * Read once when the activity object is built, so it holds whoever was logged in at that
     * moment; getProjectData, the collection click and onResume read the store again instead.
     */
    String userId = MyApplication.getInstance().getPrefsStore().getUserId();

    private String pro_id, pro_name, pro_headpic, pro_about, profit_analysis,
            join_area, pro_slogn, consulting, videoLinks, voiceLinks,
            feedback_rate;
    private int jmpeoplenum;
    private String gzpeoplenum;
    private String group_id;
    private TextView proMoney;
    /**
     * Share link fetched separately by getShareLink; null until that request succeeds, and handed
     * to the share sheet alongside sharedlinks.
     */
    String mShareLink;
    private boolean isParse;

    /**
     * Shows a blocking loading dialog, posts the project id and current user id, and closes the
     * dialog when the callback fires. Only the first element of the reply's msg list is used; a
     * null reply or a missing or empty list leaves projectInfo null and nothing on screen is
     * filled.
     */
    private void getProjectData() {
        String userId = MyApplication.getInstance().getPrefsStore().getUserId();
        showDialog(myContext, "数据加载中...", true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pro_id", pro_id);
        params.put("user_id", userId);
        ApiClient.getInstance().postFormChecked(myContext, "mobile_project/postOnlineContactProject",
                params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String json) {
                closeDialog();
                if (json != null) {
                    Gson gson = new Gson();
                    ProjectListDataResponseList response = gson.fromJson(json,
                            ProjectListDataResponseList.class);
                    if (response != null && response.msg != null && !response.msg.isEmpty()) {
                        // Assigning before updateProjectInfo matters, since every layout and data
                        // method it calls reads projectInfo directly.
                        projectInfo = response.msg.get(0);
                        updateProjectInfo();
                    }
                }
            }
        });
    }

    // 相关赚钱项目
    private void getRecommendData() {
        // Fills the related-projects list. Only code "200" counts as success; any other code hides
        // the list, while a null reply or bad JSON leaves it as it was.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pro_id", pro_id);

        ApiClient.getInstance().postFormChecked(myContext, "mobile_project/postRelatedProject",
                params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String json) {
                if (json != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        if ("200".equals(object.getString("code"))) {
                            String jsonArrayString = object.getJSONArray("msg").toString();
                            Gson gson = new Gson();
                            Type typeblueTooth = new TypeToken<List<ProjectInfoData>>() {
                            }.getType();
                            pro_typelist = gson.fromJson(jsonArrayString, typeblueTooth);
                            // A blank item carrying only a slogan goes in at index 0 as the
                            // section header, so list positions line up one-to-one with
                            // pro_typelist indices; with three projects returned the list holds
                            // four rows and row 1 is the first real project.
                            ProjectInfoData pdata = new ProjectInfoData();
                            pdata.pro_slogan = "相关赚钱项目";
                            pro_typelist.add(0, pdata);
                            projAdapter = new RecommendProjAdapter(myContext, pro_typelist);
                            listView.setAdapter(projAdapter);
                            // Runs after setAdapter so the helper works from the rows just added.
                            ListViewHelper.setListViewHeight(listView);
                        } else {
                            listView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Fetches the server-built share link. On code "200" the msg string is kept in mShareLink,
     * with the logged-in user appended as shareUserId when userId is not empty, e.g. a link L and
     * user 42 become L&shareUserId=42. Other codes and parse errors leave mShareLink as it was.
     */
    private void getShareLink() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pro_id", pro_id);
        ApiClient.getInstance().postFormChecked(myContext, "mobile_project/getProjectSharedLinks",
                params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String json) {
                if (json != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        if ("200".equals(object.getString("code"))) {
                            mShareLink = object.getString("msg");
                            if (!CommonUtils.isEmpty(userId)) {
                                mShareLink = mShareLink + "&shareUserId=" + userId;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Layout for mb_type 1: shows the scroll view, hides the web view and pager, binds the text
     * views and creates the AudioPlayer that drives audioShow. The audio, video, profit and image
     * click listeners are attached only here, so the other two layouts never route those ids to
     * onClick.
     */
    private void initFirstView() {
        sv_1.setVisibility(View.VISIBLE);
        wv_3g.setVisibility(View.GONE);
        vvp_html5.setVisibility(View.GONE);

        ll_video_voice = (LinearLayout) findViewById(R.id.ll_video_voice);
        tv_voice = (TextView) findViewById(R.id.tv_voice);

        project_title = (TextView) findViewById(R.id.project_title);
        project_desc = (TextView) findViewById(R.id.project_desc);

        tv_touzi = (TextView) findViewById(R.id.tv_touzi);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_jiameng = (TextView) findViewById(R.id.tv_jiameng);
        tv_haoping = (TextView) findViewById(R.id.tv_haoping);
        tv_integrity = (TextView) findViewById(R.id.tv_integrity);

        listView = (ListView) findViewById(R.id.listview_make_money);
        tv_down_up = (TextView) findViewById(R.id.tv_down_up);

        rl_profit = (RelativeLayout) findViewById(R.id.project_profit);

        about = (TextView) findViewById(R.id.about_content);
        profit = (TextView) findViewById(R.id.profit_content);
        league = (TextView) findViewById(R.id.league_content);

        project_image = (ImageView) findViewById(R.id.project_image);
        billshowTxt = (ImageView) findViewById(R.id.project_bill_show);

        jiantou1 = (ImageButton) findViewById(R.id.jiantou1);
        jiantou2 = (ImageButton) findViewById(R.id.jiantou2);
        jiantou3 = (ImageButton) findViewById(R.id.jiantou3);

        audioShow = (ImageView) findViewById(R.id.audio_show);

        // onDestroy, onPause and onActivityResult null-check audioMedia because this is the only
        // place it is created.
        audioMedia = new AudioPlayer(audioShow, this);

        // 音频播放监听
        rl_audio.setOnClickListener(this);
        // 视频播放监听
        videoShow = (TextView) findViewById(R.id.vedio_show);
        videoShow.setOnClickListener(this);

        rl_profit.setOnClickListener(this);
        project_image.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row inserted by getRecommendData, so it opens nothing.
                // Other positions open this same screen for the chosen project under the projectid
                // extra that onCreate reads.
                if (position != 0) {
                    Intent intent = new Intent(myContext, ProjectInfoActivity.class);
                    String id2 = pro_typelist.get(position).pro_id;
                    intent.putExtra("projectid", id2);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Layout for mb_type 2: shows only the web view and loads projectInfo.mb_url into it with
     * JavaScript enabled.
     */
    private void initSencondView() {
        sv_1.setVisibility(View.GONE);
        wv_3g.setVisibility(View.VISIBLE);
        vvp_html5.setVisibility(View.GONE);

        // webView放大缩小控件
        wv_3g.getSettings().setBuiltInZoomControls(true);
        settings = wv_3g.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        // This later call wins over the setBuiltInZoomControls(true) above, so built-in zoom ends
        // up off.
        settings.setBuiltInZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        wv_3g.setHorizontalScrollBarEnabled(false);
        wv_3g.setVerticalScrollBarEnabled(false);
        wv_3g.setBackgroundColor(0);
        wv_3g.setWebViewClient(new WebViewClient() {
            // 拦截所有链接点击，页面内链接不再跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The initial loadUrl below does not pass through this method, so the page itself
                // still loads while taps on its links do nothing.
                return true;
            }
        });
        wv_3g.loadUrl(projectInfo.mb_url);
    }

    /**
     * Layout for mb_type 3: shows only the vertical pager and fills it with image URLs parsed from
     * projectInfo.strPics.
     */
    private void initThirdView() {
        sv_1.setVisibility(View.GONE);
        wv_3g.setVisibility(View.GONE);
        vvp_html5.setVisibility(View.VISIBLE);

        try {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.white)
                    .showImageForEmptyUri(R.color.white)
                    .showImageOnFail(R.color.white).cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            // 解析json List
            ArrayList<String> mlist = new ArrayList<String>();
            // strPics must be a JSON array of strings; each element becomes one pager page, e.g. a
            // two-element array gives two pages in array order.
            JSONArray json = new JSONArray(projectInfo.strPics);
            for (int i = 0; i < json.length(); i++) {
                mlist.add(json.getString(i));
            }
            // Assigned only after the whole array has been read, so a parse failure leaves mb_pics
            // as it was and the adapter below is still built from that earlier value.
            projectInfo.mb_pics = mlist;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        vvp_html5.setAdapter(new ImagePagerAdapter(myContext, projectInfo.mb_pics));
    }

    /**
     * Stores the loaded project through settingsModel; updateProjectInfo runs it for every
     * mb_type, including values that match no layout.
     */
    private void insertProject() {
        if (projectInfo != null) {
            MyApplication.getInstance().settingsModel.saveProject(projectInfo);
        }
    }

    /**
     * Pushes the fields copied by getProjectInfo into the type 1 views, so it must run after
     * getProjectInfo. Name and slogan are trimmed only when present.
     */
    private void setDataView() {
        if (pro_name != null) {
            project_title.setText(pro_name.trim());
        }
        if (pro_slogn != null) {
            project_desc.setText(pro_slogn.trim());
        }
        tv_guanzhu.setText(gzpeoplenum);
        // The count always gets the suffix, e.g. 12 shows as 12人.
        tv_jiameng.setText(jmpeoplenum + "人");
        tv_haoping.setText(feedback_rate);
        if (proMoneyIndex > 0) {
            // pro_moneyid is one-based: an id of 3 shows moneys[2].
            tv_touzi.setText(moneys[proMoneyIndex - 1]);
        }
        DisplayImageOptions loadingOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.project_head1)
                .showImageForEmptyUri(R.mipmap.project_head1)
                .showImageOnFail(R.mipmap.project_head1).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // The head image falls back to project_head1 while loading, on an empty URL and on
        // failure.
        ImageLoader.getInstance().displayImage(pro_headpic, project_image, loadingOptions);

        about.setText(pro_about);
        profit.setText(profit_analysis);
        league.setText(join_area);

        // The plan image marker is hidden when there is no pic_url; the project image click checks
        // the same condition before opening the plan page.
        if (projectInfo.pic_url == null || projectInfo.pic_url.equals("")) {
            billshowTxt.setVisibility(View.GONE);
        }
        if (consulting != null) {
        }

        if (proMoneyIndex > 0) {
        }
    }

    /**
     * Concatenating with "" turns mb_type into a string so the compare works on its text form. An
     * mb_type of 2 gives "2" and takes the web page branch, while any value other than 1, 2 or 3
     * builds no layout but still saves the project. Only type 1 fills the native views and loads
     * related projects, and there the view setup must come before setDataView.
     */
    final void updateProjectInfo() {
        // 初始化控件
        if (("" + projectInfo.mb_type).equals("1")) {
            initFirstView();
            getProjectInfo();
            setDataView();
            getRecommendData();
        } else if (("" + projectInfo.mb_type).equals("2")) {
            initSencondView();
            getProjectInfo();
        } else if (("" + projectInfo.mb_type).equals("3")) {
            initThirdView();
            getProjectInfo();
        }

        insertProject();
    }

    /**
     * Copies projectInfo into the activity's fields, updates the collection icon, builds
     * sharedlinks and the phone string, and shows the voice row when a sound URL exists. The
     * hasSound flag written back into projectInfo is part of what insertProject saves afterwards.
     */
    private void getProjectInfo() {
        proMoneyIndex = projectInfo.pro_moneyid;
        isParse = projectInfo.isParse;

        pro_id = projectInfo.pro_id;
        Log.e("pro_id", projectInfo.pro_id);
        pro_name = projectInfo.pro_name;
        pro_headpic = projectInfo.pro_headpic;
        pro_about = projectInfo.pro_about;
        profit_analysis = projectInfo.profit_analysis;
        join_area = projectInfo.join_area;
        pro_slogn = projectInfo.pro_slogan;
        isFavorite = projectInfo.isfavorites;
        if (isFavorite) {
            // Only the collected state changes the icon here; an uncollected project keeps
            // whatever icon the layout gives it.
            project_collect.setImageResource(R.mipmap.collection_y);
        }

        consulting = projectInfo.pro_consulting;

        sharedlinks = projectInfo.pro_sharedlinks;
        if (!CommonUtils.isEmpty(userId)) {
            // Adds the same shareUserId suffix as getShareLink, but to the link carried in the
            // project record and with the userId field read at construction.
            sharedlinks = sharedlinks + "&shareUserId=" + userId;
        }

        videoLinks = projectInfo.video_url;
        voiceLinks = projectInfo.sounds_url;

        feedback_rate = projectInfo.pro_good_repudation;
        jmpeoplenum = projectInfo.jmpeoplenum;
        gzpeoplenum = projectInfo.gzpeoplenum;
        group_id = projectInfo.group_id;

        if (!CommonUtils.isEmpty(voiceLinks)) {
            pro_info_voice_rl.setVisibility(View.VISIBLE);
            hasVioce = true;
            projectInfo.hasSound = true;
        } else {
            hasVioce = false;
            projectInfo.hasSound = false;
        }
        setPhone();
    }

    /**
     * arg1 selects the toast: 1 shows the string in obj, 2 the cancel-collection text, anything
     * else nothing. Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                showToast(myContext, (String) msg.obj);
                break;
            case 2:
                showToast(myContext, "取消收藏");
                break;
        }
        return false;
    }

    /**
     * Binds the views shared by all layouts. When resource is chat or product, the collection
     * button is hidden and sharing is not set up; otherwise the collection button and the right
     * title image, shown as the share icon, both go to onClick. sv_1, wv_3g, vvp_html5, rl_audio,
     * pro_info_voice_rl and project_collect must be bound here before updateProjectInfo runs,
     * since the layout methods use them without looking them up.
     */
    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("项目介绍");

        project_collect = (ImageView) findViewById(R.id.img_collection);
        if (resource != null
                && (resource.equals("chat") || resource.equals("product"))) {
            project_collect.setVisibility(View.GONE);
        } else {
            project_collect.setOnClickListener(this);

            mRightImageView.setVisibility(View.GONE);
            mRightTextView.setVisibility(View.GONE);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageResource(R.mipmap.project_info_shared__ico);
            mRightImageView.setOnClickListener(this);
        }

        telphone = (ImageButton) findViewById(R.id.tel_phone);
        leaveWord = (LinearLayout) findViewById(R.id.leave_word_icon);

        sv_1 = (ScrollView) findViewById(R.id.sv_1);
        wv_3g = (WebView) findViewById(R.id.wv_3g);
        vvp_html5 = (VerticalViewPager) findViewById(R.id.vvp_html5);

        pro_info_video_rl = (RelativeLayout) findViewById(R.id.pro_info_video_rl);
        pro_info_voice_rl = (RelativeLayout) findViewById(R.id.pro_info_voice_rl);
        rl_audio = (RelativeLayout) findViewById(R.id.rl_audio);

        ll_video_voice = (LinearLayout) findViewById(R.id.ll_video_voice);
        tv_voice = (TextView) findViewById(R.id.tv_voice);

        project_title = (TextView) findViewById(R.id.project_title);
        project_desc = (TextView) findViewById(R.id.project_desc);

        tv_touzi = (TextView) findViewById(R.id.tv_touzi);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_jiameng = (TextView) findViewById(R.id.tv_jiameng);
        tv_haoping = (TextView) findViewById(R.id.tv_haoping);
        tv_integrity = (TextView) findViewById(R.id.tv_integrity);

        listView = (ListView) findViewById(R.id.listview_make_money);
        tv_down_up = (TextView) findViewById(R.id.tv_down_up);

        rl_profit = (RelativeLayout) findViewById(R.id.project_profit);

        about = (TextView) findViewById(R.id.about_content);
        profit = (TextView) findViewById(R.id.profit_content);
        league = (TextView) findViewById(R.id.league_content);

        project_image = (ImageView) findViewById(R.id.project_image);
        billshowTxt = (ImageView) findViewById(R.id.project_bill_show);

        jiantou1 = (ImageButton) findViewById(R.id.jiantou1);
        jiantou2 = (ImageButton) findViewById(R.id.jiantou2);
        jiantou3 = (ImageButton) findViewById(R.id.jiantou3);

        audioShow = (ImageView) findViewById(R.id.audio_show);

        telphone.setOnClickListener(this);
        leaveWord.setOnClickListener(this);
    }

    private WebSettings settings;
    /**
     * Expanded state of the profit, about and league sections; about and league start open, profit
     * starts collapsed.
     */
    boolean isprofit = false, isabout = true, isleague = true;

    /**
     * Request 1000 is the one used when starting MyMediaPlayer, and audio suspended for the video
     * resumes only when the player returns 1001. Request 10003 is used for the leave-word screen;
     * on 10004 with data, the returned text is stored in projectInfo and the record saved under
     * its project id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求视频播放成功返回后
        if (requestCode == 1000 && resultCode == 1001) {
            if (audioMedia != null) {
                audioMedia.resume();
            }
        }

        if (data != null && requestCode == 10003 && resultCode == 10004) {
            projectInfo.leave_content = data.getStringExtra("leavecontent");
            MyApplication.getInstance().dataModel.saveLeaveProject(
                    projectInfo.getPro_id(), projectInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 电话
            case R.id.tel_phone:
                if (projectInfo != null) {
                    System.out.println("咨询电话" + phone);
                    // A null phone, which occurs when the record has neither ssn nor pn, shows no
                    // dialog.
                    if (phone != null) {
                        CommonUtils.showCallDialog(this, phone);
                    }
                }
                break;
            // 留言
            case R.id.leave_word_icon:
                if (projectInfo != null) {
                    Intent intent = new Intent(this, ProjectLeaveWordActivity.class);
                    intent.putExtra("leaveWordType", 1);
                    intent.putExtra("project_id", pro_id);
                    startActivityForResult(intent, 10003);
                }
                break;
            case R.id.project_about:
                if (projectInfo != null) {
                    // About and league act as a pair: opening one closes the other and points its
                    // arrow down, while closing one leaves the other as it is.
                    if (!isabout) {
                        about.setVisibility(View.VISIBLE);
                        jiantou1
                                .setBackgroundResource(R.mipmap.xq_jts_icon);
                        isabout = true;
                        isleague = false;
                        league.setVisibility(View.GONE);
                        jiantou3
                                .setBackgroundResource(R.mipmap.xq_jtx_icon);

                    } else {
                        about.setVisibility(View.GONE);
                        jiantou1
                                .setBackgroundResource(R.mipmap.xq_jtx_icon);
                        isabout = false;
                    }
                }
                break;
            // 音频播放
            case R.id.rl_audio:
                if (projectInfo != null) {
                    // canOperate throttles taps; a refused tap shows the too-frequent toast and
                    // leaves before any network check.
                    if (!audioMedia.canOperate()) {
                        showToast(myContext, "操作太频繁");
                        break;
                    }

                    // On Wi-Fi the sound plays at once; on another network a dialog asks first and
                    // only its confirm button plays it. With no network a playing track is paused,
                    // and the no-network toast appears only when pause reports nothing was paused.
                    if (CommonUtils.isNetworkAvailable(myContext)) {
                        if (CommonUtils.isWifiConnected(myContext)) {
                            audioMedia.play(projectInfo.sounds_url);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    this);
                            builder.setTitle("温馨提醒：");
                            builder.setMessage("您非处于WIFI网络状态，可能会产生流量费用，是否继续收听!");
                            builder.setNegativeButton(
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    });
                            builder.setPositiveButton(
                                    "确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            audioMedia.play(projectInfo.sounds_url);
                                        }
                                    });
                            builder.create().show();
                        }
                    } else {
                        if (!audioMedia.pause()) {
                            showToast(myContext, "未检测到网络");
                        }
                    }
                }
                break;
            // 视频播放
            case R.id.vedio_show:
                if (projectInfo != null) {
                    if (CommonUtils.isNetworkAvailable(myContext)) {
                        // The intent is final so both the direct path and the dialog's confirm
                        // button can start the same player. Both suspend audio first, and
                        // onActivityResult resumes it on request 1000.
                        final Intent intent = new Intent(this, MyMediaPlayer.class);
                        intent.putExtra("video_url", projectInfo.video_url);
                        if (CommonUtils.isWifiConnected(myContext)) {
                            audioMedia.suspend();
                            startActivityForResult(intent, 1000);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    this);
                            builder.setTitle("温馨提醒：");
                            builder.setMessage("您非处于WIFI网络状态，可能会产生流量费用，是否继续观看!");
                            builder.setNegativeButton(
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    });
                            builder.setPositiveButton(
                                    "确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            audioMedia.suspend();
                                            startActivityForResult(intent, 1000);
                                        }
                                    });
                            builder.create().show();
                        }
                    } else {
                        showToast(myContext, "未检测到网络");
                    }
                }
                break;
            // 加盟区域
            case R.id.project_league:
                if (projectInfo != null) {
                    if (!isleague) {
                        league.setVisibility(View.VISIBLE);
                        jiantou3
                                .setBackgroundResource(R.mipmap.xq_jts_icon);
                        isleague = true;
                        isabout = false;
                        about.setVisibility(View.GONE);
                        jiantou1
                                .setBackgroundResource(R.mipmap.xq_jtx_icon);
                    } else {
                        league.setVisibility(View.GONE);
                        jiantou3
                                .setBackgroundResource(R.mipmap.xq_jtx_icon);
                        isleague = false;
                    }
                }
                break;
            // 投资回报
            case R.id.project_profit:
                if (projectInfo != null) {
                    // Expanding lifts the profit text to 100 lines; collapsing cuts it back to 3
                    // and switches the label and arrow with it.
                    if (!isprofit) {
                        profit.setMaxLines(100);
                        tv_down_up.setText("收起");
                        jiantou2
                                .setBackgroundResource(R.mipmap.xq_jts_icon);
                        isprofit = true;
                    } else {
                        profit.setMaxLines(3);
                        tv_down_up.setText("展开");
                        jiantou2
                                .setBackgroundResource(R.mipmap.xq_jtx_icon);
                        isprofit = false;
                    }
                }
                break;
            // 建议计划书
            case R.id.project_image:
                // Opens the plan page only when pic_url is non-empty, passing the title, URL,
                // phone string, leave-word type 1 and project id.
                if (projectInfo != null
                        && (projectInfo.pic_url != null && !projectInfo.pic_url
                        .equals(""))) {
                    if (projectInfo != null) {
                        Intent intent = new Intent(this, BillWebView.class);
                        intent.putExtra("head_title", projectInfo.pro_name);
                        intent.putExtra("url", projectInfo.pic_url);
                        intent.putExtra("phone", phone);
                        intent.putExtra("leaveWordType", 1);
                        intent.putExtra("projectid", pro_id);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.base_right_img:
                // Sharing needs a logo and a non-empty sharedlinks; an empty name falls back to a
                // fixed title. mShareLink may still be null here if getShareLink has not returned.
                if (projectInfo != null
                        && !CommonUtils.isEmpty(projectInfo.pro_logo)
                        && !CommonUtils.isEmpty(sharedlinks)) {
                    String title = projectInfo.getPro_name();
                    if (CommonUtils.isEmpty(title)) {
                        title = "生意街好项目";
                    }
                    ShareHelper.showShare(ProjectInfoActivity.this, sharedlinks, projectInfo.getPro_logo(), title, 0, mShareLink);
                }
                break;
            case R.id.img_collection:
            case R.id.base_right_img2:
                // A visitor who is not logged in goes to the login screen with type 1 and this
                // screen closes; a logged-in user toggles the collection.
                if (CommonUtils.isEmpty(MyApplication.getInstance().getPrefsStore().getUserId())) {
                    Intent intent = new Intent(ProjectInfoActivity.this, SubLoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                } else {
                    favoriteProject();
                }
                break;
        }
    }

    /**
     * Asks the server for the opposite of isFavorite. Only a result of 1 flips the flag and icon;
     * any other result shows the server's message, and a null reply or bad JSON changes nothing.
     * This reply is judged by its result field rather than the code field the other requests
     * check.
     */
    private void favoriteProject() {
        showDialog(myContext, getResources().getString(R.string.loading),
                true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", MyApplication.getInstance().getPrefsStore().getUserId());
        params.put("projectId", pro_id);
        params.put("type", 1);
        params.put("addCollectionOrPraise", !isFavorite);
        ApiClient.getInstance().post(myContext, "catalogs/collection", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String json) {
                closeDialog();
                if (json != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        if (1 == object.getInt("result")) {
                            isFavorite = !isFavorite;
                            if (isFavorite) {
                                project_collect.setImageResource(R.mipmap.collection_y);
                                showToast(myContext, "收藏成功！");
                            } else {
                                project_collect.setImageResource(R.mipmap.collection_no);
                                showToast(myContext, "取消收藏成功！");
                            }
                        } else {
                            showToast(myContext, "" + object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);
        // The related-project click sets this same projectid extra; resource, when present,
        // controls whether collection and sharing appear in initView.
        pro_id = getIntent().getStringExtra("projectid");
        if (getIntent().hasExtra("resource")) {
            resource = getIntent().getStringExtra("resource");
        }
        setContentView(R.layout.activity_project_info);
        // Both requests start together and can finish in either order, so the share button may see
        // sharedlinks before mShareLink is set.
        getProjectData();
        getShareLink();
    }

    /**
     * Joins ssn and pn with a comma when pn is non-empty, e.g. 400 and 8 give "400,8"; otherwise
     * phone is ssn alone and may be null.
     */
    public void setPhone() {
        String senPhone = projectInfo.getSsn();
        String phoneNumber = projectInfo.getPn();
        if (phoneNumber != null && !phoneNumber.equals("")) {
            phone = senPhone + "," + phoneNumber;
        } else {
            phone = senPhone;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if initFirstView created a player.
        if (audioMedia != null) {
            audioMedia.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioMedia != null) {
            // Leaving the screen pauses playback; resuming the screen does not restart it.
            audioMedia.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String currentUserId = MyApplication.getInstance().getPrefsStore().getUserId();
        // isLogEnabled is a shared static flag. Once a share record is saved for a loaded project
        // and a logged-in user, the flag is cleared, so the save runs once per time the flag is
        // set. While projectInfo is still null the flag stays set, and a later resume tries again.
        if (Constants.isLogEnabled && projectInfo != null && !CommonUtils.isEmpty(currentUserId)) {
            MyApplication.getInstance().dataModel.saveShareProject(projectInfo.getPro_id(), projectInfo, currentUserId);
            Constants.isLogEnabled = false;
        }
    }
}
