package com.bravavex.shengyijie.activity.common.im;

import android.content.Context;

import io.rong.imkit.RongIM;

public class LocationHelper {
    private static LocationHelper instance;
    private RongIM.LocationProvider.LocationCallback locationCallback;
    public Context context;

    private LocationHelper() {

    }

    private LocationHelper(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * Without a prior init, this creates an instance whose context is null.
     */
    public static LocationHelper getInstance() {
        if (instance == null)
        {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Replaces any existing instance, which drops a callback set on it earlier.
     */
    public static void init(Context context)
    {
        instance = new LocationHelper(context);
    }

    /**
     * Holds one callback at a time; the last one set wins.
     */
    public void setLocationCallback(RongIM.LocationProvider.LocationCallback callback)
    {
        locationCallback = callback;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback()
    {
        return locationCallback;
    }
}
