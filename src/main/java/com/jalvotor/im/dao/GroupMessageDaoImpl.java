/*
 * Stores group messages with LitePal. Each entity saves its own row, and every update goes through
 * DataSupport.updateAll with a WHERE clause and one argument.
 */
package com.jalvotor.im.dao;

import android.content.ContentValues;

import com.jalvotor.im.dao.entity.GroupMessageEntity;

import org.litepal.crud.DataSupport;

public class GroupMessageDaoImpl implements GroupMessageDao {

    @Override
    public void save(GroupMessageEntity entity) {
        entity.save();
    }

    @Override
    public void modifyCancelFlag(String sn, boolean cancelFlag) {
        // Every row whose sn matches is updated, so rows that share an sn all change together.
        ContentValues values = new ContentValues();
        values.put("cancelFlag", cancelFlag);
        DataSupport.updateAll(GroupMessageEntity.class, values, "sn = ?", sn);
    }

    @Override
    public void modifyStatus(String clientMessageId, String sn, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Leaving sn out of the values keeps the stored column, because updateAll writes only the
        // keys present.
        if (sn != null) {
            values.put("sn", sn);
        }
        DataSupport.updateAll(GroupMessageEntity.class, values, "clientMessageId = ?", clientMessageId);
    }
}
