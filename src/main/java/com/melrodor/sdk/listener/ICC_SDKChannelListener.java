package com.melrodor.sdk.listener;

import android.app.Activity;

import com.melrodor.sdk.ICC_AcctData;

import org.json.JSONObject;

/**
 * What a channel plug-in does with its own SDK; each *Start answers through the result it is
 * handed.
 */
public interface ICC_SDKChannelListener {
    void init(Activity activity);

    void onInit(ICC_SDKChannelResult result);

    void onLoginStart(ICC_SDKChannelResult result);

    void onLoginSuccess(JSONObject data);

    void onLogoutStart(ICC_SDKChannelResult result);

    void onLogoutSuccess();

    void onPay(ICC_SDKChannelResult result);

    void onPutAcctData(ICC_AcctData acctData, int trigger);

    void onExitStart(ICC_SDKChannelResult result);

    void onExitSuccess();
}
