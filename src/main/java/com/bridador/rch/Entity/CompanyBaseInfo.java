/*
 * Holds a company or project department profile for an edit screen, exposed through getters only.
 * Each place is kept twice, as province, city and county codes and as their display names. Unset
 * Strings stay null, and the int status stays 0.
 */
package com.bridador.rch.Entity;

/**
 * A company's or project department's profile for editing (enterprise/pre/editInfo); status 0, 1
 * or 2 locks fields.
 */
public class CompanyBaseInfo {
    /**
     * A primitive boolean exposed as isEmpty, so it reads false unless it was given a true value.
     */
    private boolean empty;
    /**
     * Because status is a primitive int, an absent status reads as 0, which is one of the values
     * that lock fields.
     */
    private int status;
    private String enterpriseid;
    private String enterpriseName;
    private String projectname;
    private String connectname;
    private String phone;
    private String constructcode;
    private String desc;
    private String icon;
    private String imageUrl;
    /**
     * The codes and the matching provincename, cityname and countyname fields are separate, and
     * nothing here checks that they agree.
     */
    private String province;
    private String city;
    private String county;
    private String provincename;
    private String cityname;
    private String countyname;

    public boolean isEmpty() {
        return empty;
    }

    public int getStatus() {
        return status;
    }

    public String getEnterpriseid() {
        return enterpriseid;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getProjectname() {
        return projectname;
    }

    public String getConnectname() {
        return connectname;
    }

    public String getPhone() {
        return phone;
    }

    public String getConstructcode() {
        return constructcode;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCountyname() {
        return countyname;
    }
}
