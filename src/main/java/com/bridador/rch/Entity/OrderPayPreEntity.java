/*
 * Holds an order's acceptance and payment data, read through getters. day alone can be set
 * afterwards. Since it implements Serializable and holds only primitives and Strings, it can be
 * passed as one object.
 */
package com.bridador.rch.Entity;

import java.io.Serializable;

/**
 * An order ready for acceptance and payment (enterprise/vc/orderstatus/pre/pass); day is the count
 * the company confirms.
 */
public class OrderPayPreEntity implements Serializable {
    private String starttime;
    private String endtime;
    private int salary;
    private int paymentWay;
    private String totalAmount;
    private int clockedDays;
    private boolean attendance;
    /**
     * day is a String while clockedDays is an int, so any comparison or conversion between them is
     * up to the caller.
     */
    private String day;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getSalary() {
        return salary;
    }

    public int getPaymentWay() {
        return paymentWay;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getClockedDays() {
        return clockedDays;
    }

    public boolean isAttendance() {
        return attendance;
    }

    public String getDay() {
        return day;
    }

    /**
     * The only mutator, so day is the one field a caller can change after the object is filled.
     */
    public void setDay(String day) {
        this.day = day;
    }
}
