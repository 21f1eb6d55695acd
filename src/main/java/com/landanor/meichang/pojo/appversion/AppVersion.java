package com.landanor.meichang.pojo.appversion;

/**
 * The newest build on the update server: its version code, the APK file name and its MD5.
 */
public class AppVersion {

    private int versionCode;
    private String fileName;
    private String md5;

    public int getVersionCode() {
        return versionCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }
}
