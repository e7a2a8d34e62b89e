package com.melrodor.sdk;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

public class SplashActivity extends ICC_Activity {

    public static final String SPLASH_PATH_FORMAT = "MELRODOR/res/drawable-%s/splash_%s.png";

    protected ImageView _splashImageView;
    protected String _splashOrientation;
    protected String _splashScreenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //切换界面
    public void delaySwitchActivity(final Class<?> cls, final long times) {
        new Thread() {

            @Override
            public void run() {

            }
        }.start();
    }
    public void delaySwitchActivity() {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is recorded before the internal check, so it stays current even when the
        // splash is not redrawn.
        _splashOrientation = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "portrait";
        if (getIsInternal()) return;
        this.refreshSplash();
    }
    /**
     * Returns null if the meta-data bundle is missing, the key is absent, or the lookup fails. Any
     * exception is swallowed.
     */
    public String getMataDataString(String key) {
        String appKey = null;
        try {
            ActivityInfo appInfo = this.getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData.getString(key);
        } catch (Exception e) {
        }
        return appKey;
    }
    /**
     * Returns defaultValue when the key is absent or the lookup fails, including when there is no
     * meta-data bundle.
     */
    public int optMataDataInt(String key, int defaultValue) {
        Integer appKey = null;
        try {
            ActivityInfo appInfo = this.getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
        return appKey;
    }
    private Bitmap getImageFromAssets(String path ){
        return null;
    }
    private void refreshSplash(){

    }
}
