/*
 * Turns server JSON replies into BaseData subclasses and lists of them. A reply carries an
 * envelope with result, data and message keys; parseBaseData reads it with org.json, then
 * parseData and parseListData hand the data text to Gson, and getListType supplies the generic
 * List type for each element class. Failures are caught and printed, so callers get a BaseData
 * with default fields, or a null object or list, rather than an exception.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.Gson;

import data.BannerData;
import data.BaseData;
import data.CatalogData;
import data.Competition;
import data.CustomerData;
import data.FridentListData;
import data.GroupListData;
import data.InvestorData;
import data.ProjectData;
import data.ProjectInfoData;
import data.ProjectListData;
import data.RecommendData;
import data.RecommendOperator;
import data.RegionData;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据解析类
 */
public class DataParser {

	/**
	 * 数据解析
	 * 
	 * @param data
	 * @return
	 */
	public static BaseData parseBaseData(String data) {
		// Never returns null; a missing key or invalid JSON leaves the matching field at its
		// default.
		BaseData baseData = new BaseData();
		try {
			JSONObject jObject = new JSONObject(data);
			if (jObject.has("result")) {
				baseData.result = jObject.getInt("result");
			}

			if (jObject.has("data")) {
				// getString returns a nested object or array as its JSON text, which parseData and
				// parseListData feed to Gson.
				baseData.data = jObject.getString("data");
			}

			if (jObject.has("message")) {
				baseData.message = jObject.getString("message");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseData;
	}

	@SuppressWarnings("unchecked")
	public static<T extends BaseData> T parseData(String jsonstr, Class<T> t) {
		T tt = null;
		try {
			BaseData data = parseBaseData(jsonstr);
			Gson gson = new Gson();
			if (data.data != null) {
				// For {"result":1,"data":{...}}, T is built from the inner object and then gets
				// result 1 from the envelope.
				tt = gson.fromJson(data.data, t);
				tt.result = data.result;
			} else {
				// Without a data key, the whole reply is mapped onto T, so top-level fields fill T
				// directly.
				tt = gson.fromJson(jsonstr, t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tt;
	}

	
	/**
	 * Maps an element class to its List TypeToken and returns null for any class not listed; a new
	 * list type needs both a TypeToken subclass and a branch here.
	 */
	private static Type getListType(Class<? extends BaseData> t) {
		Type type = null;
		if (t == CatalogData.class) {
			type = new CatalogListType().getType();
		}
		if (t == GroupListData.class) {

			type = new GroupListType().getType();
		}

		if (t == FridentListData.class) {

			type = new FriendListType().getType();
		}
		
		if (t == InvestorData.class) {

			type = new InvestorListType().getType();
		}

		if (t == CustomerData.class) {

			type = new CustomerListType().getType();
		}
		if (t == ProjectListData.class) {

			type = new ProjectListDataType().getType();
		}
		if (t == BannerData.class) {

			type = new BannerListType().getType();
		}
		if (t == ProjectInfoData.class) {

			type = new ProjectInfoListType().getType();
		}
		if (t == RecommendOperator.class) {

			type = new RecommendOperatorListType().getType();
		}
		if (t == ProjectData.class) {

			type = new ProjectListType().getType();
		}
		if (t == Competition.class) {

			type = new CompetitionListType().getType();
		}
		if (t == RegionData.class) {

			type = new RegionListType().getType();
		}
		if (t == RecommendData.class) {

			type = new RecommendListType().getType();
		}
		return type;
	}

	/**
	 * json数组类型的数据解析
	 * 
	 * @param jArray
	 *            ：json数组
	 * @param t
	 *            : 数组类型
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static<T extends BaseData> ArrayList<T> parseList(
			JSONArray jArray, Class<T> t) {
		ArrayList<T> list = null;

		try {
			Gson gson = new Gson();
			Type type = getListType(t);
			// Gson builds an ArrayList for a List type, which makes this cast hold; a null array
			// or a failed parse leaves the result null.
			list = (ArrayList<T>) gson.fromJson(jArray.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * json内的array类型的数据解析
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseData> ArrayList<T> parseListData(String data, Class<T> t){
		
		try {
			BaseData baseData = parseBaseData(data);
			Gson gson = new Gson();
			// A reply without a data key yields null, not an empty list.
			if(baseData.data != null){
				Type type = getListType(t);
				return (ArrayList<T>)gson.fromJson(baseData.data,type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
