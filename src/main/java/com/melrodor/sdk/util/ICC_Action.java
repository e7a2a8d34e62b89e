package com.melrodor.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ICC_Action {

    public static native void installPackageArchive(Context context, String path);

    public static native boolean uninstallPackage(Context context, String appid);

    public static native void callPhone(Context context, String tel);

    public static native void sendMessage(Context context, String tel, String message);

    public static void openBrowser(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }
}
