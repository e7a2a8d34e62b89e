package com.ta.utdid2.store;

/**
 * Hears a key of a store change on commit.
 */
public interface PrefsListener {
    void onPrefsChanged(PrefsStore store, String key);
}
