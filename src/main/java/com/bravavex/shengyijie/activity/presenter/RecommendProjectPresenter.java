/*
 * Collects a project recommendation form and posts it to the server. Area, industry and
 * cooperation type are chosen in picker dialogs, and each pick is stored and shown on
 * CooperationView. The presenter handles area changes and cooperation picks itself, while
 * IndustryPickCallback stores industry picks. submitRecommend sends the typed fields, the stored
 * user id and whichever choices exist. RecommendProjectCallback reports the outcome, opening the
 * user's recommendation list on success or logging out on a result of 2.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyRecommendActivity;
import com.bravavex.shengyijie.activity.view.contract.CooperationView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;

import data.AreaData;
import data.CatalogData;
import data.RecommendDataResponseinfo;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;

public class RecommendProjectPresenter extends BasePresenter implements AreaPickerDialog.OnAreaChangedListener,
															CatalogPicker.CatalogSelectListener{

	BaseActivity activity;
	CatalogData industry;
	private CatalogData cooperationType;
	ArrayList<CatalogData> cooperationOptions = new ArrayList<>();
	private AreaData province;
	private AreaData district;
	private AreaData city;
	/**
	 * Copy of every default catalog, with no entry removed.
	 */
	ArrayList<CatalogData> industryOptions;
	CooperationView cooperationView;
	public RecommendProjectPresenter(BaseActivity activity1,CooperationView cooperationView){
		super(activity1,cooperationView);
		activity = activity1;
		this.cooperationView = cooperationView;
		industryOptions = new ArrayList<>();
		industryOptions.addAll(MyApplication.getInstance().getDefaultCatalogs());
		// Taken straight from the cache and may be null, which showCooperationPicker checks before
		// building a picker.
		cooperationOptions = MyApplication.getInstance().getCachedCatalogs();
	}


	public void showAreaPicker(){
		AreaPickerDialog picker = new AreaPickerDialog(context);
		// A previous area is restored only once a province has been picked.
		if(province!=null){
			picker.setCurrentProvince(province);
			picker.setCurrentCity(city);
			picker.setCurrentCounty(district);
		}
		picker.show(this,null);

	}

	public void goToMyRecommend(View view){
		Intent intent = new Intent(context,MyRecommendActivity.class);
		context.startActivity(intent);
		cooperationView.Destory();
	}

	public void submitRecommend(String userName, String enterpriseName, String phoneNo, String QQ,String email, String profile){
		cooperationView.showDialog(context.getResources().getString(R.string.update),false);
		HashMap<String,Object> map = new HashMap<>();
		map.put("enterpriseName",enterpriseName);
		map.put("qq",QQ);
		map.put("email",email);
		map.put("userName",userName);
		map.put("phoneNo",phoneNo);
		map.put("remark",profile);
		// The user id comes from stored preferences, not from the form.
		map.put("userId", MyApplication.getInstance().getPrefsStore().getUserId());
		if(cooperationType!=null)
			map.put("cooperationType",cooperationType.catalogId);//合作方式
		if(industry!=null)
			map.put("industry",industry.catalogId);
		// District and city are sent as regionId, but a province-only pick is sent as provinceId;
		// with no area picked neither key is sent.
		if(district!=null)
			map.put("regionId",district.areaId);
		else if(city!=null)
			map.put("regionId",city.areaId);
		else if(province!=null)
			map.put("provinceId",province.areaId);

		ApiClient.getInstance().post(context,"recommended_projects",map,new RecommendProjectCallback(this));
	}


	public void showIndustryPicker(View view){
		CatalogPicker industryPicker = new CatalogPicker(context,industryOptions);
		if(industry!=null)
			industryPicker.setSelected(industry);
		industryPicker.showDialog(view,new IndustryPickCallback(this));
	}

	public void showCooperationPicker(View view){
		if(cooperationOptions!=null){
			CatalogPicker picker = new CatalogPicker(context,cooperationOptions);
			if(cooperationType!=null)
				picker.setSelected(cooperationType);
			picker.showDialog(view,this);
		}else {
			// With no cached cooperation options, a toast is shown and no picker opens.
			cooperationView.showToast("合作方式空");
		}
	}

	@Override
	public void onSelect(WheelView wheel, View view, CatalogData selectedData){
		// Dispatches on the id of the row that opened the picker; picks from any other view are
		// ignored.
		switch (view.getId()){
			case R.id.ll_industry:
				industry = selectedData;
				cooperationView.setIndustry(industry.catalogName);
				break;
			case R.id.ll_cooperation:
				cooperationType = selectedData;
				cooperationView.setCooperation(cooperationType.catalogName);
				break;
		}
	}

	@Override
	public void onChanged(AreaData province, AreaData city, AreaData county) {
		this.province = province;
		this.city = city;
		this.district = county;
		StringBuilder builder = new StringBuilder();
		// Province must be set; a missing city or district adds nothing to the address text.
		builder.append(this.province.areaName).append(this.city==null?"":this.city.areaName).
				append(this.district==null?"":this.district.areaName);
		cooperationView.setAddress(builder.toString());
	}
}
class IndustryPickCallback implements CatalogPicker.CatalogSelectListener{
	final RecommendProjectPresenter presenter;
	IndustryPickCallback(RecommendProjectPresenter presenter)
	{
		this.presenter = presenter;
	}
	@Override
	public void onSelect(WheelView wheel, View view, CatalogData selectedData)
	{
		presenter.industry = selectedData;
		presenter.cooperationView.setIndustry(presenter.industry.catalogName);
	}
}

class RecommendProjectCallback implements ApiClient.ResultCallback
{
	final RecommendProjectPresenter presenter;
	RecommendProjectCallback(RecommendProjectPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void resultData(String result) {
		presenter.cooperationView.closeDialog();
		// Kept as the message when the reply is null or does not parse.
		String message = "删除失败";
		boolean flag = false;
		if (result != null) {
			RecommendDataResponseinfo responseinfo = new Gson().fromJson(result, RecommendDataResponseinfo.class);
			if (responseinfo != null) {
				switch (responseinfo.result) {
					case 1:
						message = "推荐成功";
						flag = true;
						break;
					// After logout and closing the view, the break leads to the shared toast
					// below, which shows the server message again; flag stays false, so no
					// navigation follows.
					case 2:
						flag = false;
						message = responseinfo.message;
						presenter.cooperationView.showToast(message);
						MyApplication.getInstance().logoutAndRestart();
						presenter.cooperationView.Destory();
						break;
					default:
						flag = false;
						message = responseinfo.message;
						break;
				}
			}
		}
		presenter.cooperationView.showToast(message);
		// Only a result of 1 opens the user's recommendation list and closes the form.
		if(flag){
			Intent intent = new Intent(presenter.context,MyRecommendActivity.class);
			presenter.context.startActivity(intent);
			presenter.cooperationView.Destory();
		}

	}
}
