/*
 * Edits a contact's remark: a name, a description, a card image and a list of phone numbers. The
 * activity is the PhoneListView for a RemarkEditPresenter, which gets the MyRemarkMan from the
 * "content" extra. The presenter pushes values back through setName, setRemark, setCard,
 * setPhoneList and the foot-view methods. User actions flow the other way: the card image, the
 * footer row, the phone adapter callbacks and the complete button each call the presenter, and an
 * image path chosen elsewhere comes back through onActivityResult. The footer row that adds a
 * phone field shows only while fewer than five numbers are listed.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.presenter.RemarkEditPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.EditAdapter;
import com.bravavex.shengyijie.activity.view.contract.PhoneListView;
import com.bravavex.shengyijie.activity.view.widget.ListViewForScrollView;

import data.MyRemarkMan;

import java.util.ArrayList;

/**
 * 添加/修改备注
 */
public class SettingNoteActivity extends BaseActivity implements PhoneListView, View.OnClickListener {

    private EditText descriptionView;

    private EditText nameView;

    private ListViewForScrollView listView;

    private LinearLayout footView;

    private LinearLayout otherLayout;

    EditAdapter adapter;


    private ImageView cardView;


    Uri imageUri = null;

    RemarkEditPresenter presenter;
    MyRemarkMan mData;

    /**
     * Built once in onCreate and used by setCard. A loading, empty or failed card shows the
     * add-picture image, decoded in RGB_565 at a reduced sample size.
     */
    private DisplayImageOptions options;// 显示图片的配置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getIntent().getParcelableExtra("content");
        setContentView(R.layout.activity_setting_note);
        options = new DisplayImageOptions.Builder() // 构建完成
                .showImageOnLoading(R.mipmap.add_picture) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.add_picture) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.add_picture) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // rgb565就好了
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // setRemarkMan hands the intent data to the presenter, whose callbacks write into the
        // views found in initView.
        presenter = new RemarkEditPresenter(this, this);
        presenter.setRemarkMan(mData);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText(R.string.set_note);

        mRightTextView.setText(R.string.complete);

        mRightTextView.setVisibility(View.VISIBLE);

        mRightTextView.setOnClickListener(this);

        nameView = (EditText) findViewById(R.id.edit);

        listView = (ListViewForScrollView) findViewById(R.id.listview);

        otherLayout = (LinearLayout) findViewById(R.id.ll_other);

        descriptionView = (EditText) findViewById(R.id.edit_description);

        cardView = (ImageView) findViewById(R.id.iv_card);

        cardView.setOnClickListener(this);

        // The card view is sized to the add-picture bitmap's own pixel width and height, so a
        // loaded card appears in the same box as the placeholder.
        Bitmap cbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.add_picture);
        int height = cbmp.getHeight();
        int width = cbmp.getWidth();
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        lp.height = height;
        lp.width = width;
        cardView.setLayoutParams(lp);
        cardView.setImageBitmap(cbmp);
        // Inflated with no parent. It becomes the phone list's footer only in setPhoneList, and a
        // tap on it asks the presenter for a new phone field.
        footView = (LinearLayout) LayoutInflater.from(myContext).inflate(R.layout.item_add_phone, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addPhoneField(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TimestampLogger.logInfo("syj", "1  requestCode>>" + requestCode + "   resultCode>>" + resultCode);
        // Only request code 10034 with result code 10035 is handled. The "content" extra of the
        // returned Intent carries the picked image path, which goes to the presenter.
        switch (requestCode) {
            case 10034:
                if (resultCode == 10035) {
                    String path = data.getStringExtra("content");
                    TimestampLogger.logInfo("syj", "sssssswww path>>" + path);
                    presenter.setImagePath(path);
                }
                break;
        }
    }

    @Override
    public void showOther(int status) {
        otherLayout.setVisibility(status);
    }

    @Override
    public void setName(String nickname) {
        nameView.setText(nickname);
    }

    @Override
    public void setRemark(String remark) {
        descriptionView.setText(remark);
    }

    @Override
    public void setCard(String url) {
        // An empty or null url leaves the current image in place, which is the placeholder set in
        // initView.
        if (!CommonUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, cardView, options);
        }
    }

    @Override
    public void setPhoneList(ArrayList<String> list) {
        // The adapter is built on the first call only. The footer is added before setAdapter,
        // which older ListView versions require for footers to show.
        if (adapter == null) {
            adapter = new EditAdapter(myContext);
            listView.addFooterView(footView);
            listView.setAdapter(adapter);
            adapter.setListener(new EditAdapter.OnItemDeleteListener() {
                @Override
                public void itemDeleteClick(int position) {
                    presenter.removePhone(position);
                }

                // Edits in a phone row go to the presenter by position, so the presenter's list,
                // not the adapter, holds the numbers being edited.
                public void itemphoneChange(int position, String phone) {
                    presenter.setPhone(position, phone);
                }
            });
        }
        // Five numbers is the limit. With 5 or more entries the footer is removed so no further
        // field can be added; with 4 it stays.
        if (list != null && list.size() >= 5) {
            deletePhoneListFootView();
        }
        adapter.setTexts(list);
    }

    public ArrayList<String> getPhoneList() {
        return null;
    }

    @Override
    public String getNickName() {
        return nameView.getText().toString();
    }

    @Override
    public String getRemark() {
        return descriptionView.getText().toString();
    }

    @Override
    public void addPhoneListFootView() {
        // Checking the footer count keeps footView from being added twice when the presenter calls
        // this more than once.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footView);
        }
    }

    @Override
    public void deletePhoneListFootView() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void onClick(View v) {
        // The right title text is the complete button, which submits through the presenter. The
        // card image starts photo picking.
        switch (v.getId()) {
            case R.id.iv_card:
                presenter.pickPhoto(v);
                break;
            case R.id.base_right_txt:
                presenter.submit(v);
                break;
        }
    }
}
