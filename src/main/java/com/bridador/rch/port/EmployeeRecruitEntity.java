/*
 * Holds one summary row of a recruit listing as plain fields with getter and setter pairs.
 * getSalaryWithUnit builds the pay text from paymentway, totalamount and salary. Unlike
 * EmployeeRecruitDetailEntity, it applies no fallback for a missing salary.
 */
package com.bridador.rch.port;

public class EmployeeRecruitEntity {
    private int status;
    private String education;
    private String estatus;
    private String id;
    private int latest;
    /**
     * 0 selects the total amount in getSalaryWithUnit; any other value selects the daily salary.
     */
    private int paymentway;
    private int recommend;
    private String recruittitle;
    private String salary;
    private int collectionid;
    private String totalamount;
    private String workway;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCollectionid() {
        return collectionid;
    }

    public void setCollectionid(int collectionid) {
        this.collectionid = collectionid;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public void setWorkway(String workway) {
        this.workway = workway;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getWorkway() {
        return workway;
    }

    /**
     * Declared among the methods but an ordinary field; the setter and getter pass the same array
     * reference through.
     */
    private String[] sparetimelist;

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatest(int latest) {
        this.latest = latest;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRecruittitle(String recruittitle) {
        this.recruittitle = recruittitle;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSparetimelist(String[] sparetimelist) {
        this.sparetimelist = sparetimelist;
    }

    public String getEducation() {
        return education;
    }

    public String getEstatus() {
        return estatus;
    }

    public String getId() {
        return id;
    }

    public int getLatest() {
        return latest;
    }

    public int getPaymentway() {
        return paymentway;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getRecruittitle() {
        return recruittitle;
    }

    public String getSalary() {
        return salary;
    }

    public String[] getSparetimelist() {
        return sparetimelist;
    }

    /**
     * For example, paymentway 1 with salary "150" gives "150元/天". paymentway 1 with salary null
     * gives "null元/天", since no fallback applies here.
     */
    public String getSalaryWithUnit() {
        if (paymentway == 0) {
            return totalamount + "元";
        } else {
            return salary + "元/天";
        }
    }

}
