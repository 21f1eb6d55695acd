package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.admonitor.AdMonitorCommentMessage;

/**
 * 处理广告监测评论消息的接收监听
 */
public interface OnAdMonitorCommentListener {
    /**
     * 广告监测评论消息回调
     * @param amcm 广告监测评论消息实体
     */
    void onAdMonitorComment(AdMonitorCommentMessage amcm);
}
