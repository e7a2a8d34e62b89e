package cn.uc.paysdk.log.json;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds the session, device and app sections as separate JSON objects.
 */
public class DeviceJsonBuilder {

    public static final int LOG_TYPE = 1;

    protected native JSONObject buildSessionInfo();

    public native JSONObject buildDeviceInfo( Context context );

    protected native JSONObject buildAppInfo( Context context );

}
