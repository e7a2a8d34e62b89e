package com.melrodor.sdk.listener;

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

   @Override
   public native void setValue(int code, String message);
}
