package com.bridador.rch.Entity;

/**
 * The latest app version (version/latest): its version code and download URL.
 */
public class CheckUpdateEntity {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
