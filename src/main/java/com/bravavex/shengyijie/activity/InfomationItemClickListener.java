/*
 * Opens InformationDetailsNewActivity for the tapped article of InfomationNewActivity. The row's
 * BusinessInfoDetailBean is copied into a BusinessInfoDetailData, which reaches the detail screen
 * as the "informationDetail" extra.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.user.InformationDetailsNewActivity;
import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;

import data.BusinessInfoDetailData;

/** An article of InfomationNewActivity opens in the app's article detail; the footer opens nothing. */
class InfomationItemClickListener implements AdapterView.OnItemClickListener {
	private final InfomationNewActivity screen;

	InfomationItemClickListener(InfomationNewActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any row whose item is not a BusinessInfoDetailBean fails this check, and the tap does
		// nothing.
		if (item instanceof BusinessInfoDetailBean) {
			BusinessInfoDetailBean bean = (BusinessInfoDetailBean) item;
			// Only five fields are carried over: id, title, description, date and link. Nothing
			// else on the bean reaches the detail screen.
			BusinessInfoDetailData info = new BusinessInfoDetailData();
			info.info_id = bean.getInfo_id();
			info.infoTitle = bean.getInfoTitle();
			info.info_description = bean.getInfo_description();
			info.date = bean.getDate();
			info.infoLink = bean.getInfoLink();
			screen.startActivity(new Intent(screen, InformationDetailsNewActivity.class).putExtra("informationDetail", info));
		}
	}
}
