/*
 * App-wide configuration in static fields: storage paths built from the external storage directory
 * at class load, server base addresses, runtime flags and a shared list of selected items, plus an
 * HTML entity decoder and enums for pickers and edit modes. Most fields are non-final, so other
 * code can change them while the app runs.
 */
package com.bravavex.shengyijie.activity.common;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class Constants {

	public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AcmeCo/BS";
	
	public static final String cacheDir = baseDir + "/cache/App/";
	
	public static final String releaseFilePrefix = cacheDir + "shengyijie_release_";

	public static String managerBaseUrl = "http://man.bizportal.example/";
	
	public static String imBaseUrl = "http://im-api.bizportal.example/";
	// 项目留言提交地址（ProjectLeaveWordActivity）
	public static String leaveWordUrl = "https://sitemessage.example/investor/uniboard/875APP/add";
	
	public static String registerUrl = "http://m.bizportal.example/user/register";
	
	/**
	 * Takes registerUrl's value at class load, so it keeps that value if registerUrl is reassigned
	 * later.
	 */
	public static String defaultRegisterUrl = registerUrl;
	
	public static String imageCacheDir = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator +
			"data" + File.separator + "business.street.project" + "/ImageCache";
	
	public static String unescapeHtml(String html){
		// Null or empty input returns "" rather than null; only the six entities below are
		// decoded.
		if(html == null || html.length() == 0){
			return "";
		}
		
		// Order matters: &amp; is replaced first, so "&amp;lt;" ends up as "<".
		html = html.replace("&amp;", "&");
		html = html.replace("&lt;", "<");
		html = html.replace("&gt;", ">");
		html = html.replace("&nbsp;", " ");
		html = html.replace("&#39;", "'");
		html = html.replace("&quot;", "\"");
		
		return html;
	}
	
	public static enum PickerType{
		SEX,
		INDUSTRY,
		COOPERATION,
		INVESTMENT,
		INTENTION,
		PROJECT,
		ADDRESS,
		/**
		 * 日期选择器
		 */
		DATEPICKER;
	}
	
	/**
	 * 编辑模式
	 */
	public static enum EditMode{
		CREATE, EDIT;
	}
	/**
	 * 限制的数量
	 */
	public static int numberLimit = 100000;
	
	public static boolean isLogEnabled = false;
	
	public static boolean isUpdating = false;
	public static boolean isOffline = false;
	
	/**
	 * 记住已选择的多个item
	 */
	public static ArrayList<String> selectedItems = new ArrayList<String>();
}
