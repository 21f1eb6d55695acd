/*
 * Holds the IM client's settings: the package name and WebSocket URL, given together or set one at
 * a time, plus a client name and a token. The URL can only be given through the constructor, and
 * the token can be set but is never read back in this class.
 */
package com.jalvotor.im.core;

/**
 * IM SDK 配置
 */
public class QXConfig {

    private String packageName;
    private String wsUrl;
    private String clientName;
    private String token;

    public QXConfig() {
    }

    public QXConfig(String packageName, String wsUrl) {
        this.packageName = packageName;
        this.wsUrl = wsUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
