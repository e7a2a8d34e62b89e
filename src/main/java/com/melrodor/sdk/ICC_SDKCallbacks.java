package com.melrodor.sdk;

import android.app.Activity;

import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.util.ICC_ScriptBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks that wait for the page's answer, each under its own id.
 */
public class ICC_SDKCallbacks extends ICC_SDKAssistiveTouch {

    private final Map<String, ICC_Callback> callbacks = new HashMap<String, ICC_Callback>();
    private int nextId = 0;

    ICC_SDKCallbacks(Activity activity) {
        super(activity);
    }

    /**
     * @return the script function that hands the page's result back to this callback
     */
    public synchronized String registerCallback(ICC_Callback callback) {
        String id = "cb" + (++nextId);
        callbacks.put(id, callback);
        return ICC_ScriptBuilder.callback(id);
    }

    /**
     * Hands the page's result to the callback of that id, once; false for an unknown id.
     */
    public boolean callback(String id, String result) {
        ICC_Callback callback;
        synchronized (this) {
            callback = callbacks.remove(id);
        }
        if (callback == null) {
            ICC_Logger.warn("ICC_SDKCallbacks: no callback " + id);
            return false;
        }
        callback.result(result);
        return true;
    }
}
