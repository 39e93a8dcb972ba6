/*
 * Catches any exception no thread handles, writes a crash log and then ends the process. init
 * records the previous default handler and installs this one. On a crash, collectDeviceInfo fills
 * deviceInfo with the app version and every android.os.Build field. saveCrashLog writes those
 * lines plus the stack traces to a timestamped file under Constants.baseDir/cache/Exception/, but
 * only while external storage is mounted. The exception then goes to the previous handler and the
 * process is killed. init must run first, since the log uses the context it stores.
 */
package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.bravavex.shengyijie.activity.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	/**  CrashHandler实例  */
	private static CrashHandler instance = new CrashHandler();
	
	/** 程序的Context对象 */
	Context context;
	
	/** 用来存储设备信息 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	
	/** 用于格式化日期,作为日志文件名的一部分 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}
	
	/**   获取CrashHandler实例 ,单例模式  */
	public static CrashHandler getInstance() {
		// Created eagerly with the class, so every call returns the same handler; it does nothing
		// until init runs.
		return instance;
	}
	
	/**
	 * 初始化
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous default is read before this handler replaces it, and uncaughtException
		// passes each crash on to it. A second init call would record this handler as its own
		// previous default.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first, while the process still runs. The previous handler then gets
		// the exception, and the process is killed once that handler returns.
		handleException(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	/**
     * true:如果处理了该异常信息;否则返回false.
     */
	private boolean handleException(final Thread thread, final Throwable ex) {
		if (ex == null) {
			return false;
		}
		new Thread(){
			public void run() {
				Looper.prepare();
				Looper.loop();
			};
		}.start();
		collectDeviceInfo(context);
		
		saveCrashLog(thread, ex);
		return true;
	}
	
	/**
     * 保存错误信息到文件中, 返回文件名称
     */
	private String saveCrashLog(Thread thread, Throwable ex) {
		
		// Stays null when external storage is not mounted or the write throws; handleException
		// ignores the returned name.
		String fileName = null;
		StringBuffer sb = new StringBuffer();
		
		// One key=value line per entry, in HashMap order, which is unspecified.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Each cause in the chain is then printed as its own full trace, after the trace of ex.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		
		try {
			String time = dateFormat.format(new Date());
			// The name has the form Exception-yyyy-MM-dd-HH-mm-ss.txt. Two crashes in the same
			// second share a name, and the append mode below puts both logs into one file.
			fileName = "Exception-" + time + ".txt";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Constants.baseDir + "/cache/Exception/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName, true);
				try {
					// getBytes uses the platform's default charset.
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			fileName = null;
		}
		return fileName;
	}
	
	/**
     * 收集设备参数信息
     */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null"; when the package lookup
				// fails, neither version key is added.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Each field declared by android.os.Build is read statically. A field whose value is null
		// or can't be read throws inside the try and is left out.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
	}
}
