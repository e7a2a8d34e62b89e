package com.melrodor.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The passport page's WebView. Page start and finish reach the helpers as TYPE_INIT and
 * TYPE_READY; scripts run on the main thread.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ICC_WebView extends WebView {

    /**
     * Load progress (0 to 100) by page URL.
     */
    public static final Map<String, Integer> progress = new HashMap<String, Integer>();

    /**
     * Host-lookup failures seen; ICC_WebViewClient reports errors from the first one on.
     */
    public int index = 0;

    /**
     * False once a load failed: the page that finishes then is not the passport.
     */
    public boolean isNotify = true;

    public ICC_WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new ICC_WebViewClient(this));
        setWebChromeClient(new ICC_ChromeClient());
    }

    public void evalJavascript(String script) {
        post(new RunnableJavascriptWebView(script));
    }

    public void postInitResult() {
        ICC_SDKHelpers.getInstance().dispatch(ICC_SDKHelpers.TYPE_INIT, result(0, getUrl()));
    }

    public void notifyInfo() {
        ICC_SDKHelpers.getInstance().dispatch(ICC_SDKHelpers.TYPE_READY,
                isNotify ? result(0, getUrl()) : result(-1, "页面加载失败"));
    }

    /**
     * The page shown when the passport can't be loaded.
     */
    public void loadDefaultData() {
        ICC_Logger.warn("ICC_WebView.loadDefaultData()");
        loadDataWithBaseURL(null, "<html><body><p>网络连接失败，请稍后重试。</p></body></html>", "text/html", "utf-8", null);
    }

    private static String result(int code, String msg) {
        return Utils.result(code, msg).toString();
    }

    public class RunnableJavascriptWebView implements Runnable {
        final String script;

        RunnableJavascriptWebView(String script) {
            this.script = script;
        }

        @Override
        public void run() {
            evaluateJavascript(script, new ICC_WebViewValueCallback(this));
        }
    }
}
