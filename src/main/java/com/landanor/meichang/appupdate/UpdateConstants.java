/*
 * Holds the broadcast action strings shared by the update service and receiver, plus global flags.
 * The service and the dialog write versionDownloadingFlag, and it is read before an update dialog
 * is shown.
 */
package com.landanor.meichang.appupdate;

public class UpdateConstants {
    public UpdateConstants() {}

    public static String UPDATE_APP_SERVICE = "com.landanor.meichang.service.UPDATE_APP_SERVICE";
    public static String DOWNLOAD_UPDATE_PROGRESS = "com.landanor.meichang.service.DOWNLOAD_UPDATE_PROGRESS";
    public static String DOWNLOAD_ERROR = "com.landanor.meichang.service.DOWNLOADING_ERROR";
    public static String DOWNLOAD_OK = "com.landanor.meichang.service.DOWNLOAD_OK";
    public static Boolean versionDownloadingFlag = false;
    public static Boolean IS_TEST_VERSION = false;
}
