package com.melrodor.sdk;

import java.util.HashMap;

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

    public String addHelper(ICC_SDKHelper helper) {
        return null;
    }

    public void dispatch(int i, String s) {

    }

    protected void dispatchInits(int i, String s) {
    }

    protected void dispatchReady(int i, String s) {
    }

    protected void dispatchLogins(int i, String s, JSONObject jsonobject) {
    }

    protected void dispatchPays(int i, String s, JSONObject jsonobject) {
    }

    protected void dispatchCenters(int i, String s, JSONObject jsonobject) {
    }

    protected void dispatchLogouts(int i, String s, JSONObject jsonobject) {
    }

    protected void dispatchExits(int i, String s, JSONObject jsonobject) {
    }

    public void removeHelper(String s) {

    }
}
