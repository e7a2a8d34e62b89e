/*
 * Handles the result of the device-info post made by PhoneInfoSubmit. On success it stores the
 * JSON text that was sent under SP_KEY, which is what lets dataRefresh skip an unchanged resend.
 * On error it only logs the response, so nothing is stored and the next submit posts again.
 */
package com.melrodor.sdk.utils;

import android.content.SharedPreferences;

import com.melrodor.sdk.util.ICC_Logger;

import org.json.JSONObject;

class PhoneInfoSubmitCallback extends ICC_HTTPNet{
    final PhoneInfoSubmit phoneInfoSubmit;
    final SharedPreferences sp;
    final JSONObject json;

    PhoneInfoSubmitCallback(PhoneInfoSubmit phoneInfoSubmit, SharedPreferences sp, JSONObject json) {
        super();
        this.phoneInfoSubmit = phoneInfoSubmit;
        this.sp = sp;
        this.json = json;
    }

    /**
     * Keeps what the server took, so the same info is not sent again.
     */
    @Override
    protected void onSuccess(JSONObject responseJson) {
        // The text stored is that of the json held since construction, the same one the request
        // was built from.
        sp.edit().putString(PhoneInfoSubmit.SP_KEY, json.toString()).apply();
        ICC_Logger.info("PhoneInfoSubmit: submitted");
    }

    @Override
    protected void onError(JSONObject responseJson) {
        ICC_Logger.error(responseJson.toString());
    }
}
