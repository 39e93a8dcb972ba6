/*
 * Shake screen built on the search-result layout with only its shake parts shown. A ProjectLoader
 * created in exitApp fills the drawer's list through its load listener, and a tap on a row opens
 * that project's details through ActivityHelper's static toFindInfo, then closes the drawer.
 * Opening the drawer vibrates and plays a sound when the loader holds projects, and then starts
 * the loader; closing resets the arrow and stops that sound. The loader is started only from the
 * drawer-open listener, and none of the lifecycle methods here start or stop it. The underlined
 * links finish with result 87 or open the search screen for a result.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import business.street.project.common.ProjectLoader;
import business.street.project.common.ProjectTypeAdapter;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.helper.ActivityHelper;
import com.bravavex.shengyijie.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak") public class ShakeActivity extends BaseActivity {
	ShakeActivity self;

	private TextView result1, result2, yaoText;
	private RelativeLayout shakeImgUp, shakeImgDown;
	private RelativeLayout shakeLayout;

	/** 项目类型列表 */
	List<ProjectType> projectTypes = new ArrayList<ProjectType>();
	/** 项目类型适配器 */
	ProjectTypeAdapter projectAdapter;

	private ListView resultListView;
	// 手机震动
	Vibrator vibrator;
	SoundPlayer soundPlayer;

	RelativeLayout seachResultBar;
	LinearLayout projectAnim;
	LinearLayout shakeShowPro;
	SlidingDrawer drawer; // 抽屉控件
	ImageView arrowImage;// 箭头图片
	ListView shakeListView;
	LinearLayout nullLayout;

	/** 摇一摇加载器 */
	ProjectLoader loader = null;
	/**
	 * Appended on every drawer tap, repeats included.
	 */
	ArrayList<ProjectType> projectTypeList = new ArrayList<ProjectType>();

	// 搜索为空 摇一摇
	ImageView typeIcon, chengxIcon;
	TextView everyTitle, everyDec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_result_layout);
		MyApplication.instance.activities.add(this);
		self = this;
		soundPlayer = new SoundPlayer(this);
		// Runs after self and soundPlayer are set, since the listeners and sound loading inside it
		// use both.
		exitApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("摇一摇");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("摇一摇");
	}
	
	/** 初始化方法 */
	private void exitApp() {
		nullLayout = (LinearLayout) findViewById(R.id.rl_seach_null);
		projectAnim = (LinearLayout) findViewById(R.id.project_anim);
		shakeShowPro = (LinearLayout) findViewById(R.id.shake_show_pro);
		shakeLayout = (RelativeLayout) findViewById(R.id.rl_shake);
		arrowImage = (ImageView) findViewById(R.id.arrowImage);
		shakeListView = (ListView) findViewById(R.id.yaolistview);
		drawer = (SlidingDrawer) findViewById(R.id.myslidingDrawer);
		typeIcon = (ImageView) findViewById(R.id.iv_typeicon);
		everyTitle = (TextView) findViewById(R.id.tv_everytitle);
		everyDec = (TextView) findViewById(R.id.tv_everydec);
		chengxIcon = (ImageView) findViewById(R.id.iv_chengx);
		result1 = (TextView) findViewById(R.id.tv_result1);
		result2 = (TextView) findViewById(R.id.tv_result2);
		yaoText = (TextView) findViewById(R.id.yao_text);
		result1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		result2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		resultListView = (ListView) findViewById(R.id.lv_seach_result); // 结果
		// 手机震动
		vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		seachResultBar = (RelativeLayout) findViewById(R.id.seachresult_bar);
		shakeImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
		shakeImgDown = (RelativeLayout) findViewById(R.id.shakeImgDown);

		soundPlayer.loadSound("sound", R.raw.shake_sound_male);
		// The two sounds are registered under keys that play and stop use later; "sound_project"
		// goes with the drawer.
		soundPlayer.loadSound("sound_project", R.raw.new_mixdown);

		drawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				// Counts the loader's own list, not the adapter; vibration and sound fire only
				// when at least one project is held.
				int count = loader.getProjectList().size();
				if (count > 0) {
					vibrator.vibrate(Common.NOTICE_VIBRATOR_TIME);
					soundPlayer.play("sound_project");
				}
				DisplayUtil.setDefault(arrowImage);
				// Starts loading on every drawer open, with no mode check as in
				// SeachResultActivity.
				if(loader != null)
					loader.start();
			}
		});
		drawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				// Restores the closed arrow: left-pointing image, Common.LEFT_MARGIN on the left
				// and zero on the other sides.
				arrowImage.setVisibility(ImageView.VISIBLE);
				DisplayUtil.setBackUp(arrowImage);
				soundPlayer.stop("sound_project");
				arrowImage.setImageResource(R.drawable.arrow_left);
				MarginLayoutParams lp = (MarginLayoutParams) arrowImage.getLayoutParams();
				lp.setMargins(Common.LEFT_MARGIN, 0, 0, 0);
				arrowImage.setLayoutParams(lp);
			}
		});
		
		// Shows the not-found panel and shake area and hides the animation area, so the screen
		// always opens in its shake state.
		nullLayout.setVisibility(View.VISIBLE);
		projectAnim.setVisibility(View.GONE);
		shakeLayout.setVisibility(View.VISIBLE);
		yaoText.setText("您可以摇动手机，摇出您命中注定的好项目");
		// 加载摇一摇项目
		loader = new ProjectLoader(this);
		loader.setOnLoadListener(new ProjectLoader.ProjectLoadListener() {

			@Override
			public void onListener(List<ProjectType> projectIndustries) {
				// The newest list replaces projectTypes, which the click listeners index, so
				// positions are looked up in the latest load.
				projectTypes = projectIndustries;
				if (projectAdapter != null) {
					if (projectTypes != null) {
						projectAdapter.setData(projectTypes);
					}
				} else {
					// self was set in onCreate before exitApp ran, so it is non-null when a
					// callback arrives. The first list is cast to ArrayList and wrapped; later
					// callbacks only swap data, and a null list leaves it unchanged.
					projectAdapter = new ProjectTypeAdapter(self, (ArrayList<ProjectType>) projectTypes);
					shakeListView.setAdapter(projectAdapter);
				}
			}
		});

		result1.setOnClickListener(clickListener);
		result2.setOnClickListener(clickListener);
		projectAnim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here a tap only plays the reset animation and stops the project sound; no other
				// screen is opened.
				resetPosition();
				soundPlayer.stop("sound_project");
			}
		});

		/**** 摇一摇点击事件 ********/
		shakeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped project, opens its details with the row's icon view, then
				// closes the drawer, which runs onDrawerClosed.
				projectTypeList.add(projectTypes.get(position));
				ActivityHelper.toFindInfo(ShakeActivity.this, projectTypes.get(position), (ImageView) view.findViewById(R.id.iv_typeicon));
				drawer.animateClose();
			}
		});
		/**** 搜索列表点击事件 ********/
		resultListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks up the row in projectTypes, the same list the drawer uses.
				ActivityHelper.toFindInfo(ShakeActivity.this, projectTypes.get(position), (ImageView) view.findViewById(R.id.iv_typeicon));
			}
		});
	}

	/** 点击监听 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// result1 ends this screen with result code 87; result2 plays the animation and opens
			// the search screen for a RESULT_SEACH_PROJECT result.
			if (v == result1) {
				setResult(87);
				finish();
			} else if (v == result2) {
				resetPosition();
				startActivityForResult(new Intent(ShakeActivity.this, SeachActivity.class), SeachStatusActivity.RESULT_SEACH_PROJECT);
			}
		}

	};

	/** 重置摇一摇位置 */
	public void resetPosition() {
		// The upper image moves up 45 percent of its own height in 800 ms, then a translation
		// offset by 800 ms moves it down 45 percent, 1600 ms in all; a 200 px view moves 90 px
		// each way.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.45f);
		translateAnimation.setDuration(800);

		TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.45f);
		translateAnimation1.setDuration(800);
		translateAnimation1.setStartOffset(800);

		set.addAnimation(translateAnimation);
		set.addAnimation(translateAnimation1);
		shakeImgUp.startAnimation(set);

		// The lower image runs the mirror sequence, down first and then up, so the halves part and
		// close together.
		AnimationSet set1 = new AnimationSet(true);
		TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.45f);
		translateAnimation2.setDuration(800);
		TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.45f);
		translateAnimation3.setDuration(800);
		translateAnimation3.setStartOffset(800);
		set1.addAnimation(translateAnimation2);
		set1.addAnimation(translateAnimation3);
		shakeImgDown.startAnimation(set1);
	}

	/** 返回方法 */
	public void back(View view) {
		finish();
	}

	/** 返回键 */
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; only a press with the drawer closed leaves the screen.
		if (drawer.isOpened()) {
			drawer.animateClose();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Only a null response is reported, as INFO_ERROR to handler; a non-null bean is dropped
	 * whatever the success flag says.
	 */
	private BaseActivity.ResponseCallback<HttpRes> loadCallback = new BaseActivity.ResponseCallback<HttpRes>(this) {

		@Override
		public void onResponse(HttpRes bean, boolean success) {
			if (bean == null) {
				handler.sendEmptyMessage(Common.INFO_ERROR);
			}
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Common.INFO_NULL:
				break;
			case Common.INFO_ERROR:
				break;
			case Common.INFO_TRUE:
				break;
			case Common.INFO_FALSE:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry onCreate added to the application's activity list.
		MyApplication.instance.activities.remove(this);
	}
}
