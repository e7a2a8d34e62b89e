/*
 * Starts a QQ login through the Tencent SDK and reports the outcome to the page in ICC_SDK_T's web
 * view as a "qq_login_result" event carrying {type, msg}. login creates the shared Tencent client
 * on first use. The activity must forward its results through onActivityResult so that the Tencent
 * SDK can deliver them to tencentLoginListener.
 */
package com.melrodor.sdk;

import android.app.Activity;
import android.content.Intent;

import com.melrodor.sdk.util.ICC_Logger;
import com.melrodor.sdk.util.ICC_ScriptBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class ICC_LoginWithQQ {

    protected static ICC_LoginWithQQ _instance;
    public static synchronized ICC_LoginWithQQ getInstance() {
        if (_instance == null) {
            ICC_Logger.info("ICC_LoginWithQQ Initialization");
            _instance = new ICC_LoginWithQQ();
        }
        return _instance;
    }

    /**
     * Static and created only once, with the app id of the first login; later calls reuse it
     * whatever id they pass.
     */
    private static Tencent mTencent;
    private static String event_qq = "qq_login_result";
    protected ICC_LoginWithQQ(){}

    private Activity mActivity;
    protected ICC_LoginWithQQ(Activity activity) {
        super();
        mActivity = activity;
    }
    JSONObject generateContent(int type, String msg){
        try{

            JSONObject jo = new JSONObject();
            jo.put("type", type);
            jo.put("msg", msg);
            return jo;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Creates the singleton if needed and points its activity at the one given, for every caller
     * that shares it.
     */
    public static synchronized ICC_LoginWithQQ getInstance(Activity activity) {
        getInstance().mActivity = activity;
        return _instance;
    }

    public void login(Activity a , String appId) {
        mActivity = a;
        // appId packs "appid&type", so "1234&qq" gives aid "1234" and type "qq"; the text must
        // contain an '&', and a type other than qq (case ignored) starts nothing.
        String arr[] = appId.split("&");
        String aid = arr[0];
        String type = arr[1];
        if (type.equalsIgnoreCase("qq")) {
            ICC_Logger.info("登录 QQ");

            if (mTencent == null) {
                mTencent = Tencent.createInstance(aid, mActivity);
            }
            mTencent.login(mActivity, "all", tencentLoginListener);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to the Tencent SDK; all others are ignored here.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentLoginListener);
        }
    }

    /**
     * Maps completion to type 1, error to type 0 and cancel to type 2; warnings are only logged
     * and send no event.
     */
    public IUiListener tencentLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            dispatchEvent(generateContent(1,"成功"));

        }

        @Override
        public void onWarning(int i) {
            ICC_Logger.info("i:"+i);
        }

        @Override
        public void onError(UiError uiError) {
            dispatchEvent(generateContent(0,"失败"));
        }

        @Override
        public void onCancel() {
            dispatchEvent(generateContent(2,"用户取消"));
        }
    };
    void dispatchEvent(JSONObject data) {
        ICC_SDK_T.getInstance().evalJavascript(ICC_ScriptBuilder.dispatchEvent(event_qq, data));
    }
}
