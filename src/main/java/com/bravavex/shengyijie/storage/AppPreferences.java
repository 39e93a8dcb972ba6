package com.bravavex.shengyijie.storage;

import android.content.Context;

import com.bravavex.shengyijie.bean.Invest_List;
import com.google.gson.Gson;

/** The older screens' saved items: the meetings seen, kept by id as JSON in the "invest" prefs file. */
public class AppPreferences {
	private final Context context;

	public AppPreferences(Context context) {
		this.context = context;
	}

	public void saveInvest(Invest_List invest) {
		context.getSharedPreferences("invest", Context.MODE_PRIVATE).edit()
				.putString(invest.getId(), new Gson().toJson(invest)).commit();
	}
}
