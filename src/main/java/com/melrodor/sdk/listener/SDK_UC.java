package com.melrodor.sdk.listener;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;

import org.json.JSONObject;

/**
 * UC 渠道sdk插件
 *
 */
public class SDK_UC extends ICC_SDKChannel {
    protected final static String CHANNEL_NAME = "UC";
    ICC_SDKChannelResult payResult;
    private boolean isPay = false;
    private boolean isLogin = false;
    private ICC_SDKChannelResult initResult;
    private ICC_SDKChannelResult loginResult;
    private String cpOrderId;
    public boolean mRepeatCreate = false;

    private SDK_UC(Activity activity) {
        super(activity, CHANNEL_NAME);
    }

    /**
     * Not synchronised; the first activity passed is kept, and later ones are ignored until
     * destroy clears the instance.
     */
    public static ICC_SDKInterface getInstance(Activity activity) {
        if (instance == null)
            instance = new SDK_UC(activity);
        return instance;
    }

    protected abstract class UcInitCallback {
        public abstract void complete();
    }

    @Override
    public native void init(Activity activity);

    @Override
    public void onExitSuccess() {
    }

    @Override
    public native void onInit(ICC_SDKChannelResult result);

    @Override
    public native void onLoginStart(ICC_SDKChannelResult result);

    @Override
    public native void onLogoutStart(ICC_SDKChannelResult result);

    @Override
    public native void onPay(ICC_SDKChannelResult result);

    @Override
    public native void onPutAcctData(ICC_AcctData acctData, int trigger);

    @Override
    public void onLoginSuccess(JSONObject data) {
    }

    @Override
    public void onLogoutSuccess() {
    }

    public void login(ICC_Callback callback) {
        // These UC overrides pass isSdkCall=true, unlike the base one-argument forms.
        super.login(callback, true);
    }

    @Override
    public void pay(String pay_params, ICC_Callback callback) {
        super.pay(pay_params, callback, true);
    }

    public void logout(ICC_Callback callback) {
        super.logout(callback, true);
    }

    public void exit(ICC_Callback callback) {
        super.exit(callback, true);
    }

    private ICC_SDKChannelResult ExitResult;

    @Override
    public void onExitStart(ICC_SDKChannelResult result) {
        // Stored before the exit call so that the exit events can report to it.
        ExitResult = result;
        try {
            // Exceptions are only printed; ExitResult then gets no value unless an exit event
            // arrives.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ICC_SDKChannelResult LogoutResult;


    @Override
    public void destroy() {
        // Unregisters before the base destroy so that no events reach the cleared state.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        super.destroy();
    }

    /**
     * Assigned only after the super constructor has run init, so it is still null while init runs.
     */
    private SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            setIsInit(true);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            setIsInit(false);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // loginResult must already be set when this fires; it is used without a null check.
            loginResult.setParam("sid", sid); // 包含用户数据
            loginResult.setValue(0, "登录成功");
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            loginResult.setValue(-4001, "登录失败");
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            // Handled on a new thread rather than the event thread.
            new Thread(new Runnable() {
                public native void run();
            }).start();
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // LogoutResult must already be set when these events arrive.
            LogoutResult.setValue(0, "切换账号成功");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            LogoutResult.setValue(-4001, "登出失败");
        }

        @Subscribe(event = 15)
        private void onExit(String data) {
            ExitResult.setValue(0, "退出成功");
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
            ExitResult.setValue(-3102, "退出取消");
        }
    };
}
