/*
 * Keeps connectivity in a shared static field that an inner broadcast receiver updates; netState
 * starts as Mobile, and on a connectivity-change broadcast the receiver stores the context and
 * sets Mobile when Wi‑Fi is off or unassociated, leaving other cases unchanged.
 */
package com.bravavex.shengyijie.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 监听网络状态
 * 
 */
public class NetStateManager {

	public enum NetType {
		Mobile, WIFI, NOWAY
	};

	public static NetType netState = NetType.Mobile; // wifi网络还是手机网络
	private static Context appContext;

	/**
	 * 监听网络状态的变化
	 */
	public class NetStateReceive extends BroadcastReceiver {
		@SuppressWarnings("static-access")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The static field is written through the outer instance, which is what the
			// static-access suppression covers.
			NetStateManager.this.appContext = context;
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				// Wifi未开启或未连接时视为手机网络
				if (!wifiManager.isWifiEnabled()
						|| -1 == info.getNetworkId()) {
					netState = NetType.Mobile;
				}
			}
		}
	}

}
