/*
 * Invitation screen that turns a personal registration link into a QR image and offers several
 * ways to share that link. onCreate builds weixinWebUrl from the register URL and the stored user
 * id. Each onStart then encodes that link on a background thread, crops the code to a fixed white
 * margin, saves it under a timestamped name and shows it in iv_qrcode. onClick sends the link to
 * WeChat or to ShareMainActivity; the Sina Weibo share passes filePath, which the background
 * thread sets only after a successful save.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.share.WeChatShare;
import com.bravavex.shengyijie.activity.common.BitmapSaver;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.ShareMainActivity;

import java.io.File;
import java.util.Hashtable;

public class InvitationActivity extends BaseActivity implements
		View.OnClickListener {
	private String weixinTitle="加入生意街，做成功生意人，生意街，亿万生意人的大后台，扫描二维码即可下载生意街App。";
	/**
	 * Set in onCreate, before the onStart thread reads it.
	 */
	String weixinWebUrl;
	private String weixinDescription = "我正在使用生意街手机客户端";
	/**
	 * createImage encodes at this size and keeps the cropped size in locals, so every call
	 * encodes at the same size.
	 */
	private int QR_WIDTH = 380, QR_HEIGHT = 380;
	ImageView iv_qrcode;// 二维码
	/**
	 * Written by the onStart thread and read on the UI thread by the image runnable and by the
	 * Sina Weibo share.
	 */
	String filePath;
	
	/**
	 * Returns false for null or empty text, on a WriterException, or when BitmapSaver reports
	 * failure. The bitmap takes the size of the cropped matrix, not 380.
	 */
	final boolean createImage(String text, String fileName) {
		try {
			if (null != text && !"".equals(text) && text.length() >= 1) {
				Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
				// The UTF-8 hint sets the character set the encoder uses for the text.
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				QRCodeWriter writer = new QRCodeWriter();

				BitMatrix bm = writer.encode(text, BarcodeFormat.QR_CODE,
						QR_WIDTH, QR_HEIGHT, hst);
				bm = updateBit(bm, 18);// 白边宽度

				// These locals shadow the fields, so the pixel loop and the bitmap use the cropped
				// size.
				int QR_WIDTH = bm.getWidth();
				int QR_HEIGHT = bm.getHeight();

				// Row-major ARGB array: pixel (x, y) sits at y * width + x, opaque black for set
				// modules and opaque white otherwise.
				int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (bm.get(x, y)) {
							pixels[y * QR_WIDTH + x] = 0xff000000;// 黑色
						} else {
							pixels[y * QR_WIDTH + x] = 0xffffffff;// 白色
						}
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

				if (BitmapSaver.saveBitmap(fileName, bitmap)) {
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		} catch (WriterException e) {
			e.printStackTrace();
			return false;
		}
	}
	// 生成取出白边的二维码图片
	private BitMatrix updateBit(BitMatrix matrix, int margin) {
		// ZXing's enclosing rectangle is {left, top, width, height} of the set modules, and the
		// result is that rectangle plus margin on every side. E.g. a 340-wide pattern at left 20
		// with margin 18 gives width 376, and new column 18 reads old column 20.
		int tempM = margin * 2;
		int[] rec = matrix.getEnclosingRectangle(); // 获取二维码图案的属性
		int resWidth = rec[2] + tempM;
		int resHeight = rec[3] + tempM;
		BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
		// The new matrix starts all white; only the copied black modules are set.
		resMatrix.clear();
		for (int i = margin; i < resWidth - margin; i++) { // 循环，将二维码图案绘制到新的bitMatrix中
			for (int j = margin; j < resHeight - margin; j++) {
				if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
					resMatrix.set(i, j);
				}
			}
		}
		return resMatrix;
	}
	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("邀请好友");

		findViewById(R.id.tv_weixin_friend).setOnClickListener(this);
		findViewById(R.id.tv_weixin_friends).setOnClickListener(this);
		findViewById(R.id.tv_QQ_friend).setOnClickListener(this);
		findViewById(R.id.tv_QQ_weibo).setOnClickListener(this);
		findViewById(R.id.tv_xinlangweibo).setOnClickListener(this);
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);// 二维码
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_weixin_friend:
			// 微信 好友
			WeChatShare weChatShare = new WeChatShare(this);
			// Both WeChat cases use the bundled ad_ewm image, not the generated QR file. If
			// decoding throws, the bitmap stays null and share is still called. The two cases
			// differ only in the first argument.
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.mipmap.ad_ewm);
			} catch (Exception e) {
				e.printStackTrace();
			}

			weChatShare.share(false, weixinTitle, weixinDescription,
					weixinWebUrl, bitmap, 7);
			break;
		case R.id.tv_weixin_friends:
			// 微信 朋友圈
			WeChatShare weChatShare1 = new WeChatShare(this);
			Bitmap bitmap1 = null;
			try {
				bitmap1 = BitmapFactory.decodeResource(getResources(),
						R.mipmap.ad_ewm);
			} catch (Exception e) {
				e.printStackTrace();
			}

			weChatShare1.share(true, weixinTitle, weixinDescription,
					weixinWebUrl, bitmap1, 7);
			break;
		case R.id.tv_xinlangweibo:
			// 新浪微博
			Intent intent = new Intent(this, ShareMainActivity.class);
			intent.putExtra("title", "分享到新浪微博");
			intent.putExtra("content", weixinTitle);
			intent.putExtra("type", 1);
			// Sina Weibo gets the local QR file path as url, while Tencent Weibo gets the web URL.
			// filePath stays null until the onStart thread has saved the file.
			intent.putExtra("url", filePath);
			intent.putExtra("webUrl", weixinWebUrl);
			intent.putExtra("strType", 7);

			startActivity(intent);
			break;
		case R.id.tv_QQ_weibo:
			// 腾讯微博
			Intent intent2 = new Intent(this, ShareMainActivity.class);
			intent2.putExtra("title", "分享到腾讯微博");
			intent2.putExtra("content", weixinTitle);
			intent2.putExtra("type", 2);
			intent2.putExtra("url", weixinWebUrl);
			intent2.putExtra("strType", 7);

			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		// The user id is appended as shareUserId so the link identifies the sharing user; it is
		// read only once here.
		weixinWebUrl = Constants.defaultRegisterUrl + "?shareUserId="
				+ MyApplication.getInstance().getPrefsStore().getUserId();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Encoding and saving run off the UI thread, and each onStart writes a new file named by
		// the current time in milliseconds.
		new Thread() {
			public void run() {
				String fileName = System.currentTimeMillis() + ".jpg";

				// path is built from Constants.imageCacheDir and the same fileName given to
				// createImage, and it is only published to filePath after the save succeeds.
				String path = Constants.imageCacheDir + File.separator + fileName;
 	        	if (createImage(weixinWebUrl, fileName)) {
					filePath = path;
					// The ImageView is updated through runOnUiThread because views may only be
					// touched on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							iv_qrcode.setImageBitmap(BitmapFactory
									.decodeFile(filePath));
						}
					});
				}
			}
		}.start();
	}
}
