/*
 * Static builders for the app's custom dialogs. Each one inflates a layout, creates and shows an
 * AlertDialog, installs the layout as its content, then sets texts and wires views to listener
 * classes of this package that hold the dialog so they can dismiss it. The text-dialog methods
 * chain down to showCustomDialog, each filling in defaults for what it does not take.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

public class DialogUtils {

	/**
	 * Resolves the title resource and otherwise behaves as showDialog.
	 */
	public static AlertDialog showDialogByResId(Context context, int titleResId, String subTitle,
			OnClickListener confirmClick) {
		return showDialog(context, context.getString(titleResId), subTitle, confirmClick);
	}

	/**
	 * Passes a NoOpClickListener as the cancel listener, so the left button stays visible instead
	 * of being hidden as it is for null.
	 */
	public static AlertDialog showDialog(Context context, String title, String message,
			OnClickListener confirmClick) {
		return showDialogWithCancel(context, title, message, confirmClick,
				new NoOpClickListener());
	}

	/**
	 * Fixes the labels: cancel text on the left with cancelClick, confirm text on the right with
	 * confirmClick; showCustomDialog takes the right listener before the left.
	 */
	public static AlertDialog showDialogWithCancel(Context context, String title, String message,
			OnClickListener confirmClick, OnClickListener cancelClick) {
		return showCustomDialog(context, title, message, "取消", "确定", confirmClick, cancelClick);
	}

	/**
	 * 自定义dialog弹出框
	 */
	public static AlertDialog showCustomDialog(Context context, String title, String message,
			String leftBtn, String rightBtn, OnClickListener rightListener,
			OnClickListener leftListener, boolean... isSysDialog) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_text_layout, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();

		// The optional flag turns it into a system alert window, and the type is set before show()
		// while the window has not yet been added.
		if (isSysDialog != null && isSysDialog.length > 0 && isSysDialog[0]) {
			// 系统级dialog
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		// show() comes before setContentView so the custom layout replaces the content AlertDialog
		// installs when first shown.
		dialog.show();
		dialog.setContentView(view);
		// Back key and outside touches do not close it, so the buttons decide how it ends.
		dialog.setCancelable(false);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		ScrollView scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

		// An empty title hides the title view, and an empty message hides the whole scroll area
		// instead of leaving blank space.
		if (!CommonUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}

		if (CommonUtils.isEmpty(message)) {
			scroll_view.setVisibility(View.GONE);
		} else {
			tv_content.setText(message);
			scroll_view.setVisibility(View.VISIBLE);
		}

		Button btnRight = (Button) view.findViewById(R.id.btn_right);
		Button btnLeft = (Button) view.findViewById(R.id.btn_left);

		// A null left listener hides the left button, though its text and click handler are still
		// set.
		if (leftListener == null) {
			btnLeft.setVisibility(View.GONE);
		}

		btnRight.setText(rightBtn);
		btnLeft.setText(leftBtn);

		view.findViewById(R.id.btn_left).setOnClickListener(
				new CancelClickListener(leftListener, dialog));
		view.findViewById(R.id.btn_right).setOnClickListener(
				new ConfirmClickListener(rightListener, dialog));

		return dialog;
	}

	/**
	 * Bottom sheet that reuses the head-image layout with its three rows relabelled as server
	 * choices; the third row's ResetServerClickListener rewrites the server settings in Constants.
	 */
	public static void showServerSelectDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.update_headimg_dialog, null);

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		TextView camera = (TextView) view.findViewById(R.id.camera);
		TextView picsPicks = (TextView) view.findViewById(R.id.pick_pics);
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);

		camera.setText("开发");
		picsPicks.setText("测试");
		cancelBtn.setText("线上");
		camera.setOnClickListener(new DefaultServerClickListener(dialog));
		picsPicks.setOnClickListener(new TestServerClickListener(dialog));
		view.findViewById(R.id.cancel).setOnClickListener(new ResetServerClickListener(dialog));
	}

	/**
	 * Two-option chooser in which tapping a row shows its check icon, hides the other, runs that
	 * row's listener and closes the dialog.
	 */
	public static void showCheckDialog(Context context, OnClickListener openListener,
			OnClickListener secretListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_check_layout, null);

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		ImageView iv_open = (ImageView) view.findViewById(R.id.img_open);
		ImageView iv_secret = (ImageView) view.findViewById(R.id.img_secret);

		view.findViewById(R.id.ll_open).setOnClickListener(
				new OpenToggleClickListener(iv_open, iv_secret, openListener, dialog));
		view.findViewById(R.id.ll_secret).setOnClickListener(
				new SecretToggleClickListener(iv_open, iv_secret, secretListener, dialog));
	}

	/**
	 * Reuses the head-image bottom layout, making the first row a red unmute action that runs the
	 * listener then closes, the second a plain close, and hiding the third.
	 */
	public static void showUnmuteDialog(BaseActivity context, OnClickListener unmuteListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.update_headimg_dialog, null);

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		TextView unmuteBtn = (TextView) view.findViewById(R.id.camera);
		TextView cancelBtn = (TextView) view.findViewById(R.id.pick_pics);

		unmuteBtn.setText("解除禁言");
		cancelBtn.setText("取消");
		unmuteBtn.setTextColor(Color.RED);
		unmuteBtn.setOnClickListener(new ForwardDismissClickListener(unmuteListener, dialog));
		cancelBtn.setOnClickListener(new DismissClickListener2(dialog));

		view.findViewById(R.id.cancel).setVisibility(View.GONE);
	}

	/**
	 * Shows the number as the title, with a close icon, a left button that places the call after a
	 * permission check, and a right button handed to WriteContactsClickListener with name and
	 * number.
	 */
	public static void showCallDialog(BaseActivity context, String phone, String name) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_twobtn_layout, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView text = (TextView) view.findViewById(R.id.tv_title);
		text.setText(phone);

		view.findViewById(R.id.img_delete).setOnClickListener(new DialogDismissClickListener(dialog));
		view.findViewById(R.id.btn_left).setOnClickListener(new CallPhoneClickListener(phone, context, dialog));
		view.findViewById(R.id.btn_right).setOnClickListener(new WriteContactsClickListener(name, phone, context, dialog));
	}
	
	/**
	 * Returns a new ToastHandler on each call, posting to the calling thread's looper.
	 */
	static Handler createToastHandler(Context context) {
		ToastHandler mHandler = new ToastHandler(context);
		return mHandler;
	}
}
