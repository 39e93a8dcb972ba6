/*
 * Lists the kinds passed in by the caller and sends back the chosen kind's type, or closes with no
 * result when a touch lands outside the list. onCreate unpacks the list from the launching intent
 * and attaches ClassifyAdapter and KindItemClickListener to it. The listener then writes into this
 * activity's fields and finishes it.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.view.MotionEvent;
import android.widget.ListView;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.R;

import business.street.project.adapter.ClassifyAdapter;

import java.util.ArrayList;
import java.util.Map;

public class VideoKindDialog extends BaseActivity {

	ArrayList<Map<String, Object>> items;
	int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_kind_dialog);
		// The list must arrive as element 0 of the "bundlelist" parcelable array list and is cast
		// without a check. A missing extra or an empty list throws here.
		items = (ArrayList<Map<String, Object>>) getIntent().getExtras().getParcelableArrayList("bundlelist").get(0);

		ListView lv_xy_facility = (ListView) findViewById(R.id.lv_xy_classify);
		lv_xy_facility.setAdapter(new ClassifyAdapter(this, items));
		lv_xy_facility.setOnItemClickListener(new KindItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("生意学院弹框");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("生意学院弹框");
	}

	// 点击任意位置关闭弹框
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach this method. Tapping outside the rows therefore
		// closes without setResult, and the caller gets RESULT_CANCELED.
		this.finish();
		return true;
	}

	/** A kind hands its type back (as "type") and closes the dialog. */
	static class KindItemClickListener implements AdapterView.OnItemClickListener {
		private final VideoKindDialog dialog;

		KindItemClickListener(VideoKindDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dialog.selectedIndex = position;
			Intent data = new Intent();
			// String.valueOf accepts "type" stored as either Integer or String, so 3 and "3" both
			// give 3. A null or non-numeric value throws NumberFormatException.
			data.putExtra("type", Integer.parseInt(String.valueOf(dialog.items.get(position).get("type"))));
			dialog.setResult(RESULT_OK, data);
			dialog.finish();
		}
	}
}
