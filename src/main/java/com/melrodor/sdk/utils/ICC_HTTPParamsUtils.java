package com.melrodor.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * HttpParams参数获取工具类
 * <ol>
 *     <li>{@link #getInterfaceUrl()}获取接口地址</li>
 *     <li>{@link #addParams(Map)}向HTTP请求参数中添加缓存的参数</li>
 * </ol>
 */
public class ICC_HTTPParamsUtils {

    /* HttpParams参数相关 */
    ///////////////////////////////////////////////////////////////////////////
    private static Map<String, String> cacheParams = new HashMap<>();
    /**
     * 缓存的接口地址
     */
    private static List<String> cacheCurrentRemoteUrlList = new ArrayList<>();
    /**
     * 初始化接口参数
     *
     * @param activity activity
     */
    public static native void initParams(Activity activity);
    /**
     * Returns null until url has been assigned.
     */
    private static String url;

    public static String getInterfaceUrl(){
        return url;
    }
    private static String site_id;
    private static String ad_id;
    private static String game_id;

    /**
     * 向http请求的Map<String, String>内添加参数
     * @param httpParams 需要添加参数的map
     */
    public static void addParams(Map<String, String> httpParams) {
        // Cached entries overwrite any caller entries with the same key, and a null map throws
        // NullPointerException.
        httpParams.putAll(cacheParams);
    }

    private static native String getRemoteUrl(Activity activity);
    public static native void setInterfaceUrl(Activity activity);
    public static native List<String> jsonArray2List(JSONArray array);

    /**
     * 添加参数到缓存中
     * @param key 键
     * @param value 值
     */
    public static void cacheParam(String key, String value) {
        // A second call with the same key replaces the earlier value, and addParams then sends the
        // new one.
        cacheParams.put(key, value);
    }

    /**
     * 删除缓存中的参数
     * @param key 键
     */
    public static void removeCacheParam(String key) {
        // Removing a key that was never cached does nothing.
        cacheParams.remove(key);
    }
}
