/*
 * Holds lookup lists read from the bundled constant.json asset behind one lazily created shared
 * instance. Callers must call setContext before loadConstants. loadConstants reads the whole
 * asset, turns each known top-level JSON array into a list of CatalogData through DataParser, and
 * stores each list in its own field. The getters then hand out those lists, and findCatalogById
 * searches any one of them by catalogId.
 */
package com.bravavex.shengyijie.activity.model.catalog;

import android.content.Context;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

import data.CatalogData;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class CatalogManager {
	private static CatalogManager instance = null;
	
	/**
	 * Each list stays null until loadConstants finds its key in the JSON, so every getter can
	 * return null.
	 */
	private ArrayList<CatalogData> cooperations;
	private ArrayList<CatalogData> sexes;
	private ArrayList<CatalogData> intentions;
	private ArrayList<CatalogData> investments;
	private ArrayList<CatalogData> catalogs;
	private ArrayList<CatalogData> crmStatuses;
	Context context;
	private CatalogManager(){}
	
	public static CatalogManager getInstance(){
		if(instance == null)
			instance = new CatalogManager();
		return instance;
	}
		
	/**
	 * Scans the list in order and returns the first item whose catalogId equals id; a null list or
	 * no match gives null.
	 */
	public CatalogData findCatalogById(String id, ArrayList<CatalogData> list) {
		if(list != null)
			for (CatalogData c : list)
				if (c.catalogId.equals(id))
					return c;
		return null;
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void loadConstants() {
		byte[] buffer = new byte[1024 * 4];

		InputStream in = null;
		try {
			in = context.getAssets().open("constant.json");

			int len;
			java.io.ByteArrayOutputStream builder = new java.io.ByteArrayOutputStream();
			// Copies the asset in 4 KB chunks until read returns no more bytes, so a file of any
			// size is assembled whole before it is decoded as UTF-8.
			while ((len = in.read(buffer)) > 0) {
				builder.write(buffer, 0, len);
			}
			in.close();
			String data = builder.toString("UTF-8");
			if (data != null) {
				// Each key is checked on its own: a missing key leaves that list as it was, and a
				// present key replaces it.
				JSONObject root = new JSONObject(data);
				if(root.has("cooperation")){
					TimestampLogger.logInfo("syj","s="+root.getJSONArray("cooperation").toString());
					cooperations = DataParser.parseList(
						root.getJSONArray("cooperation"), CatalogData.class);
				}
				if(root.has("sex")){
					sexes = DataParser.parseList(
						root.getJSONArray("sex"), CatalogData.class);
				}
				if(root.has("intenttion")){
					intentions = DataParser.parseList(
						root.getJSONArray("intenttion"), CatalogData.class);
				}
				if(root.has("investment")){
					investments = DataParser.parseList(
						root.getJSONArray("investment"), CatalogData.class);					
				}
				if(root.has("catalogData")){
					catalogs = DataParser.parseList(
							root.getJSONArray("catalogData"), CatalogData.class);					
				}
				if(root.has("crmStatus")){
					crmStatuses = DataParser.parseList(
						root.getJSONArray("crmStatus"), CatalogData.class);					
				}
			}

		} catch (Exception e) {
			// Any failure, including a null context or malformed JSON, is only printed. Lists
			// parsed before the failure keep their new values, and the rest stay as they were.
			e.printStackTrace();
		} 
	}

	public ArrayList<CatalogData> getCooperations() {
		return cooperations;
	}

	public ArrayList<CatalogData> getInvestments() {
		return investments;
	}

	public ArrayList<CatalogData> getIntentions() {
		return intentions;
	}
	
	public ArrayList<CatalogData> getCatalogs() {
		return catalogs;
	}

	public ArrayList<CatalogData> getSexes() {
		return sexes;
	}
	
	public ArrayList<CatalogData> getCrmStatuses() {
		return crmStatuses;
	}
	
}
