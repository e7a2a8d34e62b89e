/*
 * Stand-in for Tencent QQ login's listener (QQ sign-in is not rebuilt here).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
