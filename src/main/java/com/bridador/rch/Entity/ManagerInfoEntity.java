/*
 * Holds one manager's record for an order: ids, age, sex, education, level, salary, service years,
 * rating and job titles. Each field has a getter and setter. getDealNum and getServiceYear give
 * defaults for null in the same way EmployerDetailEntity does. getSalaryWithUnit adds the daily
 * unit to the int salary, hasIdentifi turns the identifi code into a boolean, and getRenzhengImage
 * gives back a fixed Android drawable resource id.
 */
package com.bridador.rch.Entity;

import com.bridador.rch.R;

public class ManagerInfoEntity {
    /**
     * collectionid : null
     * orderCode : 0
     * orderid : QDH201612091956528380
     * age : 18
     * dealNum : 0
     * education : 本科
     * icon : huanxinpic/javatest/pic3.png
     * identifi : 0
     * jobList : ["水暖工"]
     * level : 实习客户经理
     * managerid : 45
     * nickname : javatest
     * own : false
     * salary : 20
     * serviceYear : 2
     * sex : 0
     * starNum : 0.0
     */

    private int collectionid;
    private String orderCode;
    private String orderid;
    private int age;
    private String dealNum;
    private String education;
    private String icon;
    private int identifi;
    private String level;
    private int managerid;
    private String nickname;
    /**
     * A boolean field, so its getter follows the isOwn naming rather than getOwn.
     */
    private boolean own;
    private int salary;
    private String serviceYear;
    private int sex;
    private float starNum;
    /**
     * The array is kept and returned by reference, so callers share its elements.
     */
    private String[] jobList;

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public int getCollectionid() {
        return collectionid;
    }

    public void setCollectionid(int collectionid) {
        this.collectionid = collectionid;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdentifi(int identifi) {
        this.identifi = identifi;
    }

    public void setJobList(String[] jobList) {
        this.jobList = jobList;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setManagerid(int managerid) {
        this.managerid = managerid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setServiceYear(String serviceYear) {
        this.serviceYear = serviceYear;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStarNum(float starNum) {
        this.starNum = starNum;
    }

    public int getAge() {
        return age;
    }

    /**
     * A null dealNum becomes "0". Any other value is returned unchanged.
     */
    public String getDealNum() {
        if (dealNum == null)
            return "0";
        return dealNum;
    }

    public String getEducation() {
        return education;
    }

    public String getIcon() {
        return icon;
    }

    public int getIdentifi() {
        return identifi;
    }

    public String[] getJobList() {
        return jobList;
    }

    public String getLevel() {
        return level;
    }

    public int getManagerid() {
        return managerid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSalary() {
        return salary;
    }

    /**
     * A null serviceYear becomes "1". Otherwise the text is cut at its first dot, so "2.5" gives
     * "2". A value with no dot, or one starting with a dot (index 0), is returned whole.
     */
    public String getServiceYear() {
        if (serviceYear == null)
            return "1";
        int i = serviceYear.indexOf(".");
        if (i > 0)
            return serviceYear.substring(0, i);
        return serviceYear;
    }

    public int getSex() {
        return sex;
    }

    public float getStarNum() {
        return starNum;
    }

    /**
     * salary is an int, so the result always starts with a number. For example, 20 gives "20元/天",
     * and an unset salary gives "0元/天".
     */
    public String getSalaryWithUnit() {
        return salary + "元/天";
    }

    /**
     * True only when identifi is exactly 1. Both 0 and any other code give false.
     */
    public boolean hasIdentifi() {
        return identifi == 1;
    }

    /**
     * Always returns the same drawable resource id, without looking at identifi or any other
     * field.
     */
    public int getRenzhengImage() {

        return R.drawable.renzheng;
    }
}
