package com.melrodor.sdk.listener;

import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

class ICC_SDKChannel$6 extends ICC_HTTPNet {
   final ICC_SDKChannel channel;

   ICC_SDKChannel$6(ICC_SDKChannel channel) {
      this.channel = channel;
   }

   @Override
   protected void onSuccess(JSONObject data) {
      // Success only logs; nothing is returned to the caller.
      ICC_Logger.info(String.format("ICC_SDK::Logout Success(%s)", this.channel.channelName));
   }

   @Override
   protected void onError(JSONObject data) {
      // Failure shows the network toast when enabled, then logs; no result is returned.
      this.channel.alertToast();
      ICC_Logger.error(String.format("ICC_SDK::Logout Fail(%s)", this.channel.channelName));
   }
}
