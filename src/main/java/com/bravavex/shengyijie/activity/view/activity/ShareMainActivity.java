/*
 * Lets the user add a note of up to 70 characters to a prepared share text and image, then post it
 * to Sina Weibo or, through WeiboShare, to another service. onCreate registers the Weibo share API
 * and reads the intent extras to fill the preview, and initView binds the views and the character
 * counter that sets canSend. onClick joins the note to the preview text and dispatches on the type
 * extra. sendMultiMessage builds the Sina request from that text and from the bitmap the image
 * view currently shows. Weibo client results come back through onNewIntent to onResponse, and auth
 * callbacks from sendRequest either restore or save state.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.bravavex.shengyijie.activity.share.ShareToWeibo;
import com.bravavex.shengyijie.activity.share.WeiboShare;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

/**
 * 分享接口
 *
 */
public class ShareMainActivity extends BaseActivity implements View.OnClickListener,IWeiboHandler.Response {

    private ImageView image;
    private TextView firstText;
    /**
     * Set by the first accepted send click and cleared only in onWeiboException; being public, it
     * can also be read or reset from outside this class.
     */
    public boolean isClick;

    private String titleTxt = "";
    private String content = "";
    private String url = "";
    private String webUrl = "";
    /**
     * Share target from the type extra: 1 sends through Sina Weibo and 2 through WeiboShare, while
     * the default -1 or any other value marks the click as used but sends nothing.
     */
    private int type = -1;

    EditText edit;// 编辑框
    TextView ziNumber;// 字数
    /**
     * Kept in step with the note length by the TextWatcher in initView; it is false while the note
     * is over 70 characters, which makes onClick ignore the send button.
     */
    boolean canSend = true;

    /**
     * Chooses the lead sentence in getContentTitle and the image source in onCreate; 7 means url
     * is a local file path and the lead sentence is empty.
     */
    private int strType = 0;

    WeiboShare shareToTencentWeibo;
    ShareToWeibo shareToWeibo;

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

        // The lines below use mTitleView, firstText and image, so they rely on initView having
        // bound them by this point; the title extra replaces the text initView set.
        titleTxt = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("url");
        webUrl = getIntent().getStringExtra("webUrl");
        strType = getIntent().getIntExtra("strType", 0);

        mTitleView.setText(titleTxt);
        // Example: strType 2, content "X" and webUrl "W" give "我在生意街发现了一个合伙好项目X\nW", and strType 7
        // drops the lead sentence. firstText keeps this string, which is what onWeiboException
        // restores from.
        shareContent = getContentTitle(strType) + content + "\n"+webUrl;
        firstText.setText(shareContent);

