/*
 * Shows the current user's pending friend invitations and lets them clear all of them at once.
 * onCreate sets the shared list layout and calls getData, which fetches the invitations and either
 * fills the adapter or shows the empty-state view instead. The 清空 text in the title bar opens a
 * confirm dialog at the bottom of the screen, and its confirm button calls clearFridentApply. Both
 * requests show a loading dialog first and close it in their callback, and mData is the shared
 * state that decides whether clearing is offered.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.NewFridentAdapter;

import data.NewFridentData;
import data.NewFridentDataResponseList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明    好友申请列表
 */
public class NewFriendListActivity extends BaseActivity implements OnClickListener {

	ListView mListView;
	NewFridentAdapter mAdapter;
	/**
	 * Last invitation list received. onClick opens the clear dialog only when this is non-null and
	 * non-empty, so it is reset to an empty list after a successful clear, and it becomes null if
	 * a response carries no data.
	 */
	List<NewFridentData> mData = new ArrayList<>();
	private AlertDialog mDialog;

	/**
	 * 清空好友申请
	 */
	private void clearFridentApply(){

		// Posts the stored user id as the form field userId. Result 1 means the list was cleared,
		// 2 means the session is no longer valid, and any other value shows the server's message.
		String userId= MyApplication.getInstance().getPrefsStore().getUserId();
		showDialog(myContext, getResources().getString(R.string.loading));
		String url= ApiUrls.emptyLinkmanUrl();
		Map<String, String> params=new HashMap<>();
		params.put("userId",userId);

		ApiClient.getInstance().postForm(myContext,url,params,new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				closeDialog();
				// The message is toasted only while json_true stays false, so the text assigned in
				// case 1 is never shown. A null result or unparsable JSON keeps the default
				// failure text.
				boolean json_true = false;
				String message= "清空好友失败";
				if (result != null) {
					try {
						JSONObject jObj = new JSONObject(result);
						int re = jObj.getInt("result");
						message = jObj.getString("message");
						switch (re) {
							case 1:
								message="清空好友失败";
								json_true = true;
								// With mData empty, later taps on 清空 do nothing, because onClick
								// checks its size.
								mData = new ArrayList<>();
								mListView.setVisibility(View.GONE);
								mEmptyLayout.setVisibility(View.VISIBLE);
								mEmptyImgView.setImageResource(R.mipmap.no_frident);
								mEmptyTxtView.setText("暂无好友申请");
								break;
							case 2:
								showToast(message);
								// Result 2 logs the user out, restarts the app and closes this
								// screen.
								MyApplication.getInstance().logoutAndRestart();
								finish();
								break;
							default:
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!json_true) {
					showToast(message);
				}
			}

		});

	}


	/**
	 * 弹出清空 确认框
	 *
	 */
	private void creatClearDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dialog_clear_new_frident_apply, null);
		// The content view is set after show() because AlertDialog installs its own layout when it
		// is first shown, and that layout would replace one set earlier.
		mDialog = new AlertDialog.Builder(myContext).create();
		mDialog.show();
		mDialog.setContentView(view);

		Window window = mDialog.getWindow();
		// The dialog spans the full width, takes its content's height and is pinned to the bottom
		// of the screen.
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		// Both buttons report to this activity's onClick, where each one dismisses the dialog.
		view.findViewById(R.id.confirm).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);

	}

	// 获取数据
	private void getData() {
		showDialog(myContext, getResources().getString(R.string.loading));
		String userId = MyApplication.getInstance().getPrefsStore().getUserId();
		String url = ApiUrls.invitationsUrl(userId);

		ApiClient.getInstance().get(myContext, url, null, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				closeDialog();
				// A GET request with the user id in the URL, parsed with Gson. A null result, a
				// parse error or a null object leaves json_success false, and the default text is
				// toasted.
				boolean json_success = false;
				String msg = "获取好友请求失败";
				if (result != null) {
					Gson gson = new Gson();
					NewFridentDataResponseList mObj = null;
					try {
						mObj = gson.fromJson(result, NewFridentDataResponseList.class);
					} catch (JsonParseException e) {
						e.printStackTrace();
					}
					if (mObj != null) {
						msg = mObj.message;
						switch (mObj.result) {
							case 1:
								mData = mObj.data;
								json_success = true;
								msg = "获取好友请求失败";
								// A null or empty list shows the empty-state view instead of the
								// list.
								if (mData != null && mData.size() > 0) {
									mAdapter.setInvitations(mData);
									mAdapter.notifyDataSetChanged();
								} else {
									mListView.setVisibility(View.GONE);
									mEmptyLayout.setVisibility(View.VISIBLE);
									mEmptyImgView.setImageResource(R.mipmap.no_frident);
									mEmptyTxtView.setText("暂无好友申请");
								}
								break;
							case 2:
								showToast(msg);
								MyApplication.getInstance().logoutAndRestart();
								finish();
								break;
							default:
								break;
						}
					}
				}
				if (!json_success) {
					showToast(msg);
				}
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("新朋友");
		// The right title text is the clear button, and onClick handles its id base_right_txt.
		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setText("清空");
		mRightTextView.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.common_list);
		mAdapter = new NewFridentAdapter(myContext);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			if(mDialog!=null){
				mDialog.dismiss();
			}
			clearFridentApply();
			break;

		case R.id.cancel:
			if(mDialog!=null){
				mDialog.dismiss();
			}

			break;
		case R.id.base_right_txt:
			// Clearing is offered only when invitations were loaded.
			if(mData!=null&&mData.size()>0){
				creatClearDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		getData();
	}

}
