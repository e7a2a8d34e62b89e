/*
 * Stores preference maps as small XML files in one directory, one "<name>.xml" per store plus a
 * ".bak" backup during writes. getStore restores a leftover backup, reads the file, and keeps one
 * SharedPrefsImpl per file in fileCache, returning the same object on later calls after refreshing
 * its map. Reads are answered from the in-memory map. An Editor stages puts and removals, and its
 * commit merges them into the map and rewrites the whole file. The writer renames the old file to
 * the backup before writing and deletes the backup only after the new file is closed, so an
 * interrupted write leaves a backup that the next getStore puts back.
 */
package com.ta.utdid2.store;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SharedPrefsFileStorage {

    private File directory;
    private HashMap<File, SharedPrefsImpl> fileCache = new HashMap<File, SharedPrefsImpl>();

    public SharedPrefsFileStorage(String directory) {
        // A null or empty path throws at construction, so directory is never null afterwards.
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
        return resolveFile(getDirectory(), name + ".xml");
    }

    private File resolveFile(File directory, String name) {
        // A name with a separator is rejected, so every store is a single file directly inside the
        // directory.
        if (name.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + name + " contains a path separator");
        }
        return new File(directory, name);
    }

    private static final Object GLOBAL_LOCK = new Object();

    private static File getBackupFile(File file) {
        // Example: ".../prefs.xml" gets the backup ".../prefs.xml.bak".
        return new File(file.getPath() + ".bak");
    }

    /**
     * The store of that name, read from its XML file now. A backup file left by an interrupted
     * write takes the file's place first.
     */
    public PrefsStore getStore(String name, int mode) {
        File file = getXmlFile(name);
        Map map = null;
        synchronized (GLOBAL_LOCK) {
            File backup = getBackupFile(file);
            // A backup exists only when a write did not finish, because writeToDisk deletes it
            // only after success. The possibly partial file is dropped and the backup takes its
            // place.
            if (backup.exists()) {
                file.delete();
                backup.renameTo(file);
            }
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    // A missing file, or one that fails to read or parse, leaves map null.
                    map = readMap(in);
                } catch (Exception e) {
                    map = null;
                }
            }
            // The cache key is the File, and File equality compares paths, so the same name always
            // maps to the same store object.
            SharedPrefsImpl store = fileCache.get(file);
            if (store == null) {
                store = new SharedPrefsImpl(file, mode, map);
                fileCache.put(file, store);
            } else {
                // setMap ignores null, so a missing or unreadable file keeps the cached store's
                // in-memory map instead of emptying it.
                store.setMap(map);
            }
            return store;
        }
    }

    /**
     * <map> of <string|int|long|float|boolean name="key" value="v"/> elements.
     */
    private static Map readMap(InputStream in) throws Exception {
        // Elements without a name attribute, including the map root, are skipped, as are unknown
        // tags. A number that fails to parse throws, and getStore then drops the whole file's
        // content. Example: <int name="n" value="3"/> puts the Integer 3 under "n".
        Map<String, Object> map = new HashMap<String, Object>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || parser.getAttributeValue(null, "name") == null) {
                continue;
            }
            String key = parser.getAttributeValue(null, "name");
            String value = parser.getAttributeValue(null, "value");
            switch (parser.getName()) {
                case "string":
                    map.put(key, value);
                    break;
                case "int":
                    map.put(key, Integer.valueOf(value));
                    break;
                case "long":
                    map.put(key, Long.valueOf(value));
                    break;
                case "float":
                    map.put(key, Float.valueOf(value));
                    break;
                case "boolean":
                    map.put(key, Boolean.valueOf(value));
                    break;
                default:
                    break;
            }
        }
        return map;
    }

    /**
     * Holds one store's contents in memory and writes them to its file on commit. Its own monitor
     * guards map and changed.
     */
    private static final class SharedPrefsImpl implements PrefsStore {
        /**
         * This lock is static, so commits of all stores run one at a time.
         */
        private static final Object LOCK = new Object();

        private Map map;
        private boolean changed = false;
        private final File file;
        private final int mode;
        private final File backupFile;

        private WeakHashMap<PrefsListener, Object> listeners;

        SharedPrefsImpl(File file, int mode, Map initial) {
            this.file = file;
            this.backupFile = SharedPrefsFileStorage.getBackupFile(file);
            this.mode = mode;
            // A null initial map (no readable file) starts the store empty.
            this.map = (initial != null) ? initial : new HashMap();
            listeners = new WeakHashMap<PrefsListener, Object>();
        }

        @Override
        public boolean isValid() {
            // Validity means only that the file exists on disk. It is false before the first
            // successful commit or after the file is deleted.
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
            if (map != null) {
                synchronized (this) {
                    this.map = map;
                }
            }
        }

        @Override
        public Map<String, ?> getAll() {
            synchronized (this) {
                // A copy is returned, so callers can neither change the store nor see later
                // changes.
                return new HashMap(map);
            }
        }

        @Override
        public String getString(String key, String defValue) {
            synchronized (this) {
                // The cast throws ClassCastException when the key holds a value of another type.
                String v = (String) map.get(key);
                return (v != null) ? v : defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            synchronized (this) {
                // A value stored under this key as an Integer, a "t" written as int for example,
                // makes this cast throw.
                Long v = (Long) map.get(key);
                return (v != null) ? v : defValue;
            }
        }

        @Override
        public PrefsStore.PrefsEditor edit() {
            return new Editor();
        }

        public final class Editor implements PrefsStore.PrefsEditor {
            /**
             * Staged changes, applied only at commit. A later put or remove on the same key
             * replaces the earlier one, so the last call wins.
             */
            private final Map<String, Object> values = new HashMap<String, Object>();
            private boolean clear = false;

            @Override
            public PrefsEditor putString(String key, String value) {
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
                    values.put(key, this);
                }
                return this;
            }

            @Override
            public PrefsEditor clear() {
                synchronized (this) {
                    // Clearing is applied before the staged values in commit, so
                    // clear().putString("k", v) ends with only "k".
                    clear = true;
                }
                return this;
            }

            /**
             * Applies clear, then the staged values and removals, and writes the store.
             */
            @Override
            public boolean commit() {
                // Locks are taken in the order shared LOCK, store, editor, so the staged values
                // and the map change together.
                synchronized (LOCK) {
                    synchronized (SharedPrefsImpl.this) {
                        synchronized (this) {
                            if (clear) {
                                map.clear();
                                clear = false;
                            }
                            for (Map.Entry<String, Object> e : values.entrySet()) {
                                if (e.getValue() == this) {
                                    map.remove(e.getKey());
                                } else {
                                    map.put(e.getKey(), e.getValue());
                                }
                            }
                            // The staged values and the clear flag are reset, so the same editor
                            // can be used for further commits.
                            values.clear();
                        }
                        setChanged(true);
                    }
                    // Writing happens while only LOCK is held. writeToDisk takes the store's
                    // monitor again just while it reads the map.
                    return writeToDisk();
                }
            }
        }

        private FileOutputStream createFileOutputStream(File file) {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                File parent = file.getParentFile();
                // On a missing parent, the directories are made and the open is tried once more.
                // If mkdirs reports that it made nothing, null is returned.
                if (parent == null || !parent.mkdirs()) {
                    return null;
                }
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e2) {
                    return null;
                }
            }
        }

        /**
         * The old file is kept as the backup until the new one is written whole.
         */
        private boolean writeToDisk() {
            // The old file is renamed only when no backup exists yet. An existing backup comes
            // from an unfinished earlier write and is kept as the last complete file. If the
            // rename fails, the map already changed in memory but the file keeps its old content.
            if (file.exists() && !backupFile.exists() && !file.renameTo(backupFile)) {
                return false;
            }
            FileOutputStream out = createFileOutputStream(file);
            if (out == null) {
                return false;
            }
            try {
                XmlSerializer xml = Xml.newSerializer();
                xml.setOutput(out, "UTF-8");
                xml.startDocument("UTF-8", true);
                xml.startTag(null, "map");
                synchronized (this) {
                    for (Object o : map.entrySet()) {
                        Map.Entry e = (Map.Entry) o;
                        Object v = e.getValue();
                        // The tag follows the value's type. Anything else is written as "string"
                        // through String.valueOf, so it reads back as a String.
                        String tag = v instanceof Integer ? "int" : v instanceof Long ? "long"
                                : v instanceof Float ? "float" : v instanceof Boolean ? "boolean" : "string";
                        xml.startTag(null, tag);
                        xml.attribute(null, "name", String.valueOf(e.getKey()));
                        xml.attribute(null, "value", String.valueOf(v));
                        xml.endTag(null, tag);
                    }
                }
                xml.endTag(null, "map");
                xml.endDocument();
                out.close();
                // The backup is deleted only after close succeeded, and from then on the new file
                // is the one getStore reads.
                backupFile.delete();
                setChanged(false);
                return true;
            } catch (IOException e) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                // The partial file is deleted and the backup is left, so the next getStore
                // restores it.
                file.delete();
                return false;
            }
        }
    }
}
