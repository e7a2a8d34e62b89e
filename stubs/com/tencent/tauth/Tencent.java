/*
 * Stand-in for Tencent QQ login (sign-in; not rebuilt here). login answers through the listener as
 * the user answers QQ's page: complete (with an openid for the app), error or cancel; the user
 * completes unless a test's own call says otherwise. onActivityResultData hands a QQ result
 * delivered to the activity to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int ANSWER_COMPLETE = 1;
    public static final int ANSWER_ERROR = 0;
    public static final int ANSWER_CANCEL = 2;

    private static int userAnswer = ANSWER_COMPLETE;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** What the user answers on QQ's login page from now on (tests only). */
    public static void setUserAnswer(int answer) {
        userAnswer = answer;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (activity == null) {
            listener.onError(new UiError(-6, "activity is null", scope));
        } else if (userAnswer == ANSWER_COMPLETE) {
            listener.onComplete(response(activity));
        } else if (userAnswer == ANSWER_ERROR) {
            listener.onError(new UiError(-1, "login failed", scope));
        } else {
            listener.onCancel();
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getStringExtra("response"));
        } else {
            listener.onCancel();
        }
        return true;
    }

    private JSONObject response(Activity activity) {
        JSONObject json = new JSONObject();
        try {
            json.put("openid", Integer.toHexString((appId + activity.getPackageName()).hashCode()));
            json.put("ret", 0);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }
}
