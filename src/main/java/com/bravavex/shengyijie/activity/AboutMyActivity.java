/*
 * Shows a static about screen with three tappable rows that each start an outside action. Two rows
 * pass fixed numbers to NetworkUtil.dialPhone, and the third opens a web address through an
 * ACTION_VIEW intent. A back button and analytics page timing frame the screen.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.util.NetworkUtil;

public class AboutMyActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_my);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		// Back gets its own BackClickListener built on this activity, while the three rows share
		// this activity's onClick and are told apart by view id.
		backButton.setOnClickListener(new BackClickListener(this));
		findViewById(R.id.about_us_proj_consuting).setOnClickListener(this);//项目咨询
		findViewById(R.id.about_us_cooperative_enterprise).setOnClickListener(this);//企业合作
		findViewById(R.id.about_us).setOnClickListener(this);//关于我们
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This start and the end in onPause use the same page name, so each visible stretch of the
		// screen is timed as one page.
		AnalyticsAgent.onPageStart("关于我们");
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("关于我们");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_proj_consuting: //项目咨询
			NetworkUtil.dialPhone(this, "4000000001");
			break;
		case R.id.about_us_cooperative_enterprise: //企业合作
			NetworkUtil.dialPhone(this, "4000000002");
			break;
		case R.id.about_us: // 关于我们
			// An implicit ACTION_VIEW intent carrying an http URI lets the system choose which
			// installed app opens the address.
			Intent intent = new Intent();  
	        intent.setData(Uri.parse("http://m.portal.example"));  
	        intent.setAction(Intent.ACTION_VIEW);  
	        startActivity(intent); 
			break;

		default:
			break;
		}
	}

}
