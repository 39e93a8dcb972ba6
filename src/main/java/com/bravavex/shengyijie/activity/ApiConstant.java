package com.bravavex.shengyijie.activity;

/** Names shared by the post screens: the broadcast they send one another and its extra. */
public class ApiConstant {
	public static final String INTENT_TUCAO_MESSAGE = "com.bravavex.shengyijie.TUCAO_MESSAGE";
	public static final String INTENT_EXTRA_KEY = "key";
}
