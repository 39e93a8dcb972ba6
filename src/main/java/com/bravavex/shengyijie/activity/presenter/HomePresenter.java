/*
 * Runs the home screen. initLocation requests location permission when needed, shows the saved
 * area, fills the category grid and starts loading banners, paged projects and the ad image. Each
 * of those requests is answered by its own callback, which writes back into this presenter's
 * package-private fields. Paging uses offset, pageSize and the loading flag, which
 * ProjectListCallback updates, and pull-to-refresh resets offset and reloads. LocationHandler
 * receives location fixes and, depending on the stored check-location value, adopts the area, asks
 * the user whether to switch, or does nothing.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.Service.LocationHelper;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.ChooseLocationActivity;
import com.bravavex.shengyijie.activity.view.activity.HotProjectActivity;
import com.bravavex.shengyijie.activity.view.activity.InvestorsActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectListActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchProjectActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.activity.view.contract.HomeView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.AreaData;
import data.BannerData;
import data.ProjectListData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter {

    HomeView homeView;
    BaseActivity activity;
    private String[] typeNames = null;
    /**
     * Indexed by grid position: positions 0 to 3 map to catalogs "1" to "4", and position 4 maps
     * to catalog "0".
     */
    private String[] catalogIds = {"1", "2", "3", "4", "0"};
    /**
     * Its length of five sets how many grid items are built, so the type_array resource needs at
     * least five entries.
     */
    private Integer[] iconResIds = new Integer[]{R.mipmap.ic_homepage_one, R.mipmap.ic_homepage_two, R.mipmap.ic_homepage_three, R.mipmap.ic_homepage_four, R.mipmap.ic_homepage_five};
    private List<HashMap<String, Object>> gridItems = new ArrayList<>();

    ArrayList<BannerData> banners = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();

    ArrayList<ProjectListData> projects = new ArrayList<>();
    /**
     * Created along with the presenter, so it is bound to the looper of the thread that constructs
     * the presenter.
     */
    Handler messageHandler = new HomeMessageHandler(this);

    /**
     * Filled from the "count" field of each project page.
     */
    int totalCount;
    /**
     * Start index of the next page; ProjectListCallback sets it to the number of projects held,
     * e.g. 10 after a first page of 10.
     */
    int offset = 0;
    private int pageSize = 10;
    /**
     * True while a project request is running; pull gestures are turned away until
     * ProjectListCallback clears it.
     */
    boolean loading;

    public HomePresenter(BaseActivity context, HomeView view) {
        super(context, view);
        this.homeView = view;
        this.activity = context;
    }

    /**
     * Sends the user to the login screen and returns false when no user id is stored.
     */
    private boolean checkLogin() {
        if (CommonUtils.isEmpty(MyApplication.getInstance().getPrefsStore().getUserId())) {
            this.openActivity(SubLoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    final void locateArea() {
        LocationHelper helper = new LocationHelper(context);
        helper.startLocation(new LocationHandler(activity));
    }

    private void requestLocationPermission() {
        // 124 is the request code passed to the activity's permission check; the outcome comes
        // back through LocationPermissionCallback.
        activity.CheckLocationPermission(124, Manifest.permission.ACCESS_COARSE_LOCATION, new LocationPermissionCallback(this));
    }

    private void initGrid() {
        // gridItems is appended to, so each call adds five more entries, each a map with "icon"
        // and "text" keys.
        typeNames = context.getResources().getStringArray(R.array.type_array);
        for (int i = 0; i < iconResIds.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("icon", iconResIds[i]);
            item.put("text", typeNames[i]);
            gridItems.add(item);
        }
        homeView.updatGridData(gridItems);
        // Loading starts only once the grid is set, so it is initLocation that triggers the first
        // data load.
        loadData();
    }

    private void loadData() {
        loadBanners();
        loadProjects();
        loadAdImages();
    }

    private void loadBanners() {
        Map<String, Object> p = CommonUtils.buildDeviceParams();
        ApiClient.getInstance().postJson(context, "mobile_syj_discover/getNewActivity4_3", p, new BannerCallback(this));
    }

    private void loadProjects() {
        // Set before the request so that overlapping pulls are turned away until the reply
        // arrives.
        loading = true;
        Map p = new HashMap();
        // Paging values are sent as strings, e.g. limit "10" and offset "20" for the third page.
        p.put("limit", "" + pageSize);
        p.put("offset", "" + offset);
        ApiClient.getInstance().postFormChecked(context, "mobile_project/getTopProjectList", p, new ProjectListCallback(this));
    }

    public void openSearch() {
        Intent intent = new Intent(context, SearchProjectActivity.class);
        context.startActivity(intent);
    }

    public void openProjectList(int position) {
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("catalogId", catalogIds[position]);
        context.startActivity(intent);
    }

    public void onInvestorsClick(View view) {
        if (this.checkLogin()) {
            this.openActivity(InvestorsActivity.class);
        }
    }

    public void initLocation() {
        // A value of 0 or below means location checking is still active: -1 on first run, 0 after
        // an area was adopted. The value 1, set when a switch prompt is cancelled, skips the
        // request.
        if (MyApplication.getInstance().getPrefsStore().getCheckLocation() <= 0) {
            this.requestLocationPermission();
        }
        String areaId = MyApplication.getInstance().getPrefsStore().getAreaId();
        if (areaId != null) {
            AreaData area = MyApplication.getInstance().getSessionData().findAreaById(areaId);
            if (area != null) {
                homeView.setLocation("[" + area.areaName + "]");
            }
        }
        this.initGrid();
    }

    public void onLocationClick(View view) {
        this.requestLocationPermission();
        this.openActivity(ChooseLocationActivity.class);
    }

    public void openProjectInfo(int position) {
        // Positions outside the loaded list are ignored.
        if (position >= 0 && position < projects.size()) {
            Intent intent = new Intent(context, ProjectInfoActivity.class);
            intent.putExtra("projectid", projects.get(position).pro_id);
            context.startActivity(intent);
        }
    }

    public void onPullDownRefresh() {
        // While a request is running, only the spinner is stopped; no second load is started.
        if (loading) {
            homeView.onPullDownRefreshComplete();
            return;
        }

        // Clearing the list and zeroing offset makes ProjectListCallback treat the reply as a
        // first page and replace the list; banners and the ad image reload as well.
        projects.clear();
        offset = 0;
        loadData();
    }

    public void onHotProjectClick(View view) {
        this.openActivity(HotProjectActivity.class);
    }

    public void onPullUpRefresh() {
        if (loading) {
            homeView.onPullUpRefreshComplete();
            return;
        }

        // offset already points past the loaded projects, so this fetches the next page.
        this.loadProjects();
    }

    public void loadAdImages() {
        ApiClient.getInstance().getString(context, "mobile_syj_discover/getAppAdImages", new HotImageCallback(this));
    }

    class LocationHandler extends Handler {

        final HomePresenter presenter = HomePresenter.this;
        /**
         * Held weakly so that a pending location fix does not keep a closed activity alive; fixes
         * that arrive after the activity is gone or finishing are dropped.
         */
        WeakReference<Activity> activityRef;

        LocationHandler(Activity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message data) {
            super.handleMessage(data);
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // A null obj means the location lookup failed.
                if (data.obj == null) {
                    HomePresenter.this.activity.showToast("获取定位信息失败，请检查定位权限是否被禁止");
                } else {
                    AreaData area = (AreaData) data.obj;
                    int extra = MyApplication.getInstance().getPrefsStore().getCheckLocation();
                    // -1 means this is the first fix, so the area is adopted without asking and
                    // checking moves to 0. 0 means the user is asked only when the fix differs
                    // from the stored area. Any other value, such as 1 after a cancel, ignores the
                    // fix.
                    if (extra == -1) {
                        //第一次获取地址
                        MyApplication.getInstance().getPrefsStore().setAreaId(area.areaId);
                        homeView.setLocation("[" + area.areaName + "]");
                        MyApplication.getInstance().getPrefsStore().setCheckLocation(0);
                    } else if (extra == 0) {
                        if (area != null && !area.areaId.equals(MyApplication.getInstance().getPrefsStore().getAreaId())) {
                            //需要确定
                            DialogUtils.showDialogWithCancel(context, "位置变化", "定位到当前所在地是：" + area.areaName + ",是否切换？",
                                    new LocationConfirmListener(this, area),
                                    new LocationCancelListener(this)
                            );
                        }
                    }
                }
            }
        }

    }

    public void updateLocationText() {
        String areaId = MyApplication.getInstance().getPrefsStore().getAreaId();
        if (areaId != null) {
            AreaData area = MyApplication.getInstance().getSessionData().findAreaById(areaId);
            if (area != null) {
                homeView.setLocation("[" + area.areaName + "]");
            }
        }
    }

}
