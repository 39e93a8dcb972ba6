/*
 * Application subclass that builds process-wide services in onCreate and exposes them through the
 * static instance: a session manager, the crash handler, preference stores, databases, image
 * loaders and the Rong IM SDK. Other code reaches it with getInstance(), which returns null until
 * onCreate has run. The save* methods only forward to sessionManager. The catalog getters read
 * lists from a CatalogManager that is created and loaded on first use. Android runs onCreate once
 * in each process of the app, so onCreate checks the process name before starting the messaging
 * SDK.
 */
package com.bravavex.shengyijie.activity;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.ImageLoader2;
import com.bravavex.shengyijie.activity.common.im.AgreedFriendRequestMessage;
import com.bravavex.shengyijie.activity.common.im.ImEventHandler;
import com.bravavex.shengyijie.activity.common.im.ImLocationHelper;
import com.bravavex.shengyijie.activity.common.im.provider.ExtraMessageProvider;
import com.bravavex.shengyijie.activity.common.im.provider.FriendRequestMessageProvider;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.catalog.FootprintDatabase;
import com.bravavex.shengyijie.activity.model.catalog.LocalDatabase;
import com.bravavex.shengyijie.activity.model.catalog.ShareDbHelper;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;
import com.bravavex.shengyijie.activity.presenter.ImTokenManager;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.contract.GroupMapCallback;

import data.CatalogData;
import data.GroupListData;

