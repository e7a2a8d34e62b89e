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

import org.json.JSONObject;

public class ICC_SDKChannelBase {

    /**
     * One shared channel per process; destroy in the subclass clears it.
     */
    protected static ICC_SDKInterface instance;
    protected final String channelName;
    protected Activity activity;
    private ICC_Callback _callback;
    private boolean _isAllowAbort;
    protected boolean isInit = false; //sdk初始化成功
    protected boolean isloginSuccess = false;  //登录成功
    protected String acctGameUserId = "";
    protected ICC_AcctData acctData = new ICC_AcctData();

    protected ICC_SDKChannelBase(Activity activity, String channelName) {
        this.activity = activity;
        this.channelName = channelName;
        // Request params are set up first; the device info submit follows on every new channel.
        ICC_HTTPParamsUtils.initParams(activity);
        // 信息上传后台
        new PhoneInfoSubmit(activity).submit(channelName);
    }

    protected ICC_Callback getCallback() {
        return this._callback;
    }

    protected native boolean setCallback(ICC_Callback callback, boolean isSdkCall);


    protected boolean setReturn(JSONObject json) {
        return setReturn(json.toString());
    }

    protected native boolean setReturn(String str);

    /**
     * Posts to the main looper, so the return happens on the UI thread after delayTime ms; for
     * example, 500 waits half a second.
     */
    protected void setDelayReturn(final String json, int delayTime) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setReturn(json);
            }
        }, delayTime);
    }

    protected String getChannelName() {
        return Utils.getStringMetaData(this.activity, "channel_name");
    }

    public void onInit(ICC_SDKChannelResult result) {
    }

    protected boolean getIsInit() {
        return isInit;
    }

    protected native void setIsInit(boolean isInit);

    protected native JSONObject getChannelParams();

    /**
     * A null or empty token marks login as failed and leaves the previous acctGameUserId in place.
     */
    protected void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            isloginSuccess = false;
        } else {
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
        // Formats only when args are given, so a plain msg containing % is shown as-is.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        ICC_Logger.info(msg);
    }

    // 提供可关闭接口 该方法不会触发sdk回调
    public void destroy() {
        this.isInit = false;
        this.isloginSuccess = false;
        this.acctGameUserId = "";
        this._callback = null;
        // acctData becomes null, not a fresh object; code that uses it after destroy must allow
        // for that.
        this.acctData = null;
    }
}
