package com.melrodor.sdk.deviceInfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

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

    /**
     * Newer Android releases return the string "unknown" here instead of a real serial.
     */
    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public native String getScreenType();

    public native String getInstalledPackages();

    public native String getExternalStoragePath();

    public native String getPackageSignatureHash();

    public native String getPackageVersion();

    /**
     * Resolves the shared public Downloads directory, not an app-private one; the path is returned
     * even if the directory does not exist yet.
     */
    public String getDownloadPath() {
        return Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();
    }

    public String getPicturePath() {
        return Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_PICTURES)).getAbsolutePath();
    }

}
