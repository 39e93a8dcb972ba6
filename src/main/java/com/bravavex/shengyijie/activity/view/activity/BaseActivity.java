package com.bravavex.shengyijie.activity.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.contract.BaseView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens. setContentView puts the screen's content under the shared title bar
 * (activity_base: layout_top above base_content), looks up the title-bar and empty views, then
 * calls initView(), so subclasses set their views up in initView.
 */
public class BaseActivity extends FragmentActivity implements BaseView {

    protected Context myContext;
    protected View mTitleLayout;
    protected TextView mTitleView;
    protected TextView mRightTextView;
    protected ImageView mRightImageView;
    protected View ll_search;
    protected EditText base_search;
    protected ImageView iv_delete_edit;
    /**
     * The content's own empty view (listview_mine_none with empty_text and empty_img); null when
     * the content has none.
     */
    protected View mEmptyLayout;
    protected TextView mEmptyTxtView;
    protected ImageView mEmptyImgView;
    /**
     * Investment ranges, indexed by pro_moneyid minus one.
     */
    protected String moneys[] = {"5-10万", "10-20万", "30-50万", "50万以上", "20-30万"};

    private ProgressDialog dialog;
    /**
     * Callbacks waiting for a permission answer, by request code.
     */
    private SparseArray<HasPermissionInterface> permissionCallbacks = new SparseArray<HasPermissionInterface>();

    public interface HasPermissionInterface {
        void hasPermssion(String permission, boolean granted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
        initBaseView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_base);
        ((ViewGroup) findViewById(R.id.base_content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initBaseView();
    }

    private void initBaseView() {
        mTitleLayout = findViewById(R.id.layout_top);
        mTitleView = (TextView) findViewById(R.id.base_title);
        mRightTextView = (TextView) findViewById(R.id.base_right_txt);
        mRightImageView = (ImageView) findViewById(R.id.base_right_img);
        ll_search = findViewById(R.id.ll_search);
        base_search = (EditText) findViewById(R.id.base_search);
        iv_delete_edit = (ImageView) findViewById(R.id.iv_delete_edit);
        mEmptyLayout = findViewById(R.id.listview_mine_none);
        if (mEmptyLayout != null) {
            mEmptyTxtView = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
            mEmptyImgView = (ImageView) mEmptyLayout.findViewById(R.id.empty_img);
        }
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        // Screens that are click listeners get the right-hand title buttons; a screen may still
        // set its own listener in initView.
        if (this instanceof View.OnClickListener) {
            mRightTextView.setOnClickListener((View.OnClickListener) this);
            mRightImageView.setOnClickListener((View.OnClickListener) this);
        }
        initView();
    }

    protected void initView() {
    }

    protected void backClick() {
        finish();
    }

    @Override
    public void Destory() {
        finish();
    }

    @Override
    public void showToast(String text) {
        showToast(this, text);
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(Context context, String message) {
        showDialog(context, message, true);
    }

    /**
     * Shows a progress dialog; cancelable says whether the back key closes it. Only the latest
     * dialog is kept, and an earlier one still showing is closed first.
     */
    public void showDialog(Context context, String message, boolean cancelable) {
        closeDialog();
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(false);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void showDialog(String text, boolean flag) {
        showDialog(this, text, flag);
    }

    @Override
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showCallDialog(String phone, String remarkName) {
        DialogUtils.showCallDialog(this, phone, remarkName);
    }

    /**
     * Shows the content's empty view. Subclasses set its picture and text for the type.
     */
    @Override
    public void showEmptyView(EmptyType type) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the field and opens the keyboard; the window mode opens it also when called before
     * the window is shown.
     */
    public void showKeyBoard(EditText editText) {
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * GET on the IM server (ApiClient.get).
     */
    public void GetRequestNew(String url, Map<String, Object> params, ApiClient.ResultCallback callback) {
        ApiClient.getInstance().get(myContext, url, params, callback);
    }

    /**
     * Answers at once when the permission is held; otherwise asks for it and answers from
     * onRequestPermissionsResult.
     */
    public void CheckLocationPermission(int requestCode, String permission, HasPermissionInterface callback) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.hasPermssion(permission, true);
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HasPermissionInterface callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            callback.hasPermssion(permissions.length > 0 ? permissions[0] : null, granted);
        }
    }

    /**
     * Asks to confirm, then sends the shared item as a text message to each friend (type 0) or
     * group (type 1); without an IM connection it stops with a toast. The message text is the
     * title; its extra holds title, content, url and webUrl as JSON. Afterwards the screen closes
     * with result 10026, which the share screens pass back.
     */
    public void shareContactDialog(final int type, final ArrayList<String> ids, final String title,
                                   final String content, final String url, final String webUrl) {
        if (ids == null || ids.size() == 0) {
            showToast(type == 0 ? "请选择好友" : "请选择群组");
            return;
        }
        DialogUtils.showDialog(this, type == 0 ? "分享给好友" : "分享到群组", title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("title", title);
                    extra.put("content", content);
                    extra.put("url", url);
                    extra.put("webUrl", webUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Conversation.ConversationType conversationType = type == 0
                        ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP;
                RongIMClient client = RongIM.getInstance().getRongIMClient();
                for (String id : ids) {
                    TextMessage message = TextMessage.obtain(title);
                    message.setExtra(extra.toString());
                    // Sent as the current user, the same way the conversation screen sends text.
                    if (client.insertMessage(conversationType, id, client.getCurrentUserId(), message) == null) {
                        showToast("分享失败，未连接");
                        return;
                    }
                }
                showToast("分享成功");
                setResult(10026);
                finish();
            }
        });
    }
}
