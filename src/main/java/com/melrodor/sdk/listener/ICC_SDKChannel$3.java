package com.melrodor.sdk.listener;

import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

class ICC_SDKChannel$3 extends ICC_HTTPNet {
   final ICC_SDKChannel channel;

   ICC_SDKChannel$3(ICC_SDKChannel channel) {
      this.channel = channel;
   }

   @Override
   protected void onSuccess(JSONObject data) {
      // The token is stored before onLoginSuccess, so login state and game user id are already set
      // when it runs.
      this.channel.setToken(data.optString("sdk_token"));
      this.channel.onLoginSuccess(data);
      this.channel.setReturn(data);
   }

   @Override
   protected void onError(JSONObject data) {
      this.channel.setReturn(data);
   }
}
