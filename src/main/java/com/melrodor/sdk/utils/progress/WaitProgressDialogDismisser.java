/*
 * A Runnable that dismisses the owner's dialog; hide posts it to the UI thread, and it reads
 * progressDialog only when it runs.
 */
package com.melrodor.sdk.utils.progress;

class WaitProgressDialogDismisser implements Runnable {
    final WaitProgressDialog owner;

    WaitProgressDialogDismisser(WaitProgressDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        this.owner.progressDialog.dismiss();
    }
}
