/*
 * Collects a visitor's name, phone, optional message and area for one project, checks them and
 * posts them as an encoded form to the leave-word endpoint. The area comes from a picker dialog
 * whose onChanged callback stores the chosen province, city and county and fills the area label.
 * commit later reads those fields and the project id from the launching intent. On a success
 * reply, confirming the dialog returns the typed message to the caller under result code 10004 and
 * closes the screen.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ByteEncoder;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.RequestManager;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;

import data.AreaData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kankan.wheel.widget.WheelView;

public class ProjectLeaveWordActivity extends BaseActivity implements View.OnClickListener ,AreaPickerDialog.OnAreaChangedListener{
	private EditText mNameView;
	private EditText mPhoneView;
	private TextView mAreaView;
	private EditText mLeaveWordView;
	private LinearLayout mAreaLayout;
	private Button mButton;
	/**
	 * The last area chosen in the picker, null until onChanged first runs. While they are null,
	 * commit sends no area fields and the picker opens without a preset.
	 */
	private AreaData mCurrentProvice;
	private AreaData mCurrentCity;
	private AreaData mCurrentCounty;
	private String mProjectId;

	@Override
	protected void onCreate(Bundle state) {
		// commit calls getBytes on this id, so the launching intent must carry the "project_id"
		// extra.
		mProjectId = getIntent().getStringExtra("project_id");
		super.onCreate(state);
		setContentView(R.layout.activity_leave_word);
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("立即留言");
		mNameView = (EditText) findViewById(R.id.name);
		mPhoneView = (EditText) findViewById(R.id.phone);
		mAreaView = (TextView) findViewById(R.id.area);
		mLeaveWordView = (EditText) findViewById(R.id.leave_word);
		mAreaLayout = (LinearLayout) findViewById(R.id.ll_address);
		mButton = (Button) findViewById(R.id.btn_save);
		mButton.setOnClickListener(this);
		mAreaLayout.setOnClickListener(this);
	}

	/**
	 * Kept as a field, not a local, so the success dialog's click handler can return the text as
	 * the "leavecontent" extra; each save click refreshes it.
	 */
	String leaveWrod="";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.ll_address:
			hideKeyBoard();
            AreaPickerDialog dialog = new AreaPickerDialog(myContext);
            // Presets the picker only after an earlier choice; city and county may still be null.
            if(mCurrentProvice != null) {
                dialog.setCurrentProvince(mCurrentProvice);
                dialog.setCurrentCity(mCurrentCity);
                dialog.setCurrentCounty(mCurrentCounty);
            }
            // This activity implements the picker's area listener, which is how the chosen areas
            // come back through onChanged.
            dialog.show(this, null);
			break;
		case R.id.btn_save:
			String name = mNameView.getText().toString();
			String phone = mPhoneView.getText().toString();
			leaveWrod = mLeaveWordView.getText().toString();
			String area = mAreaView.getText().toString();
			// Checks run in this order, and the first failure shows a toast and stops. The area
			// check reads the label, which only onChanged fills.
			if (CommonUtils.isEmpty(name)) {
				showToast(myContext,"姓名不能为空");
				return;
			}
			if (CommonUtils.isEmpty(phone)) {
				showToast(myContext,"手机号不能为空");
				return;
			}
			if (!CommonUtils.isPhoneNumber(phone)) {
				showToast(myContext,"手机号格式不正确");
				return;
			}
			if (CommonUtils.isEmpty(area)) {
				showToast(myContext,"地址不能为空");
				return;
			}
			commit(name, phone, leaveWrod);
			break;
		default:
			break;
		}

	}

	// 立即留言
	private void commit(final String name, final String phone,
			final String leaveWord) {
		// Each value is turned into bytes with the platform default charset and then run through
		// ByteEncoder. Optional fields are left out of the map rather than sent empty.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("visitorName",ByteEncoder.encode(name.getBytes()));
		params.put("visitorMobile",ByteEncoder.encode(phone.getBytes()));
		params.put("projectId",ByteEncoder.encode(mProjectId.getBytes()));
		if (!CommonUtils.isEmpty(leaveWord)){
			params.put("messageContent",ByteEncoder.encode(leaveWord.getBytes()));
		}
		if (mCurrentProvice != null) {
			params.put("visitorProvince",ByteEncoder.encode(mCurrentProvice.areaName.getBytes()));
		}
		if (mCurrentCity != null) {
			params.put("visitorCity",ByteEncoder.encode(mCurrentCity.areaName.getBytes()));
		}
		if (mCurrentCounty != null) {
			params.put("visitorZone",ByteEncoder.encode(mCurrentCounty.areaName.getBytes()));
		}

		StringRequest request = new StringRequest(Request.Method.POST,
				Constants.leaveWordUrl, new Response.Listener<String>() {

					public void onResponse(String result) {
						try {
							JSONObject object = new JSONObject(result);
							int code = object.getInt("code");
							// A code of 0 means success; any other code shows the server's "msg"
							// text and leaves the screen open.
							if (code == 0) {
								AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
								builder.setMessage("留言成功")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.putExtra("leavecontent",leaveWrod);
										setResult(10004,intent);
										finish();
									}
								}).show();
							}else {
								showToast(myContext,""+ object.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						showToast(myContext,"留言失败，请检查网络后重试");
					}
				}) {

			// Volley calls getParams to build the POST form body from the map filled above.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return params;
			}

		};

		// The request uses a 10 s timeout and one retry. With a backoff multiplier of 1.0, the
		// retry waits 10000 + 10000 × 1.0 = 20000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		RequestManager.getInstance(myContext).addToRequestQueue(request);
	}

	@Override
	public void onChanged(AreaData pAreaData, AreaData cAreaData, AreaData coAreaData) {
		mCurrentProvice = pAreaData;
		mCurrentCity = cAreaData;
		mCurrentCounty = coAreaData;
		// The label joins the names with no separator, so a province with no city or county shows
		// only the province name. pAreaData must be non-null here.
		mAreaView.setText("" + mCurrentProvice.areaName + (mCurrentCity == null ? "" : mCurrentCity.areaName) + (mCurrentCounty == null ? "" : mCurrentCounty.areaName));
	}

	public void onChanged(WheelView wheel, AreaData regionDatas) {

	}
}
