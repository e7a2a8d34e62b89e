/*
 * Registry of helper listeners that fans out SDK results. Callers register with addHelper and keep
 * the returned id for removeHelper. dispatch parses the JSON text of one result and calls the
 * matching callback on every registered helper. Registry access is synchronized, while the
 * callbacks run on the dispatching thread, outside the lock, over a snapshot copy.
 */
package com.melrodor.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ICC_SDKHelpers {

    protected static ICC_SDKHelpers _instance;
    /**
     * Keyed by the id from addHelper and guarded by this instance's lock.
     */
    final HashMap<String, ICC_SDKHelper> helpers;
    /**
     * Single-bit values, but dispatch matches one value at a time: a combined value such as
     * TYPE_LOGIN | TYPE_PAY (0x06) reaches no case, and TYPE_REGISTER has no case at all.
     */
    public static final int TYPE_REGISTER = 0x01;
    public static final int TYPE_LOGIN = 0x02;
    public static final int TYPE_PAY = 0x04;
    public static final int TYPE_CENTER = 0x08;
    public static final int TYPE_LOGOUT = 0x10;
    public static final int TYPE_EXIT = 0x20;
    public static final int TYPE_INIT = 0x40;
    public static final int TYPE_READY = 0x80;


    public static synchronized ICC_SDKHelpers getInstance() {
        if (_instance == null) {
            _instance = new ICC_SDKHelpers();
        }
        return _instance;
    }

    protected ICC_SDKHelpers() {
        super();
        helpers = new HashMap<String, ICC_SDKHelper>();
    }

    public synchronized int count() {
        return helpers.size();
    }

    public synchronized String addHelper(ICC_SDKHelper helper) {
        // Class name plus identity hash, so adding the same helper object twice yields the same id
        // and replaces the entry instead of duplicating it.
        String id = helper.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(helper));
        helpers.put(id, helper);
        return id;
    }

    /**
     * The result JSON text, or an object without "code" when the text is not JSON.
     */
    static JSONObject parse(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Hands one result (the JSON text of an ICC_Callback) to every helper, by its TYPE_* constant.
     * A result without a code counts as failure -1.
     */
    public void dispatch(int type, String result) {
        JSONObject json = parse(result);
        // With TYPE_PAY, {"code":0,"trade_no":"T1","out_trade_no":"C9","product_name":"Gems"}
        // calls onPaySuccess("T1","Gems","C9"); text that is not JSON gives code -1 and empty
        // fields, so onPayFail("", -1, "").
        int code = json.optInt("code", -1);
        String msg = json.optString("msg");
        switch (type) {
            case TYPE_INIT:
                dispatchInits(code, msg);
                break;
            case TYPE_READY:
                dispatchReady(code, msg);
                break;
            case TYPE_LOGIN:
                dispatchLogins(code, msg, json);
                break;
            case TYPE_PAY:
                dispatchPays(code, msg, json);
                break;
            case TYPE_CENTER:
                dispatchCenters(code, msg, json);
                break;
            case TYPE_LOGOUT:
                dispatchLogouts(code, msg, json);
                break;
            case TYPE_EXIT:
                dispatchExits(code, msg, json);
                break;
            default:
                break;
        }
    }

    private synchronized List<ICC_SDKHelper> all() {
        // A copy, so a helper may add or remove helpers from inside a callback without disturbing
        // the loop in progress.
        return new ArrayList<ICC_SDKHelper>(helpers.values());
    }

    protected void dispatchInits(int code, String msg) {
        // Init and ready pass only code and msg; no other fields are read from the JSON.
        for (ICC_SDKHelper helper : all()) helper.onInit(code, msg);
    }

    protected void dispatchReady(int code, String msg) {
        for (ICC_SDKHelper helper : all()) helper.onReady(code, msg);
    }

    protected void dispatchLogins(int code, String msg, JSONObject json) {
        String userId = json.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            // Here and in the other result types, code 0 selects the success callback, -3102 the
            // cancel callback and any other code the failure callback; a missing user_id arrives
            // as "".
            if (code == 0) helper.onLoginSuccess(userId, json.toString());
            else if (code == -3102) helper.onLoginCancel(userId);
            else helper.onLoginFail(userId, code, json.toString());
        }
    }

    protected void dispatchPays(int code, String msg, JSONObject json) {
        String orderId = json.optString("trade_no");
        String cpOrderId = json.optString("out_trade_no");
        for (ICC_SDKHelper helper : all()) {
            if (code == 0) helper.onPaySuccess(orderId, json.optString("product_name"), cpOrderId);
            else if (code == -3102) helper.onPayCancel(orderId);
            else helper.onPayFail(orderId, code, cpOrderId);
        }
    }

    protected void dispatchCenters(int code, String msg, JSONObject json) {
        String userId = json.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (code == 0) helper.onCenterSuccess(userId);
            else if (code == -3102) helper.onCenterCancel(userId);
            else helper.onCenterFail(userId, code, json.toString());
        }
    }

    protected void dispatchLogouts(int code, String msg, JSONObject json) {
        String userId = json.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (code == 0) helper.onLogoutSuccess(userId);
            else if (code == -3102) helper.onLogoutCancel(userId);
            else helper.onLogoutFail(userId, code, json.toString());
        }
    }

    protected void dispatchExits(int code, String msg, JSONObject json) {
        String userId = json.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (code == 0) helper.onExitSuccess(userId);
            else if (code == -3102) helper.onExitCancel(userId);
            else helper.onExitFail(userId, code, json.toString());
        }
    }

    public synchronized void removeHelper(String id) {
        helpers.remove(id);
    }
}
