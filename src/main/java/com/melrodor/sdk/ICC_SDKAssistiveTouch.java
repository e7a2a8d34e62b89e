/*
 * Manages the single floating button over the game activity. setAssistiveTouch loads the button's
 * image from assets, replaces any button already shown and places the new one at the position
 * stored in a file in the app's files directory. The nested Listener saves each new position after
 * a drag and forwards taps to the page as an "assistive_touch" event.
 */
package com.melrodor.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.melrodor.sdk.util.ICC_AssistiveTouch;
import com.melrodor.sdk.util.ICC_AssistiveTouchListener;
import com.melrodor.sdk.util.ICC_IO;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.util.ICC_ScriptBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ICC_SDKAssistiveTouch extends ICC_SDKActivity {

    protected ICC_AssistiveTouch _assistiveTouch = null;

    ICC_SDKAssistiveTouch(Activity activity) {
        super(activity);
    }

    /**
     * Where the button's position is kept.
     */
    protected String getDatPath() {
        return new File(getGameActivity().getFilesDir(), "assistive_touch.dat").getAbsolutePath();
    }

    /**
     * Shows the floating button with the image at that assets path, where it was last moved to.
     */
    void setAssistiveTouch(String path) {
        ICC_Logger.info("ICC_SDKAssistiveTouch.setAssistiveTouch(" + path + ")");
        // Removing first keeps at most one button alive, and none is left shown if the image then
        // fails to load.
        removeAssistiveTouch();
        Bitmap image;
        try (InputStream in = getGameActivity().getAssets().open(path)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            ICC_Logger.error("ICC_SDKAssistiveTouch: no image " + path);
            return;
        }
        _assistiveTouch = new ICC_AssistiveTouch(getGameActivity(), image, readPosition(), new Listener());
    }

    void removeAssistiveTouch() {
        ICC_Logger.info("ICC_SDKAssistiveTouch.removeAssistiveTouch()");
        ICC_AssistiveTouch assistiveTouch = _assistiveTouch;
        if (assistiveTouch == null) {
            ICC_Logger.warn("ICC_SDKAssistiveTouch.getAssistiveTouch() is null");
        } else {
            assistiveTouch.destroy();
        }
        // Cleared even when nothing was shown, so repeated calls only log a warning.
        _assistiveTouch = null;
    }

    /**
     * The saved position "x,y", or null when none was saved.
     */
    protected Point readPosition() {
        String text = ICC_IO.readFile(getDatPath());
        if (text == null) {
            return null;
        }
        // Only the whole text is trimmed: "120,340\n" gives (120,340), while "120, 340", "120" or
        // "x,y" each throw a RuntimeException below and yield null.
        String[] xy = text.trim().split(",");
        try {
            return new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    protected void savePosition(Point point) {
        ICC_IO.writeFile(getDatPath(), point.x + "," + point.y);
    }

    protected class Listener extends ICC_AssistiveTouchListener {

        @Override
        public void onTouch(ICC_AssistiveTouch assistiveTouch) {
            ICC_Logger.info("AssistiveTouch touch.");
            evalJavascript(ICC_ScriptBuilder.dispatchEvent("assistive_touch"));
        }

        @Override
        public void onMoved(ICC_AssistiveTouch assistiveTouch, Point point) {
            // Each move rewrites the file, so the next setAssistiveTouch restores the last spot.
            savePosition(point);
        }
    }

}
