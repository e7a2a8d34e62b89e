/*
 * Drives the web passport SDK over a plain activity with no real page. Tests call the shadow
 * WebView's client and chrome client directly to play page loads, errors, console output and
 * prompt replies, then read back the last script the SDK evaluated. setUp builds the singleton and
 * an ICC_SDKHelper that records init and ready codes in heard. tearDown destroys both and checks
 * that the view was detached. The floating assistive button, QQ login results sent to the page,
 * and play-time counting submitted to the local server are covered too.
 */
package com.melrodor.sdk;

import static com.melrodor.sdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.melrodor.sdk.util.ICC_IO;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.util.PreferencesUtil;
import com.tencent.tauth.Tencent;

import iccserver.ICCServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ICC_SDK_T over a game's activity; the page's part (prompts, page events) is played as the
 * WebView host would deliver it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSdkTest {
    /**
     * Lines recorded by the helper's init and ready callbacks, checked in order.
     */
    private final List<String> heard = new ArrayList<>();
    private ICC_SDK_T sdk;
    private ShadowWebView web;
    private ICC_SDKHelper helper;

    @Before
    public void setUp() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = ICC_SDK_T.getInstance(game);
        // The shadow of the SDK's WebView exposes its clients, the last loaded URL and the last
        // evaluated script.
        web = shadowOf(sdk.getView());
        // Runs tasks the SDK posted to the main looper during construction before each test
        // begins.
        ShadowLooper.idleMainLooper();
        helper = new ICC_SDKHelper() {
            @Override public void onInit(int code, String desp) { heard.add("init " + code); }
            @Override public void onReady(int code, String desp) { heard.add("ready " + code); }
        };
    }

    @After
    public void tearDown() {
        helper.destroy();
        ICC_SDK_T.getInstance().destroy();
        ShadowLooper.idleMainLooper();
        // Once queued tasks have run, destroying the SDK must have removed its view from the
        // window.
        assertFalse(sdk.getView().isAttachedToWindow());
    }

    /**
     * Idles first so that scripts posted to the main looper are evaluated before the last one is
     * read.
     */
    private String lastScript() {
        ShadowLooper.idleMainLooper();
        return web.getLastEvaluatedJavascript();
    }

    /**
     * Plays one page prompt through the chrome client. If the client handles it, this returns the
     * string result stored when the result's receiver ran; otherwise it returns the marker
     * default.
     */
    private String prompt(String message, String value) {
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        if (!web.getWebChromeClient().onJsPrompt(sdk.getView(), "", message, value, result)) return "default";
        return answer[0];
    }

    @Test
    public void callsRunScriptsAndThePageAnswers() {
        assertTrue(sdk.getView().isAttachedToWindow());
        assertEquals("http://127.0.0.1:18230/icc/passport", web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(sdk.getView(), web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(sdk.getView(), web.getLastLoadedUrl());
        // Page started and then finished yields init 0 followed by ready 0, in that order.
        assertEquals("[init 0, ready 0]", heard.toString());

        sdk.login(s -> heard.add("login " + s));
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.login(function(result){prompt(\"ICCGAME_API:callback\""));
        // Cuts the callback id, cb followed by digits, out of the JSON.stringify call in the
        // evaluated script, so the page's reply can name it.
        String id = lastScript().replaceAll(".*JSON.stringify\\(\\[\"(cb\\d+)\".*", "$1");
        // A reply naming the login's id with a code is answered true and delivered to the login
        // callback. A second reply for the same id with an empty object answers false. A message
        // without the callback prefix is left to default handling.
        assertEquals("true", prompt("ICCGAME_API:callback", "[\"" + id + "\",{\"code\":0,\"user_id\":\"7\"}]"));
        assertTrue(heard.contains("login {\"code\":0,\"user_id\":\"7\"}"));
        assertEquals("false", prompt("ICCGAME_API:callback", "[\"" + id + "\",{}]"));
        assertEquals("default", prompt("hello", ""));

        sdk.register(s -> { });
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.register(function"));
        sdk.center(s -> { });
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.center(function"));
        sdk.logout(s -> { });
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.logout(function"));
        sdk.exit(s -> { });
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.exit(function"));
        // The pay argument is embedded as a quoted JSON string, with its inner quotes escaped,
        // ahead of the callback function.
        sdk.pay("{\"out_trade_no\":\"G1\"}", s -> { });
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.pay(\"{\\\"out_trade_no\\\":\\\"G1\\\"}\",function"));
        sdk.putAcctData(new ICC_AcctData().setRoleName("r"), ICC_AcctData.TRIGGER_LOGIN);
        // Account data is passed as an object literal followed by the trigger; the test expects
        // TRIGGER_LOGIN to end the call as 3.
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.putAcctData({") && lastScript().endsWith(",3);"));
        sdk.extra("x");
        // extra without a callback passes null as the second argument.
        assertEquals("window.MELRODOR_PASSPORT.extra(\"x\",null);", lastScript());
    }

    @Test
    public void failedLoadFallsBackAndConsoleIsLogged() throws Exception {
        // The proxy answers getUrl with a fixed Uri, and every other method returns FALSE, so
        // queries such as isForMainFrame read false.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse("http://x/") : Boolean.FALSE);
        // Error -2 loads no fallback. Error -6 followed by the blank page finishing reports ready
        // -1 with no init entry. The fallback HTML appears only after about three seconds of
        // looper time.
        web.getWebViewClient().onReceivedError(sdk.getView(), request, error(-2));
        assertNull(web.getLastLoadDataWithBaseURL());
        web.getWebViewClient().onReceivedError(sdk.getView(), request, error(-6));
        web.getWebViewClient().onPageFinished(sdk.getView(), "about:blank");
        assertEquals("[ready -1]", heard.toString());
        assertNull(web.getLastLoadDataWithBaseURL());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("网络连接失败"));

        web.getWebChromeClient().onConsoleMessage(new ConsoleMessage("page says hi", "passport.js", 3, ConsoleMessage.MessageLevel.LOG));
        // Console messages are written to the SDK log file as source:line followed by the message
        // text.
        assertTrue(ICC_IO.readFile(ICC_Logger.PATH).contains("console passport.js:3 page says hi"));
    }

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            @Override public CharSequence getDescription() { return "error " + code; }
        };
    }

    /**
     * Dispatches one touch event at view-local coordinates, with the down time and event time both
     * set to now.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void assistiveTouch() {
        sdk.setAssistiveTouchState(true);
        View button = sdk._assistiveTouch.getView();
        ShadowLooper.idleMainLooper();
        assertTrue(button.isAttachedToWindow());
        // A down and an up at the same spot count as a tap and dispatch the assistive_touch event
        // to the page.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("window.MELRODOR_PASSPORT.dispatchEvent(\"assistive_touch\",null);", lastScript());
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // The drag from 10,10 to 110,90 is a move of 100 by 80, which matches the position read
        // back later. Calling setAssistiveTouchState(true) again detaches the dragged view, and
        // disabling then detaches the new one.
        touch(button, MotionEvent.ACTION_MOVE, 110, 90);
        touch(button, MotionEvent.ACTION_UP, 110, 90);
        sdk.setAssistiveTouchState(true);
        ShadowLooper.idleMainLooper();
        assertFalse(button.isAttachedToWindow());
        assertEquals(new android.graphics.Point(100, 80), sdk._assistiveTouch.getPosition());
        View second = sdk._assistiveTouch.getView();
        ShadowLooper.idleMainLooper();
        sdk.setAssistiveTouchState(false);
        ShadowLooper.idleMainLooper();
        assertFalse(second.isAttachedToWindow());
    }

    @Test
    public void qqLoginReachesThePage() {
        Activity game = sdk.getGameActivity();
        // Each answer is set on the QQ library before a login, and the page must receive a
        // qq_login_result event whose type equals that answer.
        int[] answers = {Tencent.ANSWER_COMPLETE, Tencent.ANSWER_ERROR, Tencent.ANSWER_CANCEL};
        for (int answer : answers) {
            Tencent.setUserAnswer(answer);
            ICC_LoginWithQQ.getInstance(game).login(game, "1106&qq");
            assertTrue(lastScript(), lastScript().startsWith("window.MELRODOR_PASSPORT.dispatchEvent(\"qq_login_result\",{\"type\":" + answer + ","));
        }
        Tencent.setUserAnswer(Tencent.ANSWER_COMPLETE);
        sdk.extra("x");
        // A result with request code 1 is not treated as a QQ result, so the last script is still
        // the earlier extra call. A cancelled result with request code 11101 reaches the page as
        // type 2.
        ICC_LoginWithQQ.getInstance(game).onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(lastScript().startsWith("window.MELRODOR_PASSPORT.extra"));
        ICC_LoginWithQQ.getInstance(game).onActivityResult(11101, Activity.RESULT_CANCELED, null);
        assertTrue(lastScript().contains("\"type\":2"));
    }

    @Test
    public void playTimeIsCountedAndSubmitted() throws Exception {
        ICCServer server = TestSupport.server();
        ICC_LoginTime time = ICC_LoginTime.getInstance();
        // Counting for user 10001 runs until the stored time reaches at least 2. Cancelling then
        // submits a playtime request whose fields the server records.
        time.runSelf(10001);
        await(() -> PreferencesUtil.getInstance().read(PreferencesUtil.TYPE_TIME) >= 2);
        time.cancelSelf();
        await(() -> !server.received("playtime").isEmpty());
        assertEquals("10001", server.received("playtime").get(0).get("user_id"));
        assertTrue(Integer.parseInt(server.received("playtime").get(0).get("playtime")) >= 2);

        // flash must leave the SDK view attached but set to GONE.
        time.flash();
        ShadowLooper.idleMainLooper();
        assertTrue(sdk.getView().isAttachedToWindow());
        assertEquals(View.GONE, sdk.getView().getVisibility());
    }

    @Test
    public void cancelledPlayTimeStopsGrowing() throws Exception {
        TestSupport.server();
        // Clearing the singleton and the stored time gives this test a fresh counter. After
        // cancelling at once and waiting 2.5 seconds, the stored time must still be 0.
        ICC_LoginTime._instance = null;
        PreferencesUtil.getInstance().write(PreferencesUtil.TYPE_TIME, 0);
        ICC_LoginTime.getInstance().runSelf(10002);
        ICC_LoginTime.getInstance().cancelSelf();
        Thread.sleep(2500);
        assertEquals(0, PreferencesUtil.getInstance().read(PreferencesUtil.TYPE_TIME));
    }
}
