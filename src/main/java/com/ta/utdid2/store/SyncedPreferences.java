/*
 * Keeps two copies of one preference set, the app's private SharedPreferences and an XML store in
 * a tag-named folder on external storage, and reconciles them during construction. Each copy
 * carries stamps: normally the larger "t" wins, and in strict mode the smaller nonzero "t2" wins.
 * The winner is copied over the other copy wholesale, and the overwritten copy is re-read. After
 * that, getString reads the local copy first. putString and remove stage changes on editors for
 * both copies, which sync creates lazily, and the changes take effect only at commit, which stamps
 * both copies with the same "t".
 */
package com.ta.utdid2.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.crypto.StringUtils;

import java.io.File;
import java.util.Map;

public class SyncedPreferences {
    private SharedPreferences sharedPrefs = null;
    private PrefsStore externalPrefs = null;
    private SharedPreferences.Editor editor = null;
    private PrefsStore.PrefsEditor externalEditor = null;
    private Context mContext = null;
    private String name = "";
    private String tag = "";
    private boolean useMultiProcess = false;
    private boolean isExternalMounted = false;
    private boolean isExternalWritable = false;
    private SharedPrefsFileStorage externalDir = null;
    private boolean strictCompare = false;

    public SyncedPreferences(Context context, String tag, String name, boolean multiProcess, boolean strictCompare) {
        // A store that is absent leaves its stamp at 0.
        long localStamp = 0;
        long externalStamp = 0;
        this.useMultiProcess = multiProcess;
        this.strictCompare = strictCompare;
        this.name = name;
        this.tag = tag;
        this.mContext = context;

        if (context != null) {
            sharedPrefs = this.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            localStamp = sharedPrefs.getLong("t", 0);
        }
        String state = null;
        // 判断外存可满足需求
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty state counts as no external storage, so only the local copy is used.
        if (StringUtils.isEmpty(state)) {
            isExternalMounted = isExternalWritable = false;
        } else if (Environment.MEDIA_MOUNTED.equals(state)) {
            // can read/write
            isExternalMounted = isExternalWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // can only read
            isExternalMounted = true;
            isExternalWritable = false;
        } else {
            // can nothing
            isExternalMounted = isExternalWritable = false;
        }

        // isExternalMounted is true whenever isExternalWritable is, so a read-only mount also
        // opens the external store for reading and comparing.
        if ((isExternalMounted || isExternalWritable) && (this.mContext != null) && !StringUtils.isEmpty(tag)) {
            externalDir = createDir(tag);
            try {
                if (externalDir != null) {
                    externalPrefs = externalDir.getStore(name, 0);
                    externalStamp = externalPrefs.getLong("t", 0);
                    // The larger "t" wins, and on a tie local is copied out. Example: localStamp=5
                    // and externalStamp=9 copies external into local.
                    if (!strictCompare) {
                        if (localStamp > externalStamp) {
                            copyLocalToExternal(sharedPrefs, externalPrefs);
                            // 覆盖副本需要重新获取
                            externalPrefs = externalDir.getStore(name, 0);
                        } else if (localStamp < externalStamp) {
                            copyExternalToLocal(externalPrefs, sharedPrefs);
                            // 覆盖副本需要重新获取
                            sharedPrefs = this.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (localStamp == externalStamp) {
                            copyLocalToExternal(sharedPrefs, externalPrefs);
                            // 覆盖副本需要重新获取
                            externalPrefs = externalDir.getStore(name, 0);
                        }

                    } else {
                        try {
                            // Here the smaller nonzero "t2" wins, so the earlier stamp is kept. A
                            // stamp of 0 means unstamped and yields to the other side. Example:
                            // localStamp=100 and externalStamp=200 copies local out.
                            localStamp = sharedPrefs.getLong("t2", 0);
                            externalStamp = externalPrefs.getLong("t2", 0);

                            if (localStamp < externalStamp && localStamp > 0) {
                                copyLocalToExternal(sharedPrefs, externalPrefs);
                                // 覆盖副本需要重新获取
                                externalPrefs = externalDir.getStore(name, 0);
                            } else if (localStamp > externalStamp && externalStamp > 0) {
                                copyExternalToLocal(externalPrefs, sharedPrefs);
                                // 覆盖副本需要重新获取
                                sharedPrefs = this.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                            } else if (localStamp == 0 && externalStamp > 0) {
                                copyExternalToLocal(externalPrefs, sharedPrefs);
                                // 覆盖副本需要重新获取
                                sharedPrefs = this.mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                            } else if (externalStamp == 0 && localStamp > 0) {
                                copyLocalToExternal(sharedPrefs, externalPrefs);
                                // 覆盖副本需要重新获取
                                externalPrefs = externalDir.getStore(name, 0);
                            } else if (localStamp == externalStamp) {
                                copyLocalToExternal(sharedPrefs, externalPrefs);
                                // 覆盖副本需要重新获取
                                externalPrefs = externalDir.getStore(name, 0);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Once the strict branch has read both stores, the stamps are the "t2" ones, and only
        // two zeros cause a stamp. In non-strict mode any mismatch, or two zeros, restamps both
        // stores.
        if (localStamp != externalStamp || (localStamp == 0 && externalStamp == 0)) {
            long t2 = System.currentTimeMillis();
            if (!strictCompare || (strictCompare && localStamp == 0 && externalStamp == 0)) {
                // In non-strict mode "t2" is written here but read only in strict mode.
                if (sharedPrefs != null) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putLong("t2", t2);
                    editor.commit();
                }
                try {
                    if (externalPrefs != null) {
                        PrefsStore.PrefsEditor editor = externalPrefs.edit();
                        editor.putLong("t2", t2);
                        editor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The local copy's value, else the external copy's; null when neither has one.
     */
    public String getString(String key) {
        // sync runs first, so editors exist for both copies before any later put.
        sync();
        String value = sharedPrefs == null ? null : sharedPrefs.getString(key, null);
        // An empty local string counts as missing. isExternalValid may call commit, which writes
        // any changes already staged on both copies.
        if (StringUtils.isEmpty(value) && isExternalValid()) {
            value = externalPrefs.getString(key, null);
        }
        return value;
    }


    public void putString(String key, String value) {
        // An empty key or a null value is ignored and nothing is staged.
        if (StringUtils.isEmpty(key) || value == null) {
            return;
        }
        sync();
        if (editor != null) {
            editor.putString(key, value);
        }
        if (externalEditor != null) {
            externalEditor.putString(key, value);
        }
    }

    public void remove(String key) {
        sync();
        if (editor != null) {
            editor.remove(key);
        }
        if (externalEditor != null) {
            externalEditor.remove(key);
        }
    }

    /**
     * Writes both copies with the same time stamp "t", so the next construction finds them equal.
     */
    public boolean commit() {
        // One timestamp is used for both copies, so the next construction sees equal "t" values.
        long t = System.currentTimeMillis();
        boolean ok = true;
        if (editor != null) {
            editor.putLong("t", t);
            ok = editor.commit();
            if (sharedPrefs != null && mContext != null) {
                // The local preferences are re-fetched after the write, as is done after the
                // copies in the constructor.
                sharedPrefs = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }
        // The external commit runs only on a writable mount; otherwise its changes stay staged.
        if (externalEditor != null && isExternalWritable && externalDir != null) {
            externalEditor.putLong("t", t);
            // The external commit is called first, so it runs even when the local commit failed.
            // ok is true only if both succeed.
            ok = externalEditor.commit() && ok;
            // getStore re-reads the file and refreshes the cached store object that externalEditor
            // is bound to.
            externalPrefs = externalDir.getStore(name, 0);
        }
        return ok;
    }

    /**
     * The folder named by tag under external storage, made when missing; null when it can't be.
     */
    private File resolveDirectory(String tag) {
        File dir = new File(Environment.getExternalStorageDirectory(), tag);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The result is null when the folder could not be made and the path is not a directory.
        return dir.isDirectory() ? dir : null;
    }

    private SharedPrefsFileStorage createDir(String tag) {
        File localFile = resolveDirectory(tag);
        if (localFile != null) {
            // The field is set here as well as returned, so the constructor's assignment stores
            // the same object.
            externalDir = new SharedPrefsFileStorage(localFile.getAbsolutePath());
            return externalDir;
        }
        return null;
    }

    private boolean isExternalValid() {
        boolean isValid = false;
        if (externalPrefs != null) {
            isValid = externalPrefs.isValid();
            if (!isValid) {
                // A missing external file is written again from the store's in-memory map. This
                // read still returns false and uses only the local value.
                this.commit();
            }
        }
        return isValid;
    }

    private void copyLocalToExternal(SharedPreferences localPrefs, PrefsStore externalPrefs) {
        if (localPrefs == null || externalPrefs == null) {
            return;
        }
        // The target is cleared first, so it ends as an exact copy including the stamps. Values of
        // any other type, such as string sets, are not copied.
        PrefsStore.PrefsEditor to = externalPrefs.edit().clear();
        for (Map.Entry<String, ?> e : localPrefs.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) to.putString(e.getKey(), (String) v);
            else if (v instanceof Integer) to.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) to.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) to.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Boolean) to.putBoolean(e.getKey(), (Boolean) v);
        }
        to.commit();
    }

    private void copyExternalToLocal(PrefsStore externalPrefs, SharedPreferences localPrefs) {
        if (localPrefs == null || externalPrefs == null) {
            return;
        }
        // The same rules apply in this direction: the local copy is cleared and only the five
        // value types are carried over.
        SharedPreferences.Editor to = localPrefs.edit().clear();
        for (Map.Entry<String, ?> e : externalPrefs.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) to.putString(e.getKey(), (String) v);
            else if (v instanceof Integer) to.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) to.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) to.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Boolean) to.putBoolean(e.getKey(), (Boolean) v);
        }
        to.commit();
    }

    /**
     * Editors for both copies, so that a put or remove reaches each of them.
     */
    private void sync() {
        // Each editor is made once and reused. That works because commit empties its staged values
        // each time.
        if (editor == null && sharedPrefs != null) {
            editor = sharedPrefs.edit();
        }
        if (externalEditor == null && externalPrefs != null) {
            externalEditor = externalPrefs.edit();
        }
    }
}
