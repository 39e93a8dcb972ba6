/*
 * Shows one list for VIPCustomizeActivity to pick from, chosen by EXTRA_TYPE: 0 for industries, 1
 * for investment amounts, 2 for provinces. onCreate loads the string arrays and resetPosition
 * wires the views. exitApp builds items for the type, and applyAdapter marks the previous pick and
 * shows the list. In province mode, four hot entries come first and the rest follow by first
 * pinyin letter. There, the side bar jumps to a letter and the header text follows the first
 * visible row. Tapping a row returns its name, id and position with result code 101 plus the type.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.VIPCustomizeItemAdapter;
import business.street.project.widget.SideBar;

import com.bravavex.shengyijie.bean.VIPCustomizeItemBean;
import com.bravavex.shengyijie.activity.common.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VIPCustomizeSelectActivity extends BaseActivity implements OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		}
	}

	private TextView titleText;
	TextView hotCityText;
	ListView listView;
	private SideBar sideBar;
	int selectType;
	/**
	 * Indexed by selectType, 0 to 2.
	 */
	private String[] titles = new String[] { "选择行业", "选择金额", "选择地区" };
	VIPCustomizeItemAdapter itemAdapter;
	/**
	 * The position returned by the previous pick, or -1. It indexes items, which is rebuilt in the
	 * same order on every open.
	 */
	int selectedPosition;

	private String[] provinceNames;
	List<VIPCustomizeItemBean> items;
	List<VIPCustomizeItemBean> hotItems;

	private String[] industryNames;
	private String[] moneyNames;
	/**
	 * Parallel to the name arrays; the loops take their length from the names.
	 */
	private String[] industryIds;
	private String[] moneyIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_customize_select_layout);
		selectType = getIntent().getIntExtra("EXTRA_TYPE", -1);
		selectedPosition = getIntent().getIntExtra("EXTRA_POSITION", -1);
		industryNames = getResources().getStringArray(R.array.vip_industry);
		moneyNames = getResources().getStringArray(R.array.vip_money);
		provinceNames = getResources().getStringArray(R.array.province_array);
		industryIds = getResources().getStringArray(R.array.vip_industry_id);
		moneyIds = getResources().getStringArray(R.array.vip_money_id);
		// Order matters: applyAdapter needs the items built by exitApp and the listView found by
		// resetPosition.
		resetPosition();
		exitApp();
		applyAdapter();
	}

	private void resetPosition() {
		titleText = (TextView) findViewById(R.id.title);
		hotCityText = (TextView) findViewById(R.id.hot_city_tv);
		listView = (ListView) findViewById(R.id.listview);
		sideBar = (SideBar) findViewById(R.id.sidebar);

		titleText.setText(titles[selectType]);
		if (selectType == 2) {
			hotCityText.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.VISIBLE);
		} else {
			hotCityText.setVisibility(View.GONE);
			sideBar.setVisibility(View.GONE);
		}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Works only in province mode, where hotCityText is visible, and only for
				// positions the adapter holds.
				if (hotCityText.getVisibility() != View.VISIBLE || view.getAdapter() == null
						|| firstVisibleItem >= view.getAdapter().getCount())
					return;
				// The letter comes from getPy, which only loadProvinces sets.
				String py = ((VIPCustomizeItemBean) view.getAdapter().getItem(firstVisibleItem)).getPy();
				if (py != null && !py.equals("")) {
					hotCityText.setText(py);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("EXTRA_NAME", items.get(position).getName());
				intent.putExtra("EXTRA_ID", items.get(position).getId());
				intent.putExtra("EXTRA_POSITION", position);
				// 0 gives 101 (industry), 1 gives 102 (amount) and 2 gives 103 (location),
				// matching the cases in VIPCustomizeActivity.onActivityResult.
				setResult(101 + selectType, intent);
				finish();
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (s != null && !s.equals("")) {
					int position = itemAdapter.getPositionForSection(s);
					// -1 means no row starts with that letter, so the list stays where it is.
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			}
		});
	}

	private void exitApp() {
		switch (selectType) {
		case 0:
			loadIndustries();
			break;
		case 1:
			loadMoneyRanges();
			break;
		case 2:
			loadProvinces();
			break;
		}
	}

	private void loadIndustries() {
		items = new ArrayList<VIPCustomizeItemBean>();
		for (int i = 0; i < industryNames.length; i++) {
			VIPCustomizeItemBean itemBean = new VIPCustomizeItemBean();
			itemBean.setName(industryNames[i]);
			itemBean.setId(industryIds[i]);
			items.add(itemBean);
		}
	}

	private void loadMoneyRanges() {
		items = new ArrayList<VIPCustomizeItemBean>();
		for (int i = 0; i < moneyNames.length; i++) {
			VIPCustomizeItemBean itemBean = new VIPCustomizeItemBean();
			itemBean.setName(moneyNames[i]);
			itemBean.setId(moneyIds[i]);
			items.add(itemBean);
		}
	}

	private void loadProvinces() {
		items = new ArrayList<VIPCustomizeItemBean>();
		hotItems = new ArrayList<VIPCustomizeItemBean>();
		for (int i = 0; i < provinceNames.length; i++) {
			VIPCustomizeItemBean itemBean = new VIPCustomizeItemBean();
			itemBean.setName(provinceNames[i]);
			// "全国" gets id "88" and, by the branches below, never enters items. The other ids are
			// the array index plus one, counting any "全国" slot; for example, the third entry gets
			// "3".
			if (provinceNames[i].equals("全国")) {
				itemBean.setId("88");
			} else {
				itemBean.setId((i + 1) + "");
			}
			String py = PinyinUtils.toPinyin(provinceNames[i]).toUpperCase();
			// A name whose pinyin comes out as ZHONGQING is filed under C instead of Z.
			if (py.equals("ZHONGQING")) {
				py = "CHONG";
			}
			// Only the first letter is kept, for example "C".
			itemBean.setPy(py.substring(0, 1));
			// These four go to hotItems, not to the letter-sorted part.
			if (itemBean.getName().equals("北京") || itemBean.getName().equals("重庆") || itemBean.getName().equals("上海")
					|| itemBean.getName().equals("天津")) {
				hotItems.add(itemBean);
			} else if (!provinceNames[i].equals("全国")) {
				items.add(itemBean);
			}

		}
		// Sorts by the first letter only. Collections.sort is stable, so entries sharing a letter
		// keep their array order.
		Collections.sort(items, new Comparator<VIPCustomizeItemBean>() {
			public int compare(VIPCustomizeItemBean entity1, VIPCustomizeItemBean entity2) {
				return entity1.getPy().compareTo(entity2.getPy());
			}
		});
		// Hot entries are ordered by String.compareTo on their names, that is by UTF-16 code
		// units, not by pinyin.
		Collections.sort(hotItems, new Comparator<VIPCustomizeItemBean>() {
			public int compare(VIPCustomizeItemBean entity1, VIPCustomizeItemBean entity2) {
				return entity1.getName().compareTo(entity2.getName());
			}
		});
		// The hot entries take the first hotItems.size() positions, ahead of the lettered ones.
		items.addAll(0, hotItems);
	}

	/**
	 * items is still null when selectType is not 0, 1 or 2, and then no adapter is set.
	 */
	private void applyAdapter() {
		if (items != null) {
			if (selectedPosition > -1) {
				items.get(selectedPosition).setChecked(true);
			}
			itemAdapter = new VIPCustomizeItemAdapter(this, R.layout.vip_customize_item_layout, items);
			itemAdapter.setType(selectType);
			if (selectType == 2) {
				// Hot items are passed only in province mode.
				itemAdapter.setHotItems(hotItems);
			}
			listView.setAdapter(itemAdapter);
		}

	}

}
