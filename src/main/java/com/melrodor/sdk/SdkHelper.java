/*
 * Game-facing wrapper over ICC_SDK. setSDK must be called first, because every call goes through
 * getSDK, which throws an Error while no instance is set. Each operation passes an anonymous
 * SdkCallbackHelper whose three-argument result treats code 0 as success and routes the result to
 * one of the empty on* hooks, which subclasses override. Login also keeps the numeric game user id
 * until a successful logout.
 */
package com.melrodor.sdk;

import org.json.JSONObject;

public abstract class SdkHelper {
    /**
     * 0 means no parsed id: before login, after a successful logout, or when user_id was not a
     * decimal int.
     */
    private int _acct_game_user_id = 0;
    private ICC_SDK _instance;

    /**
     * @param instance ICC_SDK 返回实例后的对象。
     * @return SdkHelper 帮助类自身。
     */
    public SdkHelper setSDK(ICC_SDK instance) {
        _instance = instance;
        return this;
    }

    /**
     * 获得初始化后的用户中心实例。
     * @return ICC_SDK 实例对象。
     */
    public ICC_SDK getSDK() {
        ICC_SDK instance = this._instance;
        if (instance == null) throw new Error("First call must use SdkHelper.setSDK(ICC_SDK).");
        return instance;
    }

    /**
     * 返回用户中心接口，登录回调中游戏用户的ID。
     * @return 游戏用户ID
     */
    public int getAcctGameUserId() {
        return _acct_game_user_id;
    }

    /**
     * 调用 SdkHelper 登录。
     */
    public void login() {
        getSDK().login(new SdkCallbackHelper() {
            @Override
            public void result(int code, String msg, JSONObject result) {
                if (code == 0) {
                    String user_id = result.optString("user_id");
                    // Parsed before the hook runs, so onLoginSuccess can already read
                    // getAcctGameUserId().
                    _acct_game_user_id = parseAcctGameUserId(user_id);
                    onLoginSuccess(user_id);
                } else {
                    onLoginError(msg, code);
                }
            }
        });
    }

    /**
     * 调用 SdkHelper 充值。
     *
     * @param payParam 游戏的参数
     */
    public void pay(String payParam) {
        ICC_SDK instance = getSDK();
        instance.pay(payParam, new SdkCallbackHelper() {
            @Override
            public void result(int code, String msg, JSONObject result) {
                if (code == 0) {
                    String trade_no = result.optString("trade_no");
                    String out_trade_no = result.optString("out_trade_no");
                    onPaySuccess(trade_no, out_trade_no);
                } else {
                    onPayError(msg, code);
                }
            }
        });
    }

    /**
     * 调用 SdkHelper 登出。
     */
    public void logout() {
        getSDK().logout(new SdkCallbackHelper() {
            @Override
            public void result(int code, String msg, JSONObject result) {
                if (code == 0) {
                    // Only a successful logout resets the id; a failed one leaves it as it was.
                    _acct_game_user_id = 0;
                    onLogoutSuccess();
                } else {
                    onLogoutError(msg, code);
                }
            }
        });
    }

    /**
     * 调用 SdkHelper 退出。
     */
    public void exit() {
        getSDK().exit(new SdkCallbackHelper() {
            @Override
            public void result(int code, String msg, JSONObject result) {
                if (code == 0) {
                    onExitSuccess();
                } else {
                    onExitError(msg, code);
                }
            }
        });
    }

    /**
     * 调用 SdkHelper 传递用户信息
     *
     * @param acctData {@link ICC_AcctData}
     * @param tag      {@link ICC_AcctData}
     */
    public void putAcctData(ICC_AcctData acctData, int tag) {
        getSDK().putAcctData(acctData, tag);
    }

    /**
     * 销毁 SdkHelper
     */
    public void destroy() {
        ICC_SDK instance = getSDK();
        // The SDK is destroyed before the reference is dropped, so later calls through getSDK
        // throw until setSDK is called again.
        instance.destroy();
        setSDK(null);
    }

    /**
     * "12345" gives 12345, while "u_77", "" or "3000000000" (beyond int range) throw
     * NumberFormatException and give 0.
     */
    private int parseAcctGameUserId(String userId) {
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * The hooks below do nothing by default and run on whatever thread the SDK delivers the result
     * on.
     */
    public void onLoginSuccess(String userId) {
    }

    public void onLoginError(String msg, int code) {
    }

    public void onPaySuccess(String trade_no, String out_trade_no) {
    }

    public void onPayError(String msg, int code) {
    }

    public void onLogoutSuccess() {
    }

    public void onLogoutError(String msg, int code) {
    }

    public void onExitSuccess() {
    }

    public void onExitError(String msg, int code) {
    }
}
