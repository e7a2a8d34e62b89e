/*
 * The contract a channel implements to receive the SDK's calls and the host activity's lifecycle
 * events. The five user-facing calls each take an ICC_Callback for their result.
 */
package com.melrodor.sdk.listener;

import android.content.Intent;
import android.os.Bundle;

import com.melrodor.sdk.ICC_AcctData;
import com.melrodor.sdk.ICC_Callback;

/**
 * What ICC_SDK forwards to a channel: the SDK calls and the host activity's lifecycle.
 */
public interface ICC_SDKInterface {
    void login(ICC_Callback callback);

    void pay(String pay_params, ICC_Callback callback);

    void center(ICC_Callback callback);

    void logout(ICC_Callback callback);

    void exit(ICC_Callback callback);

    /**
     * trigger is an int passed along with the account data, as
     * ICC_SDKChannelListener.onPutAcctData also takes it.
     */
    void putAcctData(ICC_AcctData data, int trigger);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void destroy();
}
