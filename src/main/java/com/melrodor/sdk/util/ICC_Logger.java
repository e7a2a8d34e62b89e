/*
 * Sends each message to logcat under TAG and, when PATH is set, appends it to a text file as a
 * timestamped line. Callers set the static fields; debug output reaches logcat only while
 * DEBUGGABLE is true, yet every level is still written to the file.
 */
package com.melrodor.sdk.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ICC_Logger {

    /**
     * Appends one line "time type/TAG: message" to the log file at PATH; false when PATH is
     * empty or the file can't be written.
     */
    protected static synchronized boolean write(String type, String message) {
        if (PATH == null || PATH.length() == 0) {
            return false;
        }
        File file = new File(PATH);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Locale.US keeps the timestamp's digits the same under any device locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Opened in append mode on each call, so lines build up across calls; synchronized keeps
        // lines from different threads whole.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            out.write(time + " " + type + "/" + TAG + ": " + message + "\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean DEBUGGABLE = false;

    public static String TAG = "MELRODOR SDK";

    public static String PATH = "";

    /**
     * The lint check is suppressed because TAG is public and can be set longer than the limit the
     * check enforces.
     */
    @SuppressLint("LongLogTag")
    public static void debug(String message) {
        // A null message becomes empty before logging.
        if (message == null) {
            message = "";
        }
        if (DEBUGGABLE) {
            Log.d(TAG, message);
        }
        write("D", message);
    }

    @SuppressLint("LongLogTag")
    public static void info(String message) {
        if (message == null) {
            message = "";
        }
        Log.i(TAG, message);
        write("I", message);
    }

    @SuppressLint("LongLogTag")
    public static void warn(String message) {
        if (message == null) {
            message = "";
        }
        Log.w(TAG, message);
        write("W", message);
    }

    @SuppressLint("LongLogTag")
    public static void error(String message) {
        if (message == null) {
            message = "";
        }
        Log.e(TAG, message);
        write("E", message);
    }
}
