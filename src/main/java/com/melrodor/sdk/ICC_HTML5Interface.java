package com.melrodor.sdk;

import com.melrodor.sdk.util.ICC_Logger;

import org.json.JSONArray;

/**
 * The page's calls into the SDK, sent as prompt("ICCGAME_API:<name>", <value>). "callback" takes
 * ["<callback id>", result] and hands the result to that call's ICC_Callback.
 */
public class ICC_HTML5Interface {

    /**
     * @return the prompt's answer to the page: "true" or "false".
     */
    public String call(String name, String value) {
        if ("callback".equals(name)) {
            try {
                JSONArray args = new JSONArray(value);
                Object result = args.opt(1);
                return String.valueOf(ICC_SDK_T.getInstance().callback(args.getString(0), result == null ? null : result.toString()));
            } catch (Exception e) {
                ICC_Logger.error(String.format("ICCGAME_API:callback(%s) %s", value, e));
                return "false";
            }
        }
        ICC_Logger.warn("ICCGAME_API:" + name + " is unknown");
        return "false";
    }
}
