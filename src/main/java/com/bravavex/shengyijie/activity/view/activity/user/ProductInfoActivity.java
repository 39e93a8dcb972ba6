/*
 * Shows a product's details read-only. onCreate sets the layout and creates a ProjectPresenter
 * only when the intent carries a string "id", then hands that id to the presenter. The presenter
 * fills the screen through the ProjectDetailView setters, and the image goes through Universal
 * Image Loader with the options built here. initView trims the detail layout to the product case,
 * and the one clickable view, tv_go, passes its click back to the presenter.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.ProjectPresenter;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.ProjectDetailView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

/**
 * 项目详情界面
 * 
 */
public class ProductInfoActivity extends BaseActivity implements View.OnClickListener, ProjectDetailView {

  @BindView(viewId = R.id.project_image)
  ImageView project_image;

  @BindView(viewId = R.id.img_collection)
  ImageView img_collection;

  @BindView(viewId = R.id.tv_touzi)
  TextView tv_touzi;

  @BindView(viewId = R.id.project_title)
  TextView project_title;

  @BindView(viewId = R.id.project_desc)
  TextView project_desc;

  @BindView(viewId = R.id.ll_guanzhu)
  LinearLayout ll_guanzhu;

  @BindView(viewId = R.id.ll_jiameng)
  LinearLayout ll_jiameng;

  @BindView(viewId = R.id.ll_haoping)
  LinearLayout ll_haoping;

  @BindView(viewId = R.id.about_content)
  TextView about_content;

  @ClickBind
  @BindView(viewId = R.id.tv_go)
  TextView tv_go;

  @BindView(viewId = R.id.tv_integrity)
  TextView tv_integrity;

  @BindView(viewId = R.id.tv_flag)
  TextView tv_flag;

  ProjectPresenter presenter;

  DisplayImageOptions options;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_go:
        // The clicked view itself is passed on to the presenter.
        presenter.openProjectInfo(v);
      default:
        break;
    }
  }

  @Override
  protected void initView() {
    super.initView();
    ViewInjector.inject(this);
    ViewInjector.bindClickListeners(this, this);
    mTitleView.setText("商品信息");
    // The follow, join and rating rows, the integrity label and the collection icon are hidden,
    // while the go button and the flag are shown, which adapts the detail layout to a product.
    ll_guanzhu.setVisibility(View.GONE);
    ll_jiameng.setVisibility(View.GONE);
    ll_haoping.setVisibility(View.GONE);
    tv_integrity.setVisibility(View.GONE);
    img_collection.setVisibility(View.GONE);
    tv_go.setVisibility(View.VISIBLE);
    tv_flag.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String id = getIntent().getStringExtra("id");
    // Without an id, nothing is set up here: no layout, no presenter and no image options.
    if (id != null) {
      setContentView(R.layout.activity_product_info);
      presenter = new ProjectPresenter(this, this);
      presenter.setProjectId(id);
      // One placeholder covers loading, an empty URL and a failed load. Images are cached in
      // memory and on disk, decoded as RGB_565 at two bytes per pixel and downsampled by a
      // whole-number factor.
      options =
          new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.project_head1)
              .showImageForEmptyUri(R.mipmap.project_head1).showImageOnFail(R.mipmap.project_head1).cacheInMemory(true)
              .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
              .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

  }

  @Override
  public void setProjectAbout(String text) {
    about_content.setText(text);
  }

  @Override
  public void setProjectDescription(String text) {
    project_desc.setText(text);
  }

  @Override
  public void setProjectName(String text) {
    project_title.setText(text);
  }

  @Override
  public void setProjectMoney(String text) {
    tv_touzi.setText(text);
  }

  @Override
  public void setProjectImg(String text) {
    // Uses the ImageLoader singleton with the options above, so an empty URL shows the placeholder
    // image.
    ImageLoader.getInstance().displayImage(text, project_image, options);
  }

  @Override
  public void setFlag(String text) {
    tv_flag.setText(text);
  }

}
