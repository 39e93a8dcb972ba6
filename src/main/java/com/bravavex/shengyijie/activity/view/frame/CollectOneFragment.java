/*
 * Shows the current user's collected projects. When the view is created it binds the list, sets
 * the empty view, and posts a form request carrying the user id and type 10. The callback closes
 * the loading dialog, parses the JSON, and when code is "200" turns the msg array into
 * ProjectInfoData items with Gson and hands them to a new adapter. Tapping an item opens
 * ProjectInfoActivity with that project's id.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.adapter.ShareAndCollectProjectAdapter;

import data.ProjectInfoData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectOneFragment extends BaseFragment {
    ListView listview;
    private LinearLayout none;
    private TextView noneText;
    /**
     * Filled only by the request callback; item clicks index into it by position.
     */
    List<ProjectInfoData>pro_typelist;
    ShareAndCollectProjectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_one, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview= (ListView) view.findViewById(R.id.listview_mine_list);
        none = (LinearLayout) view.findViewById(R.id.listview_mine_none);
        noneText=(TextView)none.findViewById(R.id.empty_text);
        noneText.setText("您还没有收藏过任何生意街项目");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent=new Intent(getActivity(), ProjectInfoActivity.class);
                // position matches pro_typelist because the adapter is built from this same list.
                intent.putExtra("projectid",pro_typelist.get(position).getPro_id());
                startActivity(intent);
            }
        });
        // ListView shows this view whenever it has no adapter or an empty one, which covers
        // failed, non-200 and empty responses.
        listview.setEmptyView(none);
        getInformationList();

    }

    private void getInformationList() {
        // Stored in the BaseFragment field and closed first thing in the callback, whatever the
        // response contains.
        showDialog(getActivity(), getResources().getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
        params.put("type","10");
        ApiClient.getInstance().postFormChecked(getActivity(), "mobile_project/getPraiseAndCollectProject", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String response) {
                closeDialog();
                try {
                    // A null response skips parsing; only code "200" with a non-empty list sets an
                    // adapter, so every other outcome leaves the empty view visible.
                    if (response!=null){
                        JSONObject obj = new JSONObject(response);
                        if ("200".equals(obj.getString("code"))) {
                           String list = obj.getJSONArray("msg").toString();
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<ProjectInfoData>>() {
                            }.getType();
                            pro_typelist = gson.fromJson(list, listType);
                            if (pro_typelist!=null&&pro_typelist.size()>0){
                                adapter = new ShareAndCollectProjectAdapter(getActivity(),pro_typelist);
                                listview.setAdapter(adapter);
                            }

                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code or msg key lands here; the list stays as it
                    // was.
                    e.printStackTrace();
                }
            }
        });
    }
}
