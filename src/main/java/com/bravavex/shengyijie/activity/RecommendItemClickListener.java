/*
 * Opens the tapped daily recommendation in InformationDetailsNewActivity, copying its id, title,
 * description, date and link into a BusinessInfoDetailData sent as the "informationDetail" extra.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.user.InformationDetailsNewActivity;
import com.bravavex.shengyijie.bean.DailyRecommedItemBean;

import data.BusinessInfoDetailData;

/** A recommendation of DailyRecommendActivity opens its article in the app's article detail. */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	private final DailyRecommendActivity screen;

	RecommendItemClickListener(DailyRecommendActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a DailyRecommedItemBean, or is null, open nothing.
		if (item instanceof DailyRecommedItemBean) {
			DailyRecommedItemBean recommend = (DailyRecommedItemBean) item;
			BusinessInfoDetailData info = new BusinessInfoDetailData();
			info.info_id = recommend.getInfo_id();
			info.infoTitle = recommend.getInfo_title();
			info.info_description = recommend.getInfo_description();
			info.date = recommend.getInfo_date();
			// infoLink takes the recommendation's pic_linkadress value.
			info.infoLink = recommend.getPic_linkadress();
			// The detail object travels as an extra, so BusinessInfoDetailData must be
			// Serializable or Parcelable for putExtra to accept it.
			screen.startActivity(new Intent(screen, InformationDetailsNewActivity.class).putExtra("informationDetail", info));
		}
	}
}
