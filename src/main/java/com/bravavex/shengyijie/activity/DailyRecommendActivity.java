/*
 * Shows a pull-to-refresh list of daily recommendation items under a fixed title, wiring the
 * refresh and item-click listeners before starting the load request. When opened with the
 * "DailyRecommend" extra equal to 3 while a positive pending count is stored, it adds the stored
 * bonus count to the pending count and zeroes the bonus.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.RecommendAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.bean.DailyRecommedItemBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.List;

public class DailyRecommendActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText, backText;
	ListView listView;
	PullToRefreshListView refreshList;
	RecommendAdapter recommendAdapter;

	List<DailyRecommedItemBean> recommendItems;
	ResponseCallback<HttpRes> loadCallback = new LoadCallback(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pull_with_title_layout);

		showProgress();
		resetPosition();
		// A missing extra reads as 0, so no transfer happens. For example, with pending 2 and
		// bonus 3, pending becomes 5 and bonus becomes 0; with pending 0, nothing changes even if
		// a bonus is stored.
		if (getIntent() != null && getIntent().getIntExtra("DailyRecommend", 0) == 3
				&& UserPrefs.getPendingCount(DailyRecommendActivity.this) > 0) {
			UserPrefs.setPendingCount(DailyRecommendActivity.this,
					UserPrefs.getPendingCount(DailyRecommendActivity.this)
							+ UserPrefs
									.getBonusCount(DailyRecommendActivity.this));
			UserPrefs.setBonusCount(DailyRecommendActivity.this, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("每日推荐");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("每日推荐");
	}

	private void resetPosition() {
		backText = (TextView) findViewById(R.id.business_quiz_back);
		titleText = (TextView) findViewById(R.id.title_txt);
		refreshList = (PullToRefreshListView) findViewById(R.id.pull);
		listView = refreshList.getRefreshableView();

		titleText.setText("商机资讯");
		backText.setOnClickListener(this);
		refreshList.setOnRefreshListener(new RecommendRefreshListener(this));
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		// The request starts last, so the refresh and click listeners are already in place when
		// data arrives.
		execute2(loadCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_quiz_back:
			finish();
			break;
		}
	}

}
