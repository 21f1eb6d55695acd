/*
 * LitePal-backed record of one project, with its work and customer group ids, last message and
 * unread counts. New rows are saved through insert, while most static helpers update rows in place
 * with ContentValues instead of loading and saving objects. Rows are found by projectId or by
 * either group id, taking the first match. Soft deletion flips the deleted column between "N" and
 * "Y", and findList only pages through rows still marked "N".
 */
package com.jalvotor.im.dao.entity;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ProjectEntity extends DataSupport {

    /**
     * Status value that insert copies onto an existing row; insert writes no other status change
     * to an existing row.
     */
    public static final String PROJECT_STATUS_BE_COMPLETED = "ARCHIVE";

    private int companyId;
    private String contractNumber;
    private long createTime;
    private long customerGroupId;
    private String customerName;
    private String customerNumber;
    /**
     * New instances start as not deleted, so a freshly saved project is visible to findList.
     */
    private String deleted = "N";
    private boolean disturbFlag; // default: false
    private long id;
    private String lastMessage;
    private long lastMessageFromGroupId;
    private int lastMessageStatus;
    private long lastMessageTime;
    private String messageId;
    private long projectId;
    private String projectName;
    private String projectStatus;
    private int unreadCustomerNum; // default: 0
    private int unreadWorkNum; // default: 0
    private long userId;
    private long workGroupId;

    /**
     * Called by insert before any database access, so an invalid object throws without touching
     * storage. At least one group id must be positive: for example, workGroupId 0 with
     * customerGroupId 12 passes, while both at 0 fails.
     */
    private void checkFieldIsValid() throws RuntimeException{
        if (projectId <= 0) {
            throw new RuntimeException("projectId must bigger than 0 ");
        }
        if (projectName == null || "".equals(projectName)) {
            throw new RuntimeException("projectName must not empty. ");
        }
        if (customerNumber == null || "".equals(customerNumber)) {
            throw new RuntimeException("customerNumber must not empty. ");
        }
        if (workGroupId <= 0 && customerGroupId <= 0) {
            throw new RuntimeException("workGroupId or customerGroupId must bigger than 0 ");
        }
    }

    /**
     * Hard delete of the first row with this projectId; any further rows with the same projectId
     * stay.
     */
    public static void delete(final long projectId) {
        ProjectEntity qxProject = getProjectEntity(projectId);
        if (qxProject != null) {
            qxProject.delete();
        }
    }

    /**
     * Pages with the most recent message first. With pageSize 20 and skipCount 40 it returns the
     * 41st to 60th non-deleted rows.
     */
    public static List<ProjectEntity> findList(int pageSize, int skipCount) {
        return DataSupport.where("deleted = ? ", "N")
                .order("lastMessageTime desc")
                .limit(pageSize)
                .offset(skipCount)
                .find(ProjectEntity.class);
    }

    /**
     * The projectId is matched as a string argument. The first row is returned, or null when none
     * matches.
     */
    private static ProjectEntity getProjectEntity(long projectId) {
        List<ProjectEntity> projectEntities = DataSupport.where("projectId = ?", "" + projectId).find(ProjectEntity.class);
        return (projectEntities != null && projectEntities.size() > 0) ? projectEntities.get(0) : null;
    }

    /**
     * Find a object by workGroupId or customerGroupId. First check fo workGroupId, if not found , then check customerGroupId.
     *
     * @param groupId 工作群或客户群的id
     * @return 找到的项目，没有则为null
     */
    public static ProjectEntity getProjectEntityByGroupId(long groupId) {
        // A work group match wins, even if another project uses the same id as its customer group.
        List<ProjectEntity> projectEntities = DataSupport.where("workGroupId = ?",
                String.valueOf(groupId))
                .find(ProjectEntity.class);
        if (projectEntities != null && projectEntities.size() > 0) {
            return projectEntities.get(0);
        }
        projectEntities = DataSupport.where("customerGroupId = ?", String.valueOf(groupId)).find(ProjectEntity.class);
        if (projectEntities != null && projectEntities.size() > 0) {
            return projectEntities.get(0);
        }
        return null;
    }

    public static void modifyProjectStatus(long projectId, final String projectStatus) {
        ContentValues values = new ContentValues();
        values.put("projectStatus", projectStatus);
        // Updates every row with this projectId, unlike softDelete, which changes only the first
        // row found.
        DataSupport.updateAll(ProjectEntity.class, values, "projectId = ?", "" + projectId);
    }

    /**
     * 软删除项目信息
     *
     * @param id 项目id
     */
    public static void softDelete(long id) {
        ProjectEntity qxProject = getProjectEntity(id);
        if (qxProject != null) {
            ContentValues values = new ContentValues();
            values.put("deleted", "Y");
            // update targets a single row by its id, so only the first row found for this
            // projectId is marked.
            update(ProjectEntity.class, values, qxProject.id);
        }
    }

    public static void updateDeletedIsN(long projectId) {
        ContentValues values = new ContentValues();
        values.put("deleted", "N");
        // Restores all rows with this projectId, which undoes a soft delete.
        updateAll(ProjectEntity.class, values, "projectId = ?", "" + projectId);
    }

    /**
     * 更新静音状态
     *
     * @param groupId 群id
     * @param disturb 静音标志
     */
    public static void updateDisturbFlag(long groupId, boolean disturb) {
        ProjectEntity qxProject = getProjectEntityByGroupId(groupId);
        if (qxProject != null) {
            ContentValues values = new ContentValues();
            values.put("disturbFlag", disturb);
            update(ProjectEntity.class, values, qxProject.id);
        }
    }

    /**
     * 更新最后一条消息。
     *
     * @param messageId           消息id
     * @param groupId             群id
     * @param lastMessage         最新消息体
     * @param lastMessageTime     最新一条时间
     * @param isIncreaseUnreadNum 是否需要增加消息数目。
     */
    public static void updateLastMessage(String messageId, String lastMessage, long groupId, long lastMessageTime, boolean isIncreaseUnreadNum) {
        // The group id may be either the work group or the customer group of the project; if
        // neither matches, nothing is written.
        ProjectEntity qxProject = getProjectEntityByGroupId(groupId);
        if (qxProject != null) {
            ContentValues values = new ContentValues();
            values.put("messageId", messageId);
            values.put("lastMessage", lastMessage);
            values.put("lastMessageTime", lastMessageTime);
            // The new count is read from the loaded row and written back, so it builds on the
            // value stored at lookup time. Example: with workGroupId 5, customerGroupId 9 and
            // unreadCustomerNum 2, a call with groupId 9 and the flag true writes
            // unreadCustomerNum 3 and lastMessageStatus 0. A call with groupId 5 only raises
            // unreadWorkNum.
            if (isIncreaseUnreadNum) {
                String item;
                int nowNum;
                if (groupId == qxProject.workGroupId) {
                    item = "unreadWorkNum";
                    nowNum = qxProject.unreadWorkNum + 1;
                } else {
                    // lastMessageStatus is reset only for customer group messages that raise the
                    // count; work group messages leave it unchanged.
                    values.put("lastMessageStatus", 0);
                    item = "unreadCustomerNum";
                    nowNum = qxProject.unreadCustomerNum + 1;
                }
                values.put(item, nowNum);
            }

            update(ProjectEntity.class, values, qxProject.id);
        }
    }

    public static void updateLastMessageStatus(String messageId, int lastMessageStatus) {
        ContentValues values = new ContentValues();
        values.put("lastMessageStatus", lastMessageStatus);
        // Matches on the stored last messageId, so only projects whose last message is this one
        // change. A project that has since received a newer message is not touched.
        updateAll(ProjectEntity.class, values, "messageId = ?", messageId);
    }

    /**
     * 更新未读消息
     *
     * @param projectId           项目id
     * @param isCustomerGroup     是否为客户群
     * @param unreadMessageNumber 未读消息数
     * @return 数目未变或更新成功时为true
     */
    public static boolean updateUnreadMessageNumber(long projectId, boolean isCustomerGroup, int unreadMessageNumber) {
        // Returns false when the project is missing, and true without any write when the stored
        // count already equals the new one. Example: with stored unreadWorkNum 4, passing
        // isCustomerGroup false and 4 returns true with no update. Passing 0 writes 0 and returns
        // true if at least one row changed.
        ProjectEntity qxProject = getProjectEntity(projectId);
        if (qxProject == null) {
            return false;
        } else {
            int unRead = isCustomerGroup ? qxProject.getUnreadCustomerNum() : qxProject.getUnreadWorkNum();
            if (unreadMessageNumber == unRead) {
                return true;
            }
        }

        ContentValues values = new ContentValues();
        values.put(isCustomerGroup?"unreadCustomerNum":"unreadWorkNum", unreadMessageNumber);
        int count = update(ProjectEntity.class, values,qxProject.id);

        return count > 0;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCustomerGroupId() {
        return customerGroupId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getDeleted() {
        return deleted;
    }

    /**
     * Row id passed to update by the static helpers to change one row.
     */
    public long getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageFromGroupId() {
        return lastMessageFromGroupId;
    }

    public int getLastMessageStatus() {
        return lastMessageStatus;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public int getUnreadCustomerNum() {
        return unreadCustomerNum;
    }

    public int getUnreadWorkNum() {
        return unreadWorkNum;
    }

    public long getUserId() {
        return userId;
    }

    public long getWorkGroupId() {
        return workGroupId;
    }

    /**
     * Returns true only when a new row is saved. For an existing projectId it returns false even
     * if it changed the status, and other fields of this object are not written.
     */
    public boolean insert() {
        checkFieldIsValid();
        ProjectEntity qxProject = getProjectEntity(projectId);
        if (qxProject == null) {
            return save();
        } else {
            // Only a move to ARCHIVE is applied, and only if the stored row is not already
            // archived. A project cannot be moved out of ARCHIVE through insert.
            if (PROJECT_STATUS_BE_COMPLETED.equals(projectStatus)
                    && !PROJECT_STATUS_BE_COMPLETED.equals(qxProject.getProjectStatus())) {
                ContentValues values = new ContentValues();
                values.put("projectStatus", PROJECT_STATUS_BE_COMPLETED);
                update(ProjectEntity.class, values, qxProject.id);
            }
        }
        return false;

    }

    public boolean isDisturbFlag() {
        return disturbFlag;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomerGroupId(long customerGroupId) {
        this.customerGroupId = customerGroupId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * findList compares against the exact string "N"; softDelete and updateDeletedIsN switch this
     * column between "N" and "Y".
     */
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDisturbFlag(boolean disturbFlag) {
        this.disturbFlag = disturbFlag;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageFromGroupId(long lastMessageFromGroupId) {
        this.lastMessageFromGroupId = lastMessageFromGroupId;
    }

    public void setLastMessageStatus(int lastMessageStatus) {
        this.lastMessageStatus = lastMessageStatus;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * insert copies this value onto an existing row only when it equals
     * PROJECT_STATUS_BE_COMPLETED.
     */
    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setUnreadCustomerNum(int unreadCustomerNum) {
        this.unreadCustomerNum = unreadCustomerNum;
    }

    public void setUnreadWorkNum(int unreadWorkNum) {
        this.unreadWorkNum = unreadWorkNum;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWorkGroupId(long workGroupId) {
        this.workGroupId = workGroupId;
    }
}
