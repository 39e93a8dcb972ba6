/*
 * Builds the "me" tab and acts as the LoginAttributeView for a UserCenterPresenter. onCreateView
 * inflates an outer layout holding a pull-to-refresh scroll view and two title-bar buttons, then
 * puts the content layout inside the inner ScrollView and injects the annotated fields from it.
 * Next it styles the menu rows, creates the presenter and asks it to refresh user info. The
 * presenter fills the tab back through the setters and the show* methods, and dialog and toast
 * requests are passed on to the host BaseActivity. Clicks and pull-down refreshes go to presenter
 * methods, and onPullDownRefreshComplete ends the refresh and stamps its time.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.UserCenterPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.LoginAttributeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 我的tab
 *
 */
@SuppressLint("SimpleDateFormat")
public class FragmentMe extends Fragment implements OnClickListener, OnTouchListener ,LoginAttributeView{
	/**
	 * Result code that onActivityResult checks, together with request code 1, before it asks the
	 * presenter to reload user info.
	 */
	public static final int RESULT_CHANGED = 1000;

	@ClickBind
	@BindView(viewId = R.id.img_icon)
	private CircleImageView img_icon;
	@ClickBind
	@BindView(viewId = R.id.tv_name)
	private TextView tv_name;
	@ClickBind
	@BindView(viewId = R.id.tv_address)
	private TextView tv_address;
	@ClickBind
	@BindView(viewId = R.id.btn_data)
	private Button btn_data;
	@ClickBind
	@BindView(viewId = R.id.btn_customer)
	private Button btn_customer;
	@ClickBind
	@BindView(viewId = R.id.btn_product)
	private Button btn_product;
	/**
	 * This field and ll_btn are always shown or hidden together by showAttribute.
	 */
	@BindView(viewId = R.id.line)
	View line;
	@BindView(viewId = R.id.ll_btn)
	private LinearLayout ll_btn;
	/**
	 * The host activity is cast to BaseActivity in onCreateView, so this fragment works only
	 * inside a BaseActivity; dialogs and toasts are delegated to it.
	 */
	private BaseActivity mActivity;
	private Context myContent;
	/**
	 * The title-bar buttons live in the outer layout rather than the injected content layout, so
	 * they are looked up and wired by hand.
	 */
	private ImageButton imgbtn_left;
	private ImageButton imgbtn_right;
	private PullToRefreshScrollView pullToRefreshScrollView;

	@BindView(viewId = R.id.img_flag_operator)
	ImageView flagOperatorImg;// 是否是运营人员标记

	ScrollView scrollView;
	@ClickBind
	@BindView(viewId = R.id.share)
	private LinearLayout share;
	@ClickBind
	@BindView(viewId = R.id.collect)
	private LinearLayout collect;
	@ClickBind
	@BindView(viewId = R.id.ally)
	private LinearLayout ally;
	@ClickBind
	@BindView(viewId = R.id.leaveword)
	private LinearLayout leaveword;
	@ClickBind
	@BindView(viewId = R.id.browse)
	private LinearLayout browse;
	@ClickBind
	@BindView(viewId = R.id.ll_me)
	private LinearLayout ll_me;
	/**
	 * Avatar display settings: the placeholder shows while loading, for an empty URI and on
	 * failure, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions options;
	/**
	 * Created only after initView, which is safe because the refresh listener reads it only when
	 * the user pulls.
	 */
	UserCenterPresenter presenter;


