/*
 * Reads facts about the device and the host app from Build, Environment, the display resources and
 * the package manager, and returns each one as a string. The getters share only the context kept
 * by the parent class, so they can be called in any order. The two getters that look up this app's
 * package info return an empty string when the lookup fails, instead of throwing.
 */
package com.melrodor.sdk.deviceInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.melrodor.sdk.utils.Utils;

import org.json.JSONArray;

/**
 * 设备信息
 */
public class ICC_Device extends ICC_AbstractPermission {

    public ICC_Device(Context context) {
        super(context);
    }

    public String getDevice() {
        return Build.MODEL;
    }

    public String getPackageName() {
        return this.context.getPackageName();
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * The density bucket that the splash images come in: hdpi up to 240 dpi, xhdpi up to 320,
     * xxhdpi above.
     */
    public String getScreenType() {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Example: a 280 dpi screen is above 240 but not above 320, so it gives xhdpi; a 480 dpi
        // screen gives xxhdpi.
        return dpi <= DisplayMetrics.DENSITY_HIGH ? "hdpi" : dpi <= DisplayMetrics.DENSITY_XHIGH ? "xhdpi" : "xxhdpi";
    }

    /**
     * The installed packages' names, as a JSON array text.
     */
    public String getInstalledPackages() {
        JSONArray names = new JSONArray();
        // Flag 0 asks for no extra package details, because only each packageName is read.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.put(info.packageName);
        }
        return names.toString();
    }

    public String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The MD5 (hex) of the app's signing certificate; "" when the app has none.
     */
    public String getPackageSignatureHash() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return Utils.md5Hex(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    public String getPackageVersion() {
        try {
            // versionName can itself be null when the manifest sets none; only a missing package
            // gives "".
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getDownloadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public String getPicturePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

}
