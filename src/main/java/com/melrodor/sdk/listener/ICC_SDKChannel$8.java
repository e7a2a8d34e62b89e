package com.melrodor.sdk.listener;

import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

class ICC_SDKChannel$8 extends ICC_HTTPNet {
   final ICC_SDKChannel channel;
   /**
    * The exit code and message are kept so the request handlers can report them later.
    */
   final int code;
   final String message;

   ICC_SDKChannel$8(ICC_SDKChannel channel, int code, String message) {
      this.channel = channel;
      this.code = code;
      this.message = message;
   }

   /**
    * The caller hears the channel's exit answer once the server has heard it.
    */
   @Override
   protected void onSuccess(JSONObject data) {
      if (this.code == 0) {
         this.channel.onExitSuccess();
      }
      this.channel.setReturn(this.channel.result(this.code, this.message));
   }

   @Override
   protected void onError(JSONObject data) {
      this.channel.alertToast();
      onSuccess(data);
   }
}
