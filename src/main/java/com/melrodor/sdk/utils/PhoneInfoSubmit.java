package com.melrodor.sdk.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机信息提交类
 */
public class PhoneInfoSubmit {
    private Activity activity;

    /**
     * @param activity 手机上下文环境
     */
    public PhoneInfoSubmit(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取手机已安装应用列表
     * @return json
     */
    public native JSONArray getAppArrays();

    /**
     * 提交手机信息
     * @param json 手机信息的json
     * @param url 远程url
     */
    public native void dataRefresh(JSONObject json, String url);

    /**
     * mac地址
     */
    public String getMACAddress(){
        return "";
    }

    /**
     * hash
     */
    public native String getHash();

    /**
     * mac地址
     */
    public ArrayList<String> getHardwareAddresses(){
        return null;
    }

    public String getMACAddresses(){
        return "";
    }

    public native String getDensityDpi();

    /**
     * Returns true only for apps that have neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP set, so
     * preinstalled apps are dropped even after they are updated.
     */
    public boolean filterApp(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return false;
        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return true;
    }

    public void submit(String url) {
        // The payload is built before sending, so each submit carries data gathered at call time.
        JSONObject jsonObject = initData();
        dataRefresh(jsonObject, url);
    }

    private native JSONObject initData();
    private static native String getRemoteUrl(Activity activity);
}
