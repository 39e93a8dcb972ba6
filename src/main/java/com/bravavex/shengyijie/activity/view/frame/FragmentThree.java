/*
 * Shows a paged list of FindListData items from the server. updateData requests one page of 10,
 * parses the JSON reply, appends the items to mData and refreshes FindAdapter; the footer view
 * shows loading while a request is outstanding. The first page loads in onActivityCreated. Later
 * pages load when scrolling stops at the bottom or when the footer row is tapped, and isLoading
 * stops a second request while one is outstanding. Tapping a data row opens FindDetailActivity
 * with that item.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.BusinessEvaluationActivity;
import com.bravavex.shengyijie.activity.view.activity.FindDetailActivity;
import com.bravavex.shengyijie.activity.view.adapter.FindAdapter;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.FindListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentThree extends BaseFragment {

	private ListView mListView ;
	BaseActivity mActivity;
	FindAdapter mAdapter;
	/**
	 * Items from every loaded page, in arrival order; this code only appends to it, and the
	 * adapter is given this same list.
	 */
	List<FindListData> mData = new ArrayList<>();
	Context myContent;
	private int count;
    FooterView mFootView;
    /**
     * Page number of the most recent request, starting at 1.
     */
    int nextPage = 1;
    private int pageSize = 10;
    /**
     * True from the start of updateData until its response callback begins; the two load triggers
     * check it.
     */
    boolean isLoading;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Builds the path from page and pageSize, for example page 2 gives "api/app/findAll/2/10".
     * isLoading is cleared as soon as any response arrives, including null or a non-"200" status,
     * so a later trigger can request again; items are appended only when status is "200", with the
     * "msg" array parsed by Gson into FindListData objects.
     */
    final void updateData(int page){
        mFootView.showLoading();
        isLoading = true;
        String str = "api/app/findAll/" + page + "/" + pageSize;
        CommonUtils.buildDeviceParams();
        ApiClient.getInstance().getString(myContent, str, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String response) {
                mFootView.showIdle();
                isLoading = false;
                if (response != null) {
                    // Strips the outer parentheses so a body wrapped in parentheses parses as a JSON
                    // object. Parentheses inside field values are kept.
                    String aJsontemp = response.trim();
                    if (aJsontemp.startsWith("(") && aJsontemp.endsWith(")")) {
                        aJsontemp = aJsontemp.substring(1, aJsontemp.length() - 1);
                    }
                    try {
                        JSONObject object = new JSONObject(aJsontemp);
                        String status = object.getString("status");
                        if ("200".equals(status)) {
                            JSONArray array = object.getJSONArray("msg");
                            String listStr = array.toString();
                            List<FindListData> temp = new Gson().fromJson(listStr, new TypeToken<List<FindListData>>(){}.getType());
                            mData.addAll(temp);
                            mAdapter.setItems(mData);
                            mAdapter.notifyDataSetChanged();
                            mFootView.showIdle();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Loads the first page once the host activity exists.
        updateData(nextPage);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		myContent = getActivity();
		mActivity = (BaseActivity) getActivity();
		View mView = inflater.inflate(R.layout.frame_three, null);
        mFootView = (FooterView) inflater.inflate(R.layout.load_more,null);
		mListView = (ListView) mView.findViewById(R.id.find_list);
		mAdapter = new FindAdapter(myContent);
        // The footer is added before setAdapter, the order ListView required before API 19.
        mListView.addFooterView(mFootView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int postion,
					long arg3) {
				// The footer follows the data rows, so its position equals mData.size(); any other
				// position is a data row. On a footer tap with no request outstanding, the page
				// advances only if data is already loaded, so an empty list requests page 1 again.
				if(mData!=null&&postion!=mData.size()){
					Intent intent = new Intent();
					intent.putExtra("data", mData.get(postion));
					intent.setClass(myContent, FindDetailActivity.class);
					mActivity.startActivity(intent);
				}else{
                    if(!isLoading)
                    {
                        if(mData!=null&&mData.size()>0){
                            nextPage++;
                        }
                        updateData(nextPage);
                    }
                }

			}
		});
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires when scrolling stops with the last row (the footer) visible, then
                // pre-increments nextPage, so the next page is requested.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading
                        && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    mFootView.showLoading();
                    // 当滑到底部时自动加载
                    updateData(++nextPage);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
		// The test view opens BusinessEvaluationActivity directly.
		mView.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myContent,BusinessEvaluationActivity.class);
                startActivity(intent);
            }
        });
		return mView;
	}

}
