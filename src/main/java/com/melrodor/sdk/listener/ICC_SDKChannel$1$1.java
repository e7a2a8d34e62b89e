package com.melrodor.sdk.listener;

import com.melrodor.sdk.ICC_SDKHelpers;

class ICC_SDKChannel$1$1 extends ICC_SDKChannelResult {
    /**
     * Gives the init result access to the pending runnable through this task.
     */
    final ICC_SDKChannel$1 initTask;

    ICC_SDKChannel$1$1(ICC_SDKChannel$1 initTask) {
        this.initTask = initTask;
    }

    /**
     * The helpers hear the init result; success runs the pending call, failure answers its
     * caller.
     */
    @Override
    public void setValue(int code, String message) {
        ICC_SDKChannel channel = initTask.channel;
        ICC_SDKHelpers.getInstance().dispatch(ICC_SDKHelpers.TYPE_INIT, channel.result(code, message).toString());
        if (code == 0) {
            channel.setIsInit(true);
            initTask.runnable.run();
        } else {
            channel.setReturn(channel.result(code, message));
        }
    }
}
