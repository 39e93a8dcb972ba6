/*
 * Shows the signed-in user's name, mobile, location, QQ and email from UserPrefs, and opens an
 * editor for each field. onCreate must bind the views in exitApp before resetPosition fills them
 * and setClickListeners wires them, since both use the bound fields. Each editable row starts
 * ModifyActivity with a TYPE from 1 to 5 and its own request code, and onActivityResult uses that
 * code to re-read just the edited field from UserPrefs. The password row opens its own screen and
 * nothing is refreshed when it returns.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.user.ModifyActivity;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.UserPrefs;

public class PersonalInfoActiviy extends BaseActivity implements View.OnClickListener{

	private ImageButton backButton;
	private RelativeLayout nameLayout;
	private RelativeLayout mobileLayout;
    private RelativeLayout locationLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout pwdLayout;
    
    private TextView nameText;
    private TextView mobileText;
    private TextView locationText;
    private TextView qqText;
    private TextView emailText;
    
    /**
     * Request codes 110 to 114 go with ModifyActivity TYPE values 1 to 5, in the same order;
     * onActivityResult matches on these codes.
     */
    private final int requestNameCode = 110;
    private final int requestMobileCode = 111;
    private final int requestLocationCode = 112;
    private final int requestQqCode = 113;
    private final int requestEmailCode = 114;
	
	@Override
	protected void onCreate(@SuppressWarnings("unused") Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_layout);
		exitApp();
		resetPosition();
		setClickListeners();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		com.d.a.f.a("个人资料");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		com.d.a.f.a("个人资料");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		    case R.id.btn_back: // 返回
			    finish();
			    break;
			case R.id.rl_name: // 修改昵称
				// Each field row opens the same editor screen; only the TYPE extra and the request
				// code differ between them.
				startActivityForResult(new Intent(PersonalInfoActiviy.this, ModifyActivity.class).putExtra("TYPE", 1), requestNameCode);
				break;
			case R.id.rl_mobile: // 修改手机号
				startActivityForResult(new Intent(PersonalInfoActiviy.this, ModifyActivity.class).putExtra("TYPE", 2), requestMobileCode);
				break;
			case R.id.rl_location: // 修改所在地
				startActivityForResult(new Intent(PersonalInfoActiviy.this, ModifyActivity.class).putExtra("TYPE", 3), requestLocationCode);
				break;
			case R.id.rl_qq: // 修改QQ号
				startActivityForResult(new Intent(PersonalInfoActiviy.this, ModifyActivity.class).putExtra("TYPE", 4), requestQqCode);
				break;
			case R.id.rl_email: // 修改邮箱
				startActivityForResult(new Intent(PersonalInfoActiviy.this, ModifyActivity.class).putExtra("TYPE", 5), requestEmailCode);
				break;
			case R.id.rl_pwd: // 修改密码
				// Started without a request code, so onActivityResult refreshes nothing after a
				// password change.
				startActivity(new Intent(PersonalInfoActiviy.this, UpdatePassWordActivity.class));
			    break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK only the edited field is re-read from UserPrefs; any other result leaves
		// the text as it was.
		switch(requestCode) {
		case requestNameCode:
			if(resultCode == RESULT_OK) {
				nameText.setText(UserPrefs.getName(this));
			}
			break;
		case requestMobileCode:
			if(resultCode == RESULT_OK) {
				mobileText.setText(UserPrefs.getMobile(this));
			}
			break;
		case requestLocationCode:
			if(resultCode == RESULT_OK) {
				locationText.setText(UserPrefs.getLocation(this));
			}
			break;
		case requestQqCode:
			if(resultCode == RESULT_OK) {
				qqText.setText(UserPrefs.getQq(this));
			}
			break;
		case requestEmailCode:
			if(resultCode == RESULT_OK) {
				emailText.setText(UserPrefs.getEmail(this));
			}
			break;
		}
	}
	
	/**
	 * Only looks up the views; listeners are attached separately in setClickListeners.
	 */
	private void exitApp() {
		backButton = (ImageButton)findViewById(R.id.btn_back);
		nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
		mobileLayout = (RelativeLayout) findViewById(R.id.rl_mobile);
	    locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
	    qqLayout = (RelativeLayout) findViewById(R.id.rl_qq);
	    emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
	    pwdLayout = (RelativeLayout) findViewById(R.id.rl_pwd);
	    
	    nameText = (TextView) findViewById(R.id.name_txt);
	    mobileText = (TextView) findViewById(R.id.mobile_txt);
	    locationText = (TextView) findViewById(R.id.location_txt);
	    qqText = (TextView) findViewById(R.id.qq_txt);
	    emailText = (TextView) findViewById(R.id.email_txt);
	}
	
	private void setClickListeners(){
		backButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
	}
	
	/**
	 * Fills each text view from UserPrefs, writing an empty string whenever StringUtil.isNotEmpty
	 * rejects the stored value.
	 */
	public void resetPosition() {
		if(StringUtil.isNotEmpty(UserPrefs.getName(this))) {
			nameText.setText(UserPrefs.getName(this));
		} else {
			nameText.setText("");
		}
		
		if(StringUtil.isNotEmpty(UserPrefs.getMobile(this))) {
			mobileText.setText(UserPrefs.getMobile(this));
		} else {
			mobileText.setText("");
		}
		
		if(StringUtil.isNotEmpty(UserPrefs.getLocation(this))) {
			locationText.setText(UserPrefs.getLocation(this));
		} else {
			locationText.setText("");
		}
		
		if(StringUtil.isNotEmpty(UserPrefs.getQq(this))) {
			qqText.setText(UserPrefs.getQq(this));
		} else {
			qqText.setText("");
		}
		
		if(StringUtil.isNotEmpty(UserPrefs.getEmail(this))) {
			emailText.setText(UserPrefs.getEmail(this));
		} else {
			emailText.setText("");
		}
	}
}
