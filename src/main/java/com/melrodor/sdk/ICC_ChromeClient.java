package com.melrodor.sdk;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ICC_ChromeClient  extends WebChromeClient {

    public final ICC_HTML5Interface htmlApi = new ICC_HTML5Interface();

    @Override
    public native boolean onConsoleMessage(ConsoleMessage consoleMessage);

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress (0 to 100) is stored per page URL, so views showing the same URL overwrite one
        // entry. getUrl can be null before a page loads.
        ICC_WebView.progress.put(view.getUrl(), newProgress);
    }

    @Override
    public native boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
}
