package com.bravavex.shengyijie.config;

/** Settings the older screens share while the app runs. */
public class AppConfig {
	/** The word last searched. */
	public static String searchKeyword = "";
}