        // For strType 7, url is a local file path decoded directly. decodeFile returns null when
        // the file cannot be read, which leaves the image empty. Any other strType hands url to
        // ImageLoader.
        if (strType == 7) {
            Bitmap myBitmap = BitmapFactory.decodeFile(url);
            image.setImageBitmap(myBitmap);
        } else {
            // zhan_small shows while loading, for an empty url and on failure. RGB_565 and
            // IN_SAMPLE_INT keep the decoded bitmap small, and the result is cached both in memory
            // and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.zhan_small)
                    .showImageForEmptyUri(R.mipmap.zhan_small).showImageOnFail(R.mipmap.zhan_small)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            ImageLoader.getInstance().displayImage(url, image, options);
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {

    }

    /**
     * Preview text built in onCreate. onClick prepends the note to it in place, and
     * onWeiboException resets it from firstText so that a retry does not prepend the note twice.
     */
    private String shareContent;//分享的文字内容

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("分享来自生意街");
        mRightTextView.setVisibility(View.GONE);
        mRightImageView.setVisibility(View.VISIBLE);
        // The right image becomes the send button; onClick acts only on clicks carrying the
        // base_right_img id.
        mRightImageView.setImageResource(R.drawable.leaveword_can_send);
        mRightImageView.setOnClickListener(this);

        edit = (EditText) findViewById(R.id.share_edit);
        firstText = (TextView) findViewById(R.id.first_txt);
        image = (ImageView) findViewById(R.id.share_image);
        ziNumber = (TextView) findViewById(R.id.zi_number);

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
                // Counter with a 70-character limit: 65 characters shows 5 in share_color and
                // allows sending, while 75 characters also shows 5 but in red and sets canSend
                // false, so only the colour tells remaining from excess.
                String getStr = edit.getText().toString();
                if (getStr.length() <= 70) {
                    ziNumber.setText((70 - getStr.length()) + "");
                    ziNumber.setTextColor(getResources().getColor(
                            R.color.share_color));
                    canSend = true;
                } else {
                    ziNumber.setTextColor(getResources().getColor(R.color.red));
                    ziNumber.setText((getStr.length() - 70) + "");
                    canSend = false;
                }
            }
        });
    }

    /**
     * Maps strType to the lead sentence: 1, 2, 3 and 6 each have their own, 7 returns an empty
     * string, and any other value, including the default 0, gets the generic sentence.
     */
    public String getContentTitle(int type) {
        String contentTitle = "";
        switch (type) {
            case 1:
                contentTitle = "我在生意街解决了一个生意难题";
                break;
            case 2:
                contentTitle = "我在生意街发现了一个合伙好项目";
                break;
            case 3:
                contentTitle = "我在生意街学习了一个做生意的好方法";
                break;
            case 6:
                contentTitle = "我在生意街发现了一个赚钱商机";
                break;
            case 7:
                break;
            default:
                contentTitle =  "我在生意街发现了一个好项目";
        }
        return contentTitle;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_right_img:
                // 发表
                if (!isClick && canSend) {
                    // Only a failed Sina Weibo send clears isClick, so the button sends at most
                    // once per activity instance unless that send fails.
                    isClick = true;
                    // The note is joined with no separator, so note "好" and preview "P" give "好P".
                    // The field itself is changed, which is why the failure path rebuilds it from
                    // firstText.
                    shareContent = edit.getText().toString() + shareContent;
                    if (type == 1) {
                        sendMultiMessage(shareContent, url);
                    } else if (type == 2) {
                        //腾讯
                        shareToTencentWeibo =  new WeiboShare(this);
                        // Unlike the Sina path, url is appended to the text here rather than sent
                        // as an image.
                        shareToTencentWeibo.share(shareContent+url);
                    }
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
     * The Weibo client returns its result as a new intent, and handleWeiboResponse passes it on to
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
        // errCode 0 shows success, 1 shows cancelled and 2 shows failure together with the SDK's
        // errMsg; any other code shows nothing.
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
        // Text is attached only when it is non-empty per CommonUtils.isEmpty, so a message can
        // carry text, an image, both or neither.
        if (!CommonUtils.isEmpty(gt_shareContent)) {
            TextObject textObject = new TextObject();
            textObject.text = gt_shareContent;
            weiboMessage.textObject = textObject;
        }
        // url only decides whether an image is attached. The bitmap comes from whatever the image
        // view displays at send time, so sending before loading ends attaches the zhan_small
        // placeholder. The cast requires the drawable to be a BitmapDrawable.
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
        // The saved Sina token is passed when one exists, otherwise an empty string; AuthInfo
        // supplies the app key, redirect URL and requested scopes.
        Oauth2AccessToken sinaAcccessToken = MyApplication.getInstance().getPrefsStore().getSinaToken();
        String token = "";
        if (sinaAcccessToken != null) {
            token = sinaAcccessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException e) {
                // Failure restores the preview from firstText and clears isClick, which re-enables
                // the send button with the note not yet prepended.
                TimestampLogger.logInfo("syj", e.getLocalizedMessage());
                shareContent = firstText.getText().toString();
                isClick = false;
                showToast(myContext,
                        myContext.getString(R.string.weibosdk_demo_toast_share_failed));
            }

            @Override
            public void onComplete(Bundle bundle) {
                // A completed auth yields a token parsed from the bundle and stored in the prefs
                // store, so later sends pass it to sendRequest; the success toast and the global
                // log flag follow.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                MyApplication.getInstance().getPrefsStore().saveSinaToken(newToken);
                showToast(myContext,
                        myContext.getString(R.string.weibosdk_demo_toast_share_success));
                Constants.isLogEnabled = true;
            }

            // Cancelling leaves isClick set, so the send button stays inactive.
            @Override
            public void onCancel() {
            }

        });
    }
    //------------------------------新浪微博 end------------------------------------------
    public void exit() {
        // Closes this screen.
        finish();
    }
}
