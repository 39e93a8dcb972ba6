/*
 * Stores the current user's profile, login state, tokens and app settings in one private
 * SharedPreferences file, one key per value. Every setter commits at once through the editor made
 * in the constructor, so the value is saved when the setter returns. Getters fall back to defaults
 * when a key is missing. isLogin treats a non-empty stored user id as signed in, and clear resets
 * the profile keys and signs the Rong IM client out.
 */
package com.bravavex.shengyijie.activity.model.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import io.rong.imkit.RongIM;

/**
 * 个人信息字段
 * 
 */
public class UserPrefs {
	private SharedPreferences prefs;
	/**
	 * One editor is reused for every write; each setter calls commit so its change is saved
	 * synchronously.
	 */
	private SharedPreferences.Editor editor;
	public UserPrefs(Context context,String prefName){
		prefs=context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		editor=prefs.edit();
	}
	/**
	 * 清空用户信息
	 */
	public void clear(){
		// Removing UserId makes isLogin return false, while the other keys are overwritten with
		// empty or zero values rather than removed. The Sina token, sex, current city, unread
		// count, first-launch flag and check-location value are left as they are.
		removeUserId();
		setUserToken("");
		setHeadUrl("");
		setUserAttribute(0);
		setEmail("");
		setImToken("");
		setLastCheckTime(0);
		setLocation("");
		setName("");
		setPhone("");
		setQq("");
		// The IM client and RongIM itself are each disconnected and logged out, but only when that
		// instance is present.
		if(RongIM.getInstance()!=null){
			if(RongIM.getInstance().getRongIMClient()!=null){
				RongIM.getInstance().getRongIMClient().disconnect();
				RongIM.getInstance().getRongIMClient().logout();
			}
			RongIM.getInstance().disconnect();
			RongIM.getInstance().logout();
		}
	}
	
	/**
	 * 设置用户认证状态
	 */
	public void setUserAttribute(int status){
		editor.putInt("user_attribute", status);
		editor.commit();
	}
	
	public int getUserAttribute(){
		return prefs.getInt("user_attribute", 0);
	}
	
	public void setLastCheckTime(long time){
		editor.putLong("last_check_time", time);
		editor.commit();
	}
	
	public long getLastCheckTime(){
		return prefs.getLong("last_check_time", 0);
	}
	
	public void saveSinaToken(Oauth2AccessToken token){
		if(token!=null){
			editor.putString("sina_uid", token.getUid());
			editor.putString("sina_access_token", token.getToken());
			editor.putString("refresh_token", token.getRefreshToken());
			editor.putLong("sina_expires_in", token.getExpiresTime());
			editor.commit();
		}
	}
	
	public Oauth2AccessToken getSinaToken(){
		// A token object is always returned; with nothing saved, its uid and tokens are empty
		// strings and its expiry time is 0.
		Oauth2AccessToken token=new Oauth2AccessToken();
		token.setUid(prefs.getString("sina_uid", ""));
		token.setToken(prefs.getString("sina_access_token", ""));
		token.setRefreshToken(prefs.getString("refresh_token", ""));
		token.setExpiresTime(prefs.getLong("sina_expires_in", 0));
		return token;
	}
	
	public void setUserToken(String userToken){
		editor.putString("user_token", userToken);
		editor.commit();
	}

	public String getUserToken() {
		return prefs.getString("user_token", "");
	}
	public void setLastCheckVersionTime(long time){
		editor.putLong("last_check_version_time",time);
		editor.commit();
	}
	public void setFirstLaunch(boolean firstLaunch){
		editor.putBoolean("isFirst",firstLaunch);
		editor.commit();
	}
	public long getLastCheckVersionTime(){
		return prefs.getLong("last_check_version_time",0);
	}
	public boolean isFirst(){
		// Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
		// is called.
		return prefs.getBoolean("isFirst",true);
	}
	
	public void setUserId(String UserId){
		editor.putString("UserId", UserId);
		editor.commit();
	}
	public void setNoReadNum(int number){
		editor.putInt("noReadNum", number);
		editor.commit();
	}
	
	public String getUserId() {
		return prefs.getString("UserId", "");
	}
	/**
	 * 已登录：保存了用户id
	 */
	public boolean isLogin(){
		// An empty string, the default when no id is stored, counts as logged out.
		return getUserId().length()>0;
	}
	public void removeUserId(){
		editor.remove("UserId");
		editor.commit();
	}
	public int getNoReadNum(){
		return prefs.getInt("noReadNum", 0);
	}
	/**
	 * 置和获取用户手机号
	 */
	public void setPhone(String phone) {
		editor.putString("Phone", phone);
		editor.commit();
	}
	
	public String getPhone() {
		return prefs.getString("Phone", "");
	}
	public String getPhoneNumber() { return getPhone(); }
	/**
	 * 置和获取用户姓名
	 */
	public void setName(String name) {
		editor.putString("Name", name);
		editor.commit();
	}
	
	public String getName() {
		return prefs.getString("Name", "");
	}
	/**
	 * 置和获取用户性别
	 */
	public void setSex(String sex) {
		editor.putString("Sex", sex);
		editor.commit();
	}
	/**
	 * 设置用户qq号
	 */
	public void setQq(String qq) {
		editor.putString("qq", qq);
		editor.commit();
	}
	
	public String getSex() {
		// Unlike the other string getters, the default here is "0" rather than an empty string.
		return prefs.getString("Sex", "0");
	}
	/**
	 * 设置用户邮箱
	 */
	public void setEmail(String email) {
		editor.putString("email", email);
		editor.commit();
	}
	
	/**
	 * 置和获取用户所在地址
	 */
	public void setLocation(String location) {
		editor.putString("location", location);
		editor.commit();
	}
	
	public String getLocation() {
		return prefs.getString("location", "");
	}
	
	public void setHeadUrl(String headUrl) {
		editor.putString("HeadUrl", headUrl);
		editor.commit();
	}
	
	public String getHeadUrl() {
		return prefs.getString("HeadUrl", "");
	}
	public String getIconUrl() { return getHeadUrl(); }
	
	/**
	 * 用户融云token密钥
	 */
	public void setImToken(String imToken){
		editor.putString("im_token", imToken);
		editor.commit();
	}
	/**
	 * 用户当前位置所属城市
	 */
	public void setCurrentCity(String currentCity){
		editor.putString("currentCity", currentCity);
		editor.commit();
	}
	public String getCurrentCity(){
		// Null when never set; AuthJsonRequest checks for null to leave out its regionId header.
		return prefs.getString("currentCity", null);
	}
	// 首页所选地区即currentCity
	public void setAreaId(String areaId){ setCurrentCity(areaId); }
	public String getAreaId(){ return getCurrentCity(); }
	
	public boolean isSynIm(){
		return prefs.getBoolean("IsSynIM", false);
	}

	/**
	 * 是否已检查位置
	 */
	public void setCheckLocation(int checkLocation){
		editor.putInt("checkLocation", checkLocation);
		editor.commit();
	}
	public int getCheckLocation(){
		// Returns -1 while nothing has been saved.
		return prefs.getInt("checkLocation", -1);
	}

}
