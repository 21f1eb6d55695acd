/*
 * A data-survey article from the server: its id, title, summary, HTML body, source, creation time,
 * comment count and images. commentCount is the only field that can change after parsing, through
 * setCommentCount.
 */
package com.landanor.meichang.pojo.main;

import java.util.List;

/**
 * A data survey (an article with images and comments). content is HTML.
 */
public class DataSurveyBean {

    private int dataResearchId;// 数据调研id
    private String title;// 标题
    private String summary;// 摘要
    private String content;// 正文（HTML）
    private String source;// 来源
    private long createTime;// 创建时间
    private int commentCount;// 评论数量
    /**
     * These images use the same ImageBean as ad-monitor records, so each has thumbnail, original
     * and watermarked paths.
     */
    private List<ImageBean> dataResearchImages;// 图片

    public int getDataResearchId() {
        return dataResearchId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<ImageBean> getDataResearchImages() {
        return dataResearchImages;
    }
}
