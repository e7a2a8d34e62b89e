package com.melrodor.sdk.listener;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;
import com.melrodor.sdk.ICC_SDKHelpers;
import com.melrodor.sdk.utils.ICC_HTTPNet;

import org.json.JSONObject;

import java.util.Map;

/**
 * UC 渠道sdk插件
 *
 */
public class SDK_UC extends ICC_SDKChannel {
    protected final static String CHANNEL_NAME = "UC";
    ICC_SDKChannelResult payResult;
    private boolean isPay = false;
    private boolean isLogin = false;
    ICC_SDKChannelResult initResult;
    ICC_SDKChannelResult loginResult;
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

    /**
     * Outside a call of the game's own, a login or logout that UC starts by itself (from its own
     * pages) is answered to the helpers.
     */
    @Override
    public void init(Activity activity) {
        loginResult = dispatchLoginHelpers(ICC_SDKHelpers.TYPE_LOGIN);
        LogoutResult = dispatchHelpers(ICC_SDKHelpers.TYPE_LOGOUT);
    }

    @Override
    public void onExitSuccess() {
    }

    /**
     * UC's init events answer the result.
     */
    @Override
    public void onInit(ICC_SDKChannelResult result) {
        initResult = result;
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        UCGameSdk.defaultSdk().initSdk(activity, getChannelParams());
    }

    @Override
    public void onLoginStart(ICC_SDKChannelResult result) {
        loginResult = result;
        UCGameSdk.defaultSdk().login(activity, null);
    }

    @Override
    public void onLogoutStart(ICC_SDKChannelResult result) {
        LogoutResult = result;
        UCGameSdk.defaultSdk().logout(activity, null);
    }

    /**
     * Opens UC's pay page for the order that the result carries; the order's status is asked of
     * the server when the user leaves the page.
     */
    @Override
    public void onPay(ICC_SDKChannelResult result) {
        payResult = result;
        UCGameSdk.defaultSdk().pay(activity, new JSONObject(result.getParams()));
    }

    /**
     * UC receives the role data: what the channel knows of the account, with the new fields; a
     * destroyed channel sends none.
     */
    @Override
    public void onPutAcctData(ICC_AcctData acctData, int trigger) {
        if (this.acctData == null) // destroyed before the server answered
            return;
        this.acctData.merge(acctData);
        UCGameSdk.defaultSdk().submitRoleData(activity, this.acctData.getJSONObject());
    }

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

    ICC_SDKChannelResult ExitResult;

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

    ICC_SDKChannelResult LogoutResult;


    @Override
    public void destroy() {
        // Unregisters before the base destroy so that no events reach the cleared state.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        super.destroy();
    }

    /**
     * Assigned only after the super constructor has run init, so it is still null while init runs.
     */
    private SDKEventReceiver receiver = new EventReceiver(this);

    /**
     * SDK_UC's event receiver: UC's events answer the results that SDK_UC keeps. A login or logout
     * result is answered once; the next one that UC starts by itself goes to the helpers again.
     */
    static class EventReceiver extends SDKEventReceiver {
        final SDK_UC uc;

        EventReceiver(SDK_UC uc) {
            this.uc = uc;
        }

        @Subscribe(event = 1)
        private void onInitSucc() {
            uc.setIsInit(true);
            uc.initResult.setValue(0, "初始化成功");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            uc.setIsInit(false);
            uc.initResult.setValue(-1, "初始化失败");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // loginResult must already be set when this fires; it is used without a null check.
            uc.loginResult.setParam("sid", sid); // 包含用户数据
            uc.loginResult.setValue(0, "登录成功");
            uc.loginResult = uc.dispatchLoginHelpers(ICC_SDKHelpers.TYPE_LOGIN);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            uc.loginResult.setValue(-4001, "登录失败");
            uc.loginResult = uc.dispatchLoginHelpers(ICC_SDKHelpers.TYPE_LOGIN);
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            // Handled on a new thread rather than the event thread.
            new Thread(new PayExitTask(this)).start();
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // LogoutResult must already be set when these events arrive.
            uc.LogoutResult.setValue(0, "切换账号成功");
            uc.LogoutResult = uc.dispatchHelpers(ICC_SDKHelpers.TYPE_LOGOUT);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            uc.LogoutResult.setValue(-4001, "登出失败");
            uc.LogoutResult = uc.dispatchHelpers(ICC_SDKHelpers.TYPE_LOGOUT);
        }

        @Subscribe(event = 15)
        private void onExit(String data) {
            uc.ExitResult.setValue(0, "退出成功");
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
            uc.ExitResult.setValue(-3102, "退出取消");
        }
    }

    /**
     * Started when the user leaves UC's pay page: asks the server whether the order was paid.
     */
    static class PayExitTask implements Runnable {
        final EventReceiver receiver;

        PayExitTask(EventReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void run() {
            Map<String, String> params = receiver.uc.params();
            params.put("trade_no", receiver.uc.payResult.getParams().get("trade_no"));
            new PayStatusRequest(this).request("pay_status", params);
        }
    }

    // Reports the pay result after the user leaves the UC pay page.
    static class PayStatusRequest extends ICC_HTTPNet {
        final PayExitTask userExitTask;

        PayStatusRequest(PayExitTask userExitTask) {
            this.userExitTask = userExitTask;
        }

        @Override
        protected void onSuccess(JSONObject data) {
            // Reaches SDK_UC's payResult through the enclosing tasks; it must be set before the response
            // returns.
            this.userExitTask.receiver.uc.payResult.setValue(0, "支付成功");
        }

        @Override
        protected void onError(JSONObject data) {
            this.userExitTask.receiver.uc.payResult.setValue(-3102, "支付取消");
        }
    }
}
