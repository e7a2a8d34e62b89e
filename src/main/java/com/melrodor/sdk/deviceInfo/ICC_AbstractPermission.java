/*
 * Gives its subclasses a shared context and a check of whether this running process holds a given
 * permission, matched against the process's own pid and uid.
 */
package com.melrodor.sdk.deviceInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 提供包括判断权限的抽象
 */
abstract class ICC_AbstractPermission {
    public final Context context;

    public ICC_AbstractPermission(Context context) {
        this.context = context;
    }

    protected boolean checkPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
