package com.selrolin.iccsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.melrodor.sdk.ICC_SDK_T;
import com.unity3d.player.UnityPlayer;

import iccserver.ICCServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, played as Unity's scripts play it: MyPlayerActivity's statics, then the web
 * passport over the same activity. Prints each message Unity receives and what the web login's
 * callback receives. Not a test: run it with  mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private int printed = 0;

    /** Makes the call, runs the main looper until Unity has received the answers it waits for. */
    private void play(Runnable call, int answers) throws InterruptedException {
        int until = UnityPlayer.messages.size() + answers;
        call.run();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (UnityPlayer.messages.size() >= until) break;
        }
        while (printed < UnityPlayer.messages.size()) {
            String[] m = UnityPlayer.messages.get(printed++);
            System.out.println(m[0] + "." + m[1] + ": " + m[2]);
        }
    }

    @Test
    public void play() throws Exception {
        new ICCServer(18230).start();
        MyPlayerActivity game = Robolectric.buildActivity(MyPlayerActivity.class).setup().get();
        play(MyPlayerActivity::SDKInit, 0);
        play(MyPlayerActivity::SDKLogin, 1);
        play(() -> MyPlayerActivity.SDKPTCore("{\"out_trade_no\":\"G-1001\",\"amount\":\"6\",\"product_name\":\"60钻石\"}"), 2);
        play(() -> MyPlayerActivity.SDKPutAcctData(7, "青龙"), 0);
        play(() -> MyPlayerActivity.GetAudioLimit(50), 1);
        play(() -> MyPlayerActivity.GetStorageLimit(100), 1);
        play(MyPlayerActivity::SDKLogout, 1);
        play(MyPlayerActivity::SDKExit, 2);

        // The web passport: the page answers the login through prompt("ICCGAME_API:callback", ...).
        ICC_SDK_T web = ICC_SDK_T.getInstance(game);
        web.login(s -> System.out.println("ICC_SDK_T login: " + s));
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.getView();
        String id = shadowOf(view).getLastEvaluatedJavascript().replaceAll(".*JSON.stringify\\(\\[\"(cb\\d+)\".*", "$1");
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), "ICCGAME_API:callback",
                "[\"" + id + "\",{\"code\":0,\"msg\":\"登录成功\",\"user_id\":\"10001\"}]", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
