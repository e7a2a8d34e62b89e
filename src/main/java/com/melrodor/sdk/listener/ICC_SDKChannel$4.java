package com.melrodor.sdk.listener;

import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

class ICC_SDKChannel$4 extends ICC_HTTPNet {
   final ICC_SDKChannel channel;

   ICC_SDKChannel$4(ICC_SDKChannel channel) {
      this.channel = channel;
   }

   @Override
   protected native void onSuccess(JSONObject data);

   @Override
   protected void onError(JSONObject data) {
      // The error payload goes back to the caller unchanged, as JSON text.
      this.channel.setReturn(data.toString());
   }
}
