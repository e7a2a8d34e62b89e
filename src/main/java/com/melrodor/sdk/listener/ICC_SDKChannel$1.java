package com.melrodor.sdk.listener;

// Initializes the channel before running the pending task.
class ICC_SDKChannel$1 implements Runnable {
    final ICC_SDKChannel channel;
    final Runnable runnable;

    ICC_SDKChannel$1(ICC_SDKChannel channel, Runnable runnable) {
        this.channel = channel;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The wrapped runnable is not called here; the result passed to onInit keeps a reference
        // to this task.
        channel.onInit(new ICC_SDKChannel$1$1(this));
    }
}
