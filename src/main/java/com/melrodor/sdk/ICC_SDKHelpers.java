package com.melrodor.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ICC_SDKHelpers {

    protected static ICC_SDKHelpers _instance;
    /**
     * Helpers are keyed by string. count() reads the map under this instance's lock.
     */
    final HashMap<String, ICC_SDKHelper> helpers;
    /**
     * Each type is a separate bit, so types can be OR-ed into one mask and tested with &. For
     * example, TYPE_LOGIN | TYPE_PAY = 0x06.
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
    public void dispatch(int i, String s) {
        JSONObject json = parse(s);
        int code = json.optInt("code", -1);
        String msg = json.optString("msg");
        switch (i) {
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
        return new ArrayList<ICC_SDKHelper>(helpers.values());
    }

    protected void dispatchInits(int i, String s) {
        for (ICC_SDKHelper helper : all()) helper.onInit(i, s);
    }

    protected void dispatchReady(int i, String s) {
        for (ICC_SDKHelper helper : all()) helper.onReady(i, s);
    }

    protected void dispatchLogins(int i, String s, JSONObject jsonobject) {
        String userId = jsonobject.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (i == 0) helper.onLoginSuccess(userId, jsonobject.toString());
            else if (i == -3102) helper.onLoginCancel(userId);
            else helper.onLoginFail(userId, i, jsonobject.toString());
        }
    }

    protected void dispatchPays(int i, String s, JSONObject jsonobject) {
        String orderId = jsonobject.optString("trade_no");
        String cpOrderId = jsonobject.optString("out_trade_no");
        for (ICC_SDKHelper helper : all()) {
            if (i == 0) helper.onPaySuccess(orderId, jsonobject.optString("product_name"), cpOrderId);
            else if (i == -3102) helper.onPayCancel(orderId);
            else helper.onPayFail(orderId, i, cpOrderId);
        }
    }

    protected void dispatchCenters(int i, String s, JSONObject jsonobject) {
        String userId = jsonobject.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (i == 0) helper.onCenterSuccess(userId);
            else if (i == -3102) helper.onCenterCancel(userId);
            else helper.onCenterFail(userId, i, jsonobject.toString());
        }
    }

    protected void dispatchLogouts(int i, String s, JSONObject jsonobject) {
        String userId = jsonobject.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (i == 0) helper.onLogoutSuccess(userId);
            else if (i == -3102) helper.onLogoutCancel(userId);
            else helper.onLogoutFail(userId, i, jsonobject.toString());
        }
    }

    protected void dispatchExits(int i, String s, JSONObject jsonobject) {
        String userId = jsonobject.optString("user_id");
        for (ICC_SDKHelper helper : all()) {
            if (i == 0) helper.onExitSuccess(userId);
            else if (i == -3102) helper.onExitCancel(userId);
            else helper.onExitFail(userId, i, jsonobject.toString());
        }
    }

    public synchronized void removeHelper(String s) {
        helpers.remove(s);
    }
}
