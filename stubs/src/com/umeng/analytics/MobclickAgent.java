// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, 6.x API as called): nothing is reported; every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
