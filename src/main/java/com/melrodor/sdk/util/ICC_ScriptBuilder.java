/*
 * Builds JavaScript source that calls window.MELRODOR_PASSPORT in a page, and a callback that
 * reports its result through prompt. Every dispatchEvent overload ends in the String one, which
 * inserts its argument as raw script.
 */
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
        // cbid goes between quotes unescaped, so it must hold no quote or backslash; cbid 7 yields
        // a function prompting with ["7",result].
        return String.format("function(result){prompt(\"ICCGAME_API:callback\",JSON.stringify([\"%s\",result]));}", cbid);
    }

    public static String dispatchKeyEvent(String event, int code, JSONArray params) {
        // JSONObject.quote escapes the event name into a valid string literal.
        return String.format("window.MELRODOR_PASSPORT.dispatchKeyEvent(%s,%d,%s);", JSONObject.quote(event), code, params == null ? "null" : params.toString());
    }

    public static String dispatchKeyEvent(String event, int code) {
        return dispatchKeyEvent(event, code, null);
    }

    /**
     * params is the event's argument as script text: JSON, or "null".
     */
    public static String dispatchEvent(String event, String params) {
        return String.format("window.MELRODOR_PASSPORT.dispatchEvent(%s,%s);", JSONObject.quote(event), params);
    }
}
