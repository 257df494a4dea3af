/*
 * Holds one job listing row as mostly text fields. Only paymentway is an int, and it decides which
 * amount getSalaryWithUnit shows. The other accessors store and return values as they are.
 */
package com.bridador.rch.Entity;

public class JobManagerEntity {

    /**
     * id     任务id
     * recruittitle     标题
     * estatus     状态
     * education     学历
     * workway     工作方式
     * salary     薪资
     * totalamount     总价
     * recommend     是否推荐
     * fullflag     是否满人
     * latest     是否最迟到达
     * viewcounter     浏览量
     * paymentway     支付方式
     * sparetimelist     零星日期数组
     * refreshtime     刷新时间
     */

    private String id;
    private String recruittitle;
    private String estatus;
    private String education;
    private String workway;
    private String salary;
    private String totalamount;
    private String recommend;
    private String fullflag;
    private String latest;
    private String viewcounter;
    /**
     * This is the only int field. 0 selects the total-amount display in getSalaryWithUnit, and
     * every other value selects the daily salary.
     */
    private int paymentway;
    private String refreshtime;
    /**
     * The array is kept and returned by reference, so callers share its elements.
     */
    private String[] sparetimelist;

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setFullflag(String fullflag) {
        this.fullflag = fullflag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRecruittitle(String recruittitle) {
        this.recruittitle = recruittitle;
    }

    public void setRefreshtime(String refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSparetimelist(String[] sparetimelist) {
        this.sparetimelist = sparetimelist;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public void setViewcounter(String viewcounter) {
        this.viewcounter = viewcounter;
    }

    public void setWorkway(String workway) {
        this.workway = workway;
    }

    public String getEducation() {
        return education;
    }

    public String getEstatus() {
        return estatus;
    }

    public String getFullflag() {
        return fullflag;
    }

    public String getId() {
        return id;
    }

    public String getLatest() {
        return latest;
    }

    public int getPaymentway() {
        return paymentway;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRecruittitle() {
        return recruittitle;
    }

    public String getRefreshtime() {
        return refreshtime;
    }

    public String getSalary() {
        return salary;
    }

    public String[] getSparetimelist() {
        return sparetimelist;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getViewcounter() {
        return viewcounter;
    }

    public String getWorkway() {
        return workway;
    }

    /**
     * Chooses the amount to show from paymentway. With 0, totalamount "1000" gives "1000元". With
     * any other value, such as 1, salary "200" gives "200元/天". Neither string is checked, so the
     * chosen field is added to the suffix exactly as stored.
     */
    public String getSalaryWithUnit() {

        if (paymentway == 0)
            return totalamount + "元";
        else
            return salary + "元/天";
    }
}
