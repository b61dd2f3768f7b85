/*
 * Saves and reads login state, profile fields, tokens, UI indexes and an HTTP cookie set. Each
 * value is stored under one fixed key. Most values go to the "settings" file and the cookies go to
 * "http_cook", while "orderId" is only exposed as a raw SharedPreferences object. Nearly every
 * save uses commit, which writes synchronously and returns whether the write succeeded. The
 * exceptions are setttpCookie, which uses apply and reports nothing, and saveCallId and
 * saveImageScaleItemPosition, which commit but discard the result.
 */
package com.seltanex.SmartPark.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Opens three preference files lazily; the settings file is fetched again on each use. Every
 * getter returns its default when the key has never been saved.
 */
public class PreferenceManager {
    /**
     * Kept for the manager's whole lifetime; every preference file is opened through it.
     */
    private Context mContext;
    /**
     * Reassigned on every getSpSettings call, so it only holds the most recent fetch.
     */
    private SharedPreferences spSettings = null;
    private SharedPreferences spOrderId = null;
    private SharedPreferences spHttpCook = null;

    public PreferenceManager(Context context) {
        // Failing here keeps a null context from surfacing later as an exception inside the first
        // getter call.
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        mContext = context;
    }

    public SharedPreferences getSpHttpCook() {
        if (spHttpCook == null) {
            spHttpCook = mContext.getSharedPreferences("http_cook", Context.MODE_PRIVATE);
        }
        return spHttpCook;
    }

    public void setttpCookie(HashSet<String> cookies) {
        // apply queues the write in the background and returns nothing, so a caller cannot tell
        // whether the cookies reached disk.
        getSpHttpCook().edit().putStringSet("cookie", cookies).apply();
    }

    public HashSet<String> getHttpCookie() {
        // When no cookie set has been saved, a new empty HashSet is returned.
        return (HashSet<String>) getSpHttpCook().getStringSet("cookie", new HashSet<>());
    }

    //保存通话ID
    public void saveCallId(String callId) {
        // The commit result is dropped, so a failed write goes unnoticed.
        getSpSettings().edit().putString("callId", callId).commit();
    }

    //读取通话ID
    public String getCallId() {
        return getSpSettings().getString("callId", "");
    }

    public SharedPreferences getSpSettings() {
        // MODE_MULTI_PROCESS reloads the file when another process has changed it, but only when
        // it is fetched again, so it is fetched on every call.
        spSettings = mContext.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        return spSettings;
    }

    public SharedPreferences getSpOrderId() {
        if (spOrderId == null) {
            spOrderId = mContext.getSharedPreferences("orderId", Context.MODE_PRIVATE);
        }
        return spOrderId;
    }


    public boolean clear() {
        // Wipes only the settings file; cookies and orderId stay. Afterwards the getters return
        // their defaults, such as isLogin false, loginType "3" and userSex "男".
        return getSpSettings().edit().clear().commit();
    }

    public boolean saveUserPhone(String phone) {
        return getSpSettings().edit().putString("userPhone", phone).commit();
    }

    public String getUserPhone() {
        return getSpSettings().getString("userPhone", "");
    }

    public boolean saveUserId(String userid) {
        return getSpSettings().edit().putString("userId", userid).commit();
    }

    public String getUserId() {
        return getSpSettings().getString("userId", "");
    }

    public boolean saveBalanceType(String type) {
        return getSpSettings().edit().putString("balanceType", type).commit();
    }

    public String getBalanceType() {
        return getSpSettings().getString("balanceType", "");
    }

    public boolean savePushToken(String pushToken) {
        return getSpSettings().edit().putString("pushToken", pushToken).commit();
    }

    public String getPushToken() {
        return getSpSettings().getString("pushToken", "");
    }

    public boolean saveImageScale(boolean puCale) {
        // Defaults to true when never saved (see getImageScale).
        return getSpSettings().edit().putBoolean("hasCale", puCale).commit();
    }

    public boolean getImageScale() {
        return getSpSettings().getBoolean("hasCale", true);
    }

    public void saveImageScaleItemPosition(int position) {
        // The commit result is dropped. Until a position is saved, the getter returns -1.
        getSpSettings().edit().putInt("hasCalePosition", position).commit();
    }

    public int getImageScaleItemPosition() {
        return getSpSettings().getInt("hasCalePosition", -1);
    }

    public boolean saveUserPic(String position) {
        return getSpSettings().edit().putString("LoginPic", position).commit();
    }

    public String getUserPic() {
        return getSpSettings().getString("LoginPic", "");
    }

    public boolean saveIndexForJiaZhengHome(int position) {
        return getSpSettings().edit().putInt("homeJiaZhengIndex", position).commit();
    }

    public int getIndexForJiaZhengHome() {
        return getSpSettings().getInt("homeJiaZhengIndex", 0);
    }

    public boolean saveIsLogin(boolean isLogin) {
        // A missing key reads as false, so a fresh install or a cleared file counts as logged out.
        return getSpSettings().edit().putBoolean("isLogin", isLogin).commit();
    }

    public boolean getIsLogin() {
        return getSpSettings().getBoolean("isLogin", false);
    }


    public boolean saveType(String type) {
        return getSpSettings().edit().putString("loginType", type).commit();
    }

    public String getType() {
        // Defaults to "3" rather than "" when no login type was saved.
        return getSpSettings().getString("loginType", "3");
    }

  //身份证
    public boolean saveUserIdCard(String position) {
        return getSpSettings().edit().putString("userIdCard", position).commit();
    }

    public String getUserIdCard() {
        return getSpSettings().getString("userIdCard", "");
    }

  //性别
    public boolean saveSex(String sex) {
        return getSpSettings().edit().putString("userSex", sex).commit();
    }

    public String getSex() {
        return getSpSettings().getString("userSex", "男");
    }
    
    //业主id
    public boolean saveOwnerId(String sex) {
        return getSpSettings().edit().putString("ownerId", sex).commit();
    }

    public String getOwnerId() {
    	return getSpSettings().getString("ownerId", "");
    }
    
    //App登录Token
    public boolean saveAppLoginToken(String sex) {
        return getSpSettings().edit().putString("appLoginToken", sex).commit();
    }

    public String getAppLoginToken() {
    	return getSpSettings().getString("appLoginToken", "");
    }
    
    

    //岗位id
    public boolean saveQuartersId(String position) {
        return getSpSettings().edit().putString("quartersId", position).commit();
    }

    public String getQuartersId() {
        return getSpSettings().getString("quartersId", "");
    }

    //姓名
    public boolean saveFullName(String nick) {
        return getSpSettings().edit().putString("fullName", nick).commit();
    }

    public String getFullName() {
        return getSpSettings().getString("fullName", "");
    }

    //Token
    public boolean saveLoginToken(String nick) {
        return getSpSettings().edit().putString("LoginToken", nick).commit();
    }

    public String getLoginToken() {
        return getSpSettings().getString("LoginToken","YOUR_DEFAULT_LOGIN_TOKEN");
    }

    //昵称
    public boolean saveNickName(String nick) {
        return getSpSettings().edit().putString("nickName", nick).commit();
    }

    public String getNickName() {
        return getSpSettings().getString("nickName", "");
    }

    public boolean saveCommunityName(String nick) {
        return getSpSettings().edit().putString("communityName", nick).commit();
    }

    public String getCommunityName() {
        return getSpSettings().getString("communityName", "");
    }
    
    public boolean saveCommunityNameList(String nick) {
        return getSpSettings().edit().putString("communityNameList", nick).commit();
    }

    public String getCommunityNameList() {
        return getSpSettings().getString("communityNameList", "");
    }
    
}
