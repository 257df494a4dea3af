/*
 * Holds one person's profile record: age and sex, rating scores, counts, education, project
 * history, tab labels, job titles and the chat and login ids. Each field is private and has a
 * getter and a setter. Most getters return the stored value as is. getDealnum and getWorkyear give
 * a default when the field is null, and getWorkyear also drops any decimal part. getSalaryWithUnit
 * and getStarSize build display values from salary and totalcomment. No setter checks its input or
 * links one field to another, so after the no-argument constructor the setters can be called in
 * any order.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * Stops "unused" warnings on this class, whose members may have no shown callers.
 */
@SuppressWarnings("unused")
public class EmployerDetailEntity {

    private int age;//"年龄",
    private int certifiNum;//"认证项目个数",
    private int commentNum;//"评价数量",
    private int collected;
    private float confidence;//"自信指数",
    private String dealnum;//"成交数量",
    private String education;//"学历",
    /**
     * The list is stored and returned as the same reference, so any change a caller makes to it
     * shows up in this object.
     */
    private List<EducationExp> educationExp;//认证信息
    private String icon;//"头像",
    private String levelname;//"等级",
    private String managerid;//"客户经理id",
    private String nickname;//"昵称",
    private int prizeNum;//"获奖数量",
    private List<ProjectExp> projectExp;//项目经验信息
    private float quality;//"品质",
    private String salary;//"平均日薪",
    private String selfComment;//"个人简介",
    private float service;//"服务",
    private int sex;
    private List<TabInfoList> tabInfoList;//"tab标签列表信息",
    private String title;//"头衔",
    private float totalcomment;//"评分",
    private String workway;
    private String workyear;//"从业年限",
    /**
     * The setter keeps the array it is given and the getter returns that same array, so callers
     * share its elements.
     */
    private String[] jobList;//职务列表
    private String huanXinid;//环信id
    private String loginname;

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public String getHuanXinid() {
        return huanXinid;
    }

    public void setHuanXinid(String huanXinid) {
        this.huanXinid = huanXinid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    /**
     * Until setters run, the fields hold Java defaults: 0 for the ints, 0.0f for the floats and
     * null for the strings, lists and array.
     */
    public EmployerDetailEntity() {
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setJobList(String[] jobList) {
        this.jobList = jobList;
    }

    public int getSex() {
        return sex;
    }


    public String[] getJobList() {
        return jobList;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCertifiNum(int certifiNum) {
        this.certifiNum = certifiNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setDealnum(String dealnum) {
        this.dealnum = dealnum;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducationExp(List<EducationExp> educationExp) {
        this.educationExp = educationExp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setProjectExp(List<ProjectExp> projectExp) {
        this.projectExp = projectExp;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSelfComment(String selfComment) {
        this.selfComment = selfComment;
    }

    public void setService(float service) {
        this.service = service;
    }

    public void setTabInfoList(List<TabInfoList> tabInfoList) {
        this.tabInfoList = tabInfoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalcomment(float totalcomment) {
        this.totalcomment = totalcomment;
    }

    public void setWorkway(String workway) {
        this.workway = workway;
    }

    public void setWorkyear(String workyear) {
        this.workyear = workyear;
    }

    public int getAge() {
        return age;
    }

    public int getCertifiNum() {
        return certifiNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public float getConfidence() {
        return confidence;
    }

    public String getDealnum() {
        if (dealnum == null) {
            return "0";
        }
        return dealnum;
    }

    public String getEducation() {
        return education;
    }

    public List<EducationExp> getEducationExp() {
        return educationExp;
    }

    public String getIcon() {
        return icon;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getManagerid() {
        return managerid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public List<ProjectExp> getProjectExp() {
        return projectExp;
    }

    public float getQuality() {
        return quality;
    }

    public String getSalary() {
        return salary;
    }

    public String getSelfComment() {
        return selfComment;
    }

    public float getService() {
        return service;
    }

    public List<TabInfoList> getTabInfoList() {
        return tabInfoList;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalcomment() {
        return totalcomment;
    }

    public String getWorkway() {
        return workway;
    }

    public String getWorkyear() {
        if (workyear == null) {
            return "1";
        }
        int i = workyear.indexOf(".");
        if (i > 0) {
            return workyear.substring(0, i);
        }
        return workyear;
    }

    public String getSalaryWithUnit() {
        return salary + "元/天";
    }


    public float getStarSize() {
        return totalcomment;
    }


}
