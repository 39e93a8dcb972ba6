package com.bravavex.shengyijie.activity.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.adapter.CatalogAdapter;

import data.CatalogData;

import java.util.ArrayList;

/**
 * Drop-down grid of catalog chips under a filter tab. Item clicks go to the caller's listener with
 * the grid (id grid_hotcity) as parent; the caller closes the popup through dismiss().
 */
public class CatalogPopup {

	private PopupWindow popupWindow;
	private GridView gridView;
	private CatalogAdapter adapter;

	public CatalogPopup(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_grid, null);
		gridView = (GridView) view.findViewById(R.id.grid_hotcity);
		adapter = new CatalogAdapter(activity);
		gridView.setAdapter(adapter);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A background is needed for touches outside the popup to close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
	}

	public void show(View anchor, ArrayList<CatalogData> catalogs, AdapterView.OnItemClickListener listener) {
		adapter.setCatalogs(catalogs);
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(listener);
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchor);
		}
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
