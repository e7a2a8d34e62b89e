package com.melrodor.sdk.listener;

class ICC_SDKChannel$1$1 extends ICC_SDKChannelResult {
    /**
     * Gives the init result access to the pending runnable through this task.
     */
    final ICC_SDKChannel$1 initTask;

    ICC_SDKChannel$1$1(ICC_SDKChannel$1 initTask) {
        this.initTask = initTask;
    }

    @Override
    public native void setValue(int code, String message);
}
