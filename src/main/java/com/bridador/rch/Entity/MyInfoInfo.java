package com.bridador.rch.Entity;

/**
 * The signed-in user's name, avatar, check status and role permissions (enterprise/myinfo).
 */
public class MyInfoInfo {
    private int status;
    private String nickname;
    private String icon;
    private String[] permissions;

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
