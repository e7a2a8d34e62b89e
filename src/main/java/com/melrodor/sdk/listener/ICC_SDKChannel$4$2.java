package com.melrodor.sdk.listener;

class ICC_SDKChannel$4$2 implements Runnable {
   final ICC_SDKChannel$4 request;
   final ICC_SDKChannelResult result;

   ICC_SDKChannel$4$2(ICC_SDKChannel$4 request, ICC_SDKChannelResult result) {
      this.request = request;
      this.result = result;
   }

   @Override
   public void run() {
      // Starts the channel pay flow with the result prepared for it.
      this.request.channel.onPay(this.result);
   }
}
