/*
 * Holds the channel implementation and forwards SDK calls and activity lifecycle events to it. The
 * channel reference is read and written under synchronization, and each forwarding method reads it
 * once. Most methods call the channel directly, while register goes through reflection in tryCall,
 * so a channel without that method still answers the caller. After destroy() the reference is
 * null, so any later forwarding call meets a null channel.
 */
package com.melrodor.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.melrodor.sdk.listener.ICC_SDKInterface;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.Utils;

public class ICC_SDK_BASE {
    /**
     * Cleared by destroy(); ICC_SDK declares its own field of the same name, which hides this one.
     */
    protected static ICC_SDK_BASE _instance;
    protected ICC_SDKInterface _channel;
    protected ICC_SDK_BASE() {
        super();
    }

    /**
     * Synchronized together with setChannel so that a channel set on one thread is seen by the
     * others.
     */
    protected synchronized ICC_SDKInterface getChannel() {
        return _channel;
    }

    protected synchronized void setChannel(ICC_SDKInterface channel) {
        _channel = channel;
    }

    public void register(ICC_Callback cb) {
        ICC_Logger.info("ICC_SDK::register(ICC_Callback)");
        ICC_SDKInterface channel = getChannel();
        tryCall(channel, "register", cb);
    }

    public void login(ICC_Callback cb) {
        ICC_Logger.info("ICC_SDK::login(ICC_Callback)");
        ICC_SDKInterface channel = getChannel();
        channel.login(cb);
    }

    public void pay(String type, ICC_Callback cb) {
        ICC_Logger.info("ICC_SDK::pay(String, ICC_Callback)");
        ICC_SDKInterface channel = getChannel();
        channel.pay(type, cb);
    }

    public void center(final ICC_Callback cb) {
        ICC_Logger.info("ICC_SDK::center(ICC_Callback)");
        getChannel().center(cb);
    }

    public void logout(ICC_Callback cb) {
        ICC_Logger.info("ICC_SDK::logout(ICC_Callback)");
        ICC_SDKInterface channel = getChannel();
        channel.logout(cb);
    }

    public void exit(ICC_Callback cb) {
        ICC_Logger.info("ICC_SDK::exit(ICC_Callback)");
        ICC_SDKInterface channel = getChannel();
        channel.exit(cb);
    }

    public void putAcctData(String uid, int oper) {
        // Shorthand that always uses the login trigger: putAcctData("hero", 7) sends role name
        // "hero" and server id "7" with ICC_AcctData.TRIGGER_LOGIN.
        putAcctData(new ICC_AcctData().setRoleName(uid).setServerId(String.valueOf(oper)), ICC_AcctData.TRIGGER_LOGIN);
    }

    public void putAcctData(ICC_AcctData acctData, int oper) {
        ICC_Logger.info("ICC_SDK::putAcctData(ICC_AcctData)");
        ICC_SDKInterface channel = getChannel();
        channel.putAcctData(acctData, oper);
    }

    /**
     * Calls the channel's method of that name, where the channel has one; otherwise the caller
     * hears a failure.
     */
    protected void tryCall(ICC_SDKInterface channel, String methodName, ICC_Callback callback) {
        try {
            // getMethod finds only a public method that takes exactly ICC_Callback; a missing
            // method and an exception thrown inside the channel's own method (wrapped as
            // InvocationTargetException) both land in the catch.
            channel.getClass().getMethod(methodName, ICC_Callback.class).invoke(channel, callback);
        } catch (Exception e) {
            ICC_Logger.error(String.format("ICC_SDK::%s is not supported by the channel (%s)", methodName, e));
            callback.result(Utils.result(-1, methodName + " 不支持").toString());
        }
    }

    public void onStart() {
        getChannel().onStart();
    }

    public void onRestart() {
        getChannel().onRestart();
    }

    public void onResume() {
        getChannel().onResume();
    }

    public void onPause() {
        getChannel().onPause();
    }

    public void onStop() {
        getChannel().onStop();
    }

    public void onRestoreInstanceState(Bundle bundle) {
        getChannel().onRestoreInstanceState(bundle);
    }

    public void onSaveInstanceState(Bundle bundle) {
        getChannel().onSaveInstanceState(bundle);
    }

    public void onNewIntent(Intent intent) {
        getChannel().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getChannel().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getChannel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void destroy() {
        ICC_SDKInterface channel = getChannel();
        // The channel is destroyed before the reference is cleared; a second destroy() meets a
        // null channel.
        channel.destroy();
        setChannel(null);
        _instance = null;
    }
}
