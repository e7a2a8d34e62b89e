/*
 * Receives the result of an evaluated script and discards it; owner keeps the runnable that
 * created it.
 */
package com.melrodor.sdk;

import android.webkit.ValueCallback;

class ICC_WebViewValueCallback implements ValueCallback<String> {

    final ICC_WebView.RunnableJavascriptWebView owner;

    ICC_WebViewValueCallback(ICC_WebView.RunnableJavascriptWebView runnable) {
        owner = runnable;
    }


    public void onReceiveValue(String s) {
    }
}
