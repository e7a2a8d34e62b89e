/*
 * Gathers a description of the device and posts it to the server's "device" path, skipping the
 * post when the description equals the last one the server accepted. submit builds a JSON object
 * in initData with model, brand, OS release, screen density, a mac field, a hash and the
 * user-installed packages. dataRefresh compares its text with the copy kept in the icc_phone_info
 * preferences. When the text differs, it posts the channel and the info through
 * PhoneInfoSubmitCallback, which stores the text only on success, so a failed post is tried again
 * on the next submit. The address comes from ICC_HTTPParamsUtils, so an address must be set there
 * first, or the URL starts with "null".
 */
package com.melrodor.sdk.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.melrodor.sdk.util.ICC_Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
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
    public JSONArray getAppArrays() {
        JSONArray apps = new JSONArray();
        // Flags 0 asks for the basic ApplicationInfo of every installed package, and filterApp
        // then keeps only the user-installed ones.
        for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(0)) {
            if (filterApp(info)) {
                apps.put(info.packageName);
            }
        }
        return apps;
    }

    /**
     * 提交手机信息
     * @param json 手机信息的json
     * @param channel 渠道名
     */
    public void dataRefresh(JSONObject json, String channel) {
        // The same info is sent once; PhoneInfoSubmitCallback keeps what the server took.
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        // The whole serialized text is compared, so any change, such as one newly installed app,
        // causes a new post.
        if (json.toString().equals(sp.getString(SP_KEY, null))) {
            ICC_Logger.info("PhoneInfoSubmit: unchanged, not sent");
            return;
        }
        // The caller hands the channel name here; the address is the server's.
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("phone_info", json.toString());
        new PhoneInfoSubmitCallback(this, sp, json).post(getRemoteUrl(activity), params);
    }

    static final String SP_NAME = "icc_phone_info";
    static final String SP_KEY = "phone_info";

    /**
     * mac地址
     */
    public String getMACAddress(){
        return "";
    }

    /**
     * hash
     */
    public String getHash() {
        // The hash joins the Android ID with the build fingerprint, so a change in either gives a
        // new value. A null ID becomes the text "null", and any failure returns an empty string.
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            return Utils.md5Hex((id + Build.FINGERPRINT).getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * mac地址
     */
    public ArrayList<String> getHardwareAddresses(){
        return null;
    }

    public String getMACAddresses(){
        return "";
    }

    public String getDensityDpi() {
        return String.valueOf(activity.getResources().getDisplayMetrics().densityDpi);
    }

    public boolean filterApp(ApplicationInfo info) {
        // Updated system apps and plain system apps are both rejected, so only packages without
        // either flag pass.
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return false;
        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return true;
    }

    public void submit(String channel) {
        JSONObject jsonObject = initData();
        dataRefresh(jsonObject, channel);
    }

    private JSONObject initData() {
        JSONObject json = new JSONObject();
        // A JSONException stops the remaining puts, and the keys already placed are still
        // returned.
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("density_dpi", getDensityDpi());
            json.put("mac", getMACAddress());
            json.put("hash", getHash());
            json.put("apps", getAppArrays());
        } catch (JSONException e) {
            ICC_Logger.error(e.toString());
        }
        return json;
    }

    private static String getRemoteUrl(Activity activity) {
        // "device" is appended without a separator, so each configured address must end with one,
        // for example "/".
        return ICC_HTTPParamsUtils.getInterfaceUrl() + "device";
    }
}
