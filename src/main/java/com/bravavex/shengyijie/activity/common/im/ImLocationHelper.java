package com.bravavex.shengyijie.activity.common.im;

import android.content.Context;

import io.rong.imkit.RongIM;

public class ImLocationHelper {
    private static ImLocationHelper instance;
    private RongIM.LocationProvider.LocationCallback locationCallback;
    public Context context;

    private ImLocationHelper() {

    }

    private ImLocationHelper(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * Without a prior init, this creates an instance whose context is null.
     */
    public static ImLocationHelper getInstance() {
        if (instance == null)
        {
            instance = new ImLocationHelper();
        }
        return instance;
    }

    /**
     * Replaces any existing instance, which drops a callback set on it earlier.
     */
    public static void init(Context context)
    {
        instance = new ImLocationHelper(context);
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
