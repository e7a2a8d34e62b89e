/*
 * Robolectric tests that check what the SDK sends to an ICCServer. They expect a device report
 * when the icc_phone_info preferences lack phone_info or an installed package is added, and none
 * otherwise, and they expect login requests to carry cached params such as game_id and ad_id. Each
 * round creates the SDK on an activity, logs in, waits for the callback and destroys the SDK.
 */
package com.melrodor.sdk;

import static com.melrodor.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.melrodor.sdk.utils.ICC_HTTPParamsUtils;

import iccserver.ICCServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The device info that creating the channel submits, and the params every request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    private void createAndLogin(Activity activity) {
        String[] got = new String[1];
        // The lambda stores the result text; await polls until it is set, so the login has been
        // answered before destroy runs.
        ICC_SDK.getInstance(activity).login(s -> got[0] = s);
        await(() -> got[0] != null);
        ICC_SDK.getInstance().destroy();
    }

    @Test
    public void deviceInfoIsSentOncePerChange() {
        ICCServer server = TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the stored phone info makes the next creation report the device again.
        activity.getSharedPreferences("icc_phone_info", Context.MODE_PRIVATE).edit().clear().commit();
        int before = server.received("device").size();
        createAndLogin(activity);
        await(() -> activity.getSharedPreferences("icc_phone_info", Context.MODE_PRIVATE).contains("phone_info"));
        assertEquals(before + 1, server.received("device").size());
        createAndLogin(activity);
        // The second round finds phone_info stored and sends no new device report.
        assertEquals(before + 1, server.received("device").size());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.newgame";
        // Installing another package changes the device info, so the third round sends a second
        // report.
        shadowOf(activity.getPackageManager()).installPackage(app);
        createAndLogin(activity);
        await(() -> server.received("device").size() == before + 2);
    }

    @Test
    public void cachedParamsGoWithRequestsAndOverrideMovesThem() {
        ICCServer server = TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        createAndLogin(activity);
        Map<String, String> login = server.received("login").get(server.received("login").size() - 1);
        assertEquals("1", login.get("game_id"));
        assertEquals("0", login.get("ad_id"));

        String before = ICC_HTTPParamsUtils.getInterfaceUrl();
        // remoteUrlOverride moves the interface URL; the next login still reaches the server,
        // adding exactly one login request.
        ICC_SDK.getInstance(activity).remoteUrlOverride();
        assertNotEquals(before, ICC_HTTPParamsUtils.getInterfaceUrl());
        int logins = server.received("login").size();
        createAndLogin(activity);
        assertEquals(logins + 1, server.received("login").size());
    }
}
