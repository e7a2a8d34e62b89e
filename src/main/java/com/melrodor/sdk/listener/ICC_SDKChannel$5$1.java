package com.melrodor.sdk.listener;

class ICC_SDKChannel$5$1 extends ICC_SDKChannelResult {
   /**
    * Links the logout result to the task that created it.
    */
   final ICC_SDKChannel$5 logoutTask;

   ICC_SDKChannel$5$1(ICC_SDKChannel$5 logoutTask) {
      this.logoutTask = logoutTask;
   }

   @Override
   public native void setValue(int code, String message);
}
