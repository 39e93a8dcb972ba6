package com.bravavex.shengyijie.activity.view.activity.im;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bravavex.shengyijie.activity.common.im.RealTimeLocationEvents;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * Map screen of one conversation's shared live location. The subclass gives the layout and the
 * map view (and sets conversationType and targetId there); this joins the sharing and posts what
 * the IM client reports as RealTimeLocationEvents on EventBus. One marker per user.
 */
public abstract class LocationMapActivity extends Activity implements RongIMClient.RealTimeLocationListener {
    protected Conversation.ConversationType conversationType;
    protected String targetId;
    private AMap map;
    private HashMap<String, Marker> markers = new HashMap<String, Marker>();

    protected abstract int getContentView();

    protected abstract MapView initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        map = initView(savedInstanceState).getMap();
        initData();
    }

    /**
     * Joins the conversation's sharing and listens to its participants.
     */
    protected void initData() {
        RongIMClient.getInstance().addRealTimeLocationListener(conversationType, targetId, this);
        RongIMClient.getInstance().joinRealTimeLocation(conversationType, targetId);
    }

    /**
     * Puts the user's marker at the position, adding it on the first location.
     */
    protected void moveMarker(LatLng latLng, UserInfo userInfo) {
        Marker marker = markers.get(userInfo.getUserId());
        if (marker == null) {
            markers.put(userInfo.getUserId(), map.addMarker(new MarkerOptions().position(latLng).title(userInfo.getName())));
        } else {
            marker.setPosition(latLng);
        }
    }

    protected void removeMarker(String userId) {
        Marker marker = markers.remove(userId);
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void onParticipantsJoin(String userId) {
        EventBus.getDefault().post(new RealTimeLocationEvents.UserJoinEvent(userId));
    }

    @Override
    public void onParticipantsQuit(String userId) {
        EventBus.getDefault().post(new RealTimeLocationEvents.UserQuitEvent(userId));
    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, String userId) {
        EventBus.getDefault().post(new RealTimeLocationEvents.UserLocationEvent(userId, latitude, longitude));
    }
}
