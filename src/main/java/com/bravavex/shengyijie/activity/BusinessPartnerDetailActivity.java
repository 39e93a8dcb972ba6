/*
 * Shows one business partnership's details with its comment thread, for the id given in the
 * "panter_id" intent extra. onCreate inflates a header view and a footer view, and resetPosition
 * binds widgets from both, attaches them to the ListView and starts the detail and comment-list
 * requests together. DetailCallback stores partnerDetail and calls showDetail, while
 * CommentListCallback stores comments and calls exitApp to build the adapter. Sending a comment
 * through SendCommentCallback clears the input and runs the comment-list request again. The apply
 * screen's result for request 1004 updates the join state that picks which bottom bar is shown.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.BusinessPantnerDetail;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.PartnerCommentBean;
import com.bravavex.shengyijie.share.ShareUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import business.street.project.adapter.CommentAdapter;

import java.util.List;

/**
 * 
 * 生意合伙人详情
 * 
 */
@SuppressLint("NewApi")
public class BusinessPartnerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Most of these views live in topView, the list header; titleView and applyButton come from
     * the activity layout and sendButton from bottomView, as resetPosition binds them.
     */
    private TextView          titleView, nameText, titleText, experienceText, locationText, capitalText, introduceText,
            conveneText, responsibilityText, returnModeText, returnDescriptionText, joinPeopleText, applyButton,
            sendButton;
    /**
     * 适配器;
     */
    CommentAdapter            commentAdapter;
    private ImageView         projectImage;
    ListView                  commentListView;
    EditText                  commentInput;
    LinearLayout              noCommentsLayout;
    private LinearLayout      sevenLayout, sixLayout;
    InputMethodManager        inputMethodManager;
    private View              topView, bottomView;
    /**
     * Set by DetailCallback from the server's msg and null until that request succeeds, which the
     * share and apply branches of onClick check before using it.
     */
    BusinessPantnerDetail     partnerDetail;
    /**
     * Replaced on each successful CommentListCallback and read by exitApp to build a fresh
     * adapter.
     */
    List<PartnerCommentBean>  comments;
    /**
     * Stays empty unless the starting intent carries "panter_id"; the detail, comment-list and
     * send requests each post it.
     */
    String                    panterId = "";
    /**
     * 回调;
     */
    TaskCallback<HttpRes>     detailCallback = new DetailCallback(this, this);
    /**
     * Callbacks are built once and kept as fields so they can be started again;
     * SendCommentCallback reruns commentListCallback after a comment is accepted.
     */
    private TaskCallback<HttpRes> commentListCallback = new CommentListCallback(this, this),
            sendCommentCallback = new SendCommentCallback(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a present extra overwrites the empty default, so a missing id is sent as an empty
        // string rather than null.
        if (this.getIntent().getStringExtra("panter_id") != null) {
            panterId = this.getIntent().getStringExtra("panter_id");
        }
        // Header and footer are inflated before resetPosition runs, because it looks up widgets
        // inside them and adds them to the list.
        topView = getLayoutInflater().inflate(R.layout.business_patner_detail_top, null);
        bottomView = getLayoutInflater().inflate(R.layout.business_partner_detail_bot, null);
        this.setContentView(R.layout.business_partner_detail_mid);
        resetPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing, paired with onPageEnd under the same label in onPause.
        MobclickAgent.onPageStart("生意合伙详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("生意合伙详情");
    }

    /**
     * 初始化数据;
     */
    public void resetPosition() {
        commentListView = (ListView) findViewById(R.id.listview);
        titleView = (TextView) findViewById(R.id.detail_title_top_name);
        titleView.setText("生意合伙");
        applyButton = (TextView) findViewById(R.id.tv_patner_detail_six);
        findViewById(R.id.detail_top_back).setOnClickListener(this);
        findViewById(R.id.detail_top_share).setOnClickListener(this);
        topView.findViewById(R.id.quiz_answer_detail).setOnClickListener(this);
        applyButton.setOnClickListener(this);
        titleText = (TextView) topView.findViewById(R.id.patner_detail_title);
        projectImage = (ImageView) topView.findViewById(R.id.project_image);
        nameText = (TextView) topView.findViewById(R.id.tv_patner_detail_name);
        experienceText = (TextView) topView.findViewById(R.id.tv_patner_detail_experience);
        locationText = (TextView) topView.findViewById(R.id.tv_patner_detail_loacation);
        capitalText = (TextView) topView.findViewById(R.id.tv_patner_initial_capital);
        introduceText = (TextView) topView.findViewById(R.id.partner_detail_introduce);
        conveneText = (TextView) topView.findViewById(R.id.tv_patner_detail_convene);
        responsibilityText = (TextView) topView.findViewById(R.id.tv_patner_detail_responsibility);
        returnModeText = (TextView) topView.findViewById(R.id.tv_patner_detail_return_mode);
        returnDescriptionText = (TextView) topView.findViewById(R.id.tv_patner_detail_return_description);
        joinPeopleText = (TextView) topView.findViewById(R.id.tv_patner_detail_join_people);
        sevenLayout = (LinearLayout) findViewById(R.id.ll_patner_detail_seven);
        sixLayout = (LinearLayout) findViewById(R.id.ll_patner_detail_six);
        sendButton = (TextView) bottomView.findViewById(R.id.send_btn);
        commentInput = (EditText) bottomView.findViewById(R.id.et);
        noCommentsLayout = (LinearLayout) bottomView.findViewById(R.id.no_comments);
        // Touching the input scrolls the list so the footer holding it comes into view.
        commentInput.setOnTouchListener(new CommentInputTouchListener(this));
        sendButton.setOnClickListener(this);
        // Header and footer are added while the list has no adapter; exitApp sets one later when
        // comments arrive.
        commentListView.addHeaderView(topView);
        commentListView.addFooterView(bottomView);
        commentListView.setOnScrollListener(new CommentListScrollListener(this));
        // Both requests start at once and may finish in either order; each callback writes only
        // its own part of the screen.
        execute2(detailCallback);
        execute2(commentListCallback);
    }

    /**
     * 显示
     * 
     * @param detail
     */
    public void showDetail(BusinessPantnerDetail detail) {
        titleText.setText(detail.getTitle());
        // The project_head1 drawable stands in while loading, for an empty URL and on failure;
        // images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead
        // of ARGB_8888's 4) and subsampled by an integer factor.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.project_head1)
                .showImageForEmptyUri(R.drawable.project_head1).showImageOnFail(R.drawable.project_head1)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        ImageLoader.getInstance().displayImage(detail.getHeader_larger_url(), projectImage, options);
        // Each optional field replaces its view's text only when non-empty, so the layout's own
        // text stays for missing values.
        if (StringUtil.isNotEmpty(detail.getLaunch_name())) {
            nameText.setText(detail.getLaunch_name());
        }
        if (StringUtil.isNotEmpty(detail.getExperience())) {
            experienceText.setText(detail.getExperience());
        }
        if (StringUtil.isNotEmpty(detail.getLoacation())) {
            locationText.setText(Html.fromHtml(detail.getLoacation()));
        }
        if (StringUtil.isNotEmpty(detail.getInitial_capital())) {
            // A capital of exactly "0" shows the no-capital label; any other value such as "50"
            // shows as "50启动金".
            if ("0".equals(detail.getInitial_capital())) {
                capitalText.setText("暂无启动金");
            } else {
                capitalText.setText(detail.getInitial_capital() + "启动金");
            }
        }
        if (StringUtil.isNotEmpty(detail.getIntroduce())) {
            introduceText.setText(detail.getIntroduce());
        }
        if (StringUtil.isNotEmpty(detail.getConvene())) {
            conveneText.setText(Html.fromHtml(detail.getConvene()));
        }
        if (StringUtil.isNotEmpty(detail.getResponsibility())) {
            responsibilityText.setText(Html.fromHtml(detail.getResponsibility()));
        }
        if (StringUtil.isNotEmpty(detail.getReturn_mode())) {
            returnModeText.setText(detail.getReturn_mode());
        }
        // Unlike the other optional fields, an empty return description hides its view.
        if (StringUtil.isNotEmpty(detail.getReturn_description())) {
            returnDescriptionText.setText(Html.fromHtml(detail.getReturn_description()));
        } else {
            returnDescriptionText.setVisibility(View.GONE);
        }
        // The join count is wrapped in a font tag with colour #FE8D52 and followed by 人; a count
        // of 3 renders a coloured "3" then 人.
        joinPeopleText.setText(Html.fromHtml("<font color=\"#FE8D52\">" + detail.getJoin_people() + "</font>人"));
        // Reads the field rather than the parameter; DetailCallback assigns partnerDetail to the
        // same object just before calling this.
        showJoinState(partnerDetail.getIs_join());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.send_btn:
            // With no stored user id the login screen opens and nothing is sent.
            if (StringUtil.isEmpty(UserPrefs.getUserId(this))) {
                startActivity(new Intent(this, SubLoginActivity.class));
            } else {
                // Blank input shows a toast; otherwise SendCommentCallback reads the text itself
                // when it builds the request.
                if (StringUtil.isEmpty(commentInput.getText().toString())) {
                    ToastUtil.show("请输入内容!");
                } else {
                    execute2(sendCommentCallback);
                }
            }
            break;
        case R.id.detail_top_back:
            finish();
            break;
        case R.id.detail_top_share:
            if (partnerDetail != null) {
                // Shares the detail URL with the title; the empty string and 2 are passed through
                // to ShareUtil as they stand.
                ShareUtil.share(this, partnerDetail.getDetail_url(), "", partnerDetail.getTitle(), 2,
                        partnerDetail.getDetail_url());
            }
            break;
        case R.id.tv_patner_detail_six:
            if (StringUtil.isEmpty(UserPrefs.getUserId(this))) {
                Intent intent = new Intent(this, SubLoginActivity.class);
                // Login is told which screen started it through the "className" extra.
                intent.putExtra("className", "BusinessPartnerDetailActivity");
                startActivity(intent);
            } else {
                if (partnerDetail != null) {
                    MobclickAgent.onEvent(this, "applypatnter");
                    Intent applyIntent = new Intent(this, ApplyPatnterActivity.class);
                    applyIntent.putExtra("id", partnerDetail.getId());
                    applyIntent.putExtra("name", partnerDetail.getLaunch_name());
                    applyIntent.putExtra("type", 1);
                    // Request code 1004 is the one onActivityResult checks to refresh the join
                    // state.
                    startActivityForResult(applyIntent, 1004);
                }
            }
            break;
        case R.id.quiz_answer_detail:
            Intent intent2 = new Intent(this, BusinessPartnerDetail3G.class);
            // Passes whatever partnerDetail currently holds under "pantnerdetail".
            intent2.putExtra("pantnerdetail", partnerDetail);
            startActivity(intent2);
            break;
        default:
            break;
        }
    }

    /**
     * 是否为合伙人;
     * 
     * @param is_join
     */
    public void showJoinState(int is_join) {
        // Exactly one of the two bars is visible: is_join 1 shows sevenLayout, any other value
        // shows sixLayout.
        if (is_join == 1) {
            sevenLayout.setVisibility(View.VISIBLE);
            sixLayout.setVisibility(View.GONE);
        } else {
            sevenLayout.setVisibility(View.GONE);
            sixLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 1004) {
            // A missing "is_join" extra reads as 0, which brings back the apply bar.
            partnerDetail.setIs_join(data.getIntExtra("is_join", 0));
            showJoinState(partnerDetail.getIs_join());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 评论列表;
     */
    final void exitApp() {
        // A new adapter is built on every comment load, so the list always reflects the latest
        // comments.
        commentAdapter = new CommentAdapter(this, R.layout.business_school_comment_item, comments);
        commentListView.setAdapter(commentAdapter);
        // CommentListCallback hides this layout just before calling here, so it ends visible only
        // when the newest list is empty.
        if (comments.size() == 0) {
            noCommentsLayout.setVisibility(View.VISIBLE);
        }
    }


    /** The partnership (msg) for the user (is_join), shown in the head. */
    static class DetailCallback extends TaskCallback<HttpRes> {
        private final BusinessPartnerDetailActivity screen;

        DetailCallback(BaseActivity activity, BusinessPartnerDetailActivity screen) {
            super(activity);
            this.screen = screen;
        }

        @Override
        public HttpRes doRequest() {
            // Posts the partnership id together with the stored user id.
            return HttpApi.post("mobile_partner/getPartnerDetail", "panter_id", screen.panterId, "user_id",
                    UserPrefs.getUserId(screen));
        }

        @Override
        public void onPostExecute(HttpRes result) {
            // On failure a network toast shows and partnerDetail keeps its earlier value.
            if (result == null || !result.isSuccess()) {
                ToastUtil.showNetworkError();
                return;
            }
            // msg holds a JSON object that Gson maps onto the bean.
            screen.partnerDetail = new Gson().fromJson(result.getMsg(), BusinessPantnerDetail.class);
            screen.showDetail(screen.partnerDetail);
        }
    }

    /** The partnership's comments (msg), newest first. */
    static class CommentListCallback extends TaskCallback<HttpRes> {
        private final BusinessPartnerDetailActivity screen;

        CommentListCallback(BaseActivity activity, BusinessPartnerDetailActivity screen) {
            super(activity);
            this.screen = screen;
        }

        @Override
        public HttpRes doRequest() {
            // Only the partnership id is posted; the list does not depend on the user.
            return HttpApi.post("mobile_partner/getPartnerComments", "panter_id", screen.panterId);
        }

        @Override
        public void onPostExecute(HttpRes result) {
            // Failure is silent and the list already shown stays.
            if (result == null || !result.isSuccess()) {
                return;
            }
            // The anonymous TypeToken keeps List's element type, which a plain class literal would
            // lose to erasure.
            screen.comments = new Gson().fromJson(result.getMsg(), new TypeToken<List<PartnerCommentBean>>() {
            }.getType());
            screen.noCommentsLayout.setVisibility(View.GONE);
            screen.exitApp();
        }
    }

    /** Sends the typed comment; once kept, the input empties and the comments load again. */
    static class SendCommentCallback extends TaskCallback<HttpRes> {
        private final BusinessPartnerDetailActivity screen;

        SendCommentCallback(BaseActivity activity, BusinessPartnerDetailActivity screen) {
            super(activity);
            this.screen = screen;
        }

        @Override
        public void onPreExecute() {
            // The progress view covers only the send, and onPostExecute hides it first on success
            // and failure alike.
            screen.showProgress();
        }

        @Override
        public HttpRes doRequest() {
            return HttpApi.post("mobile_partner/addPartnerComment", "panter_id", screen.panterId, "user_id",
                    UserPrefs.getUserId(screen), "content", StringUtil.filterEmoji(screen.commentInput.getText().toString()));
        }

        @Override
        public void onPostExecute(HttpRes result) {
            screen.hideProgress();
            if (result == null || !result.isSuccess()) {
                // A null result shows a fixed network message; otherwise the server's msg is
                // shown.
                ToastUtil.show(result == null ? "网络不给力" : result.getMsg());
                return;
            }
            // Input is cleared and the keyboard hidden before reloading, so the new list shows
            // without the keyboard over it.
            screen.commentInput.setText("");
            screen.hideSoftInput();
            screen.execute2(screen.commentListCallback);
        }
    }

    /** Touching the comment input brings the list's end (the input) into view. */
    static class CommentInputTouchListener implements View.OnTouchListener {
        private final BusinessPartnerDetailActivity screen;

        CommentInputTouchListener(BusinessPartnerDetailActivity screen) {
            this.screen = screen;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only on ACTION_UP and once an adapter exists; the adapter count includes header and
            // footer, so with 3 comments it is 5 and position 4 is the footer with the input.
            if (event.getAction() == MotionEvent.ACTION_UP && screen.commentListView.getAdapter() != null) {
                screen.commentListView.setSelection(screen.commentListView.getAdapter().getCount() - 1);
            }
            // Returning false lets the EditText still take focus and place the cursor.
            return false;
        }
    }

    /** Scrolling the list puts the keyboard away. */
    static class CommentListScrollListener implements AbsListView.OnScrollListener {
        private final BusinessPartnerDetailActivity screen;

        CommentListScrollListener(BusinessPartnerDetailActivity screen) {
            this.screen = screen;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a drag by the finger hides the keyboard; fling and idle states do nothing.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                screen.hideSoftInput();
            }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
        }
    }

    void hideSoftInput() {
        // The manager is fetched on first use and kept in the field.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }
}
