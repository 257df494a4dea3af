/*
 * Holds location names and ids, a contact name and phone, a project id and a review status. Every
 * string field starts as an empty string, so a getter returns "" rather than null until a setter
 * stores something else; a setter passed null makes the matching getter return null.
 */
package com.bridador.rch.Entity;

public class SubscribeEntity {

    private String county ="";
    private String countyid="";
    private String province="";
    private String connectphone="";
    private String connectname="";
    private String provinceid = "";
    private String projectid = "";	//项目ID
    private String cityid = "";
    private String city = "";
    /**
     * Int with no mapping in this class; it stays 0 until setCheckStatus is called.
     */
    private int checkStatus;	//审核状态

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setConnectphone(String connectphone) {
        this.connectphone = connectphone;
    }

    public void setConnectname(String connectname) {
        this.connectname = connectname;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyid() {
        return countyid;
    }

    public String getProvince() {
        return province;
    }

    public String getConnectphone() {
        return connectphone;
    }

    public String getConnectname() {
        return connectname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCity() {
        return city;
    }

}
