/*
 * Runs the IM session setup. fetchToken gets a token, and TokenResultCallback stores it and calls
 * connectIm. ImConnectCallback then loads friends and groups or, on a bad token, calls
 * refreshToken, whose listener stores the new token and reconnects. Each fetch method sends one
 * GET through ApiClient, and its callback class writes the result to LocalDatabase,
 * GroupMapCallback or RongIM's caches; initScreenMetrics stands apart and only fills CommonUtils
 * screen fields.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.util.DisplayMetrics;

import com.android.volley.DefaultRetryPolicy;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.model.catalog.LocalDatabase;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.model.net.AuthJsonRequest;
import com.bravavex.shengyijie.activity.model.net.RequestManager;
import com.bravavex.shengyijie.activity.view.contract.GroupMapCallback;

import io.rong.imkit.RongIM;

public class ImTokenManager {
    /**
     * Created lazily by getModel, so read it through that method rather than directly.
     */
    LocalDatabase model;
    private Context context;
    GroupMapCallback callback;


    public ImTokenManager(Context context, GroupMapCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Synchronized, so concurrent callbacks create and configure the database only once per
     * manager.
     */
    public synchronized LocalDatabase getModel() {
        if (model == null) {
            model = LocalDatabase.getInstance();
            model.setContext(context);
        }
        return model;
    }

    public void fetchToken(String userId) {
        String url = "im/tokens/" + userId;
        ApiClient client = ApiClient.getInstance();
        // TokenResultCallback stores the returned token and connects with it.
        client.get(context, url, null, new TokenResultCallback(this));
    }


    public void initScreenMetrics() {

        // 获取屏幕尺寸
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Normalises to landscape: screenHeight takes the smaller side and screenWidth the larger.
        // A 1080x1920 portrait screen gives height 1080 and width 1920, exactly as a 1920x1080
        // screen does.
        if (metrics.widthPixels < metrics.heightPixels) {
            CommonUtils.screenHeight = metrics.widthPixels;
            CommonUtils.screenWidth = metrics.heightPixels;
        } else {
            CommonUtils.screenHeight = metrics.heightPixels;
            CommonUtils.screenWidth = metrics.widthPixels;
        }

        CommonUtils.density = metrics.density;

        float f1 = CommonUtils.screenHeight / CommonUtils.defaultHeight;
        float f2 = CommonUtils.screenWidth / CommonUtils.defaultWidth;

        // Takes the smaller of the two ratios to the default size, so scaled layouts fit in both
        // dimensions.
        CommonUtils.scaledDensity = Math.min(f1, f2);

    }


    /**
     * The argument becomes the path segment before /refreshing, and ImConnectCallback passes the
     * stored user id. Unlike the fetch methods, this method builds the full URL from
     * Constants.imBaseUrl.
     */
    public void refreshToken(String refreshToken) {
        String url = Constants.imBaseUrl + "im/tokens/" + refreshToken + "/refreshing";

        AuthJsonRequest request = new AuthJsonRequest(2, url, null, new RefreshTokenListener(this), new RefreshTokenErrorListener(this));
        // Zero retries and no backoff give a single attempt within ApiClient.timeoutMs; a failure
        // is only logged by RefreshTokenErrorListener.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiClient.timeoutMs, 0, 0.0F));
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    public void connectIm(String token) {
        // A null token is sent as an empty string; the connect is still attempted.
        if (token == null) {
            token = "";
        } else {
            TimestampLogger.logInfo("syj", "token>>***");
        }
        // Connects only in the process named after the package, so other processes of the app do
        // not open their own IM connection.
        if (context.getApplicationInfo().packageName.equals(CommonUtils.getProcessName(context))) {
            RongIM.connect(token, new ImConnectCallback(this));
        }
    }

    /**
     * 获取群列表。
     */
    public void fetchGroupsWithin(String userId) {

        // Results go to GroupListCallback2, which fills the group map and syncs the groups to
        // RongIM.
        String url = "groups/" + userId + "/within";
        ApiClient client = ApiClient.getInstance();
        client.get(context, url, null, new GroupListCallback2(this));
    }


    public void fetchFriends(String userId) {
        // Results go to FriendListCallback2, which flattens them and stores them through
        // LocalDatabase.
        String url = "linkman/" + userId;
        ApiClient client = ApiClient.getInstance();
        client.get(context, url, null, new FriendListCallback2(this));
    }


    public void fetchUserInfo(String userId) {
        // Results refresh RongIM's user info cache through UserInfoCallback2.
        String url = "users/basic/" + userId;
        ApiClient client = ApiClient.getInstance();
        client.get(context, url, null, new UserInfoCallback2(this));
    }


    public void fetchGroupInfo(String groupId) {
        // Results refresh RongIM's group info cache through GroupInfoCallback3.
        String url = "groups/basic/" + groupId;
        ApiClient client = ApiClient.getInstance();
        client.get(context, url, null, new GroupInfoCallback3(this));
    }
}
