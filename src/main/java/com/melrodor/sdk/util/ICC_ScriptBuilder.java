package com.melrodor.sdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ICC_ScriptBuilder {

    public static String dispatchEvent(String event, JSONObject param) {
        return dispatchEvent(event, param.toString());
    }

    public static String dispatchEvent(String event, JSONArray param) {
        return dispatchEvent(event, param.toString());
    }

    public static String dispatchEvent(String event) {
        return dispatchEvent(event, "null");
    }

    public static String callback(String cbid) {
        return String.format("function(result){prompt(\"ICCGAME_API:callback\",JSON.stringify([\"%s\",result]));}", cbid);
    }

    public static native String dispatchKeyEvent(String event, int code, JSONArray params);

    public static String dispatchKeyEvent(String event, int code) {
        return dispatchKeyEvent(event, code, null);
    }

    public static native String dispatchEvent(String event, String params);
}
