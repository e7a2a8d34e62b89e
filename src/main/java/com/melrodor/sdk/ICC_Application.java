package com.melrodor.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.melrodor.sdk.util.ICC_Logger;

import java.io.File;

/**
 * The SDK's start-up work: ICC_Logger writes to the app's log file, and logs debug lines in a
 * debuggable build.
 */
public class ICC_Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ICC_Logger.DEBUGGABLE = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ICC_Logger.PATH = new File(getFilesDir(), "icc_sdk.log").getAbsolutePath();
    }
}
