/*
 * A WebChromeClient that logs page console messages, records load progress per URL in
 * ICC_WebView.progress, and turns JavaScript prompt calls that carry API_PREFIX into calls on its
 * own ICC_HTML5Interface.
 */
package com.melrodor.sdk;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melrodor.sdk.util.ICC_Logger;

class ICC_ChromeClient  extends WebChromeClient {

    public final ICC_HTML5Interface htmlApi = new ICC_HTML5Interface();

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ICC_Logger.info(String.format("console %s:%d %s", consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()));
        // Returning true marks the message as handled after logging it.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is keyed by the view's current URL, so each new report for that URL overwrites
        // the last.
        ICC_WebView.progress.put(view.getUrl(), newProgress);
    }

    /**
     * prompt("ICCGAME_API:<name>", value) goes to ICC_HTML5Interface and is answered with its
     * reply; any other prompt is the WebView's own.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message != null && message.startsWith(API_PREFIX)) {
            // Example: message "ICCGAME_API:login" with defaultValue "{}" calls
            // htmlApi.call("login", "{}"), since the prefix is 12 characters.
            result.confirm(htmlApi.call(message.substring(API_PREFIX.length()), defaultValue));
            // Returning true tells the WebView the prompt was answered, so it shows no dialog.
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    static final String API_PREFIX = "ICCGAME_API:";
}
