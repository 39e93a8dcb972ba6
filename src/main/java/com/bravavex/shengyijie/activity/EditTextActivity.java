/*
 * A comment input screen that focuses its EditText as soon as the views are bound and posts
 * message 0 to a FocusHandler after 100 ms. It closes on a tap on submit, or when a touch drags
 * more than 20 pixels on either axis from where it went down. Any key press hides the input bar
 * before the default key handling runs.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EditTextActivity extends BaseActivity implements View.OnClickListener {

	EditText inputEdit;
	private TextView submitText;
	private LinearLayout inputLayout;

	InputMethodManager inputMethodManager;

	/** Where the touch went down, kept for the moves that follow it. */
	private float x;
	private float y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext_layout);
		
		resetPosition();
	}

	private void resetPosition() {
		inputEdit = (EditText) findViewById(R.id.et_conment_edit);
		submitText = (TextView) findViewById(R.id.tv_submit_conment);
		inputLayout = (LinearLayout) findViewById(R.id.ll_conment_edit);
		submitText.setOnClickListener(this);

		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.requestFocus();
		Handler mHandler = new FocusHandler(this);
		mHandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch-down hides the soft keyboard using the focused view's window token. This
			// needs inputMethodManager assigned and a focused view to exist.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			x = event.getX();
			y = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float xMove = event.getX();
			float yMove = event.getY();
			// For example, down at (100, 100) and a move to (125, 105) gives an x distance of 25,
			// which is over 20, so the bar is hidden and the screen closes; a move to (110, 115)
			// is ignored.
			if (Math.abs(xMove - x) > 20 || Math.abs(yMove - y) > 20) {
				inputLayout.setVisibility(View.GONE);
				finish();
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit_conment:
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The bar is hidden for every key, including back, and the key then goes on to the default
		// handling.
		inputLayout.setVisibility(View.GONE);
		return super.onKeyDown(keyCode, event);
	}

}
