/*
 * Holds one recruitment order with its manager data and a list of spare-time periods, and derives
 * display values from them: a salary string whose unit depends on paymentway, a service-year
 * string trimmed to its whole part, and a star size that halves the comment score. The class and
 * its nested SpareTimeListBean implement Serializable, so an instance can pass through Java
 * serialization together with its spareTimeList elements.
 */
package com.bridador.rch.Entity;

import com.bridador.rch.R;

import java.io.Serializable;
import java.util.List;

public class RecruitOrderEntity implements Serializable{

    private int certifi;
    private String education;
    private String estatus;
    private String icon;
    private int managerid;
    private String orderCode;
    private String orderDealNum;
    private String orderStatus;
    private int orderid;
    /**
     * Kept as a string and parsed with Integer.valueOf in getSalaryWithUnit; "0" selects the
     * lump-sum amount and any other number selects the daily salary.
     */
    private String paymentway;
    private String projectName;
    /**
     * Whole-number daily salary; getSalaryWithUnit prints it as, for example, "150元/天".
     */
    private int salary;
    private String serviceYear;
    private String title;
    /**
     * Whole-number lump-sum amount, printed without decimals, for example "300元", unlike the float
     * amount in OrderDetailEntity.
     */
    private int totalAmount;
    /**
     * Raw score: getTotalComment returns it unchanged and getStarSize returns half of it.
     */
    private float totalComment;
    private String workWay;
    private String orderTitle;

    private int age;
    private String connectname;
    private String phone;
    private List<String> jobList;
    /**
     * Each entry describes one period through string fields only; none of them are parsed in this
     * class.
     */
    private List<SpareTimeListBean> spareTimeList;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCertifi() {
        return certifi;
    }

    public void setCertifi(int certifi) {
        this.certifi = certifi;
    }

    public String getConnectname() {
        return connectname;
    }

    public void setConnectname(String connectname) {
        this.connectname = connectname;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getManagerid() {
        return managerid;
    }

    public void setManagerid(int managerid) {
        this.managerid = managerid;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderDealNum() {
        return orderDealNum;
    }

    public void setOrderDealNum(String orderDealNum) {
        this.orderDealNum = orderDealNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getPaymentway() {
        return paymentway;
    }

    public void setPaymentway(String paymentway) {
        this.paymentway = paymentway;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    /**
     * Returns "1" when unset and otherwise drops everything from the first dot, so "4.0" gives
     * "4"; a value that starts with a dot is returned as is, because the index must be greater
     * than 0.
     */
    public String getServiceYear() {
        if(serviceYear == null){
            return "1";
        }
        int index = serviceYear.indexOf(".");
        if(index>0){
            return serviceYear.substring(0,index);
        }else{
            return serviceYear;
        }
    }

    public void setServiceYear(String serviceYear) {
        this.serviceYear = serviceYear;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getTotalComment() {
        return totalComment;
    }

    /**
     * Halves the raw score, so 7 gives 3.5 and 10 gives 5.
     */
    public float getStarSize(){
        return totalComment/2;
    }

    public void setTotalComment(float totalComment) {
        this.totalComment = totalComment;
    }

    public String getWorkWay() {
        return workWay;
    }

    public void setWorkWay(String workWay) {
        this.workWay = workWay;
    }

    public List<String> getJobList() {
        return jobList;
    }

    public void setJobList(List<String> jobList) {
        this.jobList = jobList;
    }

    public List<SpareTimeListBean> getSpareTimeList() {
        return spareTimeList;
    }

    public void setSpareTimeList(List<SpareTimeListBean> spareTimeList) {
        this.spareTimeList = spareTimeList;
    }

    /**
     * True only when certifi is exactly 1; the default 0 gives false.
     */
    public boolean hasIdentifi() {
        return certifi == 1;
    }

    /**
     * Parses paymentway on every call, so a null or non-numeric paymentway makes Integer.valueOf
     * throw NumberFormatException instead of returning a string.
     */
    public String getSalaryWithUnit(){
        // The Integer result is unboxed for the comparison, so "0" and "00" both take the lump-sum
        // branch.
        if (Integer.valueOf(paymentway)==0) {
            return  totalAmount+"元";
        } else {
            return  salary+"元/天";
        }
    }

    /**
     * Must implement Serializable as well, or serializing a RecruitOrderEntity with a non-empty
     * spareTimeList would fail on its elements.
     */
    public static class SpareTimeListBean implements Serializable{

        private String mcommentstatus;
        private String timeInfo;
        private String status;
        private String pcommentstatus;
        private String periodid;
        private String currentstatus;

        public String getMcommentstatus() {
            return mcommentstatus;
        }

        public void setMcommentstatus(String mcommentstatus) {
            this.mcommentstatus = mcommentstatus;
        }

        public String getTimeInfo() {
            return timeInfo;
        }

        public void setTimeInfo(String timeInfo) {
            this.timeInfo = timeInfo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPcommentstatus() {
            return pcommentstatus;
        }

        public void setPcommentstatus(String pcommentstatus) {
            this.pcommentstatus = pcommentstatus;
        }

        public String getPeriodid() {
            return periodid;
        }

        public void setPeriodid(String periodid) {
            this.periodid = periodid;
        }

        public String getCurrentstatus() {
            return currentstatus;
        }

        public void setCurrentstatus(String currentstatus) {
            this.currentstatus = currentstatus;
        }
    }

    /**
     * Returns the same drawable resource id for every order, independent of certifi.
     */
    public int getRenzhengImage() {
        return R.drawable.renzheng;
    }
}
