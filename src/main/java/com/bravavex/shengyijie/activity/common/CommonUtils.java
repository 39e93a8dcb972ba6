/*
 * Static helpers shared across the app: dp/px conversion, network checks, input checks by regular
 * expression, formatting of phones, dates and counts, and a confirm-then-dial dialog. The public
 * static fields hold display and app values; this class only gives their starting values. No
 * method keeps state between calls; only isNumberBelowLimit reads outside state,
 * Constants.numberLimit.
 */
package com.bravavex.shengyijie.activity.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravavex.shengyijie.activity.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	
	//默认宽高
	public static int defaultWidth = 1280;
	public static int defaultHeight = 720;
	
	public static int screenWidth;
	public static int screenHeight;
	
	public static float density;
	public static float scaledDensity;
	
	public static String cacheDir = "";
	public static String appName = "";
	
	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp){
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Same rounding in reverse: 5px at density 1.5 gives 3.33 + 0.5 = 3.83, truncated to 3.
	 */
	public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
	
	public static boolean isNetworkAvailable(Context context) {

		// Returns false both when there is no connectivity service and when there is no active or
		// available network.
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			return false;

		} else {

			// 获取当前活动网络
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public static boolean containsChinese(String str) {
	    // Matches a single character in the CJK Unified Ideographs range U+4E00 to U+9FA5; find()
	    // means one such character anywhere is enough.
	    String regEx = "[\u4e00-\u9fa5]";
	    Pattern   p   =   Pattern.compile(regEx);
	    Matcher m = p.matcher(str);
	    return m.find();
	}
	
	/**
	 * 判断是否是wifi连接
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only for an active network whose type name is exactly "WIFI", compared
		// case-sensitively.
		if ((info != null) && (info.getTypeName().equals("WIFI"))) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isQqNumber(String input){
		// Whole-input match of a non-zero digit followed by 4 to 10 digits, so 5 to 11 digits in
		// all: "12345" passes, "01234" fails.
		return Pattern.compile("[1-9][0-9]{4,10}").matcher(input).matches();
	}
	
	public static String getProcessName(Context context) {
		
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Scans the running processes for this process id; returns null if none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
	
	
	/**
	 * 检查密码合法性
	 * 仅能包含字母A~Z、a~z、数字0~9或「_」(底线)，长度6-12位
	 * */
	public static boolean isValidPassword(String password)
	{
		// The ^ and $ anchors make find() behave like a whole-string match, so "abc_123" passes
		// and "ab cd12" fails.
		Pattern pattern = Pattern.compile("^[0-9a-zA-Z_]{6,12}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.find();
	}
	
	/**
	 * 检查电话号码合法性
	 * */
	public static boolean isPhoneNumber(String input){
		boolean result = false;
		if(input != null)
		{
			// First form: "1", one character from the bracket class, then 9 digits, e.g.
			// "13812345678".
			Pattern mp = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
			Matcher mm = mp.matcher(input);
			
			// Second form: "0", 2 or 3 digits, a hyphen, then 7 or 8 digits, e.g. "010-12345678";
			// a null input returns false.
			Pattern mp2 = Pattern.compile("[0]{1}[0-9]{2,3}-[0-9]{7,8}");
			Matcher mm2 = mp2.matcher(input);
			result = mm.matches() || mm2.matches();
		}
		return result;
	}
	
	/**
	 * Email检查
	 * */
	public static boolean isEmail(String input){
		boolean result = false;
		if(input != null)
		{
			result = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+").matcher(input).matches();
		}
		return result;
	}
	public static boolean isNumberBelowLimit(String input){
		boolean result = false;
		
		try{
			// Null or non-numeric input ends in NumberFormatException and false; a number must be
			// strictly below the limit, so with the limit at 100000, "99999" passes and "100000"
			// fails.
			int number = Integer.parseInt(input);
			if(number < Constants.numberLimit){
				result = true;
			}
			
		}catch(NumberFormatException ex){
			
		}
		
		return result; 
		
	}
	public static boolean isLongNumber(String input){
		boolean result = false;
		
		try{
			// The parsed value is discarded; only whether parsing succeeded matters.
			long number = Long.parseLong(input);
			
			result = true;
			
		}catch(NumberFormatException ex){
			
		}
		
		return result; 
		
	}
	/**
	 * 字符串判空
	 * 
	 * @Title: isEmpty
	 * @return boolean true为空或者长度为0
	 */
	public static boolean isEmpty(String str) 
	{
		// The literal text "null" also counts as empty; whitespace-only strings do not.
		return str == null || str.length() == 0 || "null".equals(str);
	}
	
	/**
	 * 返回当前程序版本名
	 */
	public static String getVersionName(Context context) {
		// Stays null when the package lookup fails.
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 半角转全角
	 * */
	public static String toFullWidth(String input) 
	{
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) 
		{
			if (c[i] == ' ') 
			{
				c[i] = '\u3000';
			} 
			else if (c[i] < '\177')
			{
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
	
	public static String intToString(Context context,int number)
	{
		return number+"";
	}
	
	public static void showCallDialog(final Context mContext, final String mPhoneNumber) 
	{
		// The OK button starts a call through CallClickListener and Cancel closes the dialog; the
		// context must be able to show a dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("拨" + mPhoneNumber + "抢先获赚钱良机")
				.setTitle(mContext.getResources().getString(R.string.app_name)).setPositiveButton(mContext.getResources().getString(R.string.ok),
								new CallClickListener(mPhoneNumber, mContext))
				.setNegativeButton(mContext.getResources().getString(R.string.cancel),new CancelClickListener());
		builder.create().show();
	}
	
	
	public static Map<String, Object> buildDeviceParams()
    {
        // A new map on each call, so callers can add their own entries.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_type", "android");
        return params;
    }
	/**
	 * 手机号码打码              
	 * */
	public static String maskPhone(String phoneNumber)
	{
		// Null becomes ""; longer than 7 characters keeps the first 3 and everything from index 7:
		// "13812345678" becomes "138****5678"; 7 or fewer characters come back unchanged.
		phoneNumber = phoneNumber == null ? "" : (phoneNumber.length() > 7 ? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7) : phoneNumber);
		
		return phoneNumber; 
	}

	// 格式化日期格式(ex:2013-06-03)
	public static String normalizeDate(String creatTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String newDateString = null;

		try {
			// parse reads only the leading date part and accepts single-digit fields, so "2013-6-3
			// 10:00" becomes "2013-06-03"; unparseable text returns null.
			newDateString = dateFormat.format(dateFormat.parse(creatTime));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return newDateString;
	}

	// 计算float型小数点的位数
	public static int getDecimalPlaces(String value) {

		int ndigit = 0;
		int index = 0;

		index = value.lastIndexOf(".");

		// Counts characters after the last dot: "3.140" gives 3, "12" gives 0.
		ndigit = index > -1 ? value.substring(index + 1).length() : 0;
		return ndigit;
	}
	//超过1万的数字，显示“xx.x万”
	public static String formatWanCount(int count)
	{
		// Rounds half up to one decimal: 12345 gives 1.2345, then "1.2万"; 10000 gives "1.0万";
		// values below 10000, negatives included, print as plain numbers.
		String result = count < 10000 ? count + "" : new BigDecimal(count / 10000.0d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"万";
		return result;
	}
	
	//返回MM-dd格式的时间
	public static String formatShortDate(long time){
		Date d = new Date(time);
		// Uses the device's default time zone.
		SimpleDateFormat formater = new SimpleDateFormat("MM-dd");
		return formater.format(d);
	}
}
