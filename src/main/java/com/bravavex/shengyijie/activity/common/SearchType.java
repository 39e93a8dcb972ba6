package com.bravavex.shengyijie.activity.common;

/**
 * Which list a search screen queries, one value per search target.
 */
public enum SearchType {
	//搜下载的客户
	SEARCH_DOWNLOAD_CUSTOMER,
	//搜我的客户
	SEARCH_MY_CUSTOMER,
	//搜项目
	SEARCH_PROJECT,
	//搜伯乐
	SEARCH_INVESTOR,
	//搜圈子
	SEARCH_GROUP,
	//搜城市
	SEARCH_CITY,
	//搜消息
	SEARCH_MESSAGE,
	//搜好友
	SEARCH_FRIEND,
	//搜产品
	SEARCH_PRODUCT;
}
