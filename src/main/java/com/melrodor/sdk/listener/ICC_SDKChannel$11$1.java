package com.melrodor.sdk.listener;

import com.melrodor.sdk.ICC_SDKHelpers;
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
   protected void onSuccess(JSONObject data) {
      ICC_SDKHelpers.getInstance().dispatch(this.parent.type, this.parent.result.toString());
   }

   @Override
   protected void onError(JSONObject data) {
      this.parent.channel.alertToast();
      onSuccess(data);
   }
}
