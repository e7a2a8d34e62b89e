/*
 * Holds a channel's shared state: its name and activity, the single pending callback, the init and
 * login flags, and the logged-in game user id. Calls claim the callback with setCallback and
 * release it with setReturn, which hands the result to the callback on the main thread. Both
 * methods lock on this, so each claim is answered at most once. The constructor also prepares the
 * HTTP parameters and submits the device's information under the channel name.
 */
package com.melrodor.sdk.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.ICC_HTTPParamsUtils;
import com.melrodor.sdk.utils.PhoneInfoSubmit;
import com.melrodor.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ICC_SDKChannelBase {

    protected static ICC_SDKInterface instance;
    protected final String channelName;
    protected Activity activity;
    private ICC_Callback _callback;
    /**
     * True when a new call may take over the pending callback, which is when that callback was
     * claimed with isSdkCall false.
     */
    private boolean _isAllowAbort;
    protected boolean isInit = false; //sdk初始化成功
    protected boolean isloginSuccess = false;  //登录成功
    /**
     * Empty until setToken sees a token; result() and params() send it as user_id.
     */
    protected String acctGameUserId = "";
    protected ICC_AcctData acctData = new ICC_AcctData();

    protected ICC_SDKChannelBase(Activity activity, String channelName) {
        this.activity = activity;
        this.channelName = channelName;
        ICC_HTTPParamsUtils.initParams(activity);
        // 信息上传后台
        new PhoneInfoSubmit(activity).submit(channelName);
    }

    protected ICC_Callback getCallback() {
        return this._callback;
    }

    /**
     * Takes the callback of a new call. While an SDK call is pending, a new call is refused and
     * its caller hears "busy"; a pending call that the channel started itself gives way.
     */
    protected boolean setCallback(ICC_Callback callback, boolean isSdkCall) {
        synchronized (this) {
            // Example: a pending pay claimed with isSdkCall true makes a later logout fail, and
            // that logout's caller hears code -1. A pending login claimed with isSdkCall false is
            // replaced, and its own caller is not answered. A null pending callback counts as
            // free.
            if (this._callback != null && !this._isAllowAbort) {
                ICC_Logger.warn(String.format("ICC_SDK::%s busy, call refused", channelName));
                if (callback != null) {
                    answer(callback, result(-1, "正在处理中").toString());
                }
                return false;
            }
            this._callback = callback;
            this._isAllowAbort = !isSdkCall;
            return true;
        }
    }

    /**
     * The result JSON: code, msg and the logged-in game user id.
     */
    protected JSONObject result(int code, String msg) {
        JSONObject json = Utils.result(code, msg);
        try {
            // The id is read when the result is built, so a result built after setToken carries
            // the new user id.
            json.put("user_id", acctGameUserId);
        } catch (JSONException e) {
            ICC_Logger.error(e.toString());
        }
        return json;
    }


    protected boolean setReturn(JSONObject json) {
        return setReturn(json.toString());
    }

    /**
     * Hands the result to the pending callback on the main thread, once; false when none waits.
     */
    protected boolean setReturn(String str) {
        ICC_Callback callback;
        synchronized (this) {
            // Taking and clearing the callback under the lock means that when two results race for
            // one call, only one is delivered; the other is logged and returns false.
            callback = this._callback;
            this._callback = null;
        }
        if (callback == null) {
            ICC_Logger.warn("ICC_SDK::setReturn without callback " + str);
            return false;
        }
        answer(callback, str);
        return true;
    }

    /**
     * The callback hears the result on the main thread.
     */
    private void answer(ICC_Callback callback, String str) {
        // Posting to a Handler on the main looper makes the caller's thread irrelevant.
        new Handler(Looper.getMainLooper()).post(new AnswerTask(this, callback, str));
    }

    protected void setDelayReturn(final String json, int delayTime) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay, the result goes to whichever callback is pending at that time,
                // which may belong to a later call.
                setReturn(json);
            }
        }, delayTime);
    }

    protected String getChannelName() {
        // Reads channel_name from the app's meta-data, not the channelName passed to the
        // constructor.
        return Utils.getStringMetaData(this.activity, "channel_name");
    }

    public void onInit(ICC_SDKChannelResult result) {
    }

    protected boolean getIsInit() {
        return isInit;
    }

    protected void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    /**
     * The channel's parameters from the settings: gameId (meta-data uc_game_id).
     */
    protected JSONObject getChannelParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", Utils.getStringMetaData(this.activity, "uc_game_id"));
        } catch (JSONException e) {
            ICC_Logger.error(e.toString());
        }
        return params;
    }

    protected void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            isloginSuccess = false;
        } else {
            // The user id is taken from the token by Utils.getGame_User_Id; an empty or null token
            // keeps the previous id.
            acctGameUserId = Utils.getGame_User_Id(token);
            isloginSuccess = true;
        }
    }

    protected String getAcctGameUserId() {
        return this.acctGameUserId;
    }

    public void onPutAcctData(ICC_AcctData acctData, int trigger) {
    }
    protected void showToast(String msg, Object... args) {
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        ICC_Logger.info(msg);
    }

    // 提供可关闭接口 该方法不会触发sdk回调
    public void destroy() {
        // The callback is dropped without an answer, so a pending caller is never answered.
        // acctData becomes null, so code that reads it after destroy must check for null.
        this.isInit = false;
        this.isloginSuccess = false;
        this.acctGameUserId = "";
        this._callback = null;
        this.acctData = null;
    }

    // Hands a result string to the given callback.
    static class AnswerTask implements Runnable {
        final ICC_SDKChannelBase channel;
        final ICC_Callback callback;
        final String value;

        AnswerTask(ICC_SDKChannelBase channel, ICC_Callback callback, String value) {
            this.channel = channel;
            this.callback = callback;
            this.value = value;
        }

        @Override
        public void run() {
            // Runs on the main thread through answer's Handler.
            callback.result(value);
        }
    }
}
