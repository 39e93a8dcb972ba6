/*
 * Shows the signed-in user's profile and lets them edit it. onCreate injects the annotated views,
 * attaches this activity as click listener to the @ClickBind views, builds the avatar image
 * options, creates UserInfoPresenter, fills the row layouts in initView and then asks the
 * presenter to loadData. The presenter pushes values back through the ProfileEditView setters and
 * reads the edited values through getName and getAddress. Any edit marks the presenter as edited
 * and shows the complete button, which hands saving to presenter.onSave. A picked head image comes
 * back through onActivityResult and goes to presenter.setHeadImage.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.presenter.UserInfoPresenter;
import com.bravavex.shengyijie.activity.view.contract.ProfileEditView;
import com.bravavex.shengyijie.activity.view.dialog.TimeoutProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description: 个人信息基本页面
 */
public class UserActivity extends Activity implements View.OnClickListener, ProfileEditView {

    @BindView(viewId = R.id.base_title)
    private TextView base_title;
    @ClickBind
    @BindView(viewId = R.id.base_back)
    private ImageView base_back;
    @ClickBind
    @BindView(viewId = R.id.img_icon)
    private CircleImageView img_icon;
    @ClickBind
    @BindView(viewId = R.id.iv_camera)
    private ImageView iv_camera;
    @ClickBind
    @BindView(viewId = R.id.layout_sex)
    private LinearLayout layout_sex;
    @BindView(viewId = R.id.layout_username)
    private LinearLayout layout_username;
    @BindView(viewId = R.id.layout_phone)
    private LinearLayout layout_phone;
    @ClickBind
    @BindView(viewId = R.id.layout_address)
    private LinearLayout layout_address;
    @ClickBind
    @BindView(viewId = R.id.base_right_txt)
    TextView base_right_txt;
    @ClickBind
    @BindView(viewId = R.id.layout_qrcode)
    private LinearLayout layout_qrcode;
    /**
     * These four are not injected. initView looks them up inside their row layouts, so they stay
     * null until initView has run.
     */
    private EditText edit_name;
    private TextView tv_phone;
    private TextView tv_sex;
    private TextView tv_address;
    @BindView(viewId = R.id.layout_top)
    private FrameLayout layout_top;
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private Context context;
    @BindView(viewId = R.id.tv_imghint)
    private TextView tv_imghint;
    @BindView(viewId = R.id.progressBar)
    private ProgressBar progressBar;

    /**
     * Built in onCreate; setIcon uses it, so the touxiang placeholder shows while loading, for an
     * empty URI and on failure.
     */
    private DisplayImageOptions options;

    /**
     * Holds at most one progress dialog. showDialog creates it lazily and closeDialog cancels and
     * nulls it, so the next showDialog builds a fresh one.
     */
    protected ProgressDialog dialog;

    UserInfoPresenter presenter;

    private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp.jpg";

