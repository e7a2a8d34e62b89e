package com.melrodor.sdk.listener;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

class ICC_SDKChannel$9 extends ICC_HTTPNet {
   final ICC_SDKChannel channel;
   final ICC_AcctData data;
   final int trigger;

   ICC_SDKChannel$9(ICC_SDKChannel channel, ICC_AcctData data, int trigger) {
      this.channel = channel;
      this.data = data;
      this.trigger = trigger;
   }

   @Override
   protected void onSuccess(JSONObject result) {
      ICC_Logger.info("ICC_SDK::putAcctData Success");
      // The channel hook receives the same data and trigger that were submitted.
      this.channel.onPutAcctData(this.data, this.trigger);
   }

   /**
    * Failures are ignored: there is no log, no callback, and onPutAcctData is not called.
    */
   @Override
   protected void onError(JSONObject result) {
   }
}
