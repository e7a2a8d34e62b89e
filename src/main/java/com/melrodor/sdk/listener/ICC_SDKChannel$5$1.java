package com.melrodor.sdk.listener;

import org.json.JSONObject;

class ICC_SDKChannel$5$1 extends ICC_SDKChannelResult {
   /**
    * Links the logout result to the task that created it.
    */
   final ICC_SDKChannel$5 logoutTask;

   ICC_SDKChannel$5$1(ICC_SDKChannel$5 logoutTask) {
      this.logoutTask = logoutTask;
   }

   /**
    * A channel logout also logs out of the server; the caller hears the channel's answer.
    */
   @Override
   public void setValue(int code, String message) {
      ICC_SDKChannel channel = this.logoutTask.channel;
      JSONObject result = channel.result(code, message);
      if (code == 0) {
         channel.logoutToICC();
         channel.onLogoutSuccess();
         channel.setToken(null);
      }
      channel.setReturn(result);
   }
}
