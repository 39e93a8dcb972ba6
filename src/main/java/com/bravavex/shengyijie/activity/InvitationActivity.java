/*
 * Invitation screen that offers several targets for sharing an invite message. The Sina and
 * Tencent Weibo targets open ShareMainActivity with the text and the QR image file name. The two
 * WeChat targets share directly through WeChatShare, passing a decoded QR bitmap and the invite
 * link. AppState.shareFrom is set to 1 on every click, before the switch runs.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.common.AppState;
import com.bravavex.shengyijie.share.WeChatShare;

/**
 * 邀请好友界面
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener
{
	private TextView titleText;
	// 二维码图片名

	private String qrImageName = "ewm.png";

	// 分享

	private String shareContent = "加入商汇谷，做成功生意人，商汇谷，亿万生意人的大后台，扫描二维码即可下载商汇谷App。";
	private String shareTitle = "我正在使用商汇谷手机客户端";

	// 分享的url
	private String inviteUrl = "http://app.market.example/invite.html";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invitation);
		// Binds the title and the click listeners, so it must run after setContentView.
		resetPosition();
	}

	@Override
	protected void onResume()
	{
		super.onResume();


		com.d.a.f.a("邀请好友");

	}

	@Override
	protected void onPause()
	{
		super.onPause();

		com.d.a.f.b("邀请好友");

	}

	public void resetPosition()
	{
		findViewById(R.id.title_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_business);
		titleText.setText("邀请好友");
		findViewById(R.id.tv_weixin_friend).setOnClickListener(this);
		findViewById(R.id.tv_weixin_friends).setOnClickListener(this);
		findViewById(R.id.tv_QQ_friend).setOnClickListener(this);
		findViewById(R.id.tv_QQ_weibo).setOnClickListener(this);
		findViewById(R.id.tv_xinlangweibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Stays null if decoding throws; the WeChat share still runs with a null bitmap in that
		// case.
		Bitmap iconbtim = null;
		AppState.shareFrom = 1;
		switch (v.getId())
		{
			// 返回上页
			case R.id.title_back :
				finish();
				break;
			case R.id.tv_xinlangweibo :
				Intent intent = new Intent(this, ShareMainActivity.class);
				intent.putExtra("title", "分享到新浪微博");
				intent.putExtra("content", shareContent);
				// Sina uses type 1 and Tencent type 2; both send strType 7, the same code the
				// WeChat shares pass.
				intent.putExtra("type", 1);
				intent.putExtra("url", qrImageName);
				intent.putExtra("strType", 7);
				startActivity(intent);
				break;
			case R.id.tv_QQ_weibo :
				intent = new Intent(this, ShareMainActivity.class);
				intent.putExtra("title", "分享到腾讯微博");
				intent.putExtra("content", shareContent);
				intent.putExtra("type", 2);
				intent.putExtra("url", qrImageName);
				intent.putExtra("strType", 7);
				startActivity(intent);
				break;
			case R.id.tv_weixin_friend :
				WeChatShare friendShare = new WeChatShare(InvitationActivity.this);
				try
				{
					iconbtim = BitmapFactory.decodeResource(getResources(), R.drawable.ad_ewm);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The two WeChat cases differ only in the first share argument: false here, true
				// in the next case.
				friendShare.share(false, shareContent, shareTitle, inviteUrl, iconbtim, 7);
				break;
			case R.id.tv_weixin_friends :
				WeChatShare friendsShare = new WeChatShare(InvitationActivity.this);
				try
				{
					iconbtim = BitmapFactory.decodeResource(getResources(), R.drawable.ad_ewm);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				friendsShare.share(true, shareContent, shareTitle, inviteUrl, iconbtim, 7);
				break;
		}
	}


}