	/**
	 * Each menu row reuses one row layout with img_left and tv_name children, so each lookup is
	 * scoped to its row, not to the tv_name field. This must run after ViewInjector.inject, or the
	 * row fields are still null.
	 */
	private void initView() {
		ImageView img = (ImageView) collect.findViewById(R.id.img_left);
		TextView tv = (TextView) collect.findViewById(R.id.tv_name);
		img.setImageResource(R.mipmap.ic_my_collection);
		tv.setText(R.string.mine_collected);
		img = (ImageView) share.findViewById(R.id.img_left);
		tv = (TextView) share.findViewById(R.id.tv_name);
		img.setImageResource(R.mipmap.ic_my_share);
		tv.setText(R.string.mine_share);
		img = (ImageView) ally.findViewById(R.id.img_left);
		tv = (TextView) ally.findViewById(R.id.tv_name);
		img.setImageResource(R.mipmap.ic_my_ally);
		tv.setText(R.string.mine_ally);
		img = (ImageView) leaveword.findViewById(R.id.img_left);
		tv = (TextView) leaveword.findViewById(R.id.tv_name);
		img.setImageResource(R.mipmap.ic_my_message);
		tv.setText(R.string.mine_leave_message_project);
		img = (ImageView) browse.findViewById(R.id.img_left);
		tv = (TextView) browse.findViewById(R.id.tv_name);
		img.setImageResource(R.mipmap.ic_my_footprint);
		tv.setText(R.string.mine_footprint);


		// 上拉，下拉监听
		pullToRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						TimestampLogger.logInfo("syj", "onPullDownToRefresh");
						// A pull-down reloads user info from the presenter.
						presenter.fetchUserInfo();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-up only logs; nothing is loaded.
						TimestampLogger.logInfo("syj", "onPullUpToRefresh");
					}
				});

	}

	@Override
	public void Destory() {

	}

	@Override
	public void closeDialog() {
		mActivity.closeDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result code, for example a cancelled result, leaves the shown
		// data as it is.
		if (requestCode == 1 && resultCode == RESULT_CHANGED) {
			presenter.refreshUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Every handler receives the clicked view; the four header areas all lead to the same
		// profile screen.
		switch (v.getId()) {
			case R.id.img_icon://头像区域
			case R.id.tv_name://姓名区域
			case R.id.tv_address://登陆区域
			case R.id.ll_me://个人资料区域
			presenter.openUserProfile(v);
			break;
			case R.id.imgbtn_left://左边扫一扫
			presenter.openQrcode(v);
			break;
			case R.id.imgbtn_right://右边设置
			presenter.openSetting(v);
			break;
			case R.id.btn_data://辅助接待
			presenter.openReceivedDatas(v);
			break;
			case R.id.btn_customer:
			presenter.openCustomerOrPrincipal(v);
			break;
			case R.id.btn_product:
			presenter.openProduct(v);
			break;
			case R.id.collect://我的收藏
			presenter.openShare(v);
			break;
			case R.id.share://我的分享
			presenter.openLeaveWords(v);
			break;
			case R.id.ally://联盟管理
			presenter.openAlly(v);
			break;
			case R.id.leaveword://留言管理
			presenter.openLeaveMessage(v);
			break;
			case R.id.browse://我的足迹
			presenter.openFootMark(v);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Both fields hold the same host activity: one is the plain context for the presenter, the
		// other is the typed activity for delegation.
		myContent = getActivity();
		mActivity = (BaseActivity) getActivity();
		// With a null parent, the root's layout_* attributes are not applied.
		View view1 = inflater.inflate(R.layout.fragment_me, null);
		pullToRefreshScrollView = (PullToRefreshScrollView) view1
				.findViewById(R.id.scroll_view);
		imgbtn_right = (ImageButton) view1.findViewById(R.id.imgbtn_right);
		imgbtn_left =  (ImageButton) view1.findViewById(R.id.imgbtn_left);
		imgbtn_left.setOnClickListener(this);
		imgbtn_right.setOnClickListener(this);

		View view2 = inflater
				.inflate(R.layout.fragment_me_content, null);
		// A ScrollView accepts only one child, so the content view is added once, on this fresh
		// view.
		scrollView = pullToRefreshScrollView.getRefreshableView();
		scrollView.addView(view2);
		// onTouch returns true, so touches that reach the content view itself are consumed there.
		view2.setOnTouchListener(this);
		// Injection must come before initView and before binding clicks, since both use the
		// injected fields.
		ViewInjector.inject(this, view2);
		ViewInjector.bindClickListeners(this, this);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.touxiang)
				.showImageForEmptyUri(R.mipmap.touxiang)
				.showImageOnFail(R.mipmap.touxiang)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();


		initView();
		presenter= new UserCenterPresenter(myContent,this);
		// The initial load happens as soon as the view exists.
		presenter.refreshUserInfo();
		return view1;
	}


	@Override
	public void onPullDownRefreshComplete() {
		pullToRefreshScrollView.onPullDownRefreshComplete();
		// The label shows month-day and hour:minute without a year, and a new formatter is made on
		// each call.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		pullToRefreshScrollView.setLastUpdatedLabel(sdf.format(new Date(System
				.currentTimeMillis())));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void setIcon(String result) {
		// Loading is asynchronous, and the placeholder from options covers the wait and any
		// failure.
		ImageLoader.getInstance().displayImage(result, img_icon, options);
	}

	@Override
	public void setLocation(String result) {
		tv_address.setText(result);
		// Shown again after showLogin hid it, once a login fills the tab.
		tv_address.setVisibility(View.VISIBLE);
	}

	/**
	 * Overload for string resources, such as the click-to-login text.
	 */
	public void setName(int resId) {
		tv_name.setText(resId);
	}

	@Override
	public void setName(String name) {
		tv_name.setText(name);
	}
	/**
	 * Hides the operator buttons for a plain user and shows them again for an operator, as after
	 * logging in from this tab.
	 */
	@Override
	public void showAttribute(boolean isShow) {
		//隐藏运营三个按钮和分割线
		if (!isShow){
			// INVISIBLE hides the operator buttons and divider but keeps their space, so the
			// layout below does not shift.
			ll_btn.setVisibility(View.INVISIBLE);
			line.setVisibility(View.INVISIBLE);
		} else {
			ll_btn.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showCallDialog(String title, String message) {
		mActivity.showCallDialog(title, message);
	}

	@Override
	public void showDialog(String message, boolean isCanceled) {
		mActivity.showDialog(message, isCanceled);
	}

	@Override
	public void showEmptyView(EmptyType type) {

	}
	public void showFlagOperator(boolean is_operator) {
		// GONE, unlike INVISIBLE, also removes the flag's space.
		flagOperatorImg.setVisibility(is_operator ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showLogin() {
		//初始值变登陆
		tv_name.setText(R.string.click_login);
		// The address stays hidden until setLocation shows it again.
		tv_address.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showToast(String result) {
		mActivity.showToast(result);
	}
}
