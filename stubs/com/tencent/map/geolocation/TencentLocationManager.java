// Stand-in for the Tencent location SDK (not served by any registry; not rebuilt): the device location is the one a
// run sets with setLocation (tests, launcher). Each request is answered once, later on the main
// thread: that location with error 0, or with none set null and ERROR_UNKNOWN.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    public static final int ERROR_UNKNOWN = 404;
    private static final TencentLocationManager INSTANCE = new TencentLocationManager();
    private static volatile TencentLocation current;
    private final List<TencentLocationListener> listeners = new ArrayList<TencentLocationListener>();

    public static void setLocation(TencentLocation location) {
        current = location;
    }

    public static TencentLocation getLocation() {
        return current;
    }

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                TencentLocation location = current;
                if (location != null) {
                    listener.onLocationChanged(location, 0, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_UNKNOWN, "no location");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
