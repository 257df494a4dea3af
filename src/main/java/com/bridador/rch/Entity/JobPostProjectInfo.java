/*
 * Holds one project's record as text fields: enterprise and project names, contact name and phone,
 * a detail address, and two sets of region fields. One set is unprefixed (provinnce, city, county)
 * and the other is w-prefixed (wprovinnce, wcity, wcounty). Only checkStatus is an int. Each field
 * has a plain getter and setter, and no setter keeps a region name in step with its id.
 */
package com.bridador.rch.Entity;

public class JobPostProjectInfo {

    /**
     * projectid : 646
     * enterpriseName : 测试众包
     * projectName : 1111
     * city : 江苏
     * connectName : 都可以
     * detailAddress : 大多数
     * wcity : 江苏
     * wcounty : 宿豫区
     * county : 宿豫区
     * wprovinnce : 广西
     * checkStatus : 1
     * provinnce : 广西
     * wprovinceid : 37601
     * provinnceid : 72001
     * wcityid : 37801
     * wcountyid : 38201
     */

    private String projectid;
    private String enterpriseName;
    private String projectName;
    private String city;
    private String connectName;
    private String detailAddress;
    private String wcity;
    /**
     * connectPhone has accessors like the other fields but does not appear in the sample comment.
     */
    private String connectPhone;
    private String wcounty;
    private String county;
    private String wprovinnce;
    /**
     * An int here, while JobPostHrInfo stores checkStatus as a String. A value moving between them
     * must be converted.
     */
    private int checkStatus;
    private String provinnce;
    /**
     * The w-prefixed id is spelled wprovinceid with one n, but its name field is wprovinnce with
     * two. Accessor names follow these spellings exactly: getWprovinceid and getWprovinnce.
     */
    private String wprovinceid;
    /**
     * Of the unprefixed set, only the province has an id field. city and county have names only,
     * while the w-prefixed set has ids for province, city and county.
     */
    private String provinnceid;
    /**
     * The region ids are stored as text, not numbers, so any numeric lookup must parse them first.
     */
    private String wcityid;
    private String wcountyid;

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setWprovinceid(String wprovinceid) {
        this.wprovinceid = wprovinceid;
    }

    public String getWprovinceid() {
        return wprovinceid;
    }

    public void setProvinnceid(String provinnceid) {
        this.provinnceid = provinnceid;
    }

    public void setWcityid(String wcityid) {
        this.wcityid = wcityid;
    }

    public void setWcountyid(String wcountyid) {
        this.wcountyid = wcountyid;
    }

    public String getProvinnceid() {
        return provinnceid;
    }

    public String getWcityid() {
        return wcityid;
    }

    public String getWcountyid() {
        return wcountyid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setProvinnce(String provinnce) {
        this.provinnce = provinnce;
    }

    public void setWcity(String wcity) {
        this.wcity = wcity;
    }

    public void setWcounty(String wcounty) {
        this.wcounty = wcounty;
    }

    public void setWprovinnce(String wprovinnce) {
        this.wprovinnce = wprovinnce;
    }

    public String getCity() {
        return city;
    }

    public String getConnectName() {
        return connectName;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public String getCounty() {
        return county;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getProvinnce() {
        return provinnce;
    }

    public String getWcity() {
        return wcity;
    }

    public String getWcounty() {
        return wcounty;
    }

    public String getWprovinnce() {
        return wprovinnce;
    }
}
