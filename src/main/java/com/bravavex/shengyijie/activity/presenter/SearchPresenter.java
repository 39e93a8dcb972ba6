/*
 * Drives a search screen whose behavior depends on a SearchType fixed at construction. search
 * looks up cities locally or requests group or product results over the network. SearchCallback
 * passes each reply to parseGroupResults, which fills resultList and the ResultListView.
 * onItemClick reads the tapped row from resultList and saves a city, opens a group chat or opens a
 * product page; the other search types do nothing in either step. resultList is untyped and holds
 * AreaData, GroupListData or ProjectListData according to the search type, and the casts rely on
 * that pairing.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.im.GroupInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ProductInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.ResultListView;

import data.AreaData;
import data.GroupListData;
import data.ProjectListData;

import io.rong.imkit.RongIM;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class SearchPresenter extends BasePresenter
{
	private SearchType searchType;
	/**
	 * Replaced by every search; its element type follows searchType.
	 */
	ArrayList resultList;
	ResultListView listView;
	public SearchPresenter(Context context,ResultListView listView,SearchType searchType)
	{
		super(context,listView);
		this.listView = listView;
		this.searchType = searchType;
	}

	/**
	 * 处理群聊搜索结果
	 * @param result
	 */
	void parseGroupResults(String result)
	{
		// Only group and product search results are parsed and shown here. Other types ignore the
		// reply.
		if(searchType == SearchType.SEARCH_DOWNLOAD_CUSTOMER)
		{
		}
		else if(searchType == SearchType.SEARCH_GROUP)
		{
			resultList = DataParser.parseListData(result,GroupListData.class);
			listView.setData(resultList);
		}
		else if(searchType == SearchType.SEARCH_PRODUCT)
		{
			resultList = parseProducts(result);
			listView.setData(resultList);
		}
	}

	/**
	 * 按关键词搜索产品: the first page of the project keyword search, for a URL-encoded keyword
	 */
	static void requestProducts(Context context, String newKey, ApiClient.ResultCallback callback)
	{
		// Always asks for offset 0 and 10 rows, so only the first page is fetched.
		ApiClient.getInstance().getString(context, "api/project/find/0/0,10/id/base/" + newKey + "?level=>0&service_status=1", callback);
	}

	/**
	 * The rows of a project search reply ({code, count, result}) as ProjectListData; null for any
	 * other reply.
	 */
	static ArrayList parseProducts(String result)
	{
		try {
			// Reads only the "result" array; any failure, including a reply that is not JSON, ends
			// in null, which is then passed to setData.
			return DataParser.parseList(new JSONObject(result).getJSONArray("result"), ProjectListData.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 查看产品详情
	 * @param index
	 */
	private void openProductInfo(int index)
	{
		// Valid only for a product search, where resultList holds ProjectListData.
		ProjectListData data = (ProjectListData)resultList.get(index);
		Intent intent = new Intent();
		intent.setClass(context, ProductInfoActivity.class);
		intent.putExtra("id",data.pro_id);
		context.startActivity(intent);
	}

	/**
	 * 打开群聊
	 * @param index
	 */
	private void openGroupChat(int index)
	{
		GroupListData data = (GroupListData)resultList.get(index);
		// Looks the group up by id in the application's cached group map; a hit opens the chat
		// with the cached id and name, a miss opens the group's info page.
		GroupListData result = MyApplication.getInstance().groupListMap.get(data.groupId);
		if(result!=null)
		{
			// No chat starts if the chat client has no instance.
			if(RongIM.getInstance()!=null)
				RongIM.getInstance().startGroupChat(context, result.groupId, result.groupName);
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(context, GroupInfoActivity.class);
			intent.putExtra("groupId",data.groupId);
			context.startActivity(intent);
		}
	}

	/**
	 * 获取群聊的筛选信息
	 * @param keyword
	 */
	private void requestGroupSearch(String keyword)
	{
		// The keyword argument is the full relative path built by search, sent with no parameters.
		ApiClient.getInstance().get(context,keyword,null,new SearchCallback(this));
	}




	public void onItemClick(int position)
	{
		if(searchType == SearchType.SEARCH_CITY)
		{
			// Stores the tapped city as current, sets the location-check flag to 1, and returns
			// RESULT_OK to the caller before closing.
			AreaData areaData = (AreaData)resultList.get(position);
			MyApplication.getInstance().getPrefsStore().setCurrentCity(areaData.areaId);
			MyApplication.getInstance().getPrefsStore().setCheckLocation(1);
			listView.setResult(Activity.RESULT_OK);
			listView.Destory();
		}
		else if(searchType == SearchType.SEARCH_DOWNLOAD_CUSTOMER)
		{
		}
		else if(searchType == SearchType.SEARCH_GROUP)
		{
			openGroupChat(position);
		}
		else if(searchType == SearchType.SEARCH_MESSAGE)
		{
		}
		else if(searchType == SearchType.SEARCH_FRIEND)
		{

		}
		else if(searchType == SearchType.SEARCH_PRODUCT)
		{
			openProductInfo(position);
		}
		else if(searchType == SearchType.SEARCH_PROJECT)
		{

		}
	}

	public void search(String keyword)
	{
		// The encoded keyword is used only in the group and product URLs. City search matches the
		// raw keyword locally, with no request.
		String newKey = "";
		// If encoding fails, newKey stays empty and is still used in the request URL.
		try {
			newKey = URLEncoder.encode(keyword, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(searchType == SearchType.SEARCH_CITY) {
			// The raw keyword is matched against the session's city list; no network check or
			// request is made.
			resultList = MyApplication.getInstance().getSessionData().searchCitiesByName(keyword);
			Logger.log("syj", "..SEARCH_CITY..." + resultList.size());
			listView.setData(resultList);
		}else if(searchType == SearchType.SEARCH_DOWNLOAD_CUSTOMER) {
		}else if(searchType == SearchType.SEARCH_GROUP){
			// Returns true only when offline, after showing the network-error view, so no request
			// is sent.
			if(!showNetworkOrEmpty()){
				requestGroupSearch("groups/keywords/" + newKey);
			}
		}else if(searchType == SearchType.SEARCH_MESSAGE){
		}else if(searchType == SearchType.SEARCH_FRIEND){
		}else if(searchType == SearchType.SEARCH_PRODUCT){
			if(!showNetworkOrEmpty()){
				requestProducts(context, newKey, new SearchCallback(this));
			}
		}else if(searchType == SearchType.SEARCH_PROJECT){

		}
	}

	public boolean showNetworkOrEmpty()
	{
		// Offline shows the network-error view and returns true; otherwise the nothing-found view
		// is set first and false is returned.
		if(!CommonUtils.isNetworkAvailable(context)){
			listView.showEmptyView(EmptyType.Empty_TYPE_NET_ERROR);
			return true;
		}else{
			listView.showEmptyView(EmptyType.Empty_TYPE_SEARCHNOTHING);
			return false;
		}
	}

}

class SearchCallback implements ApiClient.ResultCallback
{
	final SearchPresenter presenter;
	SearchCallback(SearchPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void resultData(String result) {
		presenter.listView.closeDialog();
		// A null reply shows an empty-list message instead of being parsed.
		if(result != null)
		{
			presenter.parseGroupResults(result);
		}
		else
		{
			presenter.listView.setDataEmpty("没有找到相关信息");
		}
	}
}
