/*
 * The logout message, tagged USER_LOGOUT, carrying the userId given at construction.
 */
package com.jalvotor.im.message.login;

import com.jalvotor.im.message.QXBase;
import com.jalvotor.im.utils.QXBusinessID;

/**
 * 退出登录
 */
public class QXLogoutMessage extends QXBase {

    private String userId;

    public QXLogoutMessage(String userId) {
        setId(QXBusinessID.USER_LOGOUT);
        this.userId = userId;
    }
}
