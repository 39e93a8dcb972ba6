/*
 * A small popup over a project or investment meeting that offers like, favourite and share
 * actions. Intent extras carry the current like and favourite states, the source ("1" for a
 * project) and the item id, and onResume sets both icons from those flags. Like and favourite need
 * a stored token; without one the popup opens the login screen with type 1 and closes. With a
 * token, each action fills the request fields and runs the matching callback through execute2.
 * Share returns result code 3 with the current states and closes, and any touch that reaches the
 * activity closes it too.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.UserPrefs;

public class DialogActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout parseLayout,favoriteLayout,shareLayout;
	private String fromSource;
	ImageView parseIcon,favoriteIcon;
	boolean isParsed,isFavorite;
	/**
	 * onClick fills these fields right before it calls execute2 with a callback.
	 */
	String favoriteFlag,parseUrl,requestId,requestKey,itemId;
	String favoriteKey;
	Intent targetIntent;
	ResponseCallback<HttpRes> parseCallback = new ParseCallback(this, this);
	ResponseCallback<HttpRes> favoriteCallback = new FavoriteCallback(this ,this);
	ResponseCallback<HttpRes> meetingFavoriteCallback = new MeetingFavoriteCallback(this,this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dialog);
		resetPosition();
		// The extras are read after resetPosition but before onResume, so the icons set there
		// already reflect them.
		isParsed = getIntent().getBooleanExtra("isParse", false);
		isFavorite = getIntent().getBooleanExtra("isFavorite", false);
		fromSource = getIntent().getStringExtra("from");
		itemId = getIntent().getStringExtra("id");
	}

	@Override
	protected void onResume() {
		if (isFavorite) {
			setIconResource(favoriteIcon, R.drawable.project_info_xing_select);
		} else {
			setIconResource(favoriteIcon, R.drawable.project_info_xing_ico);
		}
		if (isParsed) {
			setIconResource(parseIcon, R.drawable.project_info_heart_select);
		} else {
			setIconResource(parseIcon, R.drawable.project_info_heart_ico);
		}
		com.d.a.f.a("项目详情弹框");
		super.onResume();
		
	};

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("项目详情弹框");
	}

	private void setIconResource(ImageView view, int res) {
		view.setBackgroundResource(res);
	}

	private void resetPosition() {
		parseIcon = (ImageView) findViewById(R.id.pro_info_parse);
		favoriteIcon = (ImageView) findViewById(R.id.pro_info_favorit);
		parseLayout = (LinearLayout) findViewById(R.id.pro_info_parse_rl);
		favoriteLayout = (LinearLayout) findViewById(R.id.pro_info_favorite_rl);
		shareLayout = (LinearLayout) findViewById(R.id.shrared_ll);
		parseLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pro_info_parse_rl:
			if(StringUtil.isEmpty(UserPrefs.getToken(this))){
				Intent loginIntent = new Intent(this, SubLoginActivity.class);
	    		loginIntent.putExtra("type", 1);
				startActivity(loginIntent);
				finish();
				break;
			}else{
			// The URL toggles the current state: an item already liked gets the cancel URL, any
			// other gets the like URL.
			if (isParsed) {
				parseUrl = ApiUrls.CANCEL_PARSE_URL;
			} else {
				parseUrl = ApiUrls.PARSE_URL;
			}
			// A project sends its id as "pro_id" and any other source sends it as "invesid"; in
			// both cases the id is the same itemId. fromSource must be non-null here.
			if(fromSource.equals("1")){
				requestKey = "pro_id";
				requestId = itemId;
				execute2(parseCallback);
			}else{
				requestKey = "invesid";
				requestId = itemId;
				execute2(parseCallback);
			}
			
			break;
			}
		case R.id.pro_info_favorite_rl:
			if(StringUtil.isEmpty(UserPrefs.getToken(this))){
				Intent loginIntent = new Intent(this, SubLoginActivity.class);
	    		loginIntent.putExtra("type", 1);
				startActivity(loginIntent);
				finish();
				break;
			}else{
			// The flag is "0" to remove an existing favourite and "1" to add one. Projects use
			// favoriteCallback with "pro_id", and other sources use meetingFavoriteCallback with
			// "meeting_id".
			if (isFavorite) {
				favoriteFlag = "0";
			} else {
				favoriteFlag = "1";
			}
			if(fromSource.equals("1")){
				favoriteKey = "pro_id";
				execute2(favoriteCallback);
			}else{
				favoriteKey = "meeting_id";
				execute2(meetingFavoriteCallback);
			}
			
			break;
			}
		case R.id.shrared_ll:
			// Source "1" targets project details and "2" targets meeting details. The intent is
			// handed back as result data with code 3 and a "share" marker, not started here.
			if (fromSource.equals("1")) {
				targetIntent = new Intent(this,ProjectInfoActivity.class);
			} else if (fromSource.equals("2")) {
				targetIntent = new Intent(this,InvestMeetingInfoActivity.class);
			}
			
			targetIntent.putExtra("isParse", isParsed);
			targetIntent.putExtra("isFavorite", isFavorite);
			targetIntent.putExtra("share", "share");
			setResult(3, targetIntent);
			finish();
			break;
		}

	}
	/**
	 * Both progress hooks are empty, so requests sent from this popup show no progress indicator.
	 */
	@Override
	public void showProgress()
	{}
	@Override
	public void hideProgress()
	{}

}
