/*
 * Drives the city picker. init starts location, shows a fixed hot-city list and launches
 * CityLoadThread, which builds a letter-indexed city map in the background. Results come back to
 * the main thread through CityHandler: what 0 means the index is ready and what 1000 carries the
 * located city. Picking a city stores its id in preferences and closes the view. The handler binds
 * to the activity given to the three-argument constructor, so that constructor must be used before
 * init.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.Service.LocationHelper;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.contract.BaseView;
import com.bravavex.shengyijie.activity.view.contract.CityPickerView;

import data.AreaData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CitySelectPresenter extends BasePresenter {
    /**
     * Set only by the three-argument constructor; the handler and openSearch both depend on it.
     */
    public Activity activity;
    CityHandler handler;
    /**
     * Filled by CityLoadThread from session data and null until that thread runs.
     */
    ArrayList<AreaData> allCities;
    /**
     * Holds at most one entry, the last located city, which is replaced on each what 1000 message.
     */
    ArrayList<AreaData> currentCity = new ArrayList();
    private ArrayList<AreaData> hotCities = new ArrayList();
    /**
     * Maps a first character to the cities whose converted name begins with it; CityLoadThread
     * writes it.
     */
    HashMap<String, ArrayList<AreaData>> cityIndex = new HashMap();
    /**
     * Section letters for the index bar: init puts "#" and "*" first, and CityLoadThread appends
     * the rest.
     */
    ArrayList<String> letters = new ArrayList();
    public final String hotSection = "#";
    public final String starSection = "*";


    private CityPickerView cityView;


    public CitySelectPresenter(Activity activity, Context context, BaseView view) {
        this(context, view);
        this.activity = activity;

    }


    public CitySelectPresenter(Context context, BaseView view) {
        super(context, view);
        // The view must implement CityPickerView, because any other BaseView fails this cast.
        this.cityView = (CityPickerView) view;

    }

    /**
     * Starts location with this handler as the receiver; handleMessage treats what 1000 as the
     * located city.
     */
    private void registerHandler(CityHandler handler) {
        LocationHelper helper = new LocationHelper(context);
        helper.startLocation(handler);
    }

    private void loadCities() {
        CityLoadThread thread = new CityLoadThread(this);
        thread.start();
    }

    private void addHotCities() {
        hotCities.add(new AreaData("1001", "上海"));
        hotCities.add(new AreaData("0101", "广州"));
        hotCities.add(new AreaData("0201", "北京"));
        hotCities.add(new AreaData("0103", "深圳"));
        hotCities.add(new AreaData("1801", "武汉"));
        hotCities.add(new AreaData("0301", "天津"));
        // The six hot cities are fixed codes and names and are not loaded from data.
        this.cityView.sethotCitys(this.hotCities);
    }

    public void init() {
        handler = new CityHandler(activity);
        // Inserted before loadCities, so the two special sections stay ahead of every letter the
        // thread appends.
        letters.add(0, "#");
        letters.add(1, "*");
        registerHandler(handler);
        addHotCities();
        loadCities();
        // Shows the two special sections at once; the full letter list is pushed again when the
        // handler gets what 0.
        cityView.setmLetterListData(letters);
    }

    public void openSearch(View pView) {

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", SearchType.SEARCH_CITY);
        // Request code 0, so the search result arrives in the activity's onActivityResult, not
        // here.
        activity.startActivityForResult(intent, 0);
    }

    public void selectCity(AreaData areaData) {
        MyApplication.getInstance().getPrefsStore().setAreaId(areaData.areaId);
        // Marks the location as chosen by hand before the view is closed.
        MyApplication.getInstance().getPrefsStore().setCheckLocation(1);

        view.Destory();

    }

    class CityHandler extends Handler {

        /**
         * Weak, so a pending message does not keep a closed activity alive; if the activity was
         * null, every message is dropped.
         */
        WeakReference<Activity> activityRef;

        public CityHandler(Activity parent) {
            activityRef = new WeakReference(parent);
        }

        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            Activity localActivity = (Activity) this.activityRef.get();
            // Skips view updates once the activity is gone or finishing.
            if ((localActivity == null) || (localActivity.isFinishing())) {
                return;
            }
            switch (paramMessage.what) {
                default:
                    return;

                case 1000:
                    // Only what 1000 carries a payload, and it is cast directly to AreaData.
                    AreaData localAreaData = (AreaData) paramMessage.obj;
                    TimestampLogger.logInfo("syj", "dddd   AreaData>>" + localAreaData.areaName);
                    currentCity.clear();
                    currentCity.add(localAreaData);
                    cityView.setCurrentCity(currentCity);
                    return;
                case 0:
                    break;
            }

            // Reached only for what 0, after CityLoadThread has finished filling the index.
            cityView.setcitysMap(CitySelectPresenter.this.cityIndex);
            cityView.setmLetterListData(letters);
        }


    }
}
