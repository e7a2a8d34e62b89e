package com.melrodor.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;
import com.melrodor.sdk.ICC_CallbackHelpers;
import com.melrodor.sdk.ICC_SDKHelpers;

import java.util.HashMap;
import java.util.Map;

abstract class ICC_SDKChannel extends ICC_SDKChannelBase implements ICC_SDKChannelListener, ICC_SDKInterface {

    private String sdk_message;
    private int sdk_result;
    private String out_trade_no;
    private String trade_no;
    private boolean isShowErrorToast = true;   //是否展示通讯错误toast

    /**
     * init runs before the subclass constructor body, so subclass fields with initializers still
     * hold default values while init executes.
     */
    protected ICC_SDKChannel(Activity activity, String channelName) {
        super(activity, channelName);
        init(activity);
    }


    /**
     * The one-argument forms pass isSdkCall=false; SDK_UC overrides them to pass true.
     */
    public void login(ICC_Callback callback) {
        login(callback, false);
    }

    public void logout(ICC_Callback callback, boolean isSdkCall) {
        if (!setCallback(callback, isSdkCall))
            return;
        tryInitAndCall(new ICC_SDKChannel$5(this));
    }

    public void pay(String pay_params, ICC_Callback callback) {
        pay(pay_params, callback, false);
    }

    public void logout(ICC_Callback callback) {
        logout(callback, false);
    }

    @Override
    public void center(ICC_Callback callback) {
        // The channel has no user center of its own; the caller hears so.
        if (setCallback(callback, false))
            setReturn(result(-1, String.format("%s 没有用户中心", channelName)));
    }


    public void exit(ICC_Callback callback) {
        exit(callback, false);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    /**
     * Runs the call at once when the channel is initialised; otherwise initialises it first.
     */
    protected void tryInitAndCall(final Runnable run) {
        if (getIsInit()) {
            run.run();
        } else {
            new ICC_SDKChannel$1(this, run).run();
        }
    }

    /**
     * The parameters every request to the ICC server carries.
     */
    final Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channelName);
        params.put("user_id", acctGameUserId);
        return params;
    }



    // --------------- login
    public void login(ICC_Callback callback, boolean isSdkCall) {
        // If setCallback returns false the whole call stops, so neither init nor login start
        // happens.
        if (!setCallback(callback, isSdkCall))
            return;

        // Login start is wrapped in tryInitAndCall so the channel can be initialised first.
        tryInitAndCall(new Runnable() {
            public void run() {
                onLoginStart(new ICC_SDKChannelResult() {
                    public void setValue(int code, String message) {
                        if (code == 0) {
                            loginToICC(getParams());
                        } else {
                            setReturn(result(code, message));
                        }
                    }
                });
            }
        });
    }

    protected void loginToICC(Map<String, String> params) {
        params.put("channel", channelName);
        new ICC_SDKChannel$3(this).request("login", params);
    }

    /**
     * Shown only while isShowErrorToast is true; it starts true and nothing here clears it.
     */
    final void alertToast() {
        if (isShowErrorToast) {
            showToast(" ICC:网络开小差,正在恢复中...");
        }
    }

    // ------------- pay
    public void pay(String pay_params, ICC_Callback callback, boolean isSdkCall) {
        if (!setCallback(callback, isSdkCall))
            return;
        Map<String, String> params = params();
        params.put("pay_params", pay_params);
        new ICC_SDKChannel$4(this).request("pay", params);
    }

    public void putAcctData(ICC_AcctData data, int trigger) {
        Map<String, String> params = params();
        params.put("trigger", String.valueOf(trigger));
        params.put("acct_data", data.toJSONString());
        new ICC_SDKChannel$9(this, data, trigger).request("acct", params);
    }

    // ------------- logout

    protected void logoutToICC() {
        new ICC_SDKChannel$6(this).request("logout", params());
    }

    // ------------- exit
    public void exit(ICC_Callback callback, boolean isSdkCall) {
        // Same guard as login: a rejected callback skips the exit flow entirely.
        if (!setCallback(callback, isSdkCall))
            return;

        tryInitAndCall(new Runnable() {
            public void run() {
                onExitStart(new ICC_SDKChannelResult() {
                    public void setValue(int code, String message) {
                        exitToICC(code, message);
                    }
                });
            }
        });
    }

    protected void exitToICC(int code, String message) {
        Map<String, String> params = params();
        params.put("code", String.valueOf(code));
        new ICC_SDKChannel$8(this, code, message).request("exit", params);
    }

    /**
     * Clears the static instance so that getInstance builds a fresh channel next time.
     */
    public void destroy() {
        super.destroy();
        instance = null;
    }

    /**
     * A result for a login that the channel's SDK starts by itself: the server verifies it and
     * the helpers hear it under the type given.
     */
    public ICC_SDKChannelResult dispatchLoginHelpers(final int code) {
        return new ICC_SDKChannelResult() {

            @Override
            public void setValue(int resultCode, String message) {
                if (resultCode != 0) {
                    ICC_SDKHelpers.getInstance().dispatch(code, result(resultCode, message).toString());
                } else if (setCallback(new ICC_CallbackHelpers(code, null), false)) {
                    loginToICC(getParams());
                }
            }
        };
    }

    /**
     * A result for a logout that the channel's SDK starts by itself: the server hears it and the
     * helpers hear it under the type given.
     */
    public ICC_SDKChannelResult dispatchHelpers(final int code) {
        return new ICC_SDKChannel$11(this, code);
    }
}
