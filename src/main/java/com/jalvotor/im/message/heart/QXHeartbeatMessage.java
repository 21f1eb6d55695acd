/*
 * A client heartbeat that has no fields beyond its business id, HEARTBEAT_CLIENT.
 */
package com.jalvotor.im.message.heart;

import com.jalvotor.im.message.QXBase;
import com.jalvotor.im.utils.QXBusinessID;

/**
 * 客户端心跳
 */
public class QXHeartbeatMessage extends QXBase {

    public QXHeartbeatMessage() {
        setId(QXBusinessID.HEARTBEAT_CLIENT);
    }
}
