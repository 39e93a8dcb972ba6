/*
 * Lists the muted members of one group and lets each one be unmuted. The group id comes from the
 * "groupId" intent extra and is used in both request URLs. onCreate injects the list view, builds
 * the adapter around mData, sends the adapter's delete callback through a confirmation dialog, and
 * then starts loadData. A confirmed unmute calls delete with that row's userId and position. On
 * result 1 the entry is dropped from mData and the adapter is refreshed; any other result toasts
 * the server's message.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.model.net.ApiClient.ResultCallback;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;
import com.bravavex.shengyijie.activity.view.adapter.BlockedAdapter;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.BlockedData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockedUsersActivity extends BaseActivity {

    @BindView(viewId = R.id.lv_systeminfo)
    private ListView lv_systeminfo;

    ArrayList<BlockedData> mData = new ArrayList<BlockedData>();
    BlockedAdapter blockedAdapter;
    String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_notification);
        // @BindView fields such as lv_systeminfo are filled here, so this call must come after
        // setContentView and before the list view is used.
        ViewInjector.inject(this);

        mTitleView.setText("已禁言成员管理   ");
        mGroupId = getIntent().getStringExtra("groupId");
        // The adapter starts on the empty mData. loadData later passes it the loaded list through
        // setData.
        blockedAdapter = new BlockedAdapter(myContext, mData);
        lv_systeminfo.setAdapter(blockedAdapter);

        blockedAdapter.setOnItemDeleteClickListener(new MyCustomerActivity.OnItemDeleteClick() {
            @Override
            public void itemDeleteClick(final int pos) {
                DialogUtils.showUnmuteDialog(BlockedUsersActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is read only when the confirm button is clicked, and then indexes
                        // the current mData to find the member's userId.
                        delete(mData.get(pos).userId, pos);
                    }
                });
            }

            @Override
            public void itemPhoneClick(int pos) {

            }

            @Override
            public void itemcheckbox(int pos, boolean isSelect) {

            }
        });
        loadData();
    }

    final void delete(String userId, final int pos) {
        String url = "groups/unblockusers/" + mGroupId + "/" + userId;
        // The entry is captured before the request, so on success remove(item) drops that object
        // rather than whatever sits at pos by then.
        final BlockedData item = mData.get(pos);
        ApiClient.getInstance().delete(getApplicationContext(), url, null, new ResultCallback() {
            @Override
            public void resultData(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int res = jsonObject.getInt("result");
                        // Only result 1 changes the list. A null response, or a body that fails to
                        // parse, changes nothing and shows no message.
                        if (1 == res) {
                            mData.remove(item);
                            blockedAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void loadData() {
        showDialog(myContext, getResources().getString(R.string.loading), true);

        // Unlike delete, this request shows a loading dialog, and the callback closes it before
        // any parsing.
        String url = "groups/" + mGroupId + "/blockedusers";
        ApiClient.getInstance().get(getApplicationContext(), url, null, new ResultCallback() {
            @Override
            public void resultData(String result) {
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int res = jsonObject.getInt("result");
                        if (1 == res) {
                            // Only the "data" array is turned back into text and parsed by Gson as
                            // a List<BlockedData>; the other keys are read straight from the
                            // JSONObject.
                            JSONArray data = jsonObject.getJSONArray("data");
                            String json = data.toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<BlockedData>>() {
                            }.getType();
                            // mData is replaced with the parsed list and handed to the adapter, so
                            // delete's mData.get(pos) and removal work on the list just loaded.
                            mData = gson.fromJson(json, type);
                            blockedAdapter.setData(mData);
                        } else {
                            Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged. The screen keeps whatever list it had,
                        // and no toast appears.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
