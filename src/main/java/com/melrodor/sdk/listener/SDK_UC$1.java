package com.melrodor.sdk.listener;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.melrodor.sdk.ICC_SDKHelpers;

/**
 * SDK_UC's event receiver: UC's events answer the results that SDK_UC keeps. A login or logout
 * result is answered once; the next one that UC starts by itself goes to the helpers again.
 */
class SDK_UC$1 extends SDKEventReceiver {
    final SDK_UC this$0;

    SDK_UC$1(SDK_UC this$0) {
        this.this$0 = this$0;
    }

    @Subscribe(event = 1)
    private void onInitSucc() {
        this$0.setIsInit(true);
        this$0.initResult.setValue(0, "初始化成功");
    }

    @Subscribe(event = 2)
    private void onInitFailed(String data) {
        this$0.setIsInit(false);
        this$0.initResult.setValue(-1, "初始化失败");
    }

    @Subscribe(event = 4)
    private void onLoginSucc(String sid) {
        // loginResult must already be set when this fires; it is used without a null check.
        this$0.loginResult.setParam("sid", sid); // 包含用户数据
        this$0.loginResult.setValue(0, "登录成功");
        this$0.loginResult = this$0.dispatchLoginHelpers(ICC_SDKHelpers.TYPE_LOGIN);
    }

    @Subscribe(event = 5)
    private void onLoginFailed(String data) {
        this$0.loginResult.setValue(-4001, "登录失败");
        this$0.loginResult = this$0.dispatchLoginHelpers(ICC_SDKHelpers.TYPE_LOGIN);
    }

    @Subscribe(event = 8)
    private void onPayUserExit(OrderInfo info) {
        // Handled on a new thread rather than the event thread.
        new Thread(new SDK_UC$1$1(this)).start();
    }

    @Subscribe(event = 7)
    private void onCreateOrderSucc(OrderInfo info) {
    }

    @Subscribe(event = 13)
    private void onLogoutSucc() {
        // LogoutResult must already be set when these events arrive.
        this$0.LogoutResult.setValue(0, "切换账号成功");
        this$0.LogoutResult = this$0.dispatchHelpers(ICC_SDKHelpers.TYPE_LOGOUT);
    }

    @Subscribe(event = 14)
    private void onLogoutFailed() {
        this$0.LogoutResult.setValue(-4001, "登出失败");
        this$0.LogoutResult = this$0.dispatchHelpers(ICC_SDKHelpers.TYPE_LOGOUT);
    }

    @Subscribe(event = 15)
    private void onExit(String data) {
        this$0.ExitResult.setValue(0, "退出成功");
    }

    @Subscribe(event = 16)
    private void onExitCanceled(String data) {
        this$0.ExitResult.setValue(-3102, "退出取消");
    }
}
