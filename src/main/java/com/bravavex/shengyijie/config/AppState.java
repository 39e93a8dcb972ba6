package com.bravavex.shengyijie.config;

/**
 * Values the older screens share.
 */
public class AppState {
	/** 生意币 reward types: the normal reward, and the one for binding a weibo account. */
	public static final String ADD_MONEY_TYPE_NORMAL = "1";
	public static final String ADD_MONEY_TYPE_BIND = "2";
}
