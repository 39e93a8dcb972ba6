/*
 * Collects the fields of an operator recommendation form and posts them to the server. Area,
 * intention degree, recommend way and industry are each chosen in a picker dialog whose listener
 * stores the choice and shows its name on RecommendFilterView. The presenter itself listens for
 * area and intention picks, while RecommendWayPickCallback and OperatorIndustryPickCallback handle
 * the other two pickers, since all share one onSelect signature. submitRecommend sends the stored
 * choices with the typed fields. RecommendOperatorCallback reports the outcome, opening the user's
 * recommended-operator list on success or logging out on a result of 2.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyRecommendOperatorActivity;
import com.bravavex.shengyijie.activity.view.contract.RecommendFilterView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;

import data.AreaData;
import data.CatalogData;
import data.RecommendOperatorResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;

public class RecommendOperatorPresenter2 extends BasePresenter implements AreaPickerDialog.OnAreaChangedListener,
		CatalogPicker.CatalogSelectListener{
	BaseActivity activity;
	/**
	 * Set together by onChanged; city and district may be null when the pick stopped at a higher
	 * level.
	 */
	private AreaData province;
	private AreaData district;
	private AreaData city;
	private CatalogData intentionDegree;
	CatalogData industry;
	CatalogData recommendWay;
	private ArrayList<CatalogData> intentionOptions = new ArrayList<>();
	private ArrayList<CatalogData> industryOptions = new ArrayList<>();
	private ArrayList<CatalogData> recommendWayOptions = new ArrayList<>();
	RecommendFilterView filterView;
	public RecommendOperatorPresenter2(BaseActivity activity,RecommendFilterView filterView){
		super(activity,filterView);
		this.activity = activity;
		this.filterView = filterView;
		// Fixed intention choices with ids 1 to 4; the id, not the name, is what submitRecommend
		// sends.
		intentionOptions.add(new CatalogData("1","一般"));
		intentionOptions.add(new CatalogData("2","意向了解"));
		intentionOptions.add(new CatalogData("3","意向考察"));
		intentionOptions.add(new CatalogData("4","尽快合作"));
		// Fixed recommend-way choices with ids 1 and 2.
		recommendWayOptions.add(new CatalogData("1","总部推荐"));
		recommendWayOptions.add(new CatalogData("2","自主推荐"));
		industryOptions.addAll(MyApplication.getInstance().getDefaultCatalogs());
		// Drops the last entry of the default catalog list, so that list needs at least one entry.
		industryOptions.remove(industryOptions.size()-1);
	}

	public void showAreaPicker(View view){
		AreaPickerDialog picker = new AreaPickerDialog(context);
		// A previous area is restored in the picker only once a province has been picked.
		if(province!=null){
			picker.setCurrentProvince(province);
			picker.setCurrentCity(city);
			picker.setCurrentCounty(district);
		}
		picker.show(this,null);
	}

	public void submitRecommend(String name,String phone,String email,boolean understandBravavex,boolean beenBravavex){
		filterView.showDialog(context.getResources().getString(R.string.update),false);
		HashMap<String,Object> map = new HashMap<>();
		map.put("name",name);
		map.put("email",email);
		map.put("mobile",phone);
		// Sends the most specific area chosen: district, else city, else province, so an area has
		// to be picked before submitting.
		map.put("regionId",district!=null?district.areaId:city!=null?city.areaId:province.areaId);
		map.put("understandBravavex",understandBravavex);
		map.put("beenBravavex",beenBravavex);
		// Optional picks are left out of the request when not chosen.
		if(intentionDegree!=null)
			map.put("intentionDegree",intentionDegree.catalogId);
		if(industry!=null)
			map.put("industryId",industry.catalogId);
		if(recommendWay!=null)
			map.put("recommendedWay",recommendWay.catalogId);

		ApiClient.getInstance().post(context,"operators_introdutions",map,new RecommendOperatorCallback(this));
	}

	public void showIntentionPicker(View view){
		CatalogPicker picker = new CatalogPicker(context,intentionOptions);
		if(intentionDegree!=null)
			picker.setSelected(intentionDegree);
		picker.showDialog(view,this);
	}
	public void showRecommendWayPicker(View view){
		CatalogPicker recommendWayPicker = new CatalogPicker(context,recommendWayOptions);
		if(recommendWay!=null)
			recommendWayPicker.setSelected(recommendWay);
		recommendWayPicker.showDialog(view,new RecommendWayPickCallback(this));
	}
	public void showIndustryPicker(View view){
		CatalogPicker industryPicker = new CatalogPicker(context,industryOptions);
		if(industry!=null)
			industryPicker.setSelected(industry);
		industryPicker.showDialog(view,new OperatorIndustryPickCallback(this));
	}

	public void goToMyRecommendOperator(View view){
		Intent intent = new Intent(context,MyRecommendOperatorActivity.class);
		activity.startActivity(intent);
		// The form view is closed after the list screen is started.
		filterView.Destory();
	}
	@Override
	public void onChanged(AreaData province, AreaData city, AreaData county) {
		this.province = province;
		this.city = city;
		this.district = county;
		StringBuilder builder = new StringBuilder();
		// Province must be set; a missing city or district adds nothing, so a province-only pick
		// shows just the province name.
		builder.append(this.province.areaName).append(this.city==null?"":this.city.areaName).
				append(this.district==null?"":this.district.areaName);
		filterView.setAddressText(builder.toString());
	}

	@Override
	public void onSelect(WheelView wheel, View view, CatalogData selectedData) {
		// Only the intention picker uses the presenter as its listener, so every selection
		// arriving here is an intention degree.
		intentionDegree = selectedData;
		filterView.setIntentionText(intentionDegree.catalogName);
	}
}

