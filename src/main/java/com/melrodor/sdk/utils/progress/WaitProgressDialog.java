/*
 * Wraps a platform ProgressDialog with a horizontal bar and builds it lazily on the UI thread of
 * the Activity held as context. The message and cancelable values set by constructors or setters
 * are applied again each time newInstance runs. show calls newInstance and then queues show, and
 * hide queues a dismissal through WaitProgressDialogDismisser. Every call that posts to the UI
 * thread casts context to Activity, so it must be an Activity.
 */
package com.melrodor.sdk.utils.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melrodor.sdk.util.ICC_Logger;

public class WaitProgressDialog extends ProgressDialogInterface {
    private Context context;
    private String message;
    private boolean cancelAble;
    ProgressDialog progressDialog;

    public WaitProgressDialog() {
    }

    public WaitProgressDialog(Context context) {
        this.context = context;
    }

    public WaitProgressDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public WaitProgressDialog(Context context, String message, boolean cancelAble) {
        this.context = context;
        this.message = message;
        this.cancelAble = cancelAble;
    }

    public ProgressDialog newInstance() {
        if (this.context == null) {
            ICC_Logger.info("无法实例WaitProgressDialog(未定义的Context对象)");
            return null;
        } else {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is made once and reused, so later calls only update the message
                    // and cancelable flag.
                    if (progressDialog == null) {
                        // A bar, so that setProgress shows.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    }
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelAble);
                }
            });
            return this.progressDialog;
        }
    }

    public WaitProgressDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public WaitProgressDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public WaitProgressDialog setCancelable(boolean cancelAble) {
        this.cancelAble = cancelAble;
        return this;
    }

    @Override
    public void show() {
        if (newInstance() != null) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // progressDialog is read when this runs, after the runnable queued earlier by
                    // newInstance.
                    progressDialog.show();
                }
            });
        }
    }

    @Override
    public void hide() {
        // The dismissal goes to the UI thread, and nothing happens while no dialog has been
        // created.
        if (this.progressDialog != null) {
            ((Activity) this.context).runOnUiThread(new WaitProgressDialogDismisser(this));
        }
    }

    @Override
    public void setProgress(int progress) {
        // This runs on the calling thread and needs a dialog that newInstance has already created.
        this.progressDialog.setProgress(progress);
    }


}
