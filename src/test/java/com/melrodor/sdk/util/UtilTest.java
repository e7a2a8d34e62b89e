/*
 * Checks the util package under Robolectric against the test application. It covers encryption
 * round trips, file helpers under the app's files directory, intents started by action helpers,
 * and payment app detection from installed packages. It also covers script strings for the page
 * and the log file's line format. Each test builds its own inputs, and the logger test restores
 * ICC_Logger.PATH after pointing it at an empty path.
 */
package com.melrodor.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aesRoundTrip() {
        // The same seed must decrypt back to the input, and another seed must not yield it. Text
        // that is not valid ciphertext decrypts to null.
        String secret = ICC_AES.encrypt("seed", "账号 data 123");
        assertNotEquals("账号 data 123", secret);
        assertEquals("账号 data 123", ICC_AES.decrypt("seed", secret));
        assertNotEquals("账号 data 123", ICC_AES.decrypt("other", secret));
        assertNull(ICC_AES.decrypt("seed", "not base64 ciphertext!"));
    }

    @Test
    public void fileIO() throws Exception {
        String dir = new File(app.getFilesDir(), "io").getPath();
        String file = dir + "/a/b.txt";
        // fileExists returns 0 when nothing is there, 1 for a file and 2 for a directory. readFile
        // returns null for both a missing file and a directory, and getFiles returns null for a
        // missing directory.
        assertEquals(0, ICC_IO.fileExists(file));
        assertNull(ICC_IO.readFile(file));
        assertNull(ICC_IO.getFiles(dir));
        assertFalse(ICC_IO.deleteFile(file));
        // writeFile succeeds although directory a did not exist yet, and appendFile adds to the
        // end, so both characters are read back in order.
        assertTrue(ICC_IO.writeFile(file, "一"));
        assertTrue(ICC_IO.appendFile(file, "二"));
        assertEquals("一二", ICC_IO.readFile(file));
        assertEquals(1, ICC_IO.fileExists(file));
        assertEquals(2, ICC_IO.fileExists(dir + "/a"));
        assertNull(ICC_IO.readFile(dir + "/a"));
        assertEquals("[\"b.txt\"]", new JSONArray(ICC_IO.getFiles(dir + "/a")).toString());
        // Deleting the top directory succeeds even though it still holds a subdirectory and a
        // file.
        assertTrue(ICC_IO.deleteFile(dir));
        assertEquals(0, ICC_IO.fileExists(dir));
    }

    @Test
    public void actionsStartTheirIntents() {
        ICC_Action.callPhone(app, "10086");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", call.getAction() + " " + call.getData());
        ICC_Action.sendMessage(app, "10086", "hi");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:10086 hi", sms.getAction() + " " + sms.getData() + " " + sms.getStringExtra("sms_body"));
        ICC_Action.installPackageArchive(app, "/sdcard/game.apk");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("file:///sdcard/game.apk application/vnd.android.package-archive", install.getData() + " " + install.getType());
        ICC_Action.openBrowser(app, "http://example.com/");
        assertEquals("http://example.com/", shadowOf(app).getNextStartedActivity().getDataString());

        // Uninstalling an absent package returns false and starts nothing. For the app's own
        // package it returns true and starts an ACTION_DELETE intent.
        assertFalse(ICC_Action.uninstallPackage(app, "com.example.absent"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ICC_Action.uninstallPackage(app, app.getPackageName()));
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void paymentAppsFollowWhatIsInstalled() {
        // None of the three checks pass until packages with these three names are installed. All
        // three are installed together, so the test does not show which name each check needs.
        assertFalse(ICC_Plugin.isSupportAlipay(app) || ICC_Plugin.isSupportSwiftpass(app) || ICC_Plugin.isSupportPaytend(app));
        for (String name : new String[]{"com.eg.android.AlipayGphone", "com.tencent.mm", "com.unionpay"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        assertTrue(ICC_Plugin.isSupportAlipay(app) && ICC_Plugin.isSupportSwiftpass(app) && ICC_Plugin.isSupportPaytend(app));
    }

    @Test
    public void scripts() {
        // With no argument list the event call receives null, and a JSONArray is written as its
        // JSON text.
        assertEquals("window.MELRODOR_PASSPORT.dispatchEvent(\"pause\",null);", ICC_ScriptBuilder.dispatchEvent("pause"));
        assertEquals("window.MELRODOR_PASSPORT.dispatchEvent(\"e\",[1,\"a\"]);", ICC_ScriptBuilder.dispatchEvent("e", new JSONArray().put(1).put("a")));
        assertEquals("window.MELRODOR_PASSPORT.dispatchKeyEvent(\"key\",4,null);", ICC_ScriptBuilder.dispatchKeyEvent("key", 4));
        assertEquals("window.MELRODOR_PASSPORT.dispatchKeyEvent(\"key\",4,[true]);", ICC_ScriptBuilder.dispatchKeyEvent("key", 4, new JSONArray().put(true)));
    }

    @Test
    public void loggerWritesLinesToPath() {
        String path = ICC_Logger.PATH;
        assertTrue(path.endsWith("icc_sdk.log"));
        // Each call adds one line made of a timestamp, a level letter, the MELRODOR SDK tag and
        // the message. A null message leaves nothing after the tag.
        ICC_Logger.debug("d1");
        ICC_Logger.info("i1");
        ICC_Logger.warn(null);
        ICC_Logger.error("e1");
        String[] lines = ICC_IO.readFile(path).split("\n");
        assertEquals(4, lines.length);
        assertTrue(lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d D/MELRODOR SDK: d1"));
        assertTrue(lines[1].endsWith(" I/MELRODOR SDK: i1") && lines[2].endsWith(" W/MELRODOR SDK: ") && lines[3].endsWith(" E/MELRODOR SDK: e1"));
        // With PATH empty, write returns false. PATH is then restored so that later logging goes
        // to the file again.
        ICC_Logger.PATH = "";
        assertFalse(ICC_Logger.write("I", "nowhere"));
        ICC_Logger.PATH = path;
    }
}
