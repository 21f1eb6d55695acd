/*
 * Holds one grid image entry: its path, an optional name and server id, and flags for caching,
 * video, server origin and whether a delete control shows. Every constructor sets path and cache.
 * Name and video are set only by their matching overloads, and the delete flag defaults to true.
 */
package com.landanor.meichang.view.imagepreview;

public class GridImgBean {

    private String path;
    private String name;
    private String imageId;
    private boolean showDelePic = true;//是否显示删除按钮
    private boolean isFromNet = false;//是否是服务器的图
    private boolean cache;//是否开启缓存
    private boolean video = false;

    public GridImgBean(String path, boolean isCache) {
        this.path = path;
        this.cache = isCache;
    }
    /**
     * Same as the two-argument form but also records a name; video stays false.
     */
    public GridImgBean(String path, boolean isCache, String name) {
        this.path = path;
        this.name = name;
        this.cache = isCache;
    }

    /**
     * Overload for marking a video; name stays null until setName is called.
     */
    public GridImgBean(String path, boolean isCache, boolean isVideo) {
        this.path = path;
        this.cache = isCache;
        this.video = isVideo;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Returns a boxed Boolean made from the primitive field, so the result is never null.
     */
    public Boolean getIsFromNet() {
        return isFromNet;
    }

    public void setIsFromNet(boolean isFromNet) {
        this.isFromNet = isFromNet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * 判断是否是视频
     */
    public boolean isVideo() {
        return video;
    }

    public void setIsVideo(boolean isVideo) {
        this.video = isVideo;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isShowDelePic() {
        return showDelePic;
    }

    public void setShowDelePic(boolean showDelePic) {
        this.showDelePic = showDelePic;
    }

}
