package com.bridador.rch.Entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A work period of a job posting or an order: start and end day (yyyy-MM-dd, "请选择" until picked)
 * and its pay.
 */
public class WorkTimesEntity implements Serializable {
    private String starttime = "请选择";
    private String endtime = "请选择";
    private String amount = "";

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * True when both days are picked and the end day is not before the start day.
     */
    public boolean validateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return !format.parse(endtime).before(format.parse(starttime));
        } catch (ParseException e) {
            return false;
        }
    }
}
