/*
 * Holds the device details for request headers. It is the one class here that is filled by
 * setters, so callers set each field before the headers are built.
 */
package com.bridador.rch.Entity;

/**
 * The device's details that every request carries in its headers.
 */
public class PhoneInfo {
    /**
     * Each field starts as an empty String rather than null, so a getter returns a non-null value
     * until a setter is given null.
     */
    private String resolution = "";
    private String versionName = "";
    private String dpi = "";
    private String networkType = "";
    private String deviceId = "";

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
