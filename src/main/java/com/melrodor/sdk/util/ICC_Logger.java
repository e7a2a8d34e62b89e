package com.melrodor.sdk.util;

import android.annotation.SuppressLint;
import android.util.Log;

public class ICC_Logger {

    protected static native boolean write(String type, String message);

    public static boolean DEBUGGABLE = false;

    public static String TAG = "MELRODOR SDK";

    public static String PATH = "";

    @SuppressLint("LongLogTag")
    public static void debug(String message) {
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
