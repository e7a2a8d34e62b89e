/*
 * Public entry point that binds the shared base SDK to the UC channel. Each call tags its callback
 * with the matching ICC_SDKHelpers type before ICC_SDK_BASE passes it to the channel.
 */
package com.melrodor.sdk;

import android.app.Activity;

import com.melrodor.sdk.listener.SDK_UC;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.ICC_HTTPParamsUtils;

public class ICC_SDK extends ICC_SDK_BASE {

    protected static ICC_SDK _instance;
    protected static Activity mActivity = null;

    /**
     * Creates the SDK once, over the given activity, with the UC channel.
     */
    public static synchronized ICC_SDK getInstance(Activity activity) {
        // Only the first call keeps its activity and builds the channel; later activities are
        // ignored until destroy() clears the instance.
        if (_instance == null) {
            mActivity = activity;
            _instance = new ICC_SDK();
            _instance.setChannel(SDK_UC.getInstance(activity));
        }
        return _instance;
    }

    public static synchronized ICC_SDK getInstance() {
        // Logs an error and returns null when the Activity overload has not run yet.
        if (_instance == null) {
            ICC_Logger.error("First call must use ICC_SDK.getInstance(Activity activity).");
        }
        return _instance;
    }

    public void remoteUrlOverride() {
        ICC_HTTPParamsUtils.setInterfaceUrl(mActivity);
    }

    public void login(ICC_Callback cb) {
        super.login(new ICC_CallbackHelpers(ICC_SDKHelpers.TYPE_LOGIN, cb));
    }

    public void pay(String iccParams, final ICC_Callback cb) {
        super.pay(iccParams, new ICC_CallbackHelpers(ICC_SDKHelpers.TYPE_PAY, cb));
    }

    public void logout(ICC_Callback cb) {
        super.logout(new ICC_CallbackHelpers(ICC_SDKHelpers.TYPE_LOGOUT, cb));
    }

    public void exit(ICC_Callback cb) {
        super.exit(new ICC_CallbackHelpers(ICC_SDKHelpers.TYPE_EXIT, cb));
    }

    public void center(final ICC_Callback cb) {
        super.center(new ICC_CallbackHelpers(ICC_SDKHelpers.TYPE_CENTER, cb));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears this class's own static field; the base destroy clears only ICC_SDK_BASE's field,
        // and the static activity stays set.
        _instance = null;
    }
}
