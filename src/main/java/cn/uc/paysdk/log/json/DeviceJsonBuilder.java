/*
 * Builds one JSON object describing the current logging session, the device and the host app,
 * tagged with log_type 1. buildDeviceInfo is the entry point: it calls buildSessionInfo, which
 * reads the session id and start time from the LogContext singleton, and buildAppInfo, which asks
 * the PackageManager for this package's version. A JSONException from any section makes the whole
 * result null.
 */
package cn.uc.paysdk.log.json;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.uc.paysdk.log.LogContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class DeviceJsonBuilder {

    public static final int LOG_TYPE = 1;

    protected JSONObject buildSessionInfo() throws JSONException {
        // The start time is held as epoch milliseconds and is formatted by LogUtil.formatDateTime
        // as "yyyy-MM-dd HH:mm:ss".
        LogContext log = LogContext.getInstance();
        return new JSONObject()
            .put( "session_id", log.sessionId )
            .put( "start_time", LogUtil.formatDateTime( new Date( log.startTime ) ) );
    }

    /**
     * The session, this device and this app, each a section of its own.
     */
    public JSONObject buildDeviceInfo( Context context ) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The screen value joins the pixel width and height with an "x", so a width of 1080
            // and a height of 2340 give "1080x2340".
            JSONObject device = new JSONObject()
                .put( "model", Build.MODEL )
                .put( "brand", Build.BRAND )
                .put( "os_version", Build.VERSION.RELEASE )
                .put( "sdk_int", Build.VERSION.SDK_INT )
                .put( "screen", metrics.widthPixels + "x" + metrics.heightPixels )
                .put( "density_dpi", metrics.densityDpi );
            return new JSONObject()
                .put( "log_type", LOG_TYPE )
                .put( "session", buildSessionInfo() )
                .put( "device", device )
                .put( "app", buildAppInfo( context ) );
        } catch( JSONException e ) {
            // A failure in any section discards the whole object, so callers get null rather than
            // a partial record and must check for it.
            return null;
        }
    }

    protected JSONObject buildAppInfo( Context context ) throws JSONException {
        JSONObject app = new JSONObject().put( "package", context.getPackageName() );
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
            // Both versionName and the int versionCode are written only when the package lookup
            // succeeds.
            app.put( "version_name", info.versionName ).put( "version_code", info.versionCode );
        } catch( PackageManager.NameNotFoundException e ) {
            // When the lookup fails, version_name is an empty string and version_code is left out,
            // while package is still present.
            app.put( "version_name", "" );
        }
        return app;
    }

}
