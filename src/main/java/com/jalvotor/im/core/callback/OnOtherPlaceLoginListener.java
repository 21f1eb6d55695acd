/*
 * Told when login fails with a message, or when the account logs in elsewhere.
 */
package com.jalvotor.im.core.callback;

/**
 * 异地登录监听
 */
public interface OnOtherPlaceLoginListener {

    void onLoginError(String message);

    void onOtherPlaceLogin();
}
