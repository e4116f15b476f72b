/*
 * Stores and reads the user's session values and three-level region choices as strings in one
 * private SharedPreferences file named "PartySystemMasses". Each public save/get pair goes through
 * saveString and getString with its own key constant, so the key strings are what is on disk, and
 * renaming one leaves values saved under the old name unreadable. Writes use commit, which blocks
 * the calling thread until the file is written. Every access resolves the file through
 * DemoCache.getContext(), so that context must be available before the first call.
 */
package com.nortezo.www.partysystemmasses.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortezo.www.partysystemmasses.app.DemoCache;

public class Preference {


    /**
     * Each save/get pair uses exactly one of these keys, and no two keys may share a string, or
     * the pairs would overwrite each other's values.
     */
    private static final String KEY_MEMBER_MOBILE = "member_mobile";
    private static final String KEY_MEMBER_NAME = "member_name";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_PASSWORD = "password";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CITY_AREA_ID = "area_id";
    /**
     * Region ids and region names are stored under separate keys per level, so a caller changing a
     * level must save both the id and the name to keep them matching.
     */
    private static final String KEY_QD_FIRSTARAEID = "firstAreaId";
    private static final String KEY_QD_SECONDARAEID = "secondAreaId";
    private static final String KEY_QD_THIRDARAEID = "thirdAreaId";
    private static final String KEY_QD_FIRSTCITYNAME = "firstCityName";
    private static final String KEY_QD_SECONDCITYNAME = "secondCityName";
    private static final String KEY_QD_THIRDCITYNAME = "thirdCityName";
    /**
     * This is the only key stored as a boolean, so it must be read through isRemember; reading it
     * with getString would throw ClassCastException.
     */
    private static final String KEY_REMEMBER_PASSWORD = "remember_password";

/***************************** 会员手机号 **************************************/
    public static void saveMember_mobile(String member_mobile){
        saveString(KEY_MEMBER_MOBILE,member_mobile);
    }
    public static String getMembermobile(){
        return getString(KEY_MEMBER_MOBILE);
    }
/***************************** 会员名称 **************************************/
    public static void saveMember_name(String member_name){
        saveString(KEY_MEMBER_NAME,member_name);
    }
    public static String getMember_name(){
        return getString(KEY_MEMBER_NAME);
    }
/***************************** 用户账号 **************************************/
    public static void saveUserAccount(String account){
        saveString(KEY_USER_ACCOUNT,account);
    }
    public static String getUserAccount(){
        return getString(KEY_USER_ACCOUNT);
    }

/***************************** 用户密码 **************************************/
    public static void saveUserPassword(String password){
        saveString(KEY_USER_PASSWORD,password);
    }

    public static String getUserPassword(){
        return getString(KEY_USER_PASSWORD);
    }

/***************************** 用户Token **************************************/
    public static void saveUserToken(String token){
        saveString(KEY_USER_TOKEN,token);
    }
    public static String getUserToken(){
        return getString(KEY_USER_TOKEN);
    }
/***************************** 用户ID **************************************/
    public static void saveUserId(String userId){
        // Also written by the WebView bridge when the page reports the user id.
        saveString(KEY_USER_ID,userId);
    }
    public static String getUserId(){
        return getString(KEY_USER_ID);
    }
/***************************** 一级区域ID **************************************/
    public static void saveFirstAreaId(String firstAreaId){
        saveString(KEY_QD_FIRSTARAEID,firstAreaId);
    }
    public static String getFirstAreaId(){
        return getString(KEY_QD_FIRSTARAEID);
    }
/***************************** 二级区域ID **************************************/
    public static void saveSecondAreaId(String secondAreaId){
        saveString(KEY_QD_SECONDARAEID,secondAreaId);
    }
    public static String getSecondAreaId(){
        return getString(KEY_QD_SECONDARAEID);
    }
/***************************** 三级区域ID **************************************/
    public static void saveThirdAreaId(String thirdAreaId){
        saveString(KEY_QD_THIRDARAEID,thirdAreaId);
    }
    public static String getThirdAreaId(){
        return getString(KEY_QD_THIRDARAEID);
    }
/***************************** 一级区域名称 **************************************/
    public static void saveFirstCityName(String FirstCityName){
        saveString(KEY_QD_FIRSTCITYNAME,FirstCityName);
    }
    public static String getFirstCityName(){
        return getString(KEY_QD_FIRSTCITYNAME);
    }


/***************************** 二级区域名称 **************************************/
    public static void saveSecondCityName(String SecondCityName){
        saveString(KEY_QD_SECONDCITYNAME,SecondCityName);
    }
    public static String getSecondCityName(){
        return getString(KEY_QD_SECONDCITYNAME);
    }
/***************************** 三级区域名称 **************************************/
    public static void saveThirdCityName(String ThirdCityName){
        saveString(KEY_QD_THIRDCITYNAME,ThirdCityName);
    }
    public static String getThirdCityName(){
        return getString(KEY_QD_THIRDCITYNAME);
    }


/***************************** 全局基础配置 **************************************/

    public static void setRemember(boolean isRemember){

        // commit writes synchronously, and its boolean success result is not checked here.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_REMEMBER_PASSWORD, isRemember);
        editor.commit();
    }

    public static boolean isRemember(){

        // Returns false when the flag has never been saved.
        return getSharedPreferences().getBoolean(KEY_REMEMBER_PASSWORD,false);
    }


    private static void saveString(String key, String value){
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static String getString(String key){
        // Returns null for a key that was never saved, so for example getUserToken() on a fresh
        // install yields null and callers must check before use.
        return getSharedPreferences().getString(key,null);
    }

    static SharedPreferences getSharedPreferences(){
        // The file is looked up again on each call, and MODE_PRIVATE limits it to this app.
        return DemoCache.getContext().getSharedPreferences("PartySystemMasses", Context.MODE_PRIVATE);
    }
}