import io.rong.imkit.RongIM;
import io.rong.imlib.ipc.RongExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends Application implements GroupMapCallback {
    /**
     * Set in onCreate; code that calls getInstance() before then gets null.
     */
    public static MyApplication instance;

    /**
     * updateGroupMap replaces this reference with the caller's map; nothing is merged or copied.
     */
    public HashMap<String, GroupListData> groupListMap = new HashMap<String, GroupListData>();

    public FootprintDatabase settingsModel;
    public com.bravavex.shengyijie.activity.common.ImageLoader2 markerIcon;
	public ShareDbHelper dataModel;
	public ImTokenManager sessionManager;
	/** The application context, the older code's requests and their error messages (as in the older application.MyApplication). */
	public android.content.Context appContext;
	/**
	 * Static, unlike the other helpers, but still assigned only in onCreate.
	 */
	public static com.bravavex.shengyijie.service.AppHelper appHelper;
	public com.bravavex.shengyijie.service.DataService service;
	/** The older screens that add themselves, finished together by the older main screen. */
	public java.util.List<android.app.Activity> activities = new java.util.ArrayList<android.app.Activity>();
	/** The older screens' saved meetings, their database and their image loader. */
	public com.bravavex.shengyijie.storage.AppPreferences preferences = new com.bravavex.shengyijie.storage.AppPreferences(this);
	/**
	 * Like preferences above, these three are created by field initializers when the Application
	 * object is constructed, before onCreate runs.
	 */
	public com.bravavex.shengyijie.storage.DbManager database = new com.bravavex.shengyijie.storage.DbManager(this);
	public com.bravavex.shengyijie.util.AsyncImageLoader imageLoader = new com.bravavex.shengyijie.util.AsyncImageLoader(R.drawable.project_head1);
	public com.bravavex.shengyijie.service.HttpServiceImpl api = new com.bravavex.shengyijie.service.HttpServiceImpl();

	/**
	 * Created in onCreate and, if still null, by getPrefsStore, both under the name "bs_sp".
	 */
	private UserPrefs prefsStore;
    private CatalogManager catalogCache;
	/**
	 * Holds the default catalog list; getDefaultCatalogs refills it while it is null or empty.
	 */
	private ArrayList<CatalogData> catalogList;

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	/**
	 * Eager form of the setup in getCatalogCache. It also calls initScreenMetrics, and it always
	 * replaces catalogCache and reloads the constants, even when they are already loaded.
	 * sessionManager must exist, so onCreate must have run.
	 */
	public void initCatalogCache() {
		sessionManager.initScreenMetrics();
		catalogCache = CatalogManager.getInstance();
		catalogCache.setContext(getApplicationContext());
		catalogCache.loadConstants();// !!!初始化常量库
	}

	/**
	 * Forwards to sessionManager.fetchToken; like the other save* methods, it keeps nothing in
	 * this class.
	 */
	public void saveToken(String token) {
		sessionManager.fetchToken(token);
	}

	@Override
	public void updateGroupMap(HashMap<String, GroupListData> map) {
		groupListMap = map;
	}

	public void saveUserName(String usename) {
		sessionManager.fetchGroupsWithin(usename);
	}

	/**
	 * synchronized, so two threads that arrive while prefsStore is null create only one store.
	 */
	public synchronized UserPrefs getPrefsStore() {
		if (prefsStore == null) {
			prefsStore = new UserPrefs(this, "bs_sp");
		}
		return prefsStore;
	}

	public void savePassword(String pwd) {
		sessionManager.fetchFriends(pwd);
	}

	/**
	 * Returns sessionManager's model; GeocodeResponseListener resolves its province, city and
	 * county names against it.
	 */
	public LocalDatabase getSessionData() {
		return sessionManager.getModel();
	}

	public void saveAccount(String account) {
		sessionManager.fetchUserInfo(account);
	}

	/**
	 * Synchronized lazy setup. The first caller gets the CatalogManager singleton, gives it the
	 * application context and loads its constants; later callers get the same object.
	 */
	public synchronized CatalogManager getCatalogCache() {
		if (catalogCache == null) {
			catalogCache = CatalogManager.getInstance();
			catalogCache.setContext(getApplicationContext());
			catalogCache.loadConstants();// !!!初始化常量库
		}
		return catalogCache;
	}

	public void saveNickname(String nickName) {
		sessionManager.fetchGroupInfo(nickName);

	}

	/**
	 * Each getter below reads a different list from the same CatalogManager; only
	 * getDefaultCatalogs keeps its own reference.
	 */
	public ArrayList<CatalogData> getCachedCatalogs() {
		return getCatalogCache().getCooperations();
	}

	public ArrayList<CatalogData> getDefaultCatalogs() {
		// An empty list counts as missing, so a catalog list that came back empty is asked for
		// again on the next call.
		if (catalogList == null || (catalogList.size() == 0)) {
			catalogList = getCatalogCache().getCatalogs();
		}
		return catalogList;
	}

	public ArrayList<CatalogData> getHotCatalogs() {
		return getCatalogCache().getCrmStatuses();
	}

	public ArrayList<CatalogData> getRecommendCatalogs() {
		return getCatalogCache().getSexes();
	}

	public ArrayList<CatalogData> getNewCatalogs() {
		return getCatalogCache().getIntentions();
	}

	public ArrayList<CatalogData> getTopCatalogs() {
		return getCatalogCache().getInvestments();
	}
	
	public void reserved() {

	}

	public void logoutAndRestart() {
		// The preference store is cleared before MainActivity starts, so the restarted screen sees
		// empty preferences.
		getPrefsStore().clear();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK is required to start an activity from a non-Activity context such as this
		// Application. CLEAR_TOP finishes any activities above an existing MainActivity in its
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        instance = this;
        // Created first, because initCatalogCache, getSessionData and the save* methods all go
        // through sessionManager.
        sessionManager = new ImTokenManager(getApplicationContext(), this);
        appContext = getApplicationContext();
        appHelper = new com.bravavex.shengyijie.service.AppHelper();
        service = new com.bravavex.shengyijie.service.DataServiceImpl();
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installs CrashHandler as the default uncaught-exception handler; in the main process, a
        // later step below installs another handler over it.
        crashHandler.init(getApplicationContext());
        prefsStore = new UserPrefs(this, "bs_sp");
        dataModel = ShareDbHelper.getInstance(getApplicationContext());
        settingsModel = FootprintDatabase.getInstance(getApplicationContext());
        
        
        // 初始化ImageLoader
        markerIcon = new ImageLoader2(R.mipmap.zhan_small);
        // Universal Image Loader gets 3 threads and an LRU memory cache of 2 * 1024 * 1024 =
        // 2,097,152 bytes that keeps one size per image. It also gets a disk cache of 30 * 1024 *
        // 1024 = 31,457,280 bytes. init must run before any image is loaded through
        // ImageLoader.getInstance().
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).diskCacheSize(30 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
        
        // RongIM.init runs in the app's own process, whose name equals the package name, and in
        // the "io.rong.push" process; any other process skips it.
        if (getApplicationInfo().packageName.equals(CommonUtils.getProcessName(getApplicationContext())) ||
                "io.rong.push".equals(CommonUtils.getProcessName(getApplicationContext()))) {
        	/**
             * IMKit SDK调用第一步 初始化
             */
            RongIM.init(this);

            // Event handling, location support and message registration happen only in the main
            // process.
            if (getApplicationInfo().packageName.equals(CommonUtils.getProcessName(getApplicationContext()))) {

                /**
                 * 融云SDK事件监听处理。
                 * 注册相关代码，只需要在主进程里做。
                 */
            	ImEventHandler.init(this);
                ImLocationHelper.init(this);
                // Replaces the default handler that CrashHandler.init set earlier in onCreate, so
                // uncaught exceptions in this process reach RongExceptionHandler.
                Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));
                //注册自定义消息和消息模板
                try {
                    /**
                     * 注册自定义消息类型
                     */
                    RongIM.registerMessageType(AgreedFriendRequestMessage.class);

                    //注册自定义消息模板
                    RongIM.registerMessageTemplate(new FriendRequestMessageProvider());
                    RongIM.registerMessageTemplate(new ExtraMessageProvider());

                } catch (Exception e) {
                    // A failed registration is only printed, and startup carries on.
                    e.printStackTrace();
                }
            }
		}
	}

}
