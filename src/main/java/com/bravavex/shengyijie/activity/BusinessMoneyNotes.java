/*
 * On creation, posts the user's id to mobile_user/getMoneyRecords through execute2's form path,
 * with the progress dialog up until the reply arrives. recordsCallback turns the reply's msg, a
 * JSON array, into one text line per record and shows the lines in a plain ArrayAdapter. A failed
 * reply shows only the server's message.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 生意币记录 — the user's 生意币 records, newest first, as the server keeps them.
 **/
public class BusinessMoneyNotes extends BaseActivity implements View.OnClickListener {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_money_notes);
		findViewById(R.id.bt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("生意币记录");
		listView = (ListView) findViewById(R.id.listview);
		execute2(recordsCallback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			finish();
		}
	}

	/**
	 * Built while the activity is constructed, so it exists before onCreate sends it. onResponse
	 * uses listView, which onCreate assigns before sending.
	 */
	private ResponseCallback<HttpRes> recordsCallback = new ResponseCallback<HttpRes>(this) {
		@Override
		protected String getUrl() {
			return "mobile_user/getMoneyRecords";
		}

		@Override
		protected void addParams(RequestParams params) {
			params.a("user_id", UserPrefs.getUserId(BusinessMoneyNotes.this));
		}

		@Override
		protected void onResponse(ResponseInfo<HttpRes> info) {
			if (!info.result.isSuccess()) {
				ToastUtil.show(info.result.getMsg());
				return;
			}
			try {
				JSONArray records = new JSONArray(info.result.getMsg());
				List<String> lines = new ArrayList<String>();
				for (int i = 0; i < records.length(); i++) {
					JSONObject record = records.getJSONObject(i);
					// A record with title A, get_money 5 and add_time T reads "A  +5  T".
					lines.add(record.getString("title") + "  +" + record.getString("get_money") + "  " + record.getString("add_time"));
				}
				// Set only after every record has been parsed. A record missing any of the three
				// keys makes getString throw, and then no list is shown.
				listView.setAdapter(new ArrayAdapter<String>(BusinessMoneyNotes.this, android.R.layout.simple_list_item_1, lines));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
