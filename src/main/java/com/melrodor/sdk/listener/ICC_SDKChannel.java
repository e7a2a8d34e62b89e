package com.melrodor.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;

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

    public native void logout(ICC_Callback callback, boolean isSdkCall);

    public void pay(String pay_params, ICC_Callback callback) {
        pay(pay_params, callback, false);
    }

    public void logout(ICC_Callback callback) {
        logout(callback, false);
    }

    @Override
    public void center(ICC_Callback callback) {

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


    protected native void tryInitAndCall(final Runnable run);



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
                    public native void setValue(int code, String message);
                });
            }
        });
    }

    protected native void loginToICC(Map<String, String> params);

    /**
     * Shown only while isShowErrorToast is true; it starts true and nothing here clears it.
     */
    final void alertToast() {
        if (isShowErrorToast) {
            showToast(" ICC:网络开小差,正在恢复中...");
        }
    }

    // ------------- pay
    public native void pay(String pay_params, ICC_Callback callback, boolean isSdkCall);

    public native void putAcctData(ICC_AcctData data, int trigger);

    // ------------- logout

    protected native void logoutToICC();

    // ------------- exit
    public void exit(ICC_Callback callback, boolean isSdkCall) {
        // Same guard as login: a rejected callback skips the exit flow entirely.
        if (!setCallback(callback, isSdkCall))
            return;

        tryInitAndCall(new Runnable() {
            public void run() {
                onExitStart(new ICC_SDKChannelResult() {
                    public native void setValue(int code, String message);
                });
            }
        });
    }

    protected native void exitToICC(int code, String message);

    /**
     * Clears the static instance so that getInstance builds a fresh channel next time.
     */
    public void destroy() {
        super.destroy();
        instance = null;
    }

    public ICC_SDKChannelResult dispatchLoginHelpers(final int code) {
        return new ICC_SDKChannelResult() {

            @Override
            public native void setValue(int code, String message);
        };
    }

    public ICC_SDKChannelResult dispatchHelpers(final int code) {
        return new ICC_SDKChannelResult() {
            @Override
            public native void setValue(int code, String message);
        };
    }
}
