/*
 * Drives a channel's calls (login, pay, logout, exit and account data) through the channel SDK's
 * hooks and the ICC server. Each public call first claims the single pending callback with
 * setCallback, and the call ends if that claim is refused. Calls that need the channel SDK go
 * through tryInitAndCall, which runs onInit when the channel is not initialised yet and resumes
 * the call once init reports success. A hook answers through an ICC_SDKChannelResult whose
 * setValue usually sends a server request; the server's answer then reaches the caller through
 * setReturn, which frees the callback for the next call. Logins and logouts that the channel SDK
 * starts on its own are answered to ICC_SDKHelpers instead.
 */
package com.melrodor.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;
import com.melrodor.sdk.ICC_CallbackHelpers;
import com.melrodor.sdk.ICC_SDKHelpers;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The hooks it calls (onInit, onLoginStart, onPay, onLogoutStart, onExitStart) must each end with
 * setValue on the result they get; until then the callback claimed by setCallback stays pending,
 * and later calls can be refused as busy.
 */
abstract class ICC_SDKChannel extends ICC_SDKChannelBase implements ICC_SDKChannelListener, ICC_SDKInterface {

    private String sdk_message;
    private int sdk_result;
    private String out_trade_no;
    private String trade_no;
    /**
     * alertToast reads this flag; when it is false, failed logout and exit requests show no toast.
     */
    private boolean isShowErrorToast = true;   //是否展示通讯错误toast

    protected ICC_SDKChannel(Activity activity, String channelName) {
        super(activity, channelName);
        // init runs inside the superclass constructor, before the subclass's own field
        // initialisers run, so it must not rely on fields that the subclass sets in their
        // declarations.
        init(activity);
    }


    public void login(ICC_Callback callback) {
        // The plain overloads pass isSdkCall as false, so a later call may take over the callback
        // they claimed.
        login(callback, false);
    }

