/*
 * Tracks how long a user has played and reports it through a "playtime" request carrying user_id
 * and the total in seconds. runSelf records the user id and goes through result(), which starts
 * one background worker. On each tick the worker adds the interval to the total persisted by
 * PreferencesUtil and, once that total has grown enough since the last report, calls submit.
 * cancelSelf stops the worker for good and reports the stored total one last time. The nested
 * WebViewPosition, reached through flash(), re-adds the SDK view from ICC_SDK_T as a hidden
 * overlay window on the main thread.
 */
package com.melrodor.sdk;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.util.PreferencesUtil;
import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton. result() starts the worker thread at most once, and cancelSelf() stops
 * it and any later start.
 */
public class ICC_LoginTime implements ICC_Callback{


    protected static ICC_LoginTime _instance;
    private String TAG = ICC_LoginTime.class.getName() + " playTime";
    protected  WebViewPosition wvP=new WebViewPosition();
    private int timing_interval = 2;
    /**
     * Growth in seconds that the stored total needs between two reports; with a 2 s tick that is
     * one report every 150 ticks.
     */
    private int submit_interval = 300;
    private int timeout = 30 * 1;
    /**
     * Starts at 0 in each process while the stored total persists, so a stored 1000 reports on the
     * first tick (1002 - 0 >= 300) and sets this to 1002.
     */
    private int lastSubmitTime = 0;
    /**
     * One-shot gate: result() and cancelSelf() both clear it and nothing sets it back, so the
     * worker starts at most once per process.
     */
    private boolean needSubmit = true;
    public static synchronized ICC_LoginTime getInstance() {
        if (_instance == null) {
            _instance = new ICC_LoginTime();
        }
        return _instance;
    }

    /**
     * Sent as user_id by submit; it is 0 until runSelf sets it.
     */
    private int userId;

    /**
     * Starts counting the play time of that user.
     */
    public void runSelf(int userId){
        this.userId = userId;
        result(String.valueOf(userId));
    }

    private Thread countAndSubmitThread = null;
    /**
     * Every timing_interval seconds adds them to the stored play time; submits it once
     * submit_interval seconds have passed since the last submit. Ends once cancelSelf has
     * released it; a tick holds the lock that cancelSelf takes.
     */
    Runnable runnable = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // An interrupt during the sleep ends the thread without counting the tick.
                    Thread.sleep(timing_interval * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (ICC_LoginTime.this) {
                    // Catches an interrupt that landed after the sleep but before this lock was
                    // taken: cancelSelf has already cleared the field and reported the total, so
                    // this tick is dropped.
                    if (countAndSubmitThread != Thread.currentThread()) {
                        return;
                    }
                    PreferencesUtil prefs = PreferencesUtil.getInstance();
                    int playtime = prefs.read(PreferencesUtil.TYPE_TIME) + timing_interval;
                    prefs.write(PreferencesUtil.TYPE_TIME, playtime);
                    if (playtime - lastSubmitTime >= submit_interval) {
                        lastSubmitTime = playtime;
                        submit(playtime);
                    }
                }
            }
        }
    };

    protected class WebViewPosition {

        protected WindowManager.LayoutParams _layoutParams;
        public WindowManager getWindowManager() {
            return ICC_SDK_T.getInstance().getGameActivity().getWindowManager();
        }

        public WindowManager.LayoutParams getWindowLayoutParams(){
            if (_layoutParams == null) {
                // Sized to its content, not focusable and not touch-modal, so the overlay takes no
                // key focus and touches outside it go to the windows behind.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.FIRST_SUB_WINDOW,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                        PixelFormat.TRANSLUCENT
                );

                params.gravity = Gravity.TOP | Gravity.LEFT;

                _layoutParams = params;
            }

            return _layoutParams;
        }

        public void webViewFlashing(){
            // re-attaches the SDK view on the main thread and keeps it hidden
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper so the window-manager calls run on the main thread,
            // whichever thread calls flash().
            handler.post(new Runnable() {
                public void run() {
                    WindowManager.LayoutParams params=  getWindowLayoutParams();
                    // Invoked directly with run(), not posted, so the removal completes before the
                    // addView below.
                    new Runnable() {
                        public void run() {
                            getWindowManager().removeView(ICC_SDK_T.getInstance().getView());
                        }
                    }.run();
                    getWindowManager().addView(ICC_SDK_T.getInstance().getView(),params);
                    ICC_SDK_T.getInstance().getView().setVisibility(View.GONE);


                }
            });
        }
    }

    public void flash() {
        wvP.webViewFlashing();
    }

    /**
     * needSubmit is cleared first, so a later result() no longer starts the thread, and a running
     * one stops. The stored "playtime" value is then submitted.
     */
    public synchronized void cancelSelf() {
        needSubmit = false;
        if (countAndSubmitThread != null) {
            countAndSubmitThread.interrupt();
            countAndSubmitThread = null;
        }
        // Ticks hold this same lock, so no tick can add to the total between the interrupt above
        // and this read.
        submit(PreferencesUtil.getInstance().read(PreferencesUtil.TYPE_TIME));
    }

    @Override
    public synchronized void result(String s) {
        if (needSubmit) {
            needSubmit = false;
            // The gate check and the thread assignment share the instance lock, so concurrent
            // calls cannot start two workers.
            countAndSubmitThread = new Thread(this.runnable);
            countAndSubmitThread.start();
        }
    }

    /**
     * Sends the play time, in seconds, to the server.
     */
    public void submit(int playtime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(userId));
        params.put("playtime", String.valueOf(playtime));
        new ICC_HTTPNet() {
            @Override
            protected void onSuccess(JSONObject data) {
                ICC_Logger.info(TAG + " submitted");
            }

            @Override
            protected void onError(JSONObject data) {
                ICC_Logger.error(TAG + " submit failed " + data);
            }
        }.request("playtime", params);
    }
}
