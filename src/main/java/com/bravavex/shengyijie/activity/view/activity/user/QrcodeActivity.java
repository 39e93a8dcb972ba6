/*
 * Shows the current user's profile card and QR code image. onCreate sets the layout, binds the
 * annotated views and click listeners, creates a QrCodePresenter and asks it to show the user
 * info. The presenter reaches back through the QrcodeProfileView setters for the avatar, name,
 * location, sex and QR image file. Tapping the left icon closes the screen.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.QrCodePresenter;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.QrcodeProfileView;

import io.rong.imkit.widget.AsyncImageView;

/**
 * 二维码界面
 * 
 */
public class QrcodeActivity extends Activity implements View.OnClickListener, QrcodeProfileView {

  @BindView(viewId = R.id.iv_qrcode)
  ImageView img_qrcode;

  @BindView(viewId = R.id.tv_name)
  TextView tv_name;

  @BindView(viewId = R.id.tv_address)
  TextView tv_address;

  @BindView(viewId = R.id.iv_userhead)
  AsyncImageView iv_userhead;

  @BindView(viewId = R.id.iv_sex)
  ImageView iv_sex;

  @ClickBind
  @BindView(viewId = R.id.iv_right)
  ImageView iv_right;
  @ClickBind
  @BindView(viewId = R.id.iv_left)
  ImageView iv_left;

  private DisplayImageOptions options;


  private QrCodePresenter presenter;

  String codeMessage = "bbbb";
  String iconUrl = "";

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_left:
        finish();
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode);
    // This class extends Activity rather than BaseActivity, so it sets the layout and injects the
    // views itself. Injection follows setContentView so that the view ids can be found.
    ViewInjector.inject(this);
    ViewInjector.bindClickListeners(this, this);
    presenter = new QrCodePresenter(this, this);
    options =
        new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.touxiang).showImageForEmptyUri(R.mipmap.touxiang)
            .showImageOnFail(R.mipmap.touxiang).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    // Called last, so the views and the options above are ready when the setters run.
    presenter.showUserInfo();
  }

  @Override
  protected void onStart() {
    super.onStart();

  }

  @Override
  public void setIcon(String url) {

    // The URL is kept in iconUrl and also handed to the avatar view as a Resource.
    this.iconUrl = url;
    iv_userhead.setResource(new Resource(url));
  }

  @Override
  public void setLocation(String text) {
    tv_address.setText(text);
  }

  @Override
  public void setName(String text) {
    tv_name.setText(text);

  }

  @Override
  public void setQrcode(String imgPath) {
    // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that leaves the
    // image view empty.
    img_qrcode.setImageBitmap(BitmapFactory.decodeFile(imgPath));
  }

  @Override
  public void setSex(String text) {
    // text must not be null. Only "1" selects the girl icon; any other value, including "0" or "",
    // selects the boy icon.
    if (text.equals("1")) {
      iv_sex.setImageResource(R.mipmap.ic_sex_girl);

    } else {
      iv_sex.setImageResource(R.mipmap.ic_sex_boy);
    }

  }

}
