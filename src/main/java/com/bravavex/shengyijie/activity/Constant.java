package com.bravavex.shengyijie.activity;

/** Values the older screens compare replies with and page by. */
public class Constant {
	/** HttpRes.status of a successful reply. */
	public static final int HTTPSTATUS1 = 200;
	/** Rows asked for per page. */
	public static final int PAGE_COUNT = 10;
}
