/*
 * Takes one location fix with the Tencent location SDK and has it reverse-geocoded on a worker
 * thread. startLocation requests updates, starts a HandlerThread and keeps the caller's Handler.
 * The first fix with code 0 stores the coordinates, posts a ReverseGeocodeTask to the worker
 * thread and removes the updates. The task queries TencentSearch, whose listener sends the area to
 * callbackHandler and calls stopLocation. stopLocation clears the ImLocationHelper callback,
 * removes updates and quits the thread.
 */
package com.bravavex.shengyijie.activity.Service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import com.bravavex.shengyijie.activity.common.im.ImLocationHelper;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

import io.rong.imkit.RongIM;

public class LocationHelper implements TencentLocationListener {

	/**
	 * Float copies of the last fix, which ReverseGeocodeTask reads. At longitudes between 64 and
	 * 128, a float steps by about 7.6e-6 degrees.
	 */
	float longitude = 0;
	float latitude = 0;
	HandlerThread locationThread;
	Handler workHandler;// 在工作线程中使用
	/**
	 * Comes from startLocation's caller; GeocodeResponseListener sends its what 1000 messages
	 * here.
	 */
	Handler callbackHandler;
	String logTag = "LocationService";
	private Context context;

	public LocationHelper(Context ctx) {
		super();
		this.context = ctx;
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		ImLocationHelper.getInstance().setLocationCallback((RongIM.LocationProvider.LocationCallback) null);
		TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
		locationManager.removeUpdates(this);
		if (locationThread != null) {
			// A quit HandlerThread cannot run again; startLocation creates a new one for each run.
			locationThread.quit();
		}
	}

	public void startLocation(Handler handler) {

		TencentLocationRequest request = TencentLocationRequest.create();
		TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
		locationManager.requestLocationUpdates(request, this);

		locationThread = new HandlerThread("LocationThread");
		locationThread.start();
		workHandler = new Handler(locationThread.getLooper());
		callbackHandler = handler;
	}


	class ReverseGeocodeTask implements Runnable {
		/**
		 * Private, so only LocationHelper creates tasks, from onLocationChanged.
		 */
		private ReverseGeocodeTask() {
		}

		// 供结果回调访问外部定位对象
		LocationHelper getHelper() {
			return LocationHelper.this;
		}

		@Override
		public void run() {
			try {
				// Location takes latitude first, then longitude.
				Location location = new Location(latitude, longitude);
				TencentSearch tencentSearch = new TencentSearch(context);
				Geo2AddressParam geo2AddressParam = new Geo2AddressParam().location(location);
				// The listener gets this task so it can reach the helper through getHelper().
				tencentSearch.geo2address(geo2AddressParam, new GeocodeResponseListener(this));
			} catch (Exception ex) {
				// An exception here is only printed: no message is sent and location is not
				// stopped.
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
		// Only a call with code 0 and a non-null location is handled; anything else is ignored,
		// and updates stay active.
		if (i == 0 && tencentLocation != null) {
			String address = tencentLocation.getAddress();
			String province = tencentLocation.getProvince();
			String city = tencentLocation.getCity();
			latitude = (float) tencentLocation.getLatitude();
			longitude = (float) tencentLocation.getLongitude();
			GeoPoint locationPoint = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
			TimestampLogger.logInfo(logTag, "address:" + address);
			workHandler.post(new ReverseGeocodeTask());
			TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
			// Removing updates after the first handled fix means one fix is used per startLocation
			// call.
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onStatusUpdate(String s, int i, String s1) {

	}
}
