/*
 * Calls MyPlayerActivity's static entry points the way the game would and checks both ends: the
 * messages UnityPlayer recorded, read through unity(object, method), and the requests the ICC
 * server kept, read through received(api). UCGameSdk answers by posting to the main looper, so
 * every test waits with await for the message it expects instead of reading it right after the
 * call. login() is the shared first step of most tests. setUp empties the recorded Unity messages
 * and starts the activity, and tearDown resets the UC SDK, the ICC_SDK singleton and the activity
 * so later tests begin clean.
 */
package com.selrolin.iccsdk;

import static com.melrodor.sdk.TestSupport.await;
import static com.melrodor.sdk.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrodor.sdk.ICC_SDK;
import com.melrodor.sdk.TestSupport;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSdk;
import iccserver.ICCServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's side: MyPlayerActivity's statics as Unity calls them, stand-ins running.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerActivityTest {
    /**
     * received(api) gives the requests of that name in the order they were kept, so the latest one
     * is at size() - 1.
     */
    private ICCServer server;
    private ActivityController<MyPlayerActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // UnityPlayer.messages is static and outlives each test, so it is emptied before the
        // activity starts.
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(MyPlayerActivity.class).setup();
    }

    @After
    public void tearDown() {
        // UCGameSdk is a process-wide singleton, so a declining answer set by one test would
        // otherwise carry into the next.
        UCGameSdk.defaultSdk().setDeclining(false);
        if (ICC_SDK.getInstance() != null) ICC_SDK.getInstance().destroy();
        // Skipped when a test has already destroyed the activity itself, as
        // accountDataAnsweredAfterDestroyEndsQuietly does.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Initialises, logs in, waits until the game receives LoginCallback and returns that message
     * parsed; its user_id is what later steps compare against.
     */
    private JSONObject login() throws Exception {
        MyPlayerActivity.SDKInit();
        MyPlayerActivity.SDKLogin();
        await(() -> unity("SDKManager", "LoginCallback") != null);
        return new JSONObject(unity("SDKManager", "LoginCallback"));
    }

    @Test
    public void initAndLoginReachUnity() throws Exception {
        // Consent is written straight into preferences before login, and the last login request
        // the server kept must then carry privacy_checked as "1".
        controller.get().getSharedPreferences("app_privacy", Context.MODE_PRIVATE).edit()
                .putBoolean("key_privacy_checked_pt1", true).commit();
        JSONObject result = login();
        assertEquals(0, result.getInt("code"));
        assertFalse(result.getString("user_id").isEmpty());
        assertTrue(ShadowToast.showedToast("INIT Success, 初始化成功"));
        assertEquals("1", server.received("login").get(server.received("login").size() - 1).get("privacy_checked"));
    }

    @Test
    public void logoutAndExitReachUnity() throws Exception {
        login();
        MyPlayerActivity.SDKLogout();
        await(() -> unity("SDKManager", "LogoutCallback") != null);
        MyPlayerActivity.SDKExit();
        await(() -> unity("SDKICCGAME", "OnSDKExitCallback") != null);
        assertEquals(0, new JSONObject(unity("SDKICCGAME", "OnSDKExitCallback")).getInt("code"));
        assertNotNull(unity("SDKManager", "ExitCallback"));
        assertFalse(server.received("exit").isEmpty());
    }

    @Test
    public void loginAndLogoutOnUCPageReachHelpers() throws Exception {
        // A page login issues a new sid, but the server maps the UC account ("uc_" plus the
        // package name) to the user id it already gave, so the id must match the first login.
        String userId = login().getString("user_id");
        UnityPlayer.messages.clear();
        UCGameSdk.defaultSdk().userOnPage(controller.get(), true);
        await(() -> unity("SDKManager", "LoginCallback") != null);
        assertEquals(userId, new JSONObject(unity("SDKManager", "LoginCallback")).getString("user_id"));
        MyPlayerActivity.SDKLogout();
        await(() -> unity("SDKManager", "LogoutCallback") != null);
        // Clearing before each page action means the following await can only be met by a message
        // that action produced, not by an earlier one.
        UnityPlayer.messages.clear();
        UCGameSdk.defaultSdk().userOnPage(controller.get(), true);
        await(() -> unity("SDKManager", "LoginCallback") != null);
        // Counted just before the page logout, so exactly one more kept logout request is expected
        // from it.
        int logouts = server.received("logout").size();
        UCGameSdk.defaultSdk().userOnPage(controller.get(), false);
        await(() -> unity("SDKManager", "LogoutCallback") != null);
        // Here LogoutCallback carries the bare user id, not JSON.
        assertEquals(userId, unity("SDKManager", "LogoutCallback"));
        assertEquals(logouts + 1, server.received("logout").size());
    }

    @Test
    public void accountDataAnsweredAfterDestroyEndsQuietly() throws Exception {
        login();
        // Role data as UCGameSdk holds it before the put; assertSame at the end requires that it
        // was never replaced.
        JSONObject role = UCGameSdk.defaultSdk().getRoleData();
        MyPlayerActivity.SDKPutAcctData(7, "青龙");
        // The activity and the SDK are both torn down while the put is still in flight; the
        // success must still be logged, and nothing may be handed on to UC afterwards.
        controller.pause().stop().destroy();
        ICC_SDK.getInstance().destroy();
        await(() -> ShadowLog.getLogsForTag("MELRODOR SDK").stream()
                .anyMatch(l -> l.msg.equals("ICC_SDK::putAcctData Success")));
        assertSame(role, UCGameSdk.defaultSdk().getRoleData());
    }

    @Test
    public void unityExtras() {
        // Expects "true" for a request of 0 and "false" for Integer.MAX_VALUE, each reported to
        // SDKManager under the method's own name.
        MyPlayerActivity.GetAudioLimit(0);
        assertEquals("true", unity("SDKManager", "GetAudioLimit"));
        MyPlayerActivity.GetStorageLimit(Integer.MAX_VALUE);
        assertEquals("false", unity("SDKManager", "GetStorageLimit"));
        assertFalse(MyPlayerActivity.setPrivacyPolicyAccepted());
    }

    @Test
    public void destroyLeavesNothingBehind() throws Exception {
        login();
        // Destroying the activity's helper and then the SDK must leave getInstance() null, and a
        // later SDKInit must build a working instance again.
        controller.get().helper.destroy();
        ICC_SDK.getInstance().destroy();
        assertNull(ICC_SDK.getInstance());
        UnityPlayer.messages.clear();
        MyPlayerActivity.SDKInit();
        String[] got = new String[1];
        ICC_SDK.getInstance().login(s -> got[0] = s);
        await(() -> got[0] != null);
        assertEquals(0, new JSONObject(got[0]).getInt("code"));
        // The direct login succeeded through its own callback, yet nothing reached Unity, so the
        // destroyed helper no longer forwards login results.
        assertNull(unity("SDKManager", "LoginCallback"));
    }

    @Test
    public void unpaidOrderEndsAsCancel() throws Exception {
        login();
        // UCGameSdk reports only that the order was created and that the user left the pay page,
        // and the server answers pay_status with 1004 unless markPaid is called, so the order must
        // end with the cancel code -3102.
        MyPlayerActivity.SDKPTCore("{\"out_trade_no\":\"G-unpaid\",\"amount\":\"6\",\"product_name\":\"60钻石\"}");
        await(() -> unity("SDKICCGAME", "PTCoreCallback") != null);
        JSONObject result = new JSONObject(unity("SDKICCGAME", "PTCoreCallback"));
        assertEquals(-3102, result.getInt("code"));
        assertEquals("G-unpaid", result.getString("out_trade_no"));
        // SDKManager receives only the trade_no the server issued, while SDKICCGAME gets the full
        // JSON result.
        assertEquals(result.getString("trade_no"), unity("SDKManager", "PTCoreCallback"));
    }

    @Test
    public void accountDataReachesServerAndUC() throws Exception {
        login();
        MyPlayerActivity.SDKPutAcctData(7, "玩家一");
        // Waits for the roleName itself, not only for non-null role data, because role data
        // submitted earlier in the same process may still be set.
        await(() -> UCGameSdk.defaultSdk().getRoleData() != null
                && "玩家一".equals(UCGameSdk.defaultSdk().getRoleData().optString("roleName")));
        JSONObject sent = new JSONObject(server.received("acct").get(server.received("acct").size() - 1).get("acct_data"));
        assertEquals("玩家一", sent.getString("roleName"));
        // The int 7 passed in arrives as the string "7", both in the acct_data JSON sent to the
        // server and in UC's role data.
        assertEquals("7", sent.getString("serverId"));
        assertEquals("7", UCGameSdk.defaultSdk().getRoleData().getString("serverId"));
    }
}
