package com.melrodor.sdk.listener;

import com.melrodor.sdk.ICC_Callback;

// Hands a result string to the given callback.
class ICC_SDKChannelBase$1 implements Runnable {
    final ICC_SDKChannelBase channel;
    final ICC_Callback callback;
    final String value;

    ICC_SDKChannelBase$1(ICC_SDKChannelBase channel, ICC_Callback callback, String value) {
        this.channel = channel;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // callback must be non-null; it is called on whatever thread runs this task.
        callback.result(value);
    }
}
