/*
 * Posts a fixed bundled picture with text through the Tencent open SDK. share stores the text and
 * uploads at once when the SDK reports ready, and otherwise starts a login through
 * WeiboLoginBridge. A successful login stores the token through handleAuthResult and then uploads
 * the stored text. Upload outcomes go to WeiboRequestListener, which packs a title and a response
 * string into a Message for WeiboRequestHandler to show as an alert. picTag serves both as the
 * login scope and as the request path.
 */
package com.bravavex.shengyijie.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.open.t.Weibo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.bravavex.shengyijie.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboShare {
    private Tencent tencent;
    private Weibo weibo = null;
    /**
     * Used both as the scope passed to login and as the graph path of the upload request.
     */
    private String picTag = "add_pic_t";

    Activity activity;

    /**
     * Carries the text from share to the upload after login; a second share before login finishes
     * replaces it.
     */
    private String pendingText="";

    public WeiboShare(Activity activity) {
        super();
        this.activity = activity;
        String  appId = "YOUR_TENCENT_APP_ID";
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());

    }

    private void login() {
        IUiListener loginListener= new WeiboLoginBridge(this);


        tencent.login(activity, picTag, loginListener);
    }

    /**
     * Compresses the bundled image to JPEG at quality 40 and sends the bytes as "pic" with the
     * text and a JSON format flag. The bitmap is recycled only after its bytes were copied into
     * the array, so the request no longer needs it.
     */
    private void uploadPicture(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("format", "json");
        bundle.putString("content", content);

        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ad_ewm);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] bstr = baos.toByteArray();
        bundle.putByteArray("pic", bstr);

        tencent.requestAsync(picTag, bundle, "POST",
                new WeiboRequestListener(picTag, false), null);
        bm.recycle();
    }

    /**
     * Ready means the SDK already holds a usable session, so only the first share, or one after
     * the session expires, goes through login.
     */
    public void share(String content) {
        this.pendingText= content;

        if (tencent.isReady()) {
            uploadPicture(pendingText);
        } else {
            login();
        }
    }


    /**
     * getString throws when a key is missing, and the catch then drops the result so nothing is
     * stored. The token and open id are set only when all three values are non-empty.
     */
    public void handleAuthResult(JSONObject values) {
        try {
            final String accessToken = values.getString("access_token");
            final String expires = values.getString("expires_in");
            final String openId = values.getString("openid");

            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Base login listener whose onLoginResult does nothing; WeiboLoginBridge overrides it to store
     * the credentials. Cancel and error only print, so no upload follows them and pendingText
     * stays for the next share.
     */
    class WeiboLoginListener implements IUiListener {
        protected void onLoginResult(JSONObject values) {

        }

        @Override
        public void onCancel() {
            System.out.println("onCancel");
        }

        @Override
        public void onComplete(Object response) {
            // A null and an empty JSON response both show the same alert and stop before any
            // upload.
            if (null == response) {
                Util.showAlert(activity, "\u8fd4\u56de\u4e3a\u7a7a","\u767b\u5f55\u5931\u8d25");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showAlert(activity, "\u8fd4\u56de\u4e3a\u7a7a","\u767b\u5f55\u5931\u8d25");
                return;
            }
            Util.showAlert(activity, response.toString(), "\u767b\u5f55\u6210\u529f");

            // onLoginResult stores the token from this response before the upload starts.
            this.onLoginResult(jsonResponse);
            uploadPicture(pendingText);

        }

        @Override
        public void onError(UiError error) {
            String errorInfo= "onError:  code:" + error.errorCode + ", msg:"
                    + error.errorMessage + ", detail:" + error.errorDetail;
            System.out.println(errorInfo);
        }
    }

    /**
     * Turns each request outcome into a Message holding the callback's name as title and either
     * the JSON text or the exception message as response, and sends it to the handler for display.
     */
    class WeiboRequestListener implements IRequestListener {
        // 请求标识
        private String type = "all";
        private Boolean hasPicture = false;
        Activity activity;

        public WeiboRequestListener(String type, boolean hasPicture) {
            this.type = type;
            this.hasPicture = hasPicture;
            // Copied from the outer share so the handler can show alerts on that activity.
            this.activity =WeiboShare.this.activity;
        }

        @Override
        public void onComplete(final JSONObject jsonObject) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();

            data.putString("response", jsonObject.toString());
            data.putString("title", "onComplete");
            msg.setData(data);

            handler.sendMessage(msg);
        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onConnectTimeoutException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onHttpStatusException(HttpUtils.HttpStatusException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();

            data.putString("response", e.getMessage());
            data.putString("title", "onHttpStatusException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onIOException(final IOException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onIOException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onJSONException(final JSONException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onJSONException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onMalformedURLException(final MalformedURLException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onMalformedURLException");
            msg.setData(data);
            handler.sendMessage(msg);

        }

        @Override
        public void onNetworkUnavailableException(
                final HttpUtils.NetworkUnavailableException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onNetworkUnavailableException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onSocketTimeoutException(final SocketTimeoutException e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onSocketTimeoutException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

        /**
         * Built with the other field initializers before the constructor body runs; the handler
         * keeps this listener and reads its activity only when a message arrives, after the
         * constructor has set it.
         */
        private Handler handler = new WeiboRequestHandler(this);

        @Override
        public void onUnknowException(final Exception e) {
            // 通知前台
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("response", e.getMessage());
            data.putString("title", "onUnknowException");
            msg.setData(data);
            handler.sendMessage(msg);
        }

    }

}
