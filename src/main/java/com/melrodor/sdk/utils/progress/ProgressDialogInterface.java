package com.melrodor.sdk.utils.progress;

/**
 * A progress dialog as the SDK shows it.
 */
public abstract class ProgressDialogInterface {
    public abstract void show();

    public abstract void hide();

    public abstract void setProgress(int progress);
}
