/*
 * The login message, tagged USER_LOGIN. It carries the token in userId and an optional session
 * type.
 */
package com.jalvotor.im.message.login;

import com.jalvotor.im.message.QXBase;
import com.jalvotor.im.utils.QXBusinessID;

/**
 * 登录，userId 是登录后的token
 */
public class QXLoginMessage extends QXBase {

    private String userId;
    private String userSessionType;

    public QXLoginMessage(String userId) {
        setId(QXBusinessID.USER_LOGIN);
        this.userId = userId;
    }

    /**
     * userSessionType stays null unless it is set before the message is serialized.
     */
    public void setUserSessionType(String userSessionType) {
        this.userSessionType = userSessionType;
    }
}
