/*
 * Holds a worker's base profile for an edit screen, exposed through getters only. Birth and work
 * dates stay Strings, and each place is kept twice, as codes and as display names. Unset Strings
 * stay null.
 */
package com.bridador.rch.Entity;

/**
 * A worker's base profile for editing (info/worker/baseinfo/read); status 1 locks it.
 */
public class EmployeeBaseInfo {
    /**
     * A primitive int, so a missing status reads as 0 rather than the locking value.
     */
    private int status;
    private String icon;
    private String nickname;
    private String phone;
    private String sex;
    private String birthdate;
    private String workdate;
    private String education;
    /**
     * title and titlename are separate Strings, and nothing here keeps them consistent.
     */
    private String title;
    private String titlename;
    /**
     * The province, city and county codes sit beside the name fields below, and nothing here
     * checks that they match.
     */
    private String province;
    private String city;
    private String county;
    private String provincename;
    private String cityname;
    private String countyname;

    public int getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getWorkdate() {
        return workdate;
    }

    public String getEducation() {
        return education;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlename() {
        return titlename;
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
