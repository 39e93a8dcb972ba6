/*
 * Posts to Sina Weibo a user note followed by a fixed lead sentence, a title and a link, together
 * with an image. onCreate only creates and registers the Weibo share API, while initView binds the
 * views, reads the intent extras, builds the preview and attaches the character counter. onClick
 * prepends the note and calls sendMultiMessage, which sends the text and the displayed bitmap
 * through the SDK. Results from the Weibo client return via onNewIntent to onResponse, and the
 * auth callbacks from sendRequest reset or save state.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

/**
 * 分享接口
 *
 */
public class ShareWeiboActivity extends BaseActivity implements View.OnClickListener,IWeiboHandler.Response {

    private ImageView image;
    private TextView firstText;
    /**
     * Set by the first send click and cleared only by onWeiboException; it is the only guard on
     * sending here, since note length never blocks it.
     */
    public boolean isClick;

    private String title = "";
    private String content = "";
    private String url = "";
    private String webUrl = "";

    EditText edit;// 编辑框
    TextView ziNumber;// 字数


    /**
     * 7 shows the bundled ad_ewm image instead of loading url.
     */
    private int strType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();
        // Activity 被重新创建时，处理微博客户端返回的数据
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * Preview built in initView. onClick prepends the note and a newline in place, and
     * onWeiboException rebuilds it from firstText.
     */
    private String shareContent;//分享的文字内容

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("分享来自生意街");
        mRightTextView.setVisibility(View.GONE);
        mRightImageView.setVisibility(View.VISIBLE);
        mRightImageView.setImageResource(R.drawable.leaveword_can_send);
        mRightImageView.setOnClickListener(this);

        edit = (EditText) findViewById(R.id.share_edit);
        firstText = (TextView) findViewById(R.id.first_txt);
        image = (ImageView) findViewById(R.id.share_image);
        ziNumber = (TextView) findViewById(R.id.zi_number);

        // Extras are read in initView rather than onCreate, so anything using title, url or
        // webUrl, including sendMultiMessage, depends on initView having run.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");
        webUrl = getIntent().getStringExtra("webUrl");
        strType = getIntent().getIntExtra("strType", 0);

        mTitleView.setText("分享到新浪微博");
        // Example: title "T" and webUrl "W" give "我在生意街发现了一个好项目，T\nW"; strType does not change the
        // text.
        shareContent = "我在生意街发现了一个好项目"+"，"+title+"\n"+webUrl;
        firstText.setText(shareContent);

        // With strType 7 the bundled image is shown, yet sendMultiMessage still attaches it only
        // when the url extra is non-empty.
        if (strType == 7) {
            image.setImageResource(R.mipmap.ad_ewm);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.zhan_small)
                    .showImageForEmptyUri(R.mipmap.zhan_small).showImageOnFail(R.mipmap.zhan_small)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            ImageLoader.getInstance().displayImage(url, image, options);
        }

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Counter only: 60 characters shows 10 in share_color and 80 shows 10 in red, but
                // nothing here stops an over-long note from being sent.
                String getStr = edit.getText().toString();
                if (getStr.length() <= 70) {
                    ziNumber.setText((70 - getStr.length()) + "");
                    ziNumber.setTextColor(getResources().getColor(
                            R.color.share_color));
                } else {
                    ziNumber.setTextColor(getResources().getColor(R.color.red));
                    ziNumber.setText((getStr.length() - 70) + "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_right_img:
                // 发表
                if (!isClick) {
                    // Only a failed Weibo send clears isClick, so at most one send succeeds per
                    // activity instance.
                    isClick = true;
                    // Example: note "hi" and preview "P" give "hi\nP"; with an empty note the text
                    // begins with a newline.
                    shareContent = edit.getText().toString() + "\n" + shareContent;
                    sendMultiMessage(shareContent, url);
                }
                break;
            default:
                break;
        }
    }


    //------------------------------新浪微博 start------------------------------------------
    /**
     * 微博微博分享接口实例
     */
    private IWeiboShareAPI  mWeiboShareAPI = null;

    /**
     * The Weibo client returns its result as a new intent, which handleWeiboResponse passes on to
     * onResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0, 1 and 2 show success, cancel and failure with errMsg; any other code shows
        // nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this,
                        getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void sendMultiMessage(String gt_shareContent, String url) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!CommonUtils.isEmpty(gt_shareContent)) {
            TextObject textObject = new TextObject();
            textObject.text = gt_shareContent;
            weiboMessage.textObject = textObject;
        }
        // url only decides whether an image is attached. The bitmap is read from the image view at
        // send time, so a load still in progress attaches the zhan_small placeholder and strType 7
        // sends ad_ewm. The cast requires a BitmapDrawable.
        if (!CommonUtils.isEmpty(url)) {
            ImageObject imageObject = new ImageObject();
            BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标记一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.share-site.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // An empty string is passed when no Sina token has been saved.
        Oauth2AccessToken sinaAcccessToken = MyApplication.getInstance().getPrefsStore().getSinaToken();
        String token = "";
        if (sinaAcccessToken != null) {
            token = sinaAcccessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException e) {
                TimestampLogger.logInfo("syj", e.getLocalizedMessage());
                // Failure restores the preview from firstText and clears isClick, so the next
                // click prepends the note only once.
                shareContent = firstText.getText().toString();
                isClick = false;
                showToast(myContext,
                        myContext.getString(R.string.weibosdk_demo_toast_share_failed));
            }

            @Override
            public void onComplete(Bundle bundle) {
                // The token from a completed auth is saved so that later sends pass it, and the
                // log flag in Constants is then switched on.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                MyApplication.getInstance().getPrefsStore().saveSinaToken(newToken);
                showToast(myContext,
                        myContext.getString(R.string.weibosdk_demo_toast_share_success));
                Constants.isLogEnabled = true;
            }

            // Cancelling leaves isClick set, so further clicks do nothing.
            @Override
            public void onCancel() {
            }

        });
    }
    //------------------------------新浪微博 end------------------------------------------

}
