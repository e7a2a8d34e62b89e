package com.ta.utdid2.store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps XML-backed stores under one directory, with fileCache keyed by file.
 */
public class SharedPrefsFileStorage {

    private File directory;
    private HashMap<File, SharedPrefsImpl> fileCache = new HashMap<File, SharedPrefsImpl>();

    public SharedPrefsFileStorage(String directory) {
        // A null or empty path throws RuntimeException at construction.
        if (directory != null && directory.length() > 0) {
            this.directory = new File(directory);
        } else {
            throw new RuntimeException("Directory can not be empty");
        }
    }

    private final Object lock = new Object();

    private File getDirectory() {
        synchronized (lock) {
            return directory;
        }
    }

    private File getXmlFile(String name) {
        // Example: the name "prefs" maps to "prefs.xml" in the directory.
        return resolveFile(getDirectory(), name + ".xml");
    }

    private native File resolveFile(File directory, String name);

    private static final Object GLOBAL_LOCK = new Object();

    private static native File getBackupFile(File file);

    public native PrefsStore getStore(String name, int mode);

    private static final class SharedPrefsImpl implements PrefsStore {
        private static final Object LOCK = new Object();

        private Map map;
        private boolean changed = false;
        private final File file;
        private final int mode;
        private final File backupFile;

        /**
         * Listeners are held weakly, so registering one does not keep it alive.
         */
        private WeakHashMap<PrefsListener, Object> listeners;

        SharedPrefsImpl(File file, int mode, Map initial) {
            this.file = file;
            this.backupFile = SharedPrefsFileStorage.getBackupFile(file);
            this.mode = mode;
            // A null initial map starts the store empty.
            this.map = (initial != null) ? initial : new HashMap();
            listeners = new WeakHashMap<PrefsListener, Object>();
        }

        @Override
        public boolean isValid() {
            // Checks the disk on every call, so a file deleted after loading makes the store
            // invalid. A null file is invalid.
            boolean isValid = file != null && new File(file.getAbsolutePath()).exists();
            return isValid;
        }

        public void setChanged(boolean changed) {
            synchronized (this) {
                this.changed = changed;
            }
        }

        public boolean isChanged() {
            synchronized (this) {
                return changed;
            }
        }

        public void setMap(Map map) {
            // A null map is ignored and the current contents stay.
            if (map != null) {
                synchronized (this) {
                    this.map = map;
                }
            }
        }

        @Override
        public Map<String, ?> getAll() {
            synchronized (this) {
                // This is a shallow copy, so callers can change the returned map without touching
                // the store.
                return new HashMap(map);
            }
        }

        @Override
        public String getString(String key, String defValue) {
            synchronized (this) {
                // A value of another type under this key throws ClassCastException. A missing key
                // or a null value returns defValue.
                String v = (String) map.get(key);
                return (v != null) ? v : defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            synchronized (this) {
                // A value stored as Integer under this key throws ClassCastException here.
                Long v = (Long) map.get(key);
                return (v != null) ? v : defValue;
            }
        }

        @Override
        public PrefsStore.PrefsEditor edit() {
            // Each call gets a fresh editor, and its changes stay staged until commit.
            return new Editor();
        }

        public final class Editor implements PrefsStore.PrefsEditor {
            private final Map<String, Object> values = new HashMap<String, Object>();
            private boolean clear = false;

            @Override
            public PrefsEditor putString(String key, String value) {
                // This locks the editor, not the store, so staging never blocks readers.
                synchronized (this) {
                    values.put(key, value);
                }
                return this;
            }

            @Override
            public PrefsEditor putInt(String key, int value) {
                synchronized (this) {
                    values.put(key, value);
                }
                return this;
            }

            @Override
            public PrefsEditor putLong(String key, long value) {
                synchronized (this) {
                    values.put(key, value);
                }
                return this;
            }

            @Override
            public PrefsEditor putFloat(String key, float value) {
                synchronized (this) {
                    values.put(key, value);
                }
                return this;
            }

            @Override
            public PrefsEditor putBoolean(String key, boolean value) {
                synchronized (this) {
                    values.put(key, Boolean.valueOf(value));
                }
                return this;
            }

            // the editor itself marks a key for removal
            @Override
            public PrefsEditor remove(String key) {
                synchronized (this) {
                    // Marks and puts share one map, so the last call for a key wins.
                    values.put(key, this);
                }
                return this;
            }

            @Override
            public PrefsEditor clear() {
                synchronized (this) {
                    // Only sets a flag, and values already staged in this editor are kept.
                    clear = true;
                }
                return this;
            }

            @Override
            public native boolean commit();
        }

        private native FileOutputStream createFileOutputStream(File file);

        private native boolean writeToDisk();
    }
}