    /**
     * Each row layout reuses the same child ids (tv_name, tv_content, iv_go), so every lookup is
     * scoped to its own row rather than the whole activity. This needs context set and injection
     * done first, which is why onCreate calls it after both.
     */
    private void initView() {
        base_title.setText(R.string.userinfo);
        base_right_txt.setText(R.string.complete);

        ((TextView)layout_username.findViewById(R.id.tv_name)).setText(R.string.name);
        ((TextView)layout_phone.findViewById(R.id.tv_name)).setText(R.string.mobile);
        ((TextView)layout_sex.findViewById(R.id.tv_name)).setText(R.string.sex);
        ((TextView)layout_address.findViewById(R.id.tv_name)).setText(R.string.location);
        ((TextView)layout_qrcode.findViewById(R.id.tv_name)).setText(R.string.qrcode);

        // The QR code row shows an image instead of text.
        layout_qrcode.findViewById(R.id.iv_content).setVisibility(View.VISIBLE);
        layout_qrcode.findViewById(R.id.tv_content).setVisibility(View.GONE);

        // The phone row hides its arrow and greys its text because it has no click handling here
        // and only displays the number.
        layout_phone.findViewById(R.id.iv_go).setVisibility(View.INVISIBLE);

        edit_name = (EditText) layout_username.findViewById(R.id.edit_content);
        tv_phone = (TextView) layout_phone.findViewById(R.id.tv_content);
        tv_phone.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray_6));
        tv_sex = (TextView) layout_sex.findViewById(R.id.tv_content);
        tv_address = (TextView) layout_address.findViewById(R.id.tv_content);

        edit_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Compares against the name saved in the prefs store, so presenter.setName during
                // loadData does not mark an edit when it writes the stored name. Typing "Li" over
                // a stored "Lin" does mark it and shows the complete button.
                String name = MyApplication.getInstance().getPrefsStore().getName();
                if (!s.toString().equals(name)) {
                    presenter.setEdited(true);
                    base_right_txt.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logInfo("syj", "onTextChanged>>" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logInfo("syj", "onTextChanged>>" + s);
            }
        });
    }

    /**
     * Lets the presenter close this screen.
     */
    @Override
    public void Destory() {
        finish();
    }

    @Override
    public void closeDialog() {
        // Cancel only a showing dialog. Nulling it forces showDialog to create a new one next
        // time.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public String getAddress() {
        return tv_address.getText().toString();
    }

    @Override
    public String getName() {
        return edit_name.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("syj", "1  requestCode>>" + requestCode + "   resultCode>>" + resultCode);
        // Only request code 10034 is handled. The head image path arrives in the "content" extra
        // only when the result code is 10035; any other result, such as a cancelled pick, is
        // ignored.
        switch (requestCode) {
            case 10034:
                if (resultCode == 10035) {
                    String path = data.getStringExtra("content");
                    Logger.logInfo("syj", "sssssswww path>>" + path);
                    presenter.setHeadImage(path);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.base_right_txt:
                // Saving is handed to the presenter, which reads the current values back through
                // getName and getAddress.
                presenter.onSave(v);
                break;
            case R.id.img_icon:
            case R.id.iv_camera:
                presenter.pickHeadImage(v);
                break;
            case R.id.layout_address:
                // The edit flag and the complete button are set before the picker opens. They stay
                // set even if the user leaves the picker without choosing.
                presenter.setEdited(true);
                base_right_txt.setVisibility(View.VISIBLE);
                presenter.pickArea(v);
                break;
            case R.id.layout_sex:
                presenter.setEdited(true);
                base_right_txt.setVisibility(View.VISIBLE);
                presenter.pickSex(v);
                break;
            case R.id.layout_qrcode:
                presenter.openQrcode(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // initView needs context to look up the gray text color, so it is assigned before initView
        // runs.
        context = this;
        ViewInjector.inject(this);
        // Must follow inject so that the @ClickBind fields already hold their views.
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

        // Created before initView because the name TextWatcher calls the presenter. The
        // TextWatcher can fire as soon as loadData sets the name.
        presenter = new UserInfoPresenter(this, this);

        initView();
        // Runs last because the setters it drives write into views that initView looks up.
        presenter.loadData();
    }

    @Override
    public void setAddress(String address) {
        tv_address.setText(address);
    }

    @Override
    public void setIcon(String imagePath) {
        // With a non-empty path the avatar loads and the hint and camera badge hide. With an empty
        // path both stay visible as a prompt to add a photo.
        if (!CommonUtils.isEmpty(imagePath)) {
            ImageLoader.getInstance().displayImage(imagePath, img_icon, options);
            tv_imghint.setVisibility(View.INVISIBLE);
            iv_camera.setVisibility(View.INVISIBLE);
        } else {
            tv_imghint.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setName(String name) {
        edit_name.setText(name);
    }

    @Override
    public void setPhone(String phone) {
        tv_phone.setText(phone);
    }

    @Override
    public void setProgressVisible(int visible) {
        progressBar.setVisibility(visible);
    }

    @Override
    public void setSex(String sex) {
        tv_sex.setText(sex);
    }

    @Override
    public void showCallDialog(String companyName, String phone) {

    }

    @Override
    public void showDialog(String msg, boolean canCanceled) {
        // Does nothing while a dialog is already showing, so repeated calls don't stack dialogs or
        // change its message.
        if (dialog == null || !dialog.isShowing()) {
            if (dialog == null) {
                // The dialog dismisses itself once ApiClient.timeoutMs has passed. It only
                // dismisses, so the field keeps the instance and a later showDialog shows it
                // again.
                dialog = TimeoutProgressDialog.create(this, ApiClient.timeoutMs, new TimeoutProgressDialog.TimeoutListener() {

                    @Override
                    public void onTimeOut(ProgressDialog progressDialog) {
                        progressDialog.dismiss();
                    }
                });
            }
            dialog.setIndeterminate(false);
            // The back key cannot cancel it. Only canCanceled decides whether a touch outside
            // does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(canCanceled);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    @Override
    public void showEmptyView(EmptyType emptyType) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
