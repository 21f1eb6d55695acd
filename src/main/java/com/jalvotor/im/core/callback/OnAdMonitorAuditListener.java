package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.admonitor.AdMonitorAuditMessage;

/**
 * 处理广告监测审核消息的接收监听
 */
public interface OnAdMonitorAuditListener {
    /**
     * 广告监测审核消息回调
     * @param amam 广告监测审核消息实体
     */
    void onAdMonitorAudit(AdMonitorAuditMessage amam);
}
