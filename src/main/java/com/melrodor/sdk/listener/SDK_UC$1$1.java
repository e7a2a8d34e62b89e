package com.melrodor.sdk.listener;

import java.util.Map;

/**
 * Started when the user leaves UC's pay page: asks the server whether the order was paid.
 */
class SDK_UC$1$1 implements Runnable {
    final SDK_UC$1 this$1;

    SDK_UC$1$1(SDK_UC$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        Map<String, String> params = this$1.this$0.params();
        params.put("trade_no", this$1.this$0.payResult.getParams().get("trade_no"));
        new SDK_UC$1$1$1(this).request("pay_status", params);
    }
}
