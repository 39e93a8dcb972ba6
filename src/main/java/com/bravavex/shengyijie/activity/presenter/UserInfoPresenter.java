/*
 * Presenter for the profile edit screen, which reads and writes the user fields kept in the app's
 * prefs store. loadData fills the view from that store. The sex picker (CatalogPicker) and the
 * area picker (AreaPickerDialog) call back into this class to hold the current choice. onSave
 * sends name, address and sex in one PUT, and UserInfoSaveCallback calls onUpdateSuccess to copy
 * them into the store and finish. A new head image takes its own path of two requests.
 * setHeadImage uploads the file, HeadImageUploadCallback passes the returned URL to
 * updateHeadPicture, and HeadImageSaveCallback stores it.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.ActionSheetActivity;
import com.bravavex.shengyijie.activity.view.activity.user.QrcodeActivity;
import com.bravavex.shengyijie.activity.view.contract.ProfileEditView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;

import data.AreaData;
import data.CatalogData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;

public class UserInfoPresenter extends BasePresenter implements AreaPickerDialog.OnAreaChangedListener,
        CatalogPicker.CatalogSelectListener {


	ProfileEditView view;
	Activity activity;

	private CatalogData selectedSex;


	private boolean edited = false;


	private AreaData province, city, district;

	private ArrayList<CatalogData> sexList = new ArrayList<>();
	private File imageFile;

	String uploadedIconUrl;

	public UserInfoPresenter(Activity activity, ProfileEditView view) {
		super(activity, view);
		this.view = view;
		this.activity = activity;
		// The sex options come from the application's recommend catalogs and replace the empty
		// list set at the field. loadData and pickSex both read them.
		sexList = MyApplication.getInstance().getRecommendCatalogs();

	}

	// 更新用户基本信息
	private void updateUserInfo( final String address, final String name,
								final CatalogData sex) {
		// UserInfoSaveCallback closes this dialog on every reply.
		view.showDialog("数据加载中...", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
		// Sex is sent only when one was chosen, and city and name only when address is non-null.
		if (sex != null)
			params.put("user_sex", sex.catalogId);
		if (address != null)
			params.put("user_city", address);
		if (address != null)
			params.put("user_name", name);


		ApiClient.getInstance().put(context, "mobile_user/updateUserInformation", params, new UserInfoSaveCallback(this, address, name, sex));
	}

	// 更新用户头像
	void updateHeadPicture(String iconUrl) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
		params.put("img_url", iconUrl);
		ApiClient.getInstance().put(context, "mobile_user/updateHeadPicture", params, new HeadImageSaveCallback(this, iconUrl));
	}

	/**
	 * Copies the sent values into the prefs store, broadcasts the user-info-changed action and
	 * finishes the activity. Result 1000 is the same code that a successful head-image save sets.
	 */
	final void onUpdateSuccess(String address, String name, CatalogData sex) {
		view.showToast("修改成功 ");
		view.setResult(1000);
		if (address != null)
			MyApplication.getInstance().getPrefsStore().setName(name);
		if (address != null)
			MyApplication.getInstance().getPrefsStore().setLocation(address);
		if (sex != null)
			MyApplication.getInstance().getPrefsStore().setSex(sex.catalogId);
		activity.sendBroadcast(new Intent("com.bravavex.shegnyijie.action.userinfochanged"));
		activity.finish();
	}

	public void loadData() {
		view.setPhone(MyApplication.getInstance().getPrefsStore().getPhone());
		String iconUrl = MyApplication.getInstance().getPrefsStore().getIconUrl();
		view.setIcon(iconUrl);
		String name = MyApplication.getInstance().getPrefsStore().getName();
		if (!CommonUtils.isEmpty(name))
			view.setName(name);
		String city = MyApplication.getInstance().getPrefsStore().getLocation();
		if (!CommonUtils.isEmpty(city))
			view.setAddress(city);
		// The stored sex is an id. It is matched against sexList by catalogId to show its name and
		// to preselect it in the picker, and no match leaves both unset.
		String sex = MyApplication.getInstance().getPrefsStore().getSex();
		if (!CommonUtils.isEmpty(sex)) {

			for (CatalogData catalogData : sexList) {
				if (catalogData.catalogId.equals(sex)) {
					view.setSex(catalogData.catalogName);
					selectedSex = catalogData;
					break;
				}
			}
		}
	}

	public void pickHeadImage(View view) {
		Intent intent = new Intent(context, ActionSheetActivity.class);
		// Unlike RemarkEditPresenter.pickPhoto, no ratio extra is passed. The result comes back
		// under request code 10034.
		activity.startActivityForResult(intent, 10034);

	}

	public void setHeadImage(String path) {
		imageFile = new File(path);
		// The local file is previewed at once. If either the upload or the save fails, the
		// callbacks put the stored icon back.
		view.setIcon("file:///" + path);
		uploadHeadImage();
	}


	@Override
	public void onSelect(WheelView wheel, View container, CatalogData item) {
		// The choice is only held here and is sent with the next onSave.
		selectedSex = item;
		view.setSex(item.catalogName);
	}


	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	public void uploadHeadImage() {
		String uploadUrl = Constants.imBaseUrl + "users/uploadimage";
		// imageFile must already be set by setHeadImage, or this call throws.
		ApiClient.getInstance().uploadImage(context, uploadUrl, imageFile.getAbsolutePath(), new HeadImageUploadCallback(this));
	}

	public void onSave(View view) {
		String name = this.view.getName();
		String address = this.view.getAddress();

		updateUserInfo(address, name, selectedSex);

	}

	public void openQrcode(View view) {
		Intent intent = new Intent(this.context, QrcodeActivity.class);
		this.context.startActivity(intent);
	}

	public void pickSex(View view) {
		CatalogPicker sexPicker = new CatalogPicker(context, sexList);
		if (selectedSex != null)
			sexPicker.setSelected(selectedSex);
		sexPicker.showDialog(view, this);
	}

	public void pickArea(View view) {
		AreaPickerDialog areaPicker = new AreaPickerDialog(context);
		// The picker reopens at the last chosen area only after onChanged has run once on this
		// presenter.
		if (province != null) {
			areaPicker.setCurrentProvince(province);
			areaPicker.setCurrentCity(city);
			areaPicker.setCurrentCounty(district);
		}
		areaPicker.show(this, null);
	}

	@Override
	public void onChanged(AreaData province, AreaData city, AreaData district) {
		this.province = province;
		this.city = city;
		this.district = district;
		// province must be non-null. A null city or district is left out, so a province with no
		// city shows just the province name.
		view.setAddress(this.province.areaName + (this.city == null ? "" : this.city.areaName)
				+ (this.district == null ? "" : this.district.areaName));
	}
}
