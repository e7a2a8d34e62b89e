package com.melrodor.sdk.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer a channel's SDK gives to one step: a code (0 success, -3102 cancel) and a message,
 * with the parameters it carries (the UC sid, the order to pay).
 */
public abstract class ICC_SDKChannelResult {
    private final Map<String, String> params = new HashMap<String, String>();

    public abstract void setValue(int code, String message);

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
