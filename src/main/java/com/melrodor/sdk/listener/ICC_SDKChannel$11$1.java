package com.melrodor.sdk.listener;

import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

class ICC_SDKChannel$11$1 extends ICC_HTTPNet {
   /**
    * Reference to the enclosing task, kept so the result handlers can reach its state.
    */
   final ICC_SDKChannel$11 parent;

   ICC_SDKChannel$11$1(ICC_SDKChannel$11 parent) {
      this.parent = parent;
   }

   @Override
   protected native void onSuccess(JSONObject data);

   @Override
   protected native void onError(JSONObject data);
}
