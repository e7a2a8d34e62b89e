package com.melrodor.sdk.util;

import android.graphics.Point;

/**
 * Hears the floating button: a touch, or a drag that ended at a new position.
 */
public abstract class ICC_AssistiveTouchListener {
    public abstract void onTouch(ICC_AssistiveTouch assistiveTouch);

    public abstract void onMoved(ICC_AssistiveTouch assistiveTouch, Point point);
}
