/*
 * Gives ICC_Callback empty defaults for both result forms, so subclasses override only one.
 */
package com.melrodor.sdk;

import org.json.JSONObject;

public abstract class SdkCallbackHelper implements ICC_Callback {
    public void result(String result) {
    }

    public void result(int code, String msg, JSONObject result) {
    }
}
