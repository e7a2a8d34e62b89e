/*
 * Reports whether a payment channel can be used by asking PackageManager whether the app it
 * depends on is installed; the Weixin check returns true without asking.
 */
package com.melrodor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ICC_Plugin {
    /**
     * SwiftPass pays through WeChat.
     */
    public static boolean isSupportSwiftpass(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSupportAlipay(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isSupportWeixin(Context context) {
        return true;
    }

    /**
     * Paytend pays through the UnionPay app.
     */
    public static boolean isSupportPaytend(Context context) {
        return isInstalled(context, "com.unionpay");
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // A package that isn't installed makes this throw NameNotFoundException, which becomes
            // false; flags 0 ask for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
