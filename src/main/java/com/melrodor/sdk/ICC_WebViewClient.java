/*
 * Relays page events of the SDK's web view back to ICC_WebView: a page start posts the init result
 * and a page finish notifies. On Android API 23 and later, load errors can switch the view to its
 * default data after a delay.
 */
package com.melrodor.sdk;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrodor.sdk.util.ICC_Logger;

class ICC_WebViewClient extends WebViewClient {
    final ICC_WebView webView;

    ICC_WebViewClient(ICC_WebView webView) {
        super();
        this.webView = webView;
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        webView.postInitResult();
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        webView.notifyInfo();
    }

    public void onReceivedError(WebView webview, WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(webview, request, error);
        // The getters of WebResourceError exist only from API 23, so older devices skip all
        // handling; the legacy overload below is left empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only ERROR_HOST_LOOKUP increments index. While index stays below 1, the error is
            // dropped without logging.
            if (error.getErrorCode() == ERROR_HOST_LOOKUP) {
                webView.index = webView.index + 1;
            }
            if (webView.index < 1) {
                return;
            } else {
                ICC_Logger.error(String.format("ICC_WebView(Mobile version %d >=23).loadUrl(%s) error , code(%d) description(%s)", Build.VERSION.SDK_INT, request.getUrl().toString(), error.getErrorCode(), error.getDescription()));
            }
            // Cleared for every logged error, including host-lookup errors, which schedule no
            // reload.
            webView.isNotify = false;
            // Acts 3000 ms later on the main thread, without blocking the thread delivering this
            // callback.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once index is 1, a timeout error is logged and loads the default data 3 s
                    // later, while a host-lookup error is logged but never reloads.
                    if (error.getErrorCode() != ERROR_HOST_LOOKUP) {
                        webView.loadDefaultData();
                    }
                }
            }, 3000L);
        }
    }


    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {


    }
}
