package com.melrodor.sdk.listener;

import com.melrodor.sdk.ICC_SDKHelpers;

import org.json.JSONObject;

class ICC_SDKChannel$11 extends ICC_SDKChannelResult {
    final ICC_SDKChannel channel;
    /**
     * The ICC_SDKHelpers type the helpers hear the result under.
     */
    final int type;
    JSONObject result;

    ICC_SDKChannel$11(ICC_SDKChannel channel, int type) {
        this.channel = channel;
        this.type = type;
    }

    @Override
    public void setValue(int code, String message) {
        this.result = channel.result(code, message);
        if (code == 0) {
            // The user left the account from the channel's own page: the server hears it first.
            new ICC_SDKChannel$11$1(this).request("logout", channel.params());
            channel.onLogoutSuccess();
            channel.setToken(null);
        } else {
            ICC_SDKHelpers.getInstance().dispatch(type, result.toString());
        }
    }
}
