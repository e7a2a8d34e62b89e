package com.melrodor.sdk.listener;

import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

import java.util.Iterator;

class ICC_SDKChannel$4 extends ICC_HTTPNet {
   final ICC_SDKChannel channel;

   ICC_SDKChannel$4(ICC_SDKChannel channel) {
      this.channel = channel;
   }

   /**
    * The server created the order: the channel pays it, initialised first, with the order's
    * fields as the result's parameters.
    */
   @Override
   protected void onSuccess(JSONObject data) {
      ICC_SDKChannelResult result = new ICC_SDKChannel$4$1(this, data);
      Iterator<String> keys = data.keys();
      while (keys.hasNext()) {
         String key = keys.next();
         result.setParam(key, data.optString(key));
      }
      this.channel.tryInitAndCall(new ICC_SDKChannel$4$2(this, result));
   }

   @Override
   protected void onError(JSONObject data) {
      // The error payload goes back to the caller unchanged, as JSON text.
      this.channel.setReturn(data.toString());
   }
}
