package com.melrodor.sdk.listener;

import com.melrodor.sdk.util.ICC_Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ICC_SDKChannel$4$1 extends ICC_SDKChannelResult {
   final ICC_SDKChannel$4 request;
   /**
    * The response is kept alongside the request for use when setValue is called.
    */
   final JSONObject perData;

   ICC_SDKChannel$4$1(ICC_SDKChannel$4 request, JSONObject perData) {
      this.request = request;
      this.perData = perData;
   }

   /**
    * The caller hears the order with the pay outcome.
    */
   @Override
   public void setValue(int code, String message) {
      try {
         this.perData.put("code", code).put("msg", message);
      } catch (JSONException e) {
         ICC_Logger.error(e.toString());
      }
      this.request.channel.setReturn(this.perData);
   }
}
