package com.melrodor.sdk.listener;

import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

// Reports the pay result after the user leaves the UC pay page.
class SDK_UC$1$1$1 extends ICC_HTTPNet {
   final SDK_UC$1$1 userExitTask;

   SDK_UC$1$1$1(SDK_UC$1$1 userExitTask) {
      this.userExitTask = userExitTask;
   }

   @Override
   protected void onSuccess(JSONObject data) {
      // Reaches SDK_UC's payResult through the enclosing tasks; it must be set before the response
      // returns.
      this.userExitTask.this$1.this$0.payResult.setValue(0, "支付成功");
   }

   @Override
   protected void onError(JSONObject data) {
      this.userExitTask.this$1.this$0.payResult.setValue(-3102, "支付取消");
   }
}
