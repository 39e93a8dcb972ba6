/*
 * Shows two browsing-history lists in a two-page ViewPager: projects on page 0 and invest entries
 * on page 1, both read from MyApplication.instance.preferences the first time the pager builds a
 * page. One shared edit button puts the visible page into a selection mode. That mode has its own
 * bottom bar with a select-all box, a "(n)" counter and a delete button, and onClick writes those
 * deletions back to preferences. Each page keeps its own edit flag, and onPageSelected hides the
 * other page's bar and resets the other page's flag. The list views, adapters and empty layouts
 * stay null until PageAdapter.instantiateItem builds the pages.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.AnalyticsAgent;
import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;
import com.bravavex.shengyijie.bean.ProjectType;

import business.street.project.adapter.InvestFootMarkAdapter;
import business.street.project.adapter.ProjectFootMarkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's CutPasteId check is suppressed because both pages inflate one layout and are searched for
 * the same ids.
 */
@SuppressLint("CutPasteId")
public class FootMarkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout projectEmptyLayout;
    private LinearLayout investEmptyLayout;
    private TextView projectEmptyText;
    private TextView investEmptyText;
    private RelativeLayout projectDeleteBar;
    CheckBox projectSelectAll;
    TextView projectCountText;
    private TextView projectDeleteButton;
    private RelativeLayout investDeleteBar;
    private CheckBox investSelectAll;
    TextView investCountText;
    private TextView investDeleteButton;
    /**
     * Counters shown as "(n)" in the two bars; leaving edit mode sets each back to 0.
     */
    int projectSelectedCount;
    int investSelectedCount;
    InvestFootMarkAdapter investAdapter;
    /**
     * Loaded once from preferences and handed to investAdapter; a partial delete refills it in
     * place rather than replacing it.
     */
    List<BusinessInfoDetailBean> investList;
    ViewPager viewPager;
    private List<View> pageViews;
    private ImageButton backButton;
    private ImageButton editButton;
    private ListView projectListView;
    private ListView investListView;
    private LinearLayout projectTab;
    private LinearLayout investTab;
    private TextView projectTabText;
    private TextView investTabText;
    ProjectFootMarkAdapter projectAdapter;
    /**
     * Null until the first instantiateItem call, then loaded once from preferences.
     */
    List<ProjectType> projectTypes;
    /**
     * Ids removed from storage on a partial invest delete; when its size equals the list size, the
     * whole list is deleted instead.
     */
    List<String> selectedInvestIds = new ArrayList<String>();
    private boolean unusedFlag = false;
    /**
     * True means not editing: the edit icon shows and the next press enters selection mode; false
     * means the delete bar is up.
     */
    boolean projectEditMode = true;
    boolean investEditMode = true;
    int pendingIndex = -1;
    /**
     * Filled once alongside projectTypes, keyed by getPro_id; a repeated id keeps the later entry.
     */
    private Map<String, ProjectType> projectsById = new HashMap<String, ProjectType>();
    int pageIndex = 0;
    Handler uiHandler = new UiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setupPager because it uses viewPager; both delete bars start
        // hidden until the edit button is pressed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footmark_layout);
        initViews();
        setupPager();
        if (projectDeleteBar != null) {
            projectDeleteBar.setVisibility(View.GONE);
        }
        if (investDeleteBar != null) {
            investDeleteBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing here; onPause ends it under the same name, so timing covers the
        // foreground stretch.
        AnalyticsAgent.onPageStart("足迹");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("足迹");
    }

    public void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.vPager);
        backButton = (ImageButton) this.findViewById(R.id.bt_back);
        editButton = (ImageButton) this.findViewById(R.id.editor);
        projectTab = (LinearLayout) this.findViewById(R.id.project_footmark_layout);
        investTab = (LinearLayout) this.findViewById(R.id.invest_footmark_layout);
        projectTabText = (TextView) this.findViewById(R.id.project_txt);
        investTabText = (TextView) this.findViewById(R.id.invest_txt);
        backButton.setOnClickListener(this);
        projectTab.setOnClickListener(this);
        investTab.setOnClickListener(this);
        projectDeleteBar = (RelativeLayout) this.findViewById(R.id.delete_bottom_proj);
        projectSelectAll = (CheckBox) this.findViewById(R.id.item_cb_all_proj);
        projectSelectAll.setOnClickListener(this);
        projectCountText = (TextView) this.findViewById(R.id.delete_foot_count);
        projectDeleteButton = (TextView) this.findViewById(R.id.delete_foot_proj);
        projectDeleteButton.setOnClickListener(this);
        investDeleteBar = (RelativeLayout) this.findViewById(R.id.delete_bottom_invest);
        investSelectAll = (CheckBox) this.findViewById(R.id.item_cb_all_invest);
        investSelectAll.setOnClickListener(this);
        investCountText = (TextView) this.findViewById(R.id.delete_foot_count_invest);
        investDeleteButton = (TextView) this.findViewById(R.id.delete_foot_invest);
        investDeleteButton.setOnClickListener(this);
        // The edit button gets its own listener because onClick has no case for R.id.editor.
        bindEditButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                FootMarkActivity.this.finish();
                break;
            case R.id.project_footmark_layout:
                viewPager.setCurrentItem(0);// 切换项目足迹
                break;
            case R.id.invest_footmark_layout:
                viewPager.setCurrentItem(1);// 切换投资足迹
                break;
            case R.id.item_cb_all_proj:
                // Checking ticks every row and sets the count to the list size, whatever was
                // ticked before.
                if (projectSelectAll.isChecked()) {
                    for (int i = 0; i < projectTypes.size(); i++) {
                        projectAdapter.getCheckedMap().put(i, true);
                    }
                    projectSelectedCount = projectTypes.size();
                } else {
                    for (int i = 0; i < projectTypes.size(); i++) {
                        // Only ticked rows are reset and counted down. For example, with 5 rows
                        // and 3 ticked, 3 decrements take the count from 3 to 0.
                        if (projectAdapter.getCheckedMap().get(i)) {
                            projectAdapter.getCheckedMap().put(i, false);
                            projectSelectedCount--;
                        }
                    }
                }
                refreshProjectSelection();
                break;
            case R.id.delete_foot_proj:
                // Deletes the whole list when select-all is on or the count equals the size, e.g.
                // 4 of 4 rows ticked one by one. Otherwise only the selection is removed on a
                // worker thread.
                if (projectSelectAll.isChecked()) {
                    deleteAllProjects();
                } else {
                    if (projectSelectedCount == projectTypes.size()) {
                        deleteAllProjects();
                    } else {
                        deleteProjectsInBackground();
                    }
                }
                break;
            case R.id.item_cb_all_invest:
                // selectAllState flips between -1 and 1. The counter jumps to the list size or to
                // 0, and the adapter redraws its rows from that state.
                if (investAdapter.selectAllState == -1) {
                    investAdapter.selectAllState = 1;
                    investAdapter.notifyDataSetChanged();
                    investSelectedCount = investList.size();
                    investCountText.setText("(" + investSelectedCount + ")");
                } else {
                    investAdapter.selectAllState = -1;
                    investAdapter.notifyDataSetChanged();
                    investSelectedCount = 0;
                    investCountText.setText("(" + investSelectedCount + ")");
                }
                break;
            case R.id.delete_foot_invest:
                // Same whole-list rule as the project delete, with selectAllState == 1 standing in
                // for the checked select-all box.
                if (investAdapter.selectAllState == 1) {
                    deleteInvests();
                } else {
                    if (selectedInvestIds.size() == investList.size()) {
                        deleteInvests();
                    } else {
                        // Removes the chosen ids from storage, reloads what is left into the same
                        // list object, then clears the ids so the counter reads (0).
                        MyApplication.instance.preferences.removeInvests(selectedInvestIds);
                        investList.clear();
                        investList.addAll(MyApplication.instance.preferences.loadInvests());
                        investAdapter.notifyDataSetChanged();
                        selectedInvestIds.clear();
                        investSelectedCount = selectedInvestIds.size();
                        investCountText.setText("(" + investSelectedCount + ")");
                    }
                }
                break;
        }
    }

    /**
     * Redraws the rows after the checked map changes and shows the current count.
     */
    private void refreshProjectSelection() {
        projectAdapter.notifyDataSetChanged();
        projectCountText.setText("(" + projectSelectedCount + ")");
    }

    /**
     * Empties both the list and storage, then drops the adapter, so later toggles skip it while it
     * is null. Flipping projectEditMode takes the page out of selection mode, matching the edit
     * icon set next. If an exception occurs, it is printed and the remaining steps are skipped.
     */
    public void deleteAllProjects() {
        try {
            projectTypes.clear();
            MyApplication.instance.preferences.clearProjects();
            projectAdapter.notifyDataSetChanged();
            projectSelectedCount = 0;
            projectCountText.setText("(" + projectSelectedCount + ")");
            projectAdapter = null;
            projectListView.setVisibility(View.GONE);
            projectEditMode = !projectEditMode;
            editButton.setBackgroundResource(R.drawable.edit);
            projectListView.setVisibility(View.GONE);
            if (projectDeleteBar.getVisibility() == View.VISIBLE) {
                projectDeleteBar.setVisibility(View.GONE);
            }
            projectEmptyLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the adapter's selected entries from storage, then empties the in-memory list, drops
     * the adapter and shows the empty layout. It is reached when select-all is on or every id is
     * selected.
     */
    public void deleteInvests() {
        try {
            MyApplication.instance.preferences.removeInvests(investAdapter.getSelectedInvests());
            investList.clear();
            investAdapter.notifyDataSetChanged();
            selectedInvestIds.clear();
            investSelectedCount = 0;
            investCountText.setText("(" + investSelectedCount + ")");
            investAdapter = null;
            investEditMode = !investEditMode;
            editButton.setBackgroundResource(R.drawable.edit);
            investListView.setVisibility(View.GONE);
            if (investDeleteBar.getVisibility() == View.VISIBLE) {
                investDeleteBar.setVisibility(View.GONE);
            }
            investEmptyLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new thread running DeleteInBackgroundTask with this activity; the call returns at
     * once.
     */
    public void deleteProjectsInBackground() {
        new Thread(new DeleteInBackgroundTask(this)).start();
    }

    public void bindEditButton() {
        editButton.setOnClickListener(new EditModeClickListener(this));
    }

    /**
     * Entering edit mode hides the invest bar, shows the project bar at (0) and sets the adapter's
     * editMode. Leaving it clears the adapter's ticks, zeroes the count and unchecks select-all,
     * so the next entry starts empty. The null checks cover an empty list or a list already
     * removed by deleteAllProjects.
     */
    public void toggleProjectEditMode() {
        if (projectEditMode) {
            if (investDeleteBar.getVisibility() == View.VISIBLE) {
                investDeleteBar.setVisibility(View.GONE);
            }
            editButton.setBackgroundResource(R.drawable.finish);
            projectDeleteBar.setVisibility(View.VISIBLE);
            projectCountText.setText("(0)");
            if (projectAdapter != null) {
                projectAdapter.editMode = true;
                projectAdapter.notifyDataSetChanged();
            }
            projectEditMode = false;
        } else {
            if (investDeleteBar.getVisibility() == View.VISIBLE) {
                investDeleteBar.setVisibility(View.GONE);
            }
            projectDeleteBar.setVisibility(View.GONE);
            editButton.setBackgroundResource(R.drawable.edit);
            if (projectAdapter != null) {
                projectAdapter.editMode = false;
                projectAdapter.clearSelection();
                projectAdapter.notifyDataSetChanged();
            }
            projectSelectedCount = 0;
            projectSelectAll.setChecked(false);
            projectEditMode = true;
        }
    }

    /**
     * Mirrors the project toggle for the invest page; leaving edit mode empties selectedInvestIds
     * and resets the counter to (0).
     */
    public void toggleInvestEditMode() {
        if (investEditMode) {
            if (projectDeleteBar.getVisibility() == View.VISIBLE) {
                projectDeleteBar.setVisibility(View.GONE);
            }
            investDeleteBar.setVisibility(View.VISIBLE);
            editButton.setBackgroundResource(R.drawable.finish);
            investAdapter.editMode = true;
            investAdapter.notifyDataSetChanged();
            investEditMode = false;
        } else {
            if (projectDeleteBar.getVisibility() == View.VISIBLE) {
                projectDeleteBar.setVisibility(View.GONE);
            }
            investDeleteBar.setVisibility(View.GONE);
            editButton.setBackgroundResource(R.drawable.edit);
            selectedInvestIds.clear();
            investSelectedCount = selectedInvestIds.size();
            investCountText.setText("(" + investSelectedCount + ")");
            investAdapter.editMode = false;
            investAdapter.notifyDataSetChanged();
            investEditMode = true;
        }
    }

    /**
     * Both pages inflate the same layout, so their views carry the same ids; PageAdapter tells
     * them apart by the order they are added.
     */
    public void setupPager() {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.listview_seach_history, null);
        pageViews.add(view1);
        View view2 = inflater.inflate(R.layout.listview_seach_history, null);
        pageViews.add(view2);
        viewPager.setAdapter(new PageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    if (investDeleteBar.getVisibility() == View.VISIBLE) {
                        investDeleteBar.setVisibility(View.GONE);
                    }
                    // 颜色切换
                    projectTabText.setTextColor(getResources().getColor(R.color.top_color_hover));
                    investTabText.setTextColor(getResources().getColor(R.color.top_color));
                    projectTab.setBackgroundResource(R.drawable.remen_search_select);
                    investTab.setBackgroundColor(0);
                    // 编辑按钮状态保留
                    if (projectEditMode) {
                        editButton.setBackgroundResource(R.drawable.edit);
                        if (projectDeleteBar.getVisibility() == View.VISIBLE) {
                            projectDeleteBar.setVisibility(View.GONE);
                        }
                    } else {
                        editButton.setBackgroundResource(R.drawable.finish);
                        if (projectDeleteBar.getVisibility() == View.GONE) {
                            projectDeleteBar.setVisibility(View.VISIBLE);
                        }
                    }
                    investEditMode = true;
                    break;
                case 1:
                    if (projectDeleteBar.getVisibility() == View.VISIBLE) {
                        projectDeleteBar.setVisibility(View.GONE);
                    }
                    projectTabText.setTextColor(getResources().getColor(R.color.top_color));
                    investTabText.setTextColor(getResources().getColor(R.color.top_color_hover));
                    investTab.setBackgroundResource(R.drawable.remen_search_select);
                    projectTab.setBackgroundColor(0);
                    if (investEditMode) {
                        editButton.setBackgroundResource(R.drawable.edit);
                        if (investDeleteBar.getVisibility() == View.VISIBLE) {
                            investDeleteBar.setVisibility(View.GONE);
                        }
                    } else {
                        editButton.setBackgroundResource(R.drawable.finish);
                        if (investDeleteBar.getVisibility() == View.GONE) {
                            investDeleteBar.setVisibility(View.VISIBLE);
                        }
                    }
                    projectEditMode = true;
                    // The project adapter flag is cleared without a redraw, while the invest
                    // adapter is redrawn only if it was in editMode.
                    if (projectAdapter != null) {
                        projectAdapter.editMode = false;
                    }
                    if (investAdapter != null && investAdapter.editMode) {
                        investAdapter.editMode = false;
                        investAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Holds the two page views and, each time a page is built, binds its list, empty layout and
     * list adapter into the activity's fields.
     */
    class PageAdapter extends PagerAdapter {
        public List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the page view so that a later instantiateItem can add it back and build a new
         * adapter.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @SuppressLint("CutPasteId")
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Inserting at index 0 makes this page the pager's first child. findViewById walks the
            // children in order, so the lookups below find the page just added rather than the
            // other one with the same ids.
            if (arg1 < 2) {
                ((ViewPager) arg0).addView(views.get(arg1 % 2), 0);
            }
            // Both lists load from preferences on the first page built, so the page-1 branch finds
            // investList already set.
            if (projectTypes == null) {
                projectTypes = MyApplication.instance.preferences.loadProjects();
                for (int i = 0; i < projectTypes.size(); i++) {
                    projectsById.put(projectTypes.get(i).getPro_id(), projectTypes.get(i));
                }
            }
            if (investList == null) {
                investList = MyApplication.instance.preferences.loadInvests();
            }
            if (arg1 == 0) {
                projectListView = (ListView) arg0.findViewById(R.id.listview);
                projectEmptyLayout = (LinearLayout) arg0.findViewById(R.id.ll_show_null);
                projectEmptyText = (TextView) arg0.findViewById(R.id.text_show_null);
                projectEmptyText.setText("您还没有浏览任何生意街项目");
                projectEmptyText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.kl), null, null);
                // An empty list gets no adapter, which leaves projectAdapter null, and the empty
                // layout shows instead.
                if (projectTypes.size() != 0) {
                    projectEmptyLayout.setVisibility(View.GONE);
                    projectAdapter = new ProjectFootMarkAdapter(FootMarkActivity.this, projectTypes);
                    projectAdapter.setListener(FootMarkActivity.this);
                    projectListView.setAdapter(projectAdapter);
                    projectListView.setOnItemClickListener(new ProjectItemClickListener(this));
                } else {
                    projectListView.setVisibility(View.GONE);
                    projectEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
            if (arg1 == 1) {
                investListView = (ListView) arg0.findViewById(R.id.listview);
                investEmptyLayout = (LinearLayout) arg0.findViewById(R.id.ll_show_null);
                investEmptyText = (TextView) arg0.findViewById(R.id.text_show_null);
                investEmptyText.setText("您还没有浏览过任何资讯");
                investEmptyText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.kl), null, null);
                // The same split for invest entries: with no entries, investAdapter stays null and
                // the empty layout shows.
                if (investList.size() != 0) {
                    investEmptyLayout.setVisibility(View.GONE);
                    investAdapter = new InvestFootMarkAdapter(investList, FootMarkActivity.this);
                    investListView.setAdapter(investAdapter);
                    investListView.setOnItemClickListener(new InvestItemClickListener(this));
                } else {
                    investListView.setVisibility(View.GONE);
                    investEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
            // The page view is also the key object, which isViewFromObject compares by identity.
            return views.get(arg1 % 2);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