class RecommendWayPickCallback implements CatalogPicker.CatalogSelectListener{
	final RecommendOperatorPresenter2 presenter;
	RecommendWayPickCallback(RecommendOperatorPresenter2 presenter)
	{
		this.presenter = presenter;
	}
	@Override
	public void onSelect(WheelView wheel, View view, CatalogData selectedData)
	{
		// Kept in a separate listener so recommend-way picks do not reach the presenter's
		// intention handler.
		presenter.recommendWay = selectedData;
		presenter.filterView.setRecommend(presenter.recommendWay.catalogName);
	}
}

class OperatorIndustryPickCallback implements CatalogPicker.CatalogSelectListener{
	final RecommendOperatorPresenter2 presenter;
	OperatorIndustryPickCallback(RecommendOperatorPresenter2 presenter)
	{
		this.presenter = presenter;
	}
	@Override
	public void onSelect(WheelView wheel, View view, CatalogData selectedData)
	{
		// Kept in a separate listener so industry picks do not reach the presenter's intention
		// handler.
		presenter.industry = selectedData;
		presenter.filterView.setIndustry(presenter.industry.catalogName);
	}
}

class RecommendOperatorCallback implements ApiClient.ResultCallback
{
	final RecommendOperatorPresenter2 presenter;
	RecommendOperatorCallback(RecommendOperatorPresenter2 presenter)
	{
		this.presenter = presenter;
	}
	@Override
	public void resultData(String result)
	{
		presenter.filterView.closeDialog();
		// Shown when the reply is null or parses to null.
		String message = "提交异常";
		boolean flag = false;
		if(result!=null)
		{
			RecommendOperatorResponseInfo responseinfo = new Gson().fromJson(result, RecommendOperatorResponseInfo.class);
			if(responseinfo!=null)
			{
				switch (responseinfo.result) {
					case 1:
						message = "推荐成功";
						flag = true;
						break;
					// A result of 2 shows the server message, logs the user out, restarts the app
					// and returns before the shared toast and navigation below.
					case 2:
						message = responseinfo.message;
						presenter.filterView.showToast(message);
						MyApplication.getInstance().logoutAndRestart();
						presenter.filterView.Destory();
						return;
					default:
						flag = false;
						message = responseinfo.message;
						break;
				}
			}
		}
		presenter.filterView.showToast(message);
		// Only a result of 1 opens the recommended-operator list and closes the form.
		if(flag)
		{
			Intent intent = new Intent(presenter.context,MyRecommendOperatorActivity.class);
			presenter.activity.startActivity(intent);
			presenter.activity.Destory();
		}
	}
}
