/*
 * Exercises the SDK singleton through two listener layers: an anonymous SdkHelper and an
 * ICC_SDKHelper each append short prefixed strings to heard. Tests assert on those strings after
 * TestSupport.await has run main-thread tasks. The channel SDK's declining switch and the server's
 * refusing switch force failures, and tearDown resets both so later tests see success. Some tests
 * call the SDK directly with string callbacks whose JSON carries a code field. One test wraps the
 * channel in a proxy to record which lifecycle calls reach it.
 */
package com.melrodor.sdk;

import static com.melrodor.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrodor.sdk.listener.ICC_SDKInterface;

import cn.uc.gamesdk.UCGameSdk;
import iccserver.ICCServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * ICC_SDK through SdkHelper and ICC_SDKHelper, and the channel's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    /**
     * Every callback from either listener appends one line here. waitFor and the contains checks
     * read it, and a test clears it before waiting on a prefix again.
     */
    private final List<String> heard = new ArrayList<>();
    private ICCServer server;
    private ICC_SDK sdk;
    private ICC_SDKHelper helper;

    private final SdkHelper sdkHelper = new SdkHelper() {
        @Override public void onLoginSuccess(String userId) { heard.add("login " + userId); }
        @Override public void onLoginError(String msg, int code) { heard.add("login error " + code); }
        @Override public void onLogoutSuccess() { heard.add("logout"); }
        @Override public void onExitError(String msg, int code) { heard.add("exit error " + code); }
        @Override public void onPaySuccess(String trade_no, String out_trade_no) { heard.add("paid " + out_trade_no); }
        @Override public void onPayError(String msg, int code) { heard.add("pay error " + code); }
    };

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The SDK is fetched for a newly built activity before each test and handed to the helper.
        // tearDown destroys it through the helper only while ICC_SDK.getInstance() still returns
        // one.
        sdk = ICC_SDK.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        sdkHelper.setSDK(sdk);
        helper = new ICC_SDKHelper() {
            @Override public void onInit(int code, String desp) { heard.add("helper init " + code); }
            @Override public void onLoginSuccess(String userId, String struid) { heard.add("helper login " + userId); }
            @Override public void onLoginFail(String userId, int code, String struid) { heard.add("helper login fail " + code); }
            @Override public void onExitCancel(String userId) { heard.add("helper exit cancel"); }
            @Override public void onPaySuccess(String orderId, String productName, String cpOrderId) { heard.add("helper paid " + cpOrderId); }
        };
    }

    @After
    public void tearDown() {
        UCGameSdk.defaultSdk().setDeclining(false);
        server.setRefusing(false);
        helper.destroy();
        if (ICC_SDK.getInstance() != null) sdkHelper.destroy();
    }

    /**
     * Runs main-thread tasks until some line in heard starts with prefix, then returns the first
     * such line. When several lines match, the earliest wins, so heard must be cleared before the
     * same prefix is awaited a second time.
     */
    private String waitFor(String prefix) {
        await(() -> heard.stream().anyMatch(s -> s.startsWith(prefix)));
        return heard.stream().filter(s -> s.startsWith(prefix)).findFirst().get();
    }

    @Test
    public void loginAndLogout() {
        sdkHelper.login();
        // The user id in the callback must equal the helper's stored account id. The ICC_SDKHelper
        // must have heard the same login, after an init that reported 0.
        String login = waitFor("login ");
        assertTrue(heard.contains("helper init 0"));
        assertEquals("login " + sdkHelper.getAcctGameUserId(), login);
        assertTrue(heard.contains("helper " + login));
        sdkHelper.logout();
        waitFor("logout");
        // After logout the stored account id reads back as 0, and the server must eventually
        // record a logout request.
        assertEquals(0, sdkHelper.getAcctGameUserId());
        await(() -> !server.received("logout").isEmpty());
    }

    @Test
    public void loginFailures() {
        sdkHelper.login();
        waitFor("login ");
        UCGameSdk.defaultSdk().setDeclining(true);
        sdkHelper.login();
        // With the channel declining, login fails with -4001. After heard is cleared and the
        // channel accepts again, a server refusal surfaces as 1000 instead.
        assertEquals("login error -4001", waitFor("login error"));
        assertTrue(heard.contains("helper login fail -4001"));
        heard.clear();
        UCGameSdk.defaultSdk().setDeclining(false);
        server.setRefusing(true);
        sdkHelper.login();
        assertEquals("login error 1000", waitFor("login error"));
    }

    @Test
    public void initFailureAnswersTheCaller() {
        UCGameSdk.defaultSdk().setDeclining(true);
        sdkHelper.login();
        // A declining channel on the first login makes init fail with -1. The code reaches the
        // login error callback as well as onInit.
        assertEquals("login error -1", waitFor("login error"));
        assertTrue(heard.contains("helper init -1"));
    }

    @Test
    public void cancelledExit() {
        sdkHelper.login();
        waitFor("login ");
        UCGameSdk.defaultSdk().setDeclining(true);
        sdkHelper.exit();
        // With the channel declining, exit is reported as error -3102 and as a cancelled exit to
        // the ICC_SDKHelper.
        assertEquals("exit error -3102", waitFor("exit error"));
        assertTrue(heard.contains("helper exit cancel"));
    }

    @Test
    public void busyCallIsRefused() throws Exception {
        String[] first = new String[1], second = new String[1];
        // Two logins are issued back to back, the second before the first has answered. The second
        // is answered with code -1, while the first still succeeds with 0.
        sdk.login(s -> first[0] = s);
        sdk.login(s -> second[0] = s);
        await(() -> first[0] != null && second[0] != null);
        assertEquals(-1, new JSONObject(second[0]).getInt("code"));
        assertEquals(0, new JSONObject(first[0]).getInt("code"));
    }

    @Test
    public void centerAndRegisterAnswer() throws Exception {
        String[] center = new String[1], register = new String[1];
        sdk.center(s -> center[0] = s);
        sdk.register(s -> register[0] = s);
        await(() -> center[0] != null && register[0] != null);
        assertEquals(-1, new JSONObject(center[0]).getInt("code"));
        assertEquals(-1, new JSONObject(register[0]).getInt("code"));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        ICC_SDKInterface uc = sdk.getChannel();
        List<String> calls = new ArrayList<>();
        // The proxy records each method name and then forwards the call to the original channel,
        // so the calls still take effect while their order is captured.
        sdk.setChannel((ICC_SDKInterface) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICC_SDKInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(uc, args);
                }));
        sdk.onStart();
        sdk.onResume();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 2, null);
        sdk.onSaveInstanceState(new Bundle());
        sdk.onPause();
        sdk.onStop();
        // Each SDK lifecycle call must reach the channel exactly once, in the order it was made.
        assertEquals("[onStart, onResume, onNewIntent, onActivityResult, onSaveInstanceState, onPause, onStop]", calls.toString());
    }

    @Test
    public void paidAndRefusedOrders() {
        sdkHelper.login();
        waitFor("login ");
        // The order is marked paid on the server before pay, so the helper reports success with
        // the game's out_trade_no. The next order, sent while the server refuses, fails with 1000.
        server.markPaid("G-paid");
        sdkHelper.pay("{\"out_trade_no\":\"G-paid\",\"amount\":\"6\"}");
        assertEquals("paid G-paid", waitFor("paid"));
        assertTrue(heard.contains("helper paid G-paid"));
        server.setRefusing(true);
        sdkHelper.pay("{\"out_trade_no\":\"G-refused\",\"amount\":\"6\"}");
        assertEquals("pay error 1000", waitFor("pay error"));
    }

    @Test
    public void refusedAccountDataChangesNothing() throws Exception {
        sdkHelper.login();
        waitFor("login ");
        // Records the acct request count and the channel's role object before the refused update,
        // so both can be compared afterwards.
        int kept = server.received("acct").size();
        JSONObject role = UCGameSdk.defaultSdk().getRoleData();
        server.setRefusing(true);
        sdkHelper.putAcctData(new ICC_AcctData().setRoleName("refused"), ICC_AcctData.TRIGGER_UPDATE);
        await(() -> !server.received("refused").isEmpty());
        // The sleep, followed by an await that returns after one more idle, gives any late reply
        // handling a chance to run before the count and the role are compared.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(kept, server.received("acct").size());
        // Reference equality shows that the channel's role data object was not replaced.
        assertTrue(role == UCGameSdk.defaultSdk().getRoleData());
    }
}
