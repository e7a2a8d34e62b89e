/*
 * Stores integer values in the app's default SharedPreferences through one lazily created shared
 * instance; TYPE_TIME and TYPE_COUNT name keys. The first getInstance takes ICC_SDK_T's game
 * activity, so it must have one by then.
 */
package com.melrodor.sdk.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melrodor.sdk.ICC_SDK_T;

public class PreferencesUtil {

    public static final String TYPE_TIME = "playtime";

    public static final String TYPE_COUNT = "playcount";

    protected static PreferencesUtil _instance;

    protected static byte[] lockByte = new byte[0];

    /**
     * Over the game's activity that ICC_SDK_T holds.
     */
    public static PreferencesUtil getInstance() {
        // Locking on the static array makes creation happen once even when threads race.
        synchronized (lockByte) {
            if (_instance == null) {
                _instance = new PreferencesUtil(ICC_SDK_T.getInstance().getGameActivity());
            }
            return _instance;
        }
    }

    public boolean write(String key, int value) {
        // commit writes synchronously and reports success.
        return sp.edit().putInt(key, value).commit();
    }

    private SharedPreferences sp;

    private static final String SP_NAME = "icc_playtime";

    private Activity activity;

    protected PreferencesUtil(Activity activity) {
        this.activity = activity;
        // These are the app-wide default preferences, so remove clears every key in them.
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public int read(String key) {
        // A missing key reads as 0.
        return sp.getInt(key, 0);
    }

    public synchronized boolean remove() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        return editor.commit();
    }
}
