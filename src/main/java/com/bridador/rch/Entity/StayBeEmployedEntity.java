/*
 * Holds one posting's fields as received, with getters and setters that store and return them
 * unchanged. getSalaryWithUnit is the only derived value: it uses the int paymentway to choose
 * between the lump-sum total and the daily salary and adds the matching unit.
 */
package com.bridador.rch.Entity;

public class StayBeEmployedEntity {

    private String education;
    private String estatus;
    private String id;
    /**
     * 0 selects totalAmount in getSalaryWithUnit; every other value, including negative ones,
     * selects salary.
     */
    private int paymentway;
    private String preAcceptCounter;
    private String projectName;
    /**
     * Plain int with no interpretation in this class; it defaults to 0 when never set.
     */
    private int recommend;
    private String recruittitle;
    private String salary;
    private String totalAmount;
    private String workway;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPaymentway() {
        return paymentway;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    public String getPreAcceptCounter() {
        return preAcceptCounter;
    }

    public void setPreAcceptCounter(String preAcceptCounter) {
        this.preAcceptCounter = preAcceptCounter;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getRecruittitle() {
        return recruittitle;
    }

    public void setRecruittitle(String recruittitle) {
        this.recruittitle = recruittitle;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getWorkway() {
        return workway;
    }

    public void setWorkway(String workway) {
        this.workway = workway;
    }

    /**
     * Both amounts are strings, so they are printed as given: totalAmount "500" with paymentway 0
     * gives "500元", salary "120" otherwise gives "120元/天", and an unset amount prints as "null".
     */
    public String getSalaryWithUnit() {
        if (paymentway == 0) {
            return totalAmount + "元";
        } else {
            return salary + "元/天";
        }
    }
}