    public void logout(ICC_Callback callback, boolean isSdkCall) {
        // A refused claim has already sent the busy result to a non-null caller, so returning here
        // is enough.
        if (!setCallback(callback, isSdkCall))
            return;
        // Logout also goes through init, so a logout made before any init first initialises the
        // channel.
        tryInitAndCall(new LogoutTask(this));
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
            // If init fails, InitResult answers the pending callback and this call is dropped;
            // isInit stays false, so the next call tries init again.
            new InitTask(this, run).run();
        }
    }

    /**
     * The parameters every request to the ICC server carries.
     */
    final Map<String, String> params() {
        // Each call builds a new map, so callers can add their own keys. user_id is "" until
        // setToken has seen a token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channelName);
        params.put("user_id", acctGameUserId);
        return params;
    }



    // --------------- login
    public void login(ICC_Callback callback, boolean isSdkCall) {
        if (!setCallback(callback, isSdkCall))
            return;

        tryInitAndCall(new Runnable() {
            public void run() {
                // getParams inside this result is the result's own getParams, holding what the
                // hook set with setParam; it is not the channel's params(). Only a code of 0 goes
                // on to the server.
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
        // The channel key is added here because these params come from the hook's result, not from
        // params(); the given map is changed in place.
        params.put("channel", channelName);
        // LoginRequest stores the token, lets the subclass see the server data, and then answers
        // the caller with the server's JSON.
        new LoginRequest(this).request("login", params);
    }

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
        // Pay asks the server for an order before any channel init; the channel is initialised
        // only after the order exists, inside PayRequest.
        new PayRequest(this).request("pay", params);
    }

    public void putAcctData(ICC_AcctData data, int trigger) {
        Map<String, String> params = params();
        params.put("trigger", String.valueOf(trigger));
        // putAcctData claims no callback, so it runs even while another call is pending and
        // answers no one. The subclass sees the data only after the server accepts it.
        params.put("acct_data", data.toJSONString());
        new AcctDataRequest(this, data, trigger).request("acct", params);
    }

    // ------------- logout

    protected void logoutToICC() {
        // No one waits on this request: its outcome is only logged, with a toast on failure.
        new LogoutRequest(this).request("logout", params());
    }

    // ------------- exit
    public void exit(ICC_Callback callback, boolean isSdkCall) {
        if (!setCallback(callback, isSdkCall))
            return;

        tryInitAndCall(new Runnable() {
            public void run() {
                onExitStart(new ICC_SDKChannelResult() {
                    public void setValue(int code, String message) {
                        // Whether the exit hook reports success or failure, the server is told
                        // before the caller hears anything.
                        exitToICC(code, message);
                    }
                });
            }
        });
    }

    protected void exitToICC(int code, String message) {
        Map<String, String> params = params();
        params.put("code", String.valueOf(code));
        // ExitRequest keeps the hook's code and message, so the caller gets the channel's answer,
        // not the server's.
        new ExitRequest(this, code, message).request("exit", params);
    }

    public void destroy() {
        super.destroy();
        // Clearing the static instance lets a subclass's getInstance, which checks it for null,
        // build a new channel next time.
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
                // A failed channel login skips both the server and the callback slot: the helpers
                // hear the failure directly.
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
        return new HelpersLogoutResult(this, code);
    }

    // Initializes the channel before running the pending task.
    static class InitTask implements Runnable {
        final ICC_SDKChannel channel;
        final Runnable runnable;

        InitTask(ICC_SDKChannel channel, Runnable runnable) {
            this.channel = channel;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // The InitResult carries this task, so the pending call can run once onInit reports.
            channel.onInit(new InitResult(this));
        }
    }

    static class InitResult extends ICC_SDKChannelResult {
        final InitTask initTask;

        InitResult(InitTask initTask) {
            this.initTask = initTask;
        }

        /**
         * The helpers hear the init result; success runs the pending call, failure answers its
         * caller.
         */
        @Override
        public void setValue(int code, String message) {
            ICC_SDKChannel channel = initTask.channel;
            // The helpers hear every init outcome, whether or not a caller is waiting.
            ICC_SDKHelpers.getInstance().dispatch(ICC_SDKHelpers.TYPE_INIT, channel.result(code, message).toString());
            if (code == 0) {
                // isInit is set before the pending call runs, so later tryInitAndCall calls run
                // directly without initialising again.
                channel.setIsInit(true);
                initTask.runnable.run();
            } else {
                channel.setReturn(channel.result(code, message));
            }
        }
    }

    static class LoginRequest extends ICC_HTTPNet {
        final ICC_SDKChannel channel;

        LoginRequest(ICC_SDKChannel channel) {
            this.channel = channel;
        }

        @Override
        protected void onSuccess(JSONObject data) {
            // optString gives "" when sdk_token is absent, and setToken treats "" as logged out.
            this.channel.setToken(data.optString("sdk_token"));
            this.channel.onLoginSuccess(data);
            // The caller hears the server's JSON unchanged, not a result built from a code and a
            // message.
            this.channel.setReturn(data);
        }

        @Override
        protected void onError(JSONObject data) {
            this.channel.setReturn(data);
        }
    }

    static class PayRequest extends ICC_HTTPNet {
        final ICC_SDKChannel channel;

        PayRequest(ICC_SDKChannel channel) {
            this.channel = channel;
        }

        /**
         * The server created the order: the channel pays it, initialised first, with the order's
         * fields as the result's parameters.
         */
        @Override
        protected void onSuccess(JSONObject data) {
            ICC_SDKChannelResult result = new PayResult(this, data);
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every field of the order becomes a result parameter as a string, so the
                // channel's onPay reads the order through getParams.
                result.setParam(key, data.optString(key));
            }
            // If init fails at this point, the caller hears the init result instead of the order.
            this.channel.tryInitAndCall(new PayTask(this, result));
        }

        @Override
        protected void onError(JSONObject data) {
            this.channel.setReturn(data.toString());
        }
    }

    static class PayResult extends ICC_SDKChannelResult {
        final PayRequest request;
        final JSONObject perData;

        PayResult(PayRequest request, JSONObject perData) {
            this.request = request;
            this.perData = perData;
        }

        /**
         * The caller hears the order with the pay outcome.
         */
        @Override
        public void setValue(int code, String message) {
            try {
                // put returns the same object, so both keys land on the order JSON. A
                // JSONException is only logged, and the order is answered anyway.
                this.perData.put("code", code).put("msg", message);
            } catch (JSONException e) {
                ICC_Logger.error(e.toString());
            }
            this.request.channel.setReturn(this.perData);
        }
    }

    static class PayTask implements Runnable {
        final PayRequest request;
        final ICC_SDKChannelResult result;

        PayTask(PayRequest request, ICC_SDKChannelResult result) {
            this.request = request;
            this.result = result;
        }

        @Override
        public void run() {
            this.request.channel.onPay(this.result);
        }
    }

    static class LogoutTask implements Runnable {
        final ICC_SDKChannel channel;

        LogoutTask(ICC_SDKChannel channel) {
            this.channel = channel;
        }

        @Override
        public void run() {
            this.channel.onLogoutStart(new LogoutTaskResult(this));
        }
    }

    static class LogoutTaskResult extends ICC_SDKChannelResult {
        final LogoutTask logoutTask;

        LogoutTaskResult(LogoutTask logoutTask) {
            this.logoutTask = logoutTask;
        }

        /**
         * A channel logout also logs out of the server; the caller hears the channel's answer.
         */
        @Override
        public void setValue(int code, String message) {
            ICC_SDKChannel channel = this.logoutTask.channel;
            JSONObject result = channel.result(code, message);
            // Only a successful channel logout tells the server and clears the token; a failed one
            // leaves the login state unchanged.
            if (code == 0) {
                // The caller's answer does not depend on the server's logout response, which
                // LogoutRequest only logs.
                channel.logoutToICC();
                channel.onLogoutSuccess();
                // setToken(null) clears isloginSuccess but keeps acctGameUserId, so later params()
                // still carry the old user id.
                channel.setToken(null);
            }
            channel.setReturn(result);
        }
    }

    static class LogoutRequest extends ICC_HTTPNet {
        final ICC_SDKChannel channel;

        LogoutRequest(ICC_SDKChannel channel) {
            this.channel = channel;
        }

        @Override
        protected void onSuccess(JSONObject data) {
            ICC_Logger.info(String.format("ICC_SDK::Logout Success(%s)", this.channel.channelName));
        }

        @Override
        protected void onError(JSONObject data) {
            // A failed server logout is not reported to the caller, who was already answered by
            // LogoutTaskResult.
            this.channel.alertToast();
            ICC_Logger.error(String.format("ICC_SDK::Logout Fail(%s)", this.channel.channelName));
        }
    }

    static class ExitRequest extends ICC_HTTPNet {
        final ICC_SDKChannel channel;
        final int code;
        final String message;

        ExitRequest(ICC_SDKChannel channel, int code, String message) {
            this.channel = channel;
            this.code = code;
            this.message = message;
        }

        /**
         * The caller hears the channel's exit answer once the server has heard it.
         */
        @Override
        protected void onSuccess(JSONObject data) {
            if (this.code == 0) {
                // onExitSuccess runs only when the channel's exit succeeded, and only after the
                // server has answered.
                this.channel.onExitSuccess();
            }
            this.channel.setReturn(this.channel.result(this.code, this.message));
        }

        @Override
        protected void onError(JSONObject data) {
            this.channel.alertToast();
            // A server failure still finishes the exit: after the toast, the caller gets the same
            // answer as on success.
            onSuccess(data);
        }
    }

    static class AcctDataRequest extends ICC_HTTPNet {
        final ICC_SDKChannel channel;
        final ICC_AcctData data;
        final int trigger;

        AcctDataRequest(ICC_SDKChannel channel, ICC_AcctData data, int trigger) {
            this.channel = channel;
            this.data = data;
            this.trigger = trigger;
        }

        @Override
        protected void onSuccess(JSONObject result) {
            ICC_Logger.info("ICC_SDK::putAcctData Success");
            this.channel.onPutAcctData(this.data, this.trigger);
        }

        @Override
        protected void onError(JSONObject result) {
        }
    }

    static class HelpersLogoutResult extends ICC_SDKChannelResult {
        final ICC_SDKChannel channel;
        /**
         * The ICC_SDKHelpers type the helpers hear the result under.
         */
        final int type;
        /**
         * Set in setValue before the request starts, so HelpersLogoutRequest reads the channel's
         * result.
         */
        JSONObject result;

        HelpersLogoutResult(ICC_SDKChannel channel, int type) {
            this.channel = channel;
            this.type = type;
        }

        @Override
        public void setValue(int code, String message) {
            this.result = channel.result(code, message);
            if (code == 0) {
                // The user left the account from the channel's own page: the server hears it first.
                new HelpersLogoutRequest(this).request("logout", channel.params());
                // The subclass hook and the token clearing do not wait for the server; the helpers
                // hear only after the server answers.
                channel.onLogoutSuccess();
                channel.setToken(null);
            } else {
                // A failed channel logout is not sent to the server.
                ICC_SDKHelpers.getInstance().dispatch(type, result.toString());
            }
        }
    }

    static class HelpersLogoutRequest extends ICC_HTTPNet {
        final HelpersLogoutResult parent;

        HelpersLogoutRequest(HelpersLogoutResult parent) {
            this.parent = parent;
        }

        @Override
        protected void onSuccess(JSONObject data) {
            // The helpers get the channel's result, not the server's data.
            ICC_SDKHelpers.getInstance().dispatch(this.parent.type, this.parent.result.toString());
        }

        @Override
        protected void onError(JSONObject data) {
            this.parent.channel.alertToast();
            // A server failure still delivers the channel's result to the helpers, after the
            // toast.
            onSuccess(data);
        }
    }
}
