/*
 * Shows a grid of industry categories and opens TypeDetailActivity for the tapped cell. The cell's
 * position picks its id from typeIds and its name from the type_name array. The noSmallOrPingPai
 * flag is set first so TypeDetailActivity treats the id as classifyId.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import business.street.project.adapter.TypeGridAdapter;

import com.bravavex.shengyijie.util.PreferenceUtil;

public class TypeMoreActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	private TypeGridAdapter typeAdapter;
	private GridView typeGrid;
	private TextView titleText;
	private Intent intent;

	/**
	 * Indexed by grid position and parallel to R.array.type_name: position 0 opens id 6 with the
	 * first name.
	 */
	private int[] typeIds = { 6, 2, 5, 1, 3, 7, 86, 4, 80 };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_more);
		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("更多分类");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("更多分类");
	}

	public void resetPosition() {
		PreferenceUtil.init(MyApplication.instance.appContext);
		findViewById(R.id.title_back).setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_business);
		titleText.setText("行业分类");

		typeGrid = (GridView) findViewById(R.id.gv_type);
		typeAdapter = new TypeGridAdapter(this);
		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openTypeDetail(typeIds[position], getResources().getStringArray(R.array.type_name)[position]);
	}

	private void openTypeDetail(int id, String name) {
		// Set before startActivity so TypeDetailActivity's onCreate finds it; that screen resets
		// it to false.
		PreferenceUtil.putBoolean("noSmallOrPingPai", true);
		intent = new Intent(MyApplication.instance.getApplicationContext(), TypeDetailActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		startActivity(intent);
	}

}
