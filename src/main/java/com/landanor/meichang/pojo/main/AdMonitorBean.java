/*
 * One ad-monitor record from the server: its audit state, the project, the billboard's size and
 * place, its images and coordinates, and the name of the user who did the check. Only commentNum
 * and distance have setters; the screens change these after the record is parsed, and distance is
 * never received.
 */
package com.landanor.meichang.pojo.main;

import java.util.List;

/**
 * An ad-monitor record as the server sends it. distance is not sent: the map screen sets it, in
 * metres from the last location fix.
 */
public class AdMonitorBean {

    private long adMonitorId;// 检测id
    private String auditStatus;// 审核状态
    private String auditReasons;// 驳回原因
    private boolean audit;// 当前用户能否审核
    private String projectName;// 项目名字
    private long createTime;// 创建时间
    private String remarks;// 备注
    private String location;// 检测位置
    private String remarkLocation;// 备注位置
    /**
     * Length, height and sides are kept as the strings the server sends, so no parsing or unit
     * conversion happens here.
     */
    private String length;// 广告牌长度
    private String height;// 广告牌高度
    private String sides;// 广告牌面数
    private int commentNum;// 评论数量
    private String mediaNumber;// 媒体编号
    private List<ImageBean> admonitorImages;// 检测图片
    /**
     * Read through isWaterMarker, a name that differs from the field's.
     */
    private boolean watermark;// 是否带有水印
    private double longitude;// 经度
    private double latitude;// 纬度
    private int publishTypeId;// 投放类型id
    private String userName;// 检测者名字
    /**
     * distance holds whole metres, stays 0 until setDistance is called, and loses any fraction in
     * the caller's conversion to int.
     */
    private int distance;// 与当前位置的距离

    public long getAdMonitorId() {
        return adMonitorId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditReasons() {
        return auditReasons;
    }

    public boolean isAudit() {
        return audit;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getLocation() {
        return location;
    }

    public String getRemarkLocation() {
        return remarkLocation;
    }

    public String getLength() {
        return length;
    }

    public String getHeight() {
        return height;
    }

    public String getSides() {
        return sides;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getMediaNumber() {
        return mediaNumber;
    }

    public List<ImageBean> getAdmonitorImages() {
        return admonitorImages;
    }

    public boolean isWaterMarker() {
        return watermark;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getPublishTypeId() {
        return publishTypeId;
    }

    public String getUserName() {
        return userName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
