/*
 * Edits how the user labels another user, in one of two modes chosen by remarkMan.relation. With
 * relation 2 the extra fields are hidden, and submit posts the entered name to the strangers
 * endpoint. With relation 1 the remark, card image and an editable phone list are shown, and
 * submit sends them with a PUT to linkman/ plus the user id. A changed card image is uploaded
 * first, and ImageUploadCallback then continues with submitRemark. RemarkSubmitCallback and
 * StrangerSubmitCallback close the dialog and call finishOk on success. setRemarkMan must run
 * before submit, because submit reads remarkMan.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.ActionSheetActivity;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.PhoneListView;

import data.MyRemarkMan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemarkEditPresenter extends BasePresenter {

	PhoneListView view;

	public RemarkEditPresenter(BaseActivity activity, PhoneListView view) {
		super(activity, view);
		this.view = view;
		this.activity = activity;
	}

	private MyRemarkMan remarkMan;

	private static String tempImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.png";
	Uri imageUri = Uri.parse(tempImagePath);

	/**
	 * Working copy of the phones shown in the list. After applyRelation, index 0 holds
	 * remarkMan.mobile, which submit leaves out of the request.
	 */
	ArrayList<String> phoneList = new ArrayList<String>();

	private File imageFile;

	private BaseActivity activity;

	String uploadedImageUrl;


	 final void finishOk() {
		activity.setResult(Activity.RESULT_OK);
		activity.Destory();
	}

	final void submitRemark(String name, ArrayList<String> mobileList, String remark, String cardUrl) {
		// The target user's id is part of the path, so remarkMan must already be set.
		String remarkMobileUrl = "linkman/" + remarkMan.userId;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nickName", name);
		params.put("remark", remark);
		params.put("card", cardUrl);
		params.put("mobiles", mobileList);
		ApiClient.getInstance().put(context, remarkMobileUrl, params, new RemarkSubmitCallback(this));

	}

	private void addStranger(String userName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("strangerUserId", remarkMan.userId);
		params.put("strangerNickName", userName);


		ApiClient.getInstance().post(context, "strangers", params, new StrangerSubmitCallback(this));
	}


	public void applyRelation(int relation) {
		if (relation == 2) { // 添加陌生人
			view.showOther(View.GONE);
		} else if (relation == 1) {//好友
			view.showOther(View.VISIBLE);
			view.setRemark(remarkMan.remark);
			view.setCard(remarkMan.card);
			// The primary mobile goes in first so that submit can drop it by position 0.
			phoneList.add(remarkMan.mobile);
			TimestampLogger.logInfo("syj", "mobile>>" + remarkMan.mobile);
			if (remarkMan.mobiles != null) {
				for (int i = 0; i < remarkMan.mobiles.size(); i++) {
					phoneList.add(remarkMan.mobiles.get(i).mobile);
					TimestampLogger.logInfo("syj", "mobiles>>" + remarkMan.mobiles.get(i).mobile);
				}
			}

			view.setPhoneList(phoneList);
		}
	}



	public void setPhone(int index, String phone) {
		// Indexes past the end are ignored instead of throwing.
		if (phoneList.size() > index) {
			phoneList.set(index, phone);
			view.setPhoneList(phoneList);
		}

	}

	public void addPhoneField(View view) {
		phoneList.add("");
		this.view.setPhoneList(phoneList);
		// At five or more entries the footer for adding phones is removed. removePhone adds it
		// back once the count drops below five.
		if (phoneList.size() >= 5)
			this.view.deletePhoneListFootView();
	}


	public void setRemarkMan(MyRemarkMan remarkMan) {
		this.remarkMan = remarkMan;
		view.setName(CommonUtils.isEmpty(remarkMan.remarkName) ? remarkMan.name : remarkMan.remarkName);
		applyRelation(remarkMan.relation);
	}

	public void setImagePath(String filePath) {
		imageFile = new File(filePath);
		// Only the preview changes here. The file is uploaded when submit runs.
		view.setCard("file:///" + filePath);
	}

	public void uploadImageAndSubmit(String name, ArrayList<String> mobileList, String remark) {
		String url = Constants.imBaseUrl + "users/uploadimage";
		ApiClient.getInstance().uploadImage(context, url, imageFile.getAbsolutePath(), new ImageUploadCallback(this, name, mobileList, remark));

	}

	public void removePhone(int index) {
		if (phoneList.size() > index) {
			phoneList.remove(index);
			view.setPhoneList(phoneList);
			if (phoneList.size() < 5)
				view.addPhoneListFootView();

		}
	}

	public void pickPhoto(View view) {
		Intent intent = new Intent(context, ActionSheetActivity.class);
		// Passes a 2.0 ratio to the image picker. The result returns to the activity under request
		// code 10034.
		intent.putExtra("ratio", 2.0f);
		activity.startActivityForResult(intent, 10034);

	}

	public void submit(View view) {
		String name = this.view.getNickName();
		// RemarkSubmitCallback and StrangerSubmitCallback close this dialog when their reply
		// arrives.
		this.view.showDialog(context.getString(R.string.loading), true);
		if (remarkMan.relation == 2) {
			addStranger(name);
		} else if (remarkMan.relation == 1) {
			ArrayList<String> mobileList = new ArrayList<String>();
			mobileList.addAll(phoneList);
			for (String s : mobileList) {
				TimestampLogger.logInfo("syj", "phone1>" + s);
			}
			// Drops the first entry, the primary mobile from applyRelation, so only the extra
			// phones are sent. phoneList itself is unchanged because this is a copy.
			mobileList.remove(0);
			for (String s : mobileList) {
				TimestampLogger.logInfo("syj", "phone2>" + s);
			}
			String remark = this.view.getRemark();
			if (imageFile == null)// 不改图片
				submitRemark(name, mobileList, remark, remarkMan.card);
			else
				uploadImageAndSubmit(name, mobileList, remark);

		}

	}


}
