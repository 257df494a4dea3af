/*
 * Holds one deal entry with job, order, project and salary data, plus a helper that formats the
 * salary with a unit.
 */
package com.bridador.rch.Entity;

public class DealNumEntity {
    private String jobName;
    private int orderid;
    private int paymentway;
    private String projectIcon;
    private String projectName;
    private int salary;

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    public void setProjectIcon(String projectIcon) {
        this.projectIcon = projectIcon;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getJobName() {
        return jobName;
    }

    public int getOrderid() {
        return orderid;
    }

    public int getPaymentway() {
        return paymentway;
    }

    public String getProjectIcon() {
        return projectIcon;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getSalary() {
        return salary;
    }

    /**
     * A paymentway of 0 gives a plain yuan amount, and any other value, including negatives, adds
     * a per-day unit, so salary 200 with paymentway 1 reads "200元/天". The int salary is printed as
     * is, with no decimals.
     */
    public String getSalaryWithUnit() {
        if(paymentway == 0) {
            return salary + "元";
        } else {
            return salary + "元/天";
        }
    }
}
