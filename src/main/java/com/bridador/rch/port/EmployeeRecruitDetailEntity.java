/*
 * Holds the details of one recruit entry as plain fields with getter and setter pairs. Most
 * getters return the stored value as is, but three derive text. getCertifiDesc substitutes a
 * placeholder for empty or "null" text. getSalary writes "0" into the field when the salary is
 * missing. getSalaryWithUnit picks the total amount or the daily salary by paymentWay. Int fields
 * read 0 and hasJob reads false when never set.
 */
package com.bridador.rch.port;

public class EmployeeRecruitDetailEntity {
    private String certifiDesc;
    private int collected;
    private String connectAddress;
    private String connectName;
    private String connectPhone;
    private String counter;
    private String deployTime;
    private String education;
    private String estatus;
    private int fullFlag;
    private String icon;
    private String id;
    /**
     * Selects the text of getSalaryWithUnit: 0 means the total amount, and any other value means
     * the salary per day.
     */
    private int paymentWay;
    private String projectAddress;
    private String projectName;
    private String recruitTitle;
    private String salary;
    /**
     * No fallback is applied. In getSalaryWithUnit's paymentWay 0 branch, a null value is
     * concatenated as the text "null".
     */
    private String totalAmount;
    private String serviceYear;
    /**
     * The setter stores the caller's array reference and the getter returns that same reference,
     * so later changes to the array show through both.
     */
    private String[] spareTimeList;
    private int viewCounter;
    private String workDesc;
    private String workway;
    private int signStatus;
    private String huanXinid;
    private int managerStatus;
    private boolean hasJob;
    private String titlename;

    public boolean isHasJob() {
        return hasJob;
    }

    public void setHasJob(boolean hasJob) {
        this.hasJob = hasJob;
    }

    public int getManagerStatus() {
        return managerStatus;
    }

    public void setManagerStatus(int managerStatus) {
        this.managerStatus = managerStatus;
    }


    public String getHuanXinid() {
        return huanXinid;
    }

    public void setHuanXinid(String huanXinid) {
        this.huanXinid = huanXinid;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public void setCertifiDesc(String certifiDesc) {
        this.certifiDesc = certifiDesc;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public void setDeployTime(String deployTime) {
        this.deployTime = deployTime;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentWay(int paymentWay) {
        this.paymentWay = paymentWay;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRecruitTitle(String recruitTitle) {
        this.recruitTitle = recruitTitle;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setServiceYear(String serviceYear) {
        this.serviceYear = serviceYear;
    }

    public void setSpareTimeList(String[] spareTimeList) {
        this.spareTimeList = spareTimeList;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setViewCounter(int viewCounter) {
        this.viewCounter = viewCounter;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public void setWorkway(String workway) {
        this.workway = workway;
    }

    /**
     * Returns "无" when the description is null, empty or the literal text "null", so callers
     * always get displayable text. Unlike getSalary, the field itself is left unchanged.
     */
    public String getCertifiDesc() {
        if (certifiDesc == null || "".equals(certifiDesc) || "null".equals(certifiDesc)) {
            return "无";
        }
        return certifiDesc;
    }

    public int getCollected() {
        return collected;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public String getConnectName() {
        return connectName;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public String getCounter() {
        return counter;
    }

    public String getDeployTime() {
        return deployTime;
    }

    public String getEducation() {
        return education;
    }

    public String getEstatus() {
        return estatus;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getPaymentWay() {
        return paymentWay;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRecruitTitle() {
        return recruitTitle;
    }

    /**
     * Writes the fallback back: after a call on null or "null", the field holds "0". An empty
     * string is not replaced and is returned as is.
     */
    public String getSalary() {
        if (salary == null || "null".equals(salary)) {
            salary = "0";
        }
        return salary;
    }

    public String getServiceYear() {
        return serviceYear;
    }

    public String[] getSpareTimeList() {
        return spareTimeList;
    }


    public String getTotalAmount() {
        return totalAmount;
    }

    public int getViewCounter() {
        return viewCounter;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public String getWorkway() {
        return workway;
    }

    /**
     * getSalary runs first in both branches, so the salary fallback is stored even when the total
     * amount is returned. For example, paymentWay 0 with totalAmount "300" gives "300元", and
     * paymentWay 2 with salary null gives "0元/天".
     */
    public String getSalaryWithUnit() {
        salary = getSalary();
        if (paymentWay == 0) {
            return totalAmount + "元";
        } else {
            return salary + "元/天";
        }
    }
}
