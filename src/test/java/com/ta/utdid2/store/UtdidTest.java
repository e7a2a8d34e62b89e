/*
 * Checks the utdid storage pieces on their own. It covers CipherUtil's hex round trip and the
 * inputs that give null, and SharedPrefsFileStorage's XML files in a temporary folder, including
 * recovery from a .bak copy. It also checks that SyncedPreferences keeps the app's preferences and
 * a copy on external storage in step. Values are read back through new instances rather than the
 * one that wrote them.
 */
package com.ta.utdid2.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.crypto.CipherUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtdidTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cipherRoundTrip() {
        String hex = CipherUtil.encrypt("device-id 设备");
        // Output is uppercase hex in whole 32-character runs, that is whole 16-byte blocks, and
        // the mixed ASCII and Chinese input must survive the round trip.
        assertTrue(hex.matches("([0-9A-F]{32})+"));
        assertEquals("device-id 设备", CipherUtil.decrypt(hex));
        // An odd-length string and one with non-hex digits both decrypt to null instead of
        // throwing.
        assertNull(CipherUtil.decrypt("ABC"));
        assertNull(CipherUtil.decrypt("ZZ00"));
        assertNull(CipherUtil.encrypt(null));
    }

    @Test
    public void storeIsWrittenAndRecovered() throws Exception {
        String dir = tmp.getRoot().getPath();
        PrefsStore store = new SharedPrefsFileStorage(dir).getStore("ids", 0);
        store.edit().putString("a", "1").putString("b", "2").putLong("t", 7L).commit();
        // The second edit removes b and adds c on top of the first commit, so the reopened store
        // must read a=1, b missing, c=3 and t=7.
        store.edit().remove("b").putString("c", "3").commit();
        PrefsStore again = new SharedPrefsFileStorage(dir).getStore("ids", 0);
        assertEquals("1 null 3 7", again.getString("a", null) + " " + again.getString("b", null) + " "
                + again.getString("c", null) + " " + again.getLong("t", 0));
        assertTrue(again.isValid());

        File file = new File(dir, "ids.xml");
        // With a good copy saved as ids.xml.bak, ids.xml is cut off mid-tag; reading must still
        // give a=1 from the backup.
        Files.copy(file.toPath(), new File(dir, "ids.xml.bak").toPath());
        Files.write(file.toPath(), "<map><string name=\"a\" va".getBytes());
        assertEquals("1", new SharedPrefsFileStorage(dir).getStore("ids", 0).getString("a", null));

        // clear() removes only the keys already stored (a, c and t), whatever its position in the
        // chain, and keeps the x put in this same editor, so the file ends up holding just {x=y}.
        store.edit().putString("x", "y").clear().commit();
        assertEquals("{x=y}", new SharedPrefsFileStorage(dir).getStore("ids", 0).getAll().toString());
    }

    @Test
    public void syncedCopies() {
        Context context = RuntimeEnvironment.getApplication();
        // External storage has to be mounted for the copy to be written under the utdid folder of
        // the external directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SyncedPreferences prefs = new SyncedPreferences(context, "utdid", "ids", false, false);
        prefs.putString("id", "A");
        assertTrue(prefs.commit());
        assertEquals("A", prefs.getString("id"));
        File external = new File(Environment.getExternalStorageDirectory(), "utdid");
        PrefsStore copy = new SharedPrefsFileStorage(external.getPath()).getStore("ids", 0);
        assertEquals("A", copy.getString("id", null));

        // A newer external copy wins over the local one.
        copy.edit().putString("id", "B").putLong("t", System.currentTimeMillis() + 60000).commit();
        // A new SyncedPreferences reconciles in its constructor: the external copy's t is a minute
        // ahead, so B is taken and also written back into the local ids preferences.
        assertEquals("B", new SyncedPreferences(context, "utdid", "ids", false, false).getString("id"));
        SharedPreferences local = context.getSharedPreferences("ids", 0);
        assertEquals("B", local.getString("id", null));

        // Strict: the earlier nonzero "t2" wins, here the local one.
        local.edit().putString("id", "L").putLong("t2", 100).commit();
        copy = new SharedPrefsFileStorage(external.getPath()).getStore("ids", 0);
        copy.edit().putString("id", "E").putLong("t2", 200).commit();
        // The object is discarded; only its constructor runs, doing the strict reconcile that here
        // copies L out to the external file.
        new SyncedPreferences(context, "utdid", "ids", false, true);
        assertEquals("L", new SharedPrefsFileStorage(external.getPath()).getStore("ids", 0).getString("id", null));

        prefs = new SyncedPreferences(context, "utdid", "ids", false, false);
        prefs.remove("id");
        prefs.commit();
        assertNull(prefs.getString("id"));
    }
}
