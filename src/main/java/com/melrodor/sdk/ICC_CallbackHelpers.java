package com.melrodor.sdk;

import org.json.JSONObject;

/**
 * Hands a result to the caller's callback (taken apart for an SdkCallbackHelper) and then to every
 * registered ICC_SDKHelper under its TYPE_* constant.
 */
public class ICC_CallbackHelpers implements ICC_Callback {
    private final int type;
    private final ICC_Callback callback;

    public ICC_CallbackHelpers(int type, ICC_Callback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void result(String s) {
        if (callback != null) {
            callback.result(s);
            if (callback instanceof SdkCallbackHelper) {
                JSONObject json = ICC_SDKHelpers.parse(s);
                ((SdkCallbackHelper) callback).result(json.optInt("code", -1), json.optString("msg"), json);
            }
        }
        ICC_SDKHelpers.getInstance().dispatch(type, s);
    }
}
