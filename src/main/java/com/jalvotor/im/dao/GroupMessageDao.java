package com.jalvotor.im.dao;

import com.jalvotor.im.dao.entity.GroupMessageEntity;

/**
 * 群消息的本地存储
 */
public interface GroupMessageDao {

    void save(GroupMessageEntity entity);

    void modifyCancelFlag(String sn, boolean cancelFlag);

    /**
     * status 2 = sent, 3 = failed; a null sn leaves the stored sn as it is.
     */
    void modifyStatus(String clientMessageId, String sn, int status);
}
