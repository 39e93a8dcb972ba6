/*
 * Shows one contact's profile card as the passive view of FriendDetailPresenter. The presenter
 * loads data for the user and group ids passed in the intent and pushes it back through the
 * ContactCardView setters and show* visibility methods, which only write to views. ViewInjector
 * fills the fields marked @BindView in initView, so every setter relies on initView having run
 * first. Taps on the note, the action button and the 管理 title text are forwarded to the presenter,
 * and a successful result for request code 10 makes it reload the profile.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sea_monster.resource.Resource;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.FriendDetailPresenter;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.ContactCardView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.StringAdapter;

import data.PersonInfoData;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * 说明    个人资料界面
 */
public class PersonInfosActivity extends BaseActivity implements OnClickListener, ContactCardView {

    @BindView(viewId = R.id.frient_head)
    private AsyncImageView headView;
    @BindView(viewId = R.id.tv_name)
    private TextView nameView;
    @BindView(viewId = R.id.iv_card)
    private ImageView cardView;
    @BindView(viewId = R.id.tv_nick)
    private TextView nickView;
    @BindView(viewId = R.id.iv_sex)
    private ImageView sexView;
    @ClickBind
    @BindView(viewId = R.id.tv_note)
    private TextView noteView;
    @BindView(viewId = R.id.tv_description)
    private TextView descriptTextView;
    @BindView(viewId = R.id.layout_description)
    private RelativeLayout descriptionLayout;
    @ClickBind
    @BindView(viewId = R.id.btn)
    private Button btn;
    @BindView(viewId = R.id.listview)
    private ListView listview;
    @BindView(viewId = R.id.rl_phone)
    private RelativeLayout phoneLayout;
    @BindView(viewId = R.id.layout_address)
    private LinearLayout addressLayout;
    /**
     * This field is not injected; initView looks it up inside addressLayout.
     */
    private TextView addressTextView;
    @BindView(viewId = R.id.frient_role)
    private ImageView frientRoleView;


    /**
     * Created on the first setPhoneList call.
     */
    StringAdapter adapter = null;
    private PersonInfoData mData;
    private DisplayImageOptions options;
    private FriendDetailPresenter presenter;
    /**
     * Both ids come from the launching intent's groupId and userId extras and are reused each time
     * the profile is reloaded. Either one is null if its extra is absent.
     */
    private String mGropId = null;
    private String mUserId = null;


    @Override
    protected void initView() {
        super.initView();
        // inject must run before anything touches the annotated fields. bindClickListeners then
        // sends clicks from the @ClickBind fields, noteView and btn, to onClick.
        ViewInjector.inject(this);
        ViewInjector.bindClickListeners(this, this);

        mTitleView.setText("个人资料");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("管理");
        mRightTextView.setOnClickListener(this);

        // Searching within addressLayout reaches the row's own tv_content and tv_name views, not
        // the activity-wide tv_name bound to nameView.
        addressTextView = (TextView) addressLayout.findViewById(R.id.tv_content);
        ((TextView) addressLayout.findViewById(R.id.tv_name)).setText("所在地");
        addressLayout.findViewById(R.id.iv_go).setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the shown profile unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            presenter.loadFriendInfo(mUserId, mGropId);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_note:
                presenter.openNoteSettings(view);
                break;
            case R.id.btn:
                presenter.onActionClick(view);
                break;
            case R.id.base_right_txt:
                presenter.showPopupMenu(view);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ids are read before the presenter is built, so its first load below has them.
        mGropId = getIntent().getStringExtra("groupId");
        mUserId = getIntent().getStringExtra("userId");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);

        // Avatar options use the default head image while loading, for an empty URI and on
        // failure. RGB_565 uses two bytes per pixel instead of ARGB_8888's four, and IN_SAMPLE_INT
        // downsamples by whole-number factors.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nor_head)
                .showImageForEmptyUri(R.mipmap.nor_head)
                .showImageOnFail(R.mipmap.nor_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // The presenter receives this activity both as its context and as the view it updates.
        presenter = new FriendDetailPresenter(this, this);
        presenter.loadFriendInfo(mUserId, mGropId);
    }

    @Override
    public void setHeadView(String url) {
        // AsyncImageView loads the avatar from a Resource that wraps the URL.
        headView.setResource(new Resource(url));
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setRoleViewSrc(int id) {
        frientRoleView.setImageResource(id);
    }

    public void setRoleViewBackgroundResource(int id) {
        frientRoleView.setBackgroundResource(id);
    }

    @Override
    public void setCard(String url) {
        // These local options shadow the field and, unlike it, define no placeholder images for
        // loading, an empty URI or failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        ImageLoader.getInstance().displayImage(url, cardView, options);

    }

    @Override
    public void setNickName(String nickName) {
        nickView.setText(nickName);

    }

    @Override
    public void showRole(int visibility) {
        frientRoleView.setVisibility(visibility);
    }

    @Override
    public void setSex(int sex) {
        // Only 1 selects the girl icon; 0 or any other value shows the boy icon.
        if (sex == 1) {
            sexView.setImageResource(R.mipmap.ic_sex_girl);
        } else {
            sexView.setImageResource(R.mipmap.ic_sex_boy);
        }
    }

    @Override
    public void showNote(int visibility) {
        noteView.setVisibility(visibility);
    }

    @Override
    public void setRemark(String remark) {
        descriptTextView.setText(remark);
    }

    @Override
    public void showDescription(int visibility) {
        descriptionLayout.setVisibility(visibility);
    }

    @Override
    public void showBtn(int visibility) {
        btn.setVisibility(visibility);
    }

    @Override
    public void setBtnText(String text) {
        btn.setText(text);
    }

    @Override
    public void showPhone(int visibility) {
        phoneLayout.setVisibility(visibility);
    }

    @Override
    public void setPhoneList(ArrayList<String> dataList) {
        // The adapter is built and attached once, and later calls only replace its items.
        if (adapter == null) {
            adapter = new StringAdapter(myContext);
            listview.setAdapter(adapter);
        }
        adapter.setItems(dataList);
    }

    @Override
    public void setAddress(String address) {
        addressTextView.setText(address);
    }

    @Override
    public void showRightView(int visibility) {
        // Hides or shows the 管理 text that initView made visible.
        mRightTextView.setVisibility(visibility);
    }

}
