/*
 * Shows a single bottom wheel for choosing one catalog entry. The constructor inflates the wheel
 * layout once, keeps only its first column and preselects the first entry. setSelected moves the
 * starting row, and showDialog binds the list and listeners. CatalogPickerChangeListener keeps
 * selected in step with the wheel, and CatalogPickerConfirmListener hands it to the caller.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.adapter.CatalogWheelAdapter;

import data.CatalogData;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class CatalogPicker {
	public interface CatalogSelectListener {
		void onSelect(WheelView wheel, View chooseView, CatalogData catalog);
	}

	/**
	 * Row the wheel starts at when showDialog runs; it persists between shows and only setSelected
	 * changes it.
	 */
	private int selectedIndex = 0;
	private Context context;
	ArrayList<CatalogData> catalogs;
	View	view;
	WheelView 	wheel;
	CatalogData selected;
	
	public CatalogPicker(Context context, ArrayList<CatalogData> datas) {
		this.context = context;
		this.catalogs = datas;
		// With no catalogs there is no default choice, so confirm reports null until setSelected
		// supplies one.
		if(catalogs == null || catalogs.size() == 0){
			this.selected = null;
		}else{
			this.selected = catalogs.get(0);
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.wheel_layout, null);
		wheel = (WheelView) view.findViewById(R.id.choose_province);
		view.findViewById(R.id.choose_city).setVisibility(View.GONE);
		view.findViewById(R.id.choose_county).setVisibility(View.GONE);
	}
	
	public void showDialog(View chooseView, CatalogSelectListener listener) {
		
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		Button rightBtn = (Button) view.findViewById(R.id.btn_right);
		rightBtn.setOnClickListener(new CatalogPickerConfirmListener(this, dialog, listener, chooseView));
		wheel.setViewAdapter(new CatalogWheelAdapter(context, catalogs));
		// The changing listener is added after this positioning, so the jump does not overwrite
		// selected.
		wheel.setCurrentItem(selectedIndex);
		wheel.addChangingListener(new CatalogPickerChangeListener(this));
	}
	
	public void setSelected(CatalogData catalog) {
		if (catalogs == null || catalog == null) {
			return;
		}
		selected = catalog;
		// Matches by catalogId, so ids A, B, C with C chosen gives row 2; with no match selected
		// still changes but the row stays.
		for (int index = 0; index < catalogs.size(); ++index) {
			if (catalogs.get(index).catalogId.equals(selected.catalogId)) {
				selectedIndex = index;
				break;
			}
		}
	}
}
