/*
 * Shows a city picker as one sectioned list: a located-city section, a hot-city section, then one
 * section per letter key of citysMap. CitySelectPresenter loads the data and pushes it back
 * through the CityPickerView setters. Three of those setters rebuild the whole adapter through
 * UpdateUI, while the letter setter only refreshes. Taps on a city in the two top sections or in a
 * letter section all end in presenter.selectCity. The search button hands off to the presenter,
 * and a RESULT_OK from a started activity closes this screen.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.CitySelectPresenter;
import com.bravavex.shengyijie.activity.view.adapter.CitySectionAdapter;
import com.bravavex.shengyijie.activity.view.adapter.HotCitySectionAdapter;
import com.bravavex.shengyijie.activity.view.contract.CityPickerView;

import data.AreaData;

import java.util.ArrayList;
import java.util.HashMap;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.Section;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

public class ChooseLocationActivity extends BaseActivity implements View.OnClickListener, CityPickerView,
        HotCitySectionAdapter.OnCityClickListener, GroupListViewItemClickListener {

    @BindView(viewId = R.id.list_city)
    public SectionListView list_city;
    CitySelectPresenter presenter;

    /**
     * Kept as fields so notifyDataSetChanged can refresh the two top sections, which hold the
     * currentCity and hotCitys lists given at build time.
     */
    HotCitySectionAdapter section1 , section2;
    Section section = null;
    ArrayList<AreaData> currentCity = new ArrayList<AreaData>();
    private ArrayList<AreaData> hotCitys = new ArrayList<AreaData>();
    private HashMap<String, Object> allMap = new HashMap<String, Object>();
    private HashMap<String, ArrayList<AreaData>> citysMap = new HashMap<String, ArrayList<AreaData>>();
    private ArrayList<String> mLetterListData = new ArrayList<String>();
    public SectionHeadersAdapter mSectionHeaderAdapter;

    /**
     * Builds a fresh adapter from the current fields. The letter loop needs mLetterListData to
     * hold at least citysMap.size() + 2 entries; for example, three letter keys need five entries.
     * Each letter read at index i + 2 must also be a key of citysMap, or citysMap.get returns null
     * for that section.
     */
    private SectionHeadersAdapter getSectionAdapter() {
        mSectionHeaderAdapter = new SectionHeadersAdapter();

        section1 = new HotCitySectionAdapter(myContext, currentCity, "定位城市");
        section1.setOnCityClickListener(this);
        mSectionHeaderAdapter.addSection(section1);

        section2 = new HotCitySectionAdapter(myContext, hotCitys, "热门城市");
        section2.setOnCityClickListener(this);
        mSectionHeaderAdapter.addSection(section2);

        // The first two letter entries belong to the located and hot city sections.
        for (int i = 0; i < citysMap.size(); i++) {

            String sLetter = mLetterListData.get(i + 2);
            TimestampLogger.logInfo("syj", "city----" + sLetter);
            section = new CitySectionAdapter(myContext, citysMap.get(sLetter), sLetter);
            mSectionHeaderAdapter.addSection(section);
        }

        return mSectionHeaderAdapter;
    }

    /**
     * Replaces the adapter on every call rather than updating it, so the last setter to run sees
     * all fields set so far. The letter bar gets the same list the section loop indexes.
     */
    public void UpdateUI() {
        mSectionHeaderAdapter = getSectionAdapter();
        mSectionHeaderAdapter.setGroupListViewItemClickListener(this);
        list_city.setAdapter(mSectionHeaderAdapter);
        list_city.setLetterViewData(mLetterListData);
    }

    /**
     * Does nothing until UpdateUI has built an adapter at least once.
     */
    public void notifyDataSetChanged() {
        if (mSectionHeaderAdapter != null) {
            mSectionHeaderAdapter.notifyDataSetChanged();
            if (section1 != null) {
                section1.notifyDataSetChanged();
            }
            if (section2 != null) {
                section2.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_search:
                presenter.openSearch(v);
                hideKeyBoard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        ViewInjector.inject(this);
        presenter = new CitySelectPresenter(this, myContext, this);
        presenter.init();

        mTitleView.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        base_search.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, String headerItem, int position) {
        if (!headerItem.equals("#")
                && !headerItem.equals("*")) {
            AreaData item = citysMap.get(headerItem).get(position);
            presenter.selectCity(item);
        }

    }


    @Override
    public void onItemClick(AreaData data) {
        presenter.selectCity(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setCurrentCity(ArrayList<AreaData> data) {
        this.currentCity = data;
        UpdateUI();
        notifyDataSetChanged();
    }


    @Override
    public void setcitysMap(HashMap<String, ArrayList<AreaData>> data) {
        this.citysMap = data;
        UpdateUI();
        notifyDataSetChanged();
    }

    @Override
    public void sethotCitys(ArrayList<AreaData> data) {
        this.hotCitys = data;
        UpdateUI();
        notifyDataSetChanged();
    }

    @Override
    public void setmLetterListData(ArrayList<String> data) {
        this.mLetterListData = data;
        notifyDataSetChanged();
    }


}
