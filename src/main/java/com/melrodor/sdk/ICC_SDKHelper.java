/*
 * Base for listeners of SDK results: the constructor registers the new object with the shared
 * ICC_SDKHelpers and keeps the id that addHelper returns, and destroy hands that id back to
 * removeHelper. Every event method has an empty body, so a subclass overrides just the events it
 * needs.
 */
package com.melrodor.sdk;

/**
 * Hears every SDK result through ICC_SDKHelpers: registered when created, removed by destroy.
 * struid is the whole result JSON text.
 */
public abstract class ICC_SDKHelper {
    private final String _id;

    /**
     * Registration runs in this constructor, before a subclass's own constructor body, so the
     * registry already holds the object while its subclass fields are still unset.
     */
    public ICC_SDKHelper() {
        _id = ICC_SDKHelpers.getInstance().addHelper(this);
    }

    /**
     * Uses the id kept from registration; after this the helper is taken off the registry.
     */
    public void destroy() {
        ICC_SDKHelpers.getInstance().removeHelper(_id);
    }

    public void onInit(int code, String desp) {
    }

    public void onReady(int code, String desp) {
    }

    public void onLoginSuccess(String userId, String struid) {
    }

    public void onLoginFail(String userId, int code, String struid) {
    }

    public void onLoginCancel(String userId) {
    }

    public void onPaySuccess(String orderId, String productName, String cpOrderId) {
    }

    public void onPayFail(String orderId, int code, String cpOrderId) {
    }

    public void onPayCancel(String orderId) {
    }

    public void onCenterSuccess(String userId) {
    }

    public void onCenterFail(String userId, int code, String struid) {
    }

    public void onCenterCancel(String userId) {
    }

    public void onLogoutSuccess(String userId) {
    }

    public void onLogoutFail(String userId, int code, String struid) {
    }

    public void onLogoutCancel(String userId) {
    }

    public void onExitSuccess(String userId) {
    }

    public void onExitFail(String userId, int code, String struid) {
    }

    public void onExitCancel(String userId) {
    }
}
