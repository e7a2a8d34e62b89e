package com.melrodor.sdk;

import android.app.Activity;
import android.graphics.Point;

import com.melrodor.sdk.util.ICC_AssistiveTouch;
import com.melrodor.sdk.util.ICC_AssistiveTouchListener;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.util.ICC_ScriptBuilder;

public class ICC_SDKAssistiveTouch extends ICC_SDKActivity {

    protected ICC_AssistiveTouch _assistiveTouch = null;

    ICC_SDKAssistiveTouch(Activity activity) {
        super(activity);
    }

    protected String getDatPath() {
        return null;
    }


    void setAssistiveTouch(String path) {

    }

    /**
     * Safe to call twice: destroy runs only on an existing instance, and the field is always
     * cleared. A second call only logs a warning.
     */
    void removeAssistiveTouch() {
        ICC_Logger.info("ICC_SDKAssistiveTouch.removeAssistiveTouch()");
        ICC_AssistiveTouch assistiveTouch = _assistiveTouch;
        if (assistiveTouch == null) {
            ICC_Logger.warn("ICC_SDKAssistiveTouch.getAssistiveTouch() is null");
        } else {
            assistiveTouch.destroy();
        }
        _assistiveTouch = null;
    }

    protected Point readPosition() {
        return null;
    }

    protected void savePosition(Point point) {
    }

    /**
     * Touches are passed to the page as the "assistive_touch" event. Moves are not reported.
     */
    protected class Listener extends ICC_AssistiveTouchListener {

        @Override
        public void onTouch(ICC_AssistiveTouch assistiveTouch) {
            ICC_Logger.info("AssistiveTouch touch.");
            evalJavascript(ICC_ScriptBuilder.dispatchEvent("assistive_touch"));
        }

        @Override
        public void onMoved(ICC_AssistiveTouch assistiveTouch, Point point) {

        }
    }

}
