/*
 * The user as the server returns it on login or on an avatar upload: the session token, profile
 * fields, the admin and super-admin flags and the avatar path. No field has a setter.
 */
package com.landanor.meichang.pojo.login;

/**
 * The user returned by login and by the avatar upload.
 */
public class LoginBean {

    private String token;
    private String gender;
    private String name;
    private String position;
    private long userId;
    private String username;
    private boolean admin;
    private boolean superAdmin;
    private String userType;
    /**
     * avatar is kept exactly as the server sends it; this class does not resolve it into a full
     * address.
     */
    private String avatar;

    public String getToken() {
        return token;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public String getUserType() {
        return userType;
    }

    public String getAvatar() {
        return avatar;
    }
}
