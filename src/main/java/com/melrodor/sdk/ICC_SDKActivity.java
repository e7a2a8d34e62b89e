package com.melrodor.sdk;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.ICC_HTTPParamsUtils;
import com.melrodor.sdk.utils.Utils;

/**
 * The web SDK over the game: the passport page (meta-data icc_passport_url) in an ICC_WebView on
 * the game's window; requests of its own go to the ICC server of the settings.
 */
public class ICC_SDKActivity {

    protected final Activity _activity;
    protected final ICC_WebView _webView;

    ICC_SDKActivity(Activity activity) {
        _activity = activity;
        ICC_HTTPParamsUtils.initParams(activity);
        _webView = new ICC_WebView(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                0,
                PixelFormat.TRANSLUCENT);
        activity.getWindowManager().addView(_webView, params);
        _webView.loadUrl(Utils.getStringMetaData(activity, "icc_passport_url"));
    }

    public Activity getGameActivity() {
        return _activity;
    }

    public ICC_WebView getView() {
        return _webView;
    }

    public void evalJavascript(String script) {
        ICC_Logger.debug("evalJavascript " + script);
        _webView.evalJavascript(script);
    }

    public void destroy() {
        if (_webView.getParent() != null) {
            _activity.getWindowManager().removeView(_webView);
        }
        _webView.destroy();
    }
}
