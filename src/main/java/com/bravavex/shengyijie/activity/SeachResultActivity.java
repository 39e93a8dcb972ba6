/*
 * Shows the outcome of a project search in one of three modes picked by the "type" extra: 1 for an
 * empty search that offers shaking instead, 2 for a result list delivered as a serialized
 * PinsResponse, and 3 for a plain shake screen. In modes 1 and 3, exitApp creates a ProjectLoader
 * whose load listener fills the drawer's list, and the lifecycle methods start it on resume and
 * stop it on pause and destroy. A tap on a row in either list opens that project's details through
 * ActivityHelper. The underlined links either finish with result 87 or play the split-image shake
 * animation and open the search screen for a result.
 */
package com.bravavex.shengyijie.activity;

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
import com.bravavex.shengyijie.bean.PinsResponse;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.helper.ActivityHelper;
import com.bravavex.shengyijie.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class SeachResultActivity extends BaseActivity {
	SeachResultActivity self;

	private TextView result1, result2,resultText,yaoText;
	private RelativeLayout shakeImgUp, shakeImgDown;
	private RelativeLayout shakeLayout;

	/** 项目类型列表 */
	List<ProjectType> projectTypes = new ArrayList<ProjectType>();
	/** 项目类型适配器 */
	private ProjectTypeAdapter adapter;
	/**
	 * Created on the first loader callback and reused after that; the separate adapter field holds
	 * the mode-2 search results instead.
	 */
	ProjectTypeAdapter projectAdapter;

	private ListView resultListView;
	ActivityHelper activityHelper;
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
	 * Appended on every tap in the drawer list, so tapping the same project twice stores it twice.
	 */
	ArrayList<ProjectType> projectTypeList = new ArrayList<ProjectType>();

	private Intent intent;
	/**
	 * Defaults to 0 when the extra is missing, which matches none of the branches in exitApp, so
	 * the layout stays as inflated.
	 */
	private int searchType;
	/**
	 * Set only in mode 2; the mode-2 branch of exitApp reads its project type list.
	 */
	private PinsResponse pinsResponse;

	// 搜索为空 摇一摇
	ImageView typeIcon, chengxIcon;
	TextView everyTitle, everyDec;
	private LinearLayout llLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_result_layout);
		MyApplication.instance.activities.add(this);
		self = this;
		soundPlayer = new SoundPlayer(this);
		intent = getIntent();
		searchType = intent.getIntExtra("type", 0);
		// Only mode 2 carries a result object, so the extra is read just in that case.
		if (searchType == 2) {
			pinsResponse = (PinsResponse) intent.getSerializableExtra("seach");
		}
		activityHelper = new ActivityHelper(this);
		// Must run after searchType and pinsResponse are set, because its mode branches read both.
		exitApp();
	}

	/** 初始化方法 */
	private void exitApp() {
		llLists = (LinearLayout) findViewById(R.id.ll_lists);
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
		resultText = (TextView) findViewById(R.id.tv_result);
		yaoText = (TextView) findViewById(R.id.yao_text);
		// setFlags replaces the paint's flags with the underline flag alone, so both links draw as
		// underlined text.
		result1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		result2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		resultListView = (ListView) findViewById(R.id.lv_seach_result); // 结果
		// 手机震动
		vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		seachResultBar = (RelativeLayout) findViewById(R.id.seachresult_bar);
		shakeImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
		shakeImgDown = (RelativeLayout) findViewById(R.id.shakeImgDown);

		// Both sounds are registered under string keys that play and stop use later;
		// "sound_project" is the one tied to the drawer.
		soundPlayer.loadSound("sound", R.raw.shake_sound_male);
		soundPlayer.loadSound("sound_project", R.raw.new_mixdown);

		drawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				// The count comes from the loader's own list, not from the adapter; vibration and
				// sound fire only when it holds at least one project.
				int count = loader.getProjectList().size();
				if (count > 0) {
					vibrator.vibrate(Common.NOTICE_VIBRATOR_TIME);
					soundPlayer.play("sound_project");
				}
				DisplayUtil.setDefault(arrowImage);
				// Only mode 3 restarts loading when the drawer opens; mode 1 gets its start from
				// onResume.
				if (loader != null && searchType == 3)
					loader.start();
			}
		});
		drawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				// Puts the arrow back in its closed state: left-pointing image, Common.LEFT_MARGIN
				// on the left and zero on the other sides; the project sound is stopped as well.
				arrowImage.setVisibility(ImageView.VISIBLE);
				DisplayUtil.setBackUp(arrowImage);
				soundPlayer.stop("sound_project");
				arrowImage.setImageResource(R.drawable.arrow_left);
				MarginLayoutParams lp = (MarginLayoutParams) arrowImage.getLayoutParams();
				lp.setMargins(Common.LEFT_MARGIN, 0, 0, 0);
				arrowImage.setLayoutParams(lp);
			}
		});
		// Mode 1 shows the not-found panel with the shake area and drawer, and sets both the title
		// and a prompt that apologises before suggesting a shake.
		if (searchType == 1) {// 搜索为空
			nullLayout.setVisibility(ImageView.VISIBLE);
			projectAnim.setVisibility(View.GONE);
			shakeLayout.setVisibility(View.VISIBLE);
			drawer.setVisibility(View.VISIBLE);
			resultText.setText("搜索结果");
			yaoText.setText("抱歉，没有找到您想要找的项目\n您也可以轻摇手机，摇出您命中注定的项目");
			// 加载摇一摇项目
			loader = new ProjectLoader(this);
			loader.setOnLoadListener(new ProjectLoader.ProjectLoadListener() {

				@Override
				public void onListener(List<ProjectType> projectIndustries) {
					// The newest list replaces projectTypes, which the drawer's click listener
					// indexes, so a tapped position is looked up in the latest load.
					projectTypes = projectIndustries;
					if (projectAdapter != null) {
						if (projectTypes != null) {
							projectAdapter.setData(projectTypes);
						}
					} else {
						// On the first callback the list is cast to ArrayList and wrapped in a new
						// adapter; later callbacks only swap its data, and a null list leaves the
						// adapter's data unchanged.
						projectAdapter = new ProjectTypeAdapter(SeachResultActivity.this, (ArrayList<ProjectType>) projectTypes);
						shakeListView.setAdapter(projectAdapter);
					}
				}
			});
		} else if (searchType == 3) {// 摇一摇
			// Mode 3 shows the same shake parts as mode 1 but leaves the title text as inflated
			// and uses a prompt without the apology.
			nullLayout.setVisibility(View.VISIBLE);
			drawer.setVisibility(View.VISIBLE);
			yaoText.setText("您可以轻摇手机，摇出您命中注定的项目");
			projectAnim.setVisibility(View.GONE);
			shakeLayout.setVisibility(View.VISIBLE);
			// 加载摇一摇项目
			loader = new ProjectLoader(this);
			loader.setOnLoadListener(new ProjectLoader.ProjectLoadListener() {

				@Override
				public void onListener(List<ProjectType> projectIndustries) {
					projectTypes = projectIndustries;
					if (projectAdapter != null) {
						if (projectTypes != null) {
							projectAdapter.setData(projectTypes);
						}
					} else {
						projectAdapter = new ProjectTypeAdapter(SeachResultActivity.this, (ArrayList<ProjectType>) projectTypes);
						shakeListView.setAdapter(projectAdapter);
					}
				}
			});
		} else if (searchType == 2) {// 搜索有结果
			// Mode 2 shows the result list section and binds the delivered types; projectTypes now
			// holds them, and the result list's click listener reads that field.
			llLists.setVisibility(ListView.VISIBLE);
			resultText.setText("搜索结果");
			projectTypes = pinsResponse.getPro_typelist();
			adapter = new ProjectTypeAdapter(this, (ArrayList<ProjectType>) projectTypes);
			resultListView.setAdapter(adapter);
			// 停止掉摇一摇获取数据
			if(loader != null){
				loader.stop();
			}
		}

		result1.setOnClickListener(clickListener);
		result2.setOnClickListener(clickListener);
		// Tapping the animation area plays the reset animation, silences the project sound and
		// opens ShakeActivity, expecting a result under RESULT_SEACH_RESULT.
		projectAnim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPosition();
				soundPlayer.stop("sound_project");
				Intent intent = new Intent(SeachResultActivity.this, ShakeActivity.class);
				startActivityForResult(intent, SeachStatusActivity.RESULT_SEACH_RESULT);
			}
		});

		/**** 摇一摇点击事件 ********/
		shakeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped project, opens its details with the row's icon view, then
				// closes the drawer, which runs onDrawerClosed.
				projectTypeList.add(projectTypes.get(position));
				activityHelper.toFindInfo(projectTypes.get(position), (ImageView) view.findViewById(R.id.iv_typeicon));
				drawer.animateClose();
			}
		});
		/**** 搜索列表点击事件 ********/
		resultListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks up the tapped row in projectTypes, the same field the drawer list uses; in
				// mode 2 it holds the search results.
				activityHelper.toFindInfo(projectTypes.get(position), (ImageView) view.findViewById(R.id.iv_typeicon));
			}
		});
	}

	/** 点击监听 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// result1 ends this screen with result code 87 for the caller; result2 plays the
			// animation and opens the search screen for a RESULT_SEACH_PROJECT result.
			if (v == result1) {
				setResult(87);
				finish();
			} else if (v == result2) {
				resetPosition();
				Intent intent = new Intent(SeachResultActivity.this, SeachActivity.class);
				startActivityForResult(intent, SeachStatusActivity.RESULT_SEACH_PROJECT);
			}
		}

	};

	/** 重置摇一摇位置 */
	public void resetPosition() {
		// The upper image moves up 45 percent of its own height in 800 ms. A second translation,
		// offset by 800 ms, moves it down 45 percent, so the whole set spans 1600 ms. Offsets are
		// relative to the view itself: a 200 px tall view moves 90 px each way.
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

		// The lower image runs the mirror sequence, first down 45 percent and then up, so the two
		// halves part and close together.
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
		// Back closes an open drawer first, so a second press is needed to leave the screen.
		if (drawer.isOpened()) {
			drawer.animateClose();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Only a null response is passed on, as INFO_ERROR to handler; any non-null bean is dropped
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
	protected void onPause() {
		super.onPause();
		// In modes 1 and 3, pausing stops the loader. onResume starts it
		// again, so the loader runs while the screen is in front.
		if (searchType == 1 || searchType == 3) {
			if (loader != null)
				loader.stop();
		}
		com.d.a.f.a("搜索结果展示");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("搜索结果展示");
		if (searchType == 1 || searchType == 3) {
			// No null check is needed here: onCreate always runs exitApp before onResume, and
			// exitApp creates the loader in both of these modes.
			loader.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry that onCreate added to the application's activity list.
		MyApplication.instance.activities.remove(this);
		// 停止掉摇一摇获取数据
		if (searchType == 1 || searchType == 3) {
			if (loader != null)
				loader.stop();
		}
	}
}
