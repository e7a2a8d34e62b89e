package com.melrodor.sdk.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtil {

    public static final String TYPE_TIME = "playtime";

    public static final String TYPE_COUNT = "playcount";

    protected static PreferencesUtil _instance;

    protected static byte[] lockByte = new byte[0];

    public static native PreferencesUtil getInstance();

    public native boolean write(String key, int value);

    private SharedPreferences sp;

    private static final String SP_NAME = "icc_playtime";

    private Activity activity;

    protected PreferencesUtil(Activity activity) {
        this.activity = activity;
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public int read(String key) {
        int value = sp.getInt(key, 0);
        return value;
    }

    public synchronized boolean remove() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        return editor.commit();
    }
}
