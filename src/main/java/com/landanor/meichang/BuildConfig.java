package com.landanor.meichang;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yiteng.meichang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 152;
  public static final String VERSION_NAME = "1.5.2";
  public static final String BASE_URL = System.getProperty("meichang.baseUrl", "http://203.0.113.10:10001/");
  public static final String IMAGE_DISPLAY_URL = System.getProperty("meichang.imageUrl", "http://images.example/");
  public static final boolean LOG_DEBUG = true;
  public static final String WEB_SOCKET_URL = System.getProperty("meichang.webSocketUrl", "ws://203.0.113.10:10001/im");
}
