package com.ta.utdid2.store;

import java.util.Map;

/**
 * A store of preferences in a file; changes are staged in an editor and written by commit.
 */
public interface PrefsStore {
    boolean isValid();

    Map<String, ?> getAll();

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    PrefsEditor edit();

    interface PrefsEditor {
        PrefsEditor putString(String key, String value);

        PrefsEditor putInt(String key, int value);

        PrefsEditor putLong(String key, long value);

        PrefsEditor putFloat(String key, float value);

        PrefsEditor putBoolean(String key, boolean value);

        PrefsEditor remove(String key);

        PrefsEditor clear();

        boolean commit();
    }
}
