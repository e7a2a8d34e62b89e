package com.melrodor.sdk.deviceInfo;

import android.content.Context;

/**
 * 提供包括判断权限的抽象
 */
abstract class ICC_AbstractPermission {
    /**
     * Shared by subclasses for package and storage queries; set once in the constructor and never
     * reassigned.
     */
    public final Context context;

    public ICC_AbstractPermission(Context context) {
        this.context = context;
    }

    protected native boolean checkPermission(String permission);
}
