/*
 * Drives three screens and a data object under Robolectric. A splash activity is built, rotated
 * and then polled until it finishes and starts the launcher. A wait dialog is shown, advanced and
 * hidden while the latest platform dialog is inspected. Account data is merged, serialized and
 * cleared. The tests share no state, and the splash test relies on TestSupport.await to run queued
 * main-thread tasks while it polls.
 */
package com.melrodor.sdk;

import static com.melrodor.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.melrodor.sdk.utils.progress.WaitProgressDialog;
import com.selrolin.iccsdk.LauncherActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * SplashActivity, WaitProgressDialog and ICC_AcctData.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Reads the bitmap the splash's image view currently holds; comparing its height and width
     * shows which orientation's image was loaded. It throws ClassCastException if the drawable is
     * not a BitmapDrawable.
     */
    private static Bitmap shown(SplashActivity splash) {
        return ((BitmapDrawable) splash._splashImageView.getDrawable()).getBitmap();
    }

    @Test
    public void splashShowsRedrawsAndMovesOn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals("hdpi portrait", splash._splashScreenType + " " + splash._splashOrientation);
        assertTrue(shown(splash).getHeight() > shown(splash).getWidth());

        // Both the resource qualifiers and the Configuration given to configurationChange are
        // switched to landscape. The reloaded image then comes from landscape resources, and the
        // activity sees a landscape orientation.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(splash.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertTrue(shown(splash).getWidth() > shown(splash).getHeight());

        // Polls until the splash calls finish; the shadow can then report the activity it started
        // next.
        await(splash::isFinishing);
        assertEquals(LauncherActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waitProgressDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitProgressDialog wait = new WaitProgressDialog(activity, "加载中");
        wait.show();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中", shadowOf(dialog).getMessage().toString());
        wait.setProgress(40);
        assertEquals(40, dialog.getProgress());
        wait.hide();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void acctDataMergeClearJson() throws Exception {
        ICC_AcctData data = new ICC_AcctData().setRoleName("甲").setLv("3").setServerId("9");
        // The argument leaves roleName and serverId unset, so the merge keeps them. lv goes from 3
        // to 4, vip and extra are added, and id was never set and serializes as 0.
        data.merge(new ICC_AcctData().setLv("4").setVip("v1").setExtra(new JSONObject().put("k", 1)));
        JSONObject json = data.getJSONObject();
        assertEquals("甲 4 v1 9 0", json.getString("roleName") + " " + json.getString("lv") + " "
                + json.getString("vip") + " " + json.getString("serverId") + " " + json.getString("id"));
        assertEquals(1, json.getJSONObject("extra").getInt("k"));
        // Twelve keys are expected even though only five fields were set, so unset fields still
        // appear in the JSON.
        assertEquals(12, json.length());
        data.clear();
        // After clear, the serialized form must equal that of a freshly built instance.
        assertEquals(new ICC_AcctData().toJSONString(), data.toJSONString());
    }
}
