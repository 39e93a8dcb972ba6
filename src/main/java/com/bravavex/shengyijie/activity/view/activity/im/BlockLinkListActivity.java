/*
 * Shows the current user's blacklist and lets them pick entries to send to one of two server
 * actions, remove or delete. getBlocklist loads the list into mData and hands it to the adapter.
 * The title bar's right text switches the adapter into selection mode and shows the action
 * buttons. The adapter reports each tick through change(), which keeps mChooseData. The buttons
 * post the friendIds of mChooseData, and on success the same entries are dropped from mData and
 * the list is redrawn. Every request reads the server's result code the same way: 1 is success, 2
 * logs out and restarts the app, and any other code shows the server's message.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.model.net.ApiClient.ResultCallback;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.BlocklistAdapter;

import data.BlocklistData;
import data.BlocklistDataResponseList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单列表
 */
public class BlockLinkListActivity extends BaseActivity implements View.OnClickListener, BlocklistAdapter.OnItemChangeListener {

    /**
     * Backing list for the adapter. It is replaced whole when the list loads, then shrunk in place
     * after each successful remove or delete.
     */
    ArrayList<BlocklistData> mData = new ArrayList<BlocklistData>();
    /**
     * Entries currently ticked, filled only by change() with objects taken from mData. It is
     * cleared only after a successful remove or delete, and both buttons refuse to post while it
     * is empty.
     */
    ArrayList<BlocklistData> mChooseData = new ArrayList<BlocklistData>();

    LinearLayout mBtnsLayout;
    ListView mListView;
    private TextView mRemoveView;
    private TextView mDelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The load callback touches mListView, mBtnsLayout and mAdapter, so the layout must be set
        // before getBlocklist starts the request.
        setContentView(R.layout.activity_blocklist);

