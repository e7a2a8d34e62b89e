/*
 * Keeps process-wide HTTP request state: a map of parameters that is merged into each request, and
 * a rotating list of interface addresses. initParams reads game_id, site_id and ad_id from
 * meta-data, caches them as parameters, and picks a first address if none is set yet. addParams
 * copies the cached map into a caller's request map, so later cacheParam or removeCacheParam calls
 * change what the following requests carry. setInterfaceUrl parses the icc_remote_url JSON array
 * once; each call then takes the head of the list as the current address and moves it to the tail,
 * so repeated calls cycle through the addresses.
 */
package com.melrodor.sdk.utils;

import android.app.Activity;

import com.melrodor.sdk.util.ICC_Logger;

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
    public static void initParams(Activity activity) {
        game_id = Utils.getStringMetaData(activity, "game_id");
        site_id = Utils.getStringMetaData(activity, "site_id");
        ad_id = Utils.getStringMetaData(activity, "ad_id");
        cacheParam("game_id", game_id);
        cacheParam("site_id", site_id);
        cacheParam("ad_id", ad_id);
        // Only a null url triggers selection, so a later initParams keeps the current address. If
        // selection failed, url is still null and the next initParams tries again.
        if (url == null) {
            setInterfaceUrl(activity);
        }
    }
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
        // putAll replaces any caller value whose key is also cached, so the cached parameters win.
        httpParams.putAll(cacheParams);
    }

    /**
     * The interface addresses from the settings (meta-data icc_remote_url), a JSON array.
     */
    private static String getRemoteUrl(Activity activity) {
        return Utils.getStringMetaData(activity, "icc_remote_url");
    }

    /**
     * Moves requests to the next interface address of the settings, in turn.
     */
    public static void setInterfaceUrl(Activity activity) {
        // The list fills only while empty. After a successful parse it never empties again,
        // because each removed head is added back, so the meta-data is parsed once.
        if (cacheCurrentRemoteUrlList.isEmpty()) {
            try {
                // A value that does not parse as a JSON array lands in the catch and leaves url
                // unchanged. A valid but empty array passes here and stops at the next check.
                cacheCurrentRemoteUrlList.addAll(jsonArray2List(new JSONArray(getRemoteUrl(activity))));
            } catch (Exception e) {
                ICC_Logger.error("ICC_HTTPParamsUtils: no interface address in icc_remote_url, " + e);
                return;
            }
        }
        if (cacheCurrentRemoteUrlList.isEmpty()) {
            return;
        }
        // Example: for ["a","b"], the first call sets url to a and leaves [b,a]; the second sets b
        // and leaves [a,b].
        url = cacheCurrentRemoteUrlList.remove(0);
        cacheCurrentRemoteUrlList.add(url);
    }

    public static List<String> jsonArray2List(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns each element into a string, so non-string entries arrive in their
            // text form.
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * 添加参数到缓存中
     * @param key 键
     * @param value 值
     */
    public static void cacheParam(String key, String value) {
        cacheParams.put(key, value);
    }

    /**
     * 删除缓存中的参数
     * @param key 键
     */
    public static void removeCacheParam(String key) {
        cacheParams.remove(key);
    }
}
