package com.melrodor.sdk.listener;

class ICC_SDKChannel$5 implements Runnable {
   final ICC_SDKChannel channel;

   ICC_SDKChannel$5(ICC_SDKChannel channel) {
      this.channel = channel;
   }

   @Override
   public void run() {
      // Each run creates a fresh result object for the channel's logout start.
      this.channel.onLogoutStart(new ICC_SDKChannel$5$1(this));
   }
}
