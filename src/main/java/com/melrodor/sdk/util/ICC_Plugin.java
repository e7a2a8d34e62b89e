package com.melrodor.sdk.util;

import android.content.Context;

public class ICC_Plugin {
    public static native boolean isSupportSwitfpass(Context context);

    public static native boolean isSupportAlipay(Context context);

    public static boolean isSupportWeixin(Context context) {
        return true;
    }

    public static native boolean isSupportPaytend(Context context);
}
