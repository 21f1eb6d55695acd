package com.landanor.meichang.pojo.main;

/**
 * A banner of the home page; originalUrl is the image path on the image host.
 */
public class BannerBean {

    private String originalUrl;

    public String getOriginalUrl() {
        return originalUrl;
    }
}
