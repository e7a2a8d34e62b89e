/*
 * Drives the passport page in the SDK's web view. Each call registers the Java callback, formats a
 * call on window.MELRODOR_PASSPORT with the returned handle and evaluates it as JavaScript, so
 * results come back later through the registered callback. The instance must first be created with
 * an Activity, and after destroy() it must be created again.
 */
package com.melrodor.sdk;

import android.app.Activity;

import com.melrodor.sdk.util.ICC_Logger;

import org.json.JSONObject;

@SuppressWarnings({"unused", "unchecked", "ResultOfMethodCallIgnored"})
public class ICC_SDK_T extends ICC_SDKCallbacks {

    protected static ICC_SDK_T _instance;

    protected ICC_SDK_T(Activity activity) {
        super(activity);
    }

    /**
     * Gets the singleton
     *
     * @return ICC_SDK_T
     * @see ICC_SDK_T
     */

    public static synchronized ICC_SDK_T getInstance(Activity activity) {
        if (_instance == null) {
            _instance = new ICC_SDK_T(activity);
        }
        return _instance;
    }

    /**
     * The floating button's image, in the app's assets.
     */
    public static final String ASSISTIVE_TOUCH_IMAGE = "MELRODOR/res/assistive_touch.png";

    public static synchronized ICC_SDK_T getInstance() {
        if (_instance == null) {
            // Throws an Error here, unlike ICC_SDK.getInstance(), which logs and returns null.
            throw new Error("First call must use ICC_SDK_T.getInstance(Activity activity).");
        }
        return _instance;
    }

    public void setAssistiveTouchState(boolean isOpen) {
        ICC_Logger.info("ICC_SDK_T.setAssistiveTouchState(" + isOpen + ")");
        // true shows the floating button with ASSISTIVE_TOUCH_IMAGE; false removes it.
        if (isOpen) {
            setAssistiveTouch(ASSISTIVE_TOUCH_IMAGE);
        } else {
            removeAssistiveTouch();
        }
    }

    public void putAcctData(ICC_AcctData acctData, int tag) {
        ICC_Logger.info("ICC_SDK_T.putAcctData(ICC_AcctData, int)");
        // The account data goes in as a raw JSON object literal and the tag as a decimal integer,
        // so tag 1 ends the call with ",1);".
        evalJavascript(String.format("window.MELRODOR_PASSPORT.putAcctData(%s,%d);", acctData.toJSONString(), tag));
    }

    // The handle from registerCallback is inserted unquoted through %s. It must therefore already
    // be a valid JavaScript expression for window.MELRODOR_PASSPORT to receive it.
    public void register(final ICC_Callback callback) {
        ICC_Logger.info("ICC_SDK_T.register(ICC_Callback)");
        String cb = registerCallback(callback);
        evalJavascript(String.format("window.MELRODOR_PASSPORT.register(%s);", cb));
    }

    public void login(final ICC_Callback callback) {
        ICC_Logger.info("ICC_SDK_T.login(ICC_Callback)");
        String cb = registerCallback(callback);
        evalJavascript(String.format("window.MELRODOR_PASSPORT.login(%s);", cb));
    }

    public void pay(final String iccParam, final ICC_Callback callback) {
        ICC_Logger.info("ICC_SDK_T.pay(String, ICC_Callback)");
        String cb = registerCallback(callback);
        // JSONObject.quote turns the parameter into a JavaScript string literal, so {"a":1} is
        // passed as "{\"a\":1}" and any quotes or backslashes stay inside the string.
        evalJavascript(String.format("window.MELRODOR_PASSPORT.pay(%s,%s);", JSONObject.quote(iccParam), cb));
    }

    public void center(final ICC_Callback callback) {
        ICC_Logger.info("ICC_SDK_T.center(ICC_Callback)");
        String cb = registerCallback(callback);
        evalJavascript(String.format("window.MELRODOR_PASSPORT.center(%s);", cb));
    }

    public void logout(final ICC_Callback callback) {
        ICC_Logger.info("ICC_SDK_T.logout(ICC_Callback)");
        String cb = registerCallback(callback);
        evalJavascript(String.format("window.MELRODOR_PASSPORT.logout(%s);", cb));
    }

    public void exit(final ICC_Callback callback) {
        ICC_Logger.info("ICC_SDK_T.exit(ICC_Callback)");
        String cb = registerCallback(callback);
        evalJavascript(String.format("window.MELRODOR_PASSPORT.exit(%s);", cb));
    }

    @SuppressWarnings("unused")
    public void extra(String acctData, ICC_Callback... callback) {
        ICC_Logger.info("ICC_SDK_T.extra(String, ICC_Callback...)");
        // With no callback the page receives JavaScript null; callbacks after the first are
        // ignored.
        String cb = callback.length > 0 ? registerCallback(callback[0]) : "null";
        evalJavascript(String.format("window.MELRODOR_PASSPORT.extra(%s,%s);", JSONObject.quote(acctData), cb));
    }

    @Override
    public void destroy() {
        // Removes the floating button before the inherited teardown runs; the instance is cleared
        // last, so getInstance() throws until it is created again.
        removeAssistiveTouch();
        super.destroy();
        _instance = null;
    }
}