        getBlocklist();
    }

    @Override
    protected void initView() {
        super.initView();

        mTitleView.setText("我的黑名单");

        // The right text is the toggle between "管理" (enter selection mode) and "完成" (leave it);
        // onClick tells the two states apart by the adapter's isSelectable().
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("管理");
        mRightTextView.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.blocklist_list);
        mBtnsLayout = (LinearLayout) findViewById(R.id.blocklist_btn_layout);

        mRemoveView = (TextView) findViewById(R.id.blocklist_remove);
        mRemoveView.setOnClickListener(this);
        mDelView = (TextView) findViewById(R.id.blocklist_del);
        mDelView.setOnClickListener(this);

        // The adapter starts empty and receives mData only when getBlocklist succeeds.
        mAdapter = new BlocklistAdapter(myContext);
        mAdapter.setOnItemChangeListener(this);
        mListView.setAdapter(mAdapter);
    }

    // 获取黑名单列表
    private void getBlocklist() {
        showDialog(myContext, getResources().getString(R.string.loading), true);

        String tempUserId = MyApplication.getInstance().getPrefsStore().getUserId();
        String url = ApiUrls.blacklistUserUrl(tempUserId);

        ApiClient.getInstance().get(myContext, url, null, new ResultCallback() {

            @Override
            public void resultData(String result) {
                // The loading dialog is closed before any branch, so it goes away on success,
                // failure and null responses alike.
                closeDialog();
                // ok means no failure toast is needed. It stays false for a null response, a null
                // parse result or any result code other than 1 and 2, and in those cases msg is
                // shown at the end.
                boolean ok = false;
                String msg = "修改失败";
                if (result != null) {
                    BlocklistDataResponseList blocklistDataResponseList = new Gson().fromJson(result, BlocklistDataResponseList.class);
                    if (blocklistDataResponseList != null) {
                        switch (blocklistDataResponseList.result) {
                        case 1:
                            ok = true;

                            mData = blocklistDataResponseList.data;
                            // A missing or empty list switches to the empty state: it hides the
                            // manage button, the list and the button bar, and shows mEmptyLayout
                            // with its text.
                            if (mData == null || mData.size() <= 0) {
                                mRightTextView.setVisibility(View.INVISIBLE);
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mBtnsLayout.setVisibility(View.GONE);
                                mEmptyTxtView.setText("黑名单为空！");

                                ok = true;
                                break;
                            } else {
                                // The adapter is given the same list instance as mData, so the
                                // positions change() receives match mData, and later removals from
                                // mData show after notifyDataSetChanged.
                                mAdapter.setData(mData);
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            // Result 2 shows the server message, logs out, restarts and closes
                            // this screen. ok is set so the message is not toasted a second time.
                            msg = blocklistDataResponseList.message;
                            // 重新登陆
                            ok = true;
                            showToast(msg);
                            MyApplication.getInstance().logoutAndRestart();
                            finish();
                            break;
                        default:
                            msg = blocklistDataResponseList.message;
                            break;
                        }
                    }
                }

                if (!ok) {
                    showToast(msg);
                }
            }
        });
    }

    // 编辑
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.base_right_txt: {
            // Entering selection mode reveals the remove/delete buttons, and leaving it hides them
            // again; the adapter is told to redraw so its rows switch mode too.
            if (!mAdapter.isSelectable()) {
                mRightTextView.setText("完成");
                mAdapter.setSelectable(true);
                mAdapter.notifyDataSetChanged();
                mBtnsLayout.setVisibility(View.VISIBLE);
            } else {
                mRightTextView.setText("管理");
                mAdapter.setSelectable(false);
                mAdapter.notifyDataSetChanged();
                mBtnsLayout.setVisibility(View.GONE);
            }

            // With no entries the manage button is hidden again after the toggle, so an empty list
            // cannot stay in selection mode.
            if (mData == null || mData.size() == 0) {
                mRightTextView.setVisibility(View.INVISIBLE);
            }

            break;
        }
        case R.id.blocklist_remove: { // 移除
            // Nothing is sent unless at least one entry is ticked.
            if (mChooseData == null || mChooseData.size() <= 0) {
                showToast(myContext, "至少选择一人");
            } else {
                removeBlocklist();
            }

            break;
        }
        case R.id.blocklist_del: { // 删除
            if (mChooseData == null || mChooseData.size() <= 0) {
                showToast(myContext, "至少选择一人");
            } else {
                delBlocklist();
            }

            break;
        }
        }
    }

    // 移除
    private void removeBlocklist() {
        showDialog(myContext, getResources().getString(R.string.loading), true);

        String tempUserId = MyApplication.getInstance().getPrefsStore().getUserId();
        // Only each chosen entry's friendId is sent. This request names the list "targetIds",
        // while delBlocklist sends the same ids as "linkmanIds".
        ArrayList<String> userIdLists = new ArrayList<String>();
        for (BlocklistData item : mChooseData) {
            userIdLists.add(item.friendId);
        }

        // 向服务器推送数据
        String url = ApiUrls.removeBlacklistUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", tempUserId);
        params.put("targetIds", userIdLists);

        ApiClient.getInstance().post(myContext, url, params, new ResultCallback() {

            @Override
            public void resultData(String result) {
                // As in getBlocklist, the dialog closes first, and ok decides whether the failure
                // text "移除失败" or the server message is toasted at the end.
                closeDialog();
                boolean ok = false;
                String msg = "移除失败";
                if (result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A missing "result" or "message" key throws JSONException. That exception
                        // is only logged, so ok stays false and "移除失败" is shown.
                        switch (jo.getInt("result")) {
                        case 1:
                            ok = true;

                            // mChooseData entries were taken from mData by change(), so remove
                            // finds those same objects. Clearing the selection afterwards keeps it
                            // in step with the shortened list.
                            for (BlocklistData item : mChooseData) {
                                mData.remove(item);
                            }
                            mChooseData.clear();

                            mAdapter.setData(mData);
                            mAdapter.notifyDataSetChanged();

                            // Removing the last entries switches to the same empty state that
                            // getBlocklist uses for an empty response.
                            if (mData.size() == 0) {
                                mRightTextView.setVisibility(View.INVISIBLE);
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mBtnsLayout.setVisibility(View.GONE);
                                mEmptyTxtView.setText("黑名单为空！");

                                ok = true;
                            }

                            break;

                        case 2:
                            msg = jo.getString("message");
                            // 重新登陆
                            ok = true;
                            showToast(msg);
                            MyApplication.getInstance().logoutAndRestart();
                            finish();
                            break;
                        default:
                            msg = jo.getString("message");
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (!ok) {
                    showToast(msg);
                }
            }
        });
    }

    // 删除
    private void delBlocklist() {
        // Same flow as removeBlocklist; only the endpoint, the parameter name "linkmanIds" and the
        // failure text "删除失败" differ.
        showDialog(myContext, getResources().getString(R.string.loading), true);

        String tempUserId = MyApplication.getInstance().getPrefsStore().getUserId();
        ArrayList<String> userIdLists = new ArrayList<String>();
        for (BlocklistData item : mChooseData) {
            userIdLists.add(item.friendId);
        }

        // 向服务器推送数据
        String url = ApiUrls.deleteBlacklistUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", tempUserId);
        params.put("linkmanIds", userIdLists);

        ApiClient.getInstance().post(myContext, url, params, new ResultCallback() {

            @Override
            public void resultData(String result) {
                closeDialog();
                boolean ok = false;
                String msg = "删除失败";
                if (result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        switch (jo.getInt("result")) {
                        case 1:
                            ok = true;

                            // As in removeBlocklist, chosen entries are removed from mData by
                            // object, and the selection is cleared only on success.
                            for (BlocklistData item : mChooseData) {
                                mData.remove(item);
                            }
                            mChooseData.clear();

                            mAdapter.setData(mData);
                            mAdapter.notifyDataSetChanged();

                            if (mData.size() == 0) {
                                mRightTextView.setVisibility(View.INVISIBLE);
                                mListView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mBtnsLayout.setVisibility(View.GONE);
                                mEmptyTxtView.setText("黑名单为空！");

                                ok = true;
                            }

                            break;

                        case 2:
                            msg = jo.getString("message");
                            // 重新登陆
                            ok = true;
                            showToast(msg);
                            MyApplication.getInstance().logoutAndRestart();
                            finish();
                            break;
                        default:
                            msg = jo.getString("message");
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (!ok) {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Created in initView and shared by the load, toggle and removal paths, all of which redraw
     * through it.
     */
    BlocklistAdapter mAdapter;

    // 是否选择
    @Override
    public void change(int pos) {
        // pos indexes mData, so the adapter must show mData in the same order; setData(mData)
        // keeps them aligned. isChoose is read as the item's current state: set adds it to the
        // selection once, cleared removes it.
        BlocklistData item = mData.get(pos);
        // The contains check keeps an item from being added twice if the adapter reports the same
        // ticked row again.
        if (item.isChoose && !mChooseData.contains(item)) {
            mChooseData.add(item);
        } else if (!item.isChoose) {
            mChooseData.remove(item);
        }
    }
}
