/*
 * Starts system activities from a Context: installing an APK file, uninstalling a package,
 * dialing, composing an SMS and opening a URL, each through an implicit Intent.
 */
package com.melrodor.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ICC_Action {

    public static void installPackageArchive(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a Context that is not an Activity; without it such a start
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The MIME type routes the file URI to the package installer.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Asks the system to uninstall the package; false when it is not installed.
     */
    public static boolean uninstallPackage(Context context, String appid) {
        // The result only says the delete request was sent, not that the user confirmed it.
        if (!ICC_Plugin.isInstalled(context, appid)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appid));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void callPhone(Context context, String tel) {
        // ACTION_DIAL fills in the dialer without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendMessage(Context context, String tel, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    public static void openBrowser(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }
}
