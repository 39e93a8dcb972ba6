/*
 * Shows a shared real-time location session on a map for the Rong IM conversation named by the
 * intent extras. initView binds the views, registers with EventBus and reads conversationType and
 * targetId, which initData then uses to fetch the current participants from RongIMClient. Each
 * participant id is resolved to a UserInfo through an HTTP request to "users/basic/<id>" and then
 * added to the horizontal scroll view. Join, quit and location events delivered on the main thread
 * add users, remove them with their markers, or move markers. The EventBus registration made in
 * initView is undone in onDestroy.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.im.RealTimeLocationEvents;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.widget.RealTimeLocationHorizontalScrollView;

import data.UserBaseData;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

public class RealTimeLocationActivity extends LocationMapActivity implements View.OnClickListener {
    RealTimeLocationHorizontalScrollView horizontalScrollView;
    private ImageView mCloseImageView;
    private ImageView mExitImageView;
    private RelativeLayout mLayout;
    private TextView mParticipantTextView;

    /**
     * The scroll view and label change only if the lookup succeeds, so a failed request leaves the
     * user out of the strip; the count is re-read from the client (-1) rather than incremented.
     */
    private void addUserInfoToScrollView(String userId) {
        getUserInfo(userId, new GetUserInfoListener() {
            public void onSuccess(final UserInfo userInfo) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        RealTimeLocationActivity.this.horizontalScrollView.addUser(userInfo);
                        RealTimeLocationActivity.this.setParticipantTextView(-1);
                    }
                });
            }
        });
    }

    /**
     * 获取用户信息
     * @param userId
     * @param listener
     */
    private void getUserInfo(String userId, final GetUserInfoListener listener) {
        // A null id or listener drops the request silently and the listener is never called.
        if ((userId == null) || (listener == null)) {
            return;
        }
        String path = "users/basic/" + userId;
        ApiClient.getInstance().get(getApplicationContext(), path, null,
                new ApiClient.ResultCallback() {

            @Override
            public void resultData(String data) {
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int result = jsonObject.getInt("result");
                        // Only result 1 counts as success; any other value, or a missing key that
                        // throws JSONException, ends without calling the listener.
                        if(1 == result){
                           String data1 =  jsonObject.getJSONObject("data").toString();
                            Gson gson = new Gson();
                            final UserBaseData userBaseData = gson.fromJson(data1,
                                    new TypeToken<UserBaseData>() {
                                    }.getType());
                            if(userBaseData != null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty name falls back to the masked phone number so
                                        // the user still gets a visible label.
                                        if(CommonUtils.isEmpty(userBaseData.name)){
                                            userBaseData.name = CommonUtils.maskPhone(userBaseData.phone);
                                        }
                                        Uri portraitUri = null;
                                        // Uri.parse throws on a null portrait; the catch keeps
                                        // portraitUri null so the UserInfo is built without an
                                        // image.
                                        try{
                                            portraitUri = Uri.parse(userBaseData.portrait);
                                        }catch (Exception e){
                                        }
                                        UserInfo userInfo = new UserInfo(userBaseData.id, userBaseData.name, portraitUri);
                                        // This already runs on the UI thread, so the callers' own
                                        // runOnUiThread calls execute their Runnables immediately.
                                        listener.onSuccess(userInfo);
                                    }
                                });


                            }


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
        },new int[0]);
    }


    /**
     * Passing -1 asks the client for the live list, e.g. three participants give " 3人在共享位置"; a
     * null or empty list shows 0.
     */
    final void setParticipantTextView(int count) {
        int participantCount = count;
        if (count == -1) {
            List participants = RongIMClient.getInstance().getRealTimeLocationParticipants(this.conversationType, this.targetId);
            participantCount = 0;
            if (participants != null) {
                participantCount = 0;
                if (participants.size() > 0) {
                    participantCount = participants.size();
                }
            }
        }
        this.mParticipantTextView.setText(String.format(" %1$d人在共享位置", new Object[]{Integer.valueOf(participantCount)}));
    }

    protected int getContentView() {
        return R.layout.activity_share_location;
    }

    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * The label is set from this snapshot's size right away, while users appear in the strip in
     * the order their lookups finish.
     */
    protected void initData() {
        super.initData();
        // conversationType and targetId are set in initView, which must have run before this call.
        List participants = RongIMClient.getInstance().getRealTimeLocationParticipants(this.conversationType, this.targetId);
        if ((participants != null) && (participants.size() > 0)) {
            Iterator iterator = participants.iterator();
            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                addUserInfoToScrollView(id);
            }
            setParticipantTextView(participants.size());
        }
    }

    protected MapView initView(Bundle savedInstanceState) {
        MapView mapView = (MapView) findViewById(R.id.map);
        this.horizontalScrollView = ((RealTimeLocationHorizontalScrollView) findViewById(R.id.scroll_view));
        this.mExitImageView = ((ImageView) findViewById(android.R.id.icon));
        this.mCloseImageView = ((ImageView) findViewById(android.R.id.icon1));
        this.mExitImageView.setOnClickListener(this);
        this.mCloseImageView.setOnClickListener(this);
        this.mParticipantTextView = ((TextView) findViewById(android.R.id.text1));
        this.mLayout = ((RelativeLayout) findViewById(R.id.layout));
        // Returning true consumes every touch on this layout so it does not pass through to the
        // views behind it.
        this.mLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        // EventBus delivers the onEventMainThread methods below on the main thread; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // A missing extra falls back to type value 0 and a null targetId.
        int conversationTypeValue = getIntent().getIntExtra("conversationType", 0);
        this.targetId = getIntent().getStringExtra("targetId");
        this.conversationType = Conversation.ConversationType.setValue(conversationTypeValue);
        return mapView;
    }

    public void onClick(View view) {
        // Exit leaves the location session through the client before closing; the close icon only
        // finishes the screen and stays in the session.
        if (view == this.mExitImageView) {
            RongIMClient.getInstance().quitRealTimeLocation(this.conversationType, this.targetId);
            finish();
        } else if (view == this.mCloseImageView) {
            finish();
        }
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(RealTimeLocationEvents.UserJoinEvent event) {
        addUserInfoToScrollView(event.getUserId());
    }

    /**
     * The marker, the strip entry and the count are all cleared for the leaving user, and the
     * count is recomputed from the client.
     */
    public void onEventMainThread(RealTimeLocationEvents.UserQuitEvent event) {
        String id = event.getUserId();
        removeMarker(id);
        this.horizontalScrollView.removeUser(id);
        setParticipantTextView(-1);
    }

    public void onEventMainThread(final RealTimeLocationEvents.UserLocationEvent event) {
        // Every location update triggers a new user lookup, and the marker moves only once that
        // lookup succeeds, so updates for a user whose lookup fails are never drawn.
        getUserInfo(event.getUserId(), new GetUserInfoListener() {
            public void onSuccess(final UserInfo userInfo) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        RealTimeLocationActivity.this.moveMarker(new LatLng(event.getLatitude(), event.getLongitude()), userInfo);
                    }
                });
            }
        });
    }

    /**
     * Callback for getUserInfo; it has no failure method, so callers learn nothing when a lookup
     * fails.
     */
    public static abstract interface GetUserInfoListener {
        public abstract void onSuccess(UserInfo userInfo);
    }
}
