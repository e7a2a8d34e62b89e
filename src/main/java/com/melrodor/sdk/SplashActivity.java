/*
 * Full-screen splash that shows an image from assets, chosen by screen type and orientation. After
 * a delay it starts the activity named in this activity's manifest meta-data and finishes itself.
 * The wait runs on a plain background thread and the switch is posted back to the UI thread. An
 * orientation change reloads the image unless getIsInternal() is true.
 */
package com.melrodor.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.melrodor.sdk.deviceInfo.ICC_Device;
import com.melrodor.sdk.util.ICC_Logger;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends ICC_Activity {

    /**
     * The first %s is the screen type from ICC_Device and the second is "landscape" or "portrait",
     * so a landscape device loads MELRODOR/res/drawable-<type>/splash_landscape.png.
     */
    public static final String SPLASH_PATH_FORMAT = "MELRODOR/res/drawable-%s/splash_%s.png";

    protected ImageView _splashImageView;
    protected String _splashOrientation;
    protected String _splashScreenType;

    /**
     * Shows the splash for this screen type and orientation, then moves on after the delay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _splashScreenType = new ICC_Device(this).getScreenType();
        _splashOrientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "portrait";
        _splashImageView = new ImageView(this);
        _splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(_splashImageView);
        refreshSplash();
        delaySwitchActivity();
    }

    //切换界面
    public void delaySwitchActivity(final Class<?> cls, final long times) {
        new Thread() {

            @Override
            public void run() {
                try {
                    // An interrupt during the wait ends the thread without switching, and the
                    // splash stays on screen.
                    Thread.sleep(times);
                } catch (InterruptedException e) {
                    return;
                }
                // finish() removes the splash, so Back from the next activity does not return to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, cls));
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * To the activity and after the delay (ms) of the meta-data splash_next_activity and
     * splash_delay.
     */
    public void delaySwitchActivity() {
        String next = getMetaDataString("splash_next_activity");
        try {
            // A missing name makes Class.forName throw, as an unknown class does; both are caught
            // and logged, and no switch is scheduled.
            delaySwitchActivity(Class.forName(next), optMetaDataInt("splash_delay", 2000));
        } catch (Exception e) {
            ICC_Logger.error("SplashActivity: no next activity " + next);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _splashOrientation = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "portrait";
        // The orientation is recorded even when the refresh is skipped, so a later refresh uses
        // it; the screen type is not recomputed.
        if (getIsInternal()) return;
        this.refreshSplash();
    }
    public String getMetaDataString(String key) {
        String appKey = null;
        try {
            ActivityInfo appInfo = this.getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Stays null when the key is absent, or when the activity has no meta-data bundle,
            // since the exception is swallowed.
            appKey = appInfo.metaData.getString(key);
        } catch (Exception e) {
        }
        return appKey;
    }
    public int optMetaDataInt(String key, int defaultValue) {
        Integer appKey = null;
        try {
            ActivityInfo appInfo = this.getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Any failure, including a missing meta-data bundle, falls back to defaultValue.
            appKey = appInfo.metaData.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
        return appKey;
    }
    private Bitmap getImageFromAssets(String path ){
        try (InputStream in = getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            ICC_Logger.warn("SplashActivity: no image " + path);
            return null;
        }
    }
    private void refreshSplash(){
        // A missing asset decodes to null, which clears the image view instead of failing.
        _splashImageView.setImageBitmap(getImageFromAssets(String.format(SPLASH_PATH_FORMAT, _splashScreenType, _splashOrientation)));
    }
}
