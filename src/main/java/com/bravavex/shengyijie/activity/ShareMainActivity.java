/*
 * Builds a share screen from intent extras and lets the user type a note. On send, it joins the
 * note, a prefix sentence chosen by strType and the passed content, then hands that text and the
 * image URL to one of two share routes picked by the type extra. onCreate wires the views, then
 * sets two static flags that tell whether each stored account credential is missing. The sending
 * flag blocks repeat sends. When the second route has no stored credential, send starts
 * authorization, and onActivityResult saves the returned credential and shares the text built at
 * tap time.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.d.a.f;
import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.share.ShareLauncher;
import com.bravavex.shengyijie.share.TencentShare;
import com.bravavex.shengyijie.util.AccountUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.UserPrefs;

/**
 * 分享至微博
 * @ClassName: ShareMainActivity
 */
public class ShareMainActivity extends BaseActivity implements OnClickListener {
	private String shareText;
	private ImageButton backButton;
	private ImageButton sendButton;
	private TextView titleText;
	private TextView firstText;
	TextView wordCountText;
	EditText editText;
	private ImageView shareImage;
	private String title = "";
	private String content = "";
	private String url = "";
	/**
	 * Chooses the route on send: 1 uses ShareLauncher and 2 uses TencentShare. The default -1, or
	 * any other value, starts no share.
	 */
	private int type = -1;
	boolean canShare = true;
	/**
	 * Set on the first send tap. Only onActivityResult clears it, on a cancelled or unexpected
	 * result, so further taps start nothing until then.
	 */
	public boolean sending;
	TencentShare tencentShare;
	/**
	 * Picks the prefix from getShareText, and at 7 a bundled image in place of loading url. The
	 * default 0 gets the generic prefix.
	 */
	private int strType = 0;
	public static boolean needSinaAuth;
	public static boolean needTencentAuth;
	ShareLauncher shareLauncher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_main_layout);
		resetPosition();
		// A null result means nothing is stored, so the flag says authorization is needed. Both
		// flags are static and keep the value from the latest onCreate.
		if(AccountUtil.getTencentOAuth(this) != null) {
			needTencentAuth = false;
		} else {
			needTencentAuth = true;
		}
		if(AccountUtil.getSinaToken(this) == null) {
			needSinaAuth = true;
		} else {
			needSinaAuth = false;
		}
	}
	
	protected void onResume() {
		super.onResume();
		f.a("分享至微博");
	};
	
	protected void onPause() {
		super.onPause();
		f.a("分享至微博");
	};

	public void resetPosition() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		sendButton = (ImageButton) findViewById(R.id.send_btn);
		titleText = (TextView) findViewById(R.id.share_title);
		editText = (EditText) findViewById(R.id.share_edit);
		firstText = (TextView) findViewById(R.id.first_txt);
		shareImage = (ImageView) findViewById(R.id.share_image);
		wordCountText = (TextView)findViewById(R.id.zi_number);
		
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		type = getIntent().getIntExtra("type", -1);
		url = getIntent().getStringExtra("url");
		strType = getIntent().getIntExtra("strType", 0);
		
		titleText.setText(title);
		// The preview holds only prefix plus content. The note typed in the field is put in front
		// of both at send time.
		shareText = getShareText(strType) + content;
		firstText.setText(shareText);
		
		// Type 7 has an empty prefix and shows a bundled drawable, so url is not loaded for its
		// preview.
		if(strType == 7){
			shareImage.setImageResource(R.drawable.ad_ewm);
		}else {
			// One placeholder covers loading, an empty url and failure. RGB_565 and IN_SAMPLE_INT
			// keep the decoded bitmap small, and the image is cached in memory and on disk.
			DisplayImageOptions dio = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhan_small)
					.showImageForEmptyUri(R.drawable.zhan_small).showImageOnFail(R.drawable.zhan_small).cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	
			ImageLoader.getInstance().displayImage(url, shareImage, dio);
		}
		
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			// Counts only the note's characters, read from the field, e.g. typing "abc" shows 3.
			// The prefix and content are not counted.
			public void afterTextChanged(Editable s) {
				String string = editText.getText().toString();
				int len = string.length();
				wordCountText.setText(len+"");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.send_btn:
			if(!sending) {
				sending = true;
				// Rebuilt here because the note may have changed since onCreate. Note "Hi",
				// strType 7 and content "X" give "HiX", since type 7's prefix is empty.
				shareText = editText.getText().toString() + getShareText(strType) + content;
				if(type == 1) {
					shareLauncher = new ShareLauncher(this);
					shareLauncher.share(ShareMainActivity.this, shareText, url);
				} else if(type == 2) {
					tencentShare = new TencentShare(this);
					// Checks storage again rather than needTencentAuth, since an authorization may
					// have finished after onCreate.
					if(AccountUtil.getTencentOAuth(this) != null) {
						tencentShare.share(this, shareText, AccountUtil.getTencentOAuth(this), url );
					} else {
						// The result returns through onActivityResult, which shares the shareText
						// set just above.
						tencentShare.authorize(this);
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {// 腾迅微博成功添加
			if (resultCode == 2) {
				// A broadcast goes out first when a user id is stored.
				if (StringUtil.isNotEmpty(UserPrefs.getUserId(MyApplication.instance.appContext))) {
					sendBroadcast(new Intent("myaddmoneyreceiverbind"));
				}
				// The credential comes back as the serializable "oauth" extra. Saving it lets
				// later sends skip authorization, and it is used directly for this share.
				Bundle extras = data.getExtras();
				com.tencent.weibo.f.a oauth = (com.tencent.weibo.f.a) extras.getSerializable("oauth");

				AccountUtil.saveTencentOAuth(this, oauth);
				String text = shareText;
				tencentShare.share(this, text, oauth, url);
			} else {
				sending = false;
				Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other request code is treated like a cancel: sending is cleared so send works
			// again.
			sending = false;
			Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleBackExit() {
		finish();
	}

	/**
	 * Returns a fixed prefix per type. 1, 2, 3 and 6 each have their own sentence, 7 gives empty
	 * text, and every other value, including 0, falls to the default sentence.
	 */
	public String getShareText(int type){
		String shareText = "";
		
		switch (type) {
		case 1:
			shareText = "我在生意街解决了一个生意难题";
			break;
		case 2:
			shareText = "我在生意街发现了一个合伙好项目";
			break;
		case 3:
			shareText = "我在生意街学习了一个做生意的好方法";
			break;
		case 6:
			shareText = "我在生意街发现了一个赚钱商机";
			break;
		case 7:
			shareText = "";
			break;
		default:
			shareText = "我在生意街发现了一个好项目";
			break;
		}
		
		return shareText;
	}
}
