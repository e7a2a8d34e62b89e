/*
 * Puts an image as a non-focusable overlay on the activity's window and tracks touches on it. A
 * press records the raw finger point and the current offset; a move beyond the system touch slop
 * turns the gesture into a drag, after which the offset follows the finger. On release the
 * listener gets onMoved with the final offset if a drag happened, otherwise onTouch. destroy takes
 * the view off the window only if it is still attached.
 */
package com.melrodor.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * A floating button on the game's window. A tap is a touch; a drag moves the button and reports
 * where it ended.
 */
public class ICC_AssistiveTouch implements View.OnTouchListener {

    private final Activity activity;
    private final ImageView view;
    private final WindowManager.LayoutParams params;
    private final ICC_AssistiveTouchListener listener;
    /**
     * Pixel distance a finger may wander before a press counts as a drag, from the device's
     * ViewConfiguration.
     */
    private final int touchSlop;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public ICC_AssistiveTouch(Activity activity, Bitmap image, Point position, ICC_AssistiveTouchListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view = new ImageView(activity);
        view.setImageBitmap(image);
        view.setOnTouchListener(this);
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain offsets from the window's top-left corner, so they
        // can be added to finger deltas directly.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // A null position leaves the button at 0,0.
        if (position != null) {
            params.x = position.x;
            params.y = position.y;
        }
        activity.getWindowManager().addView(view, params);
    }

    public View getView() {
        return view;
    }

    public Point getPosition() {
        return new Point(params.x, params.y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // The offset at press time is the base for every move of this gesture.
                startX = params.x;
                startY = params.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging is set it stays set until the next press, so small moves after
                // crossing the slop still move the button. Example: slop 8, finger 5 px right
                // leaves x unchanged; finger 12 px right sets x to startX + 12.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    // Each move adds the whole distance from the press point to the start offset
                    // instead of summing steps, so the int casts do not pile up rounding loss.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    activity.getWindowManager().updateViewLayout(view, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    listener.onMoved(this, getPosition());
                } else {
                    listener.onTouch(this);
                }
                return true;
            default:
                return false;
        }
    }

    public void destroy() {
        if (view.getParent() != null) {
            activity.getWindowManager().removeView(view);
        }
    }
}
