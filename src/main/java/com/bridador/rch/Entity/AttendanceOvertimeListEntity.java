/*
 * Holds one overtime request and formats some fields when they are read. getCurrentStatus shortens
 * a long status while the request's status is 1. getStarttime and getEndtime pass the stored text
 * through getTime, which cuts it to a 10- or 16-char prefix. Setters store values unchanged, so
 * this formatting runs on every read.
 */
package com.bridador.rch.Entity;

import com.bridador.rch.tools.DateUtils;

public class AttendanceOvertimeListEntity {

    private int id;
    private int status;
    private String overTimeCode;
    private double overTimeDays;
    private String createtime;
    private String currentStatus;
    private String starttime;
    private String endtime;

    /**
     * With status 1, a status longer than six chars becomes its first six plus "...审批中"; in that
     * case currentStatus must be non-null.
     */
    public String getCurrentStatus() {
        if(status == 1) {
            if (currentStatus.length() > 6) {
                return currentStatus.substring(0, 6) + "...审批中";
            }
        }
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndtime() {
        return getTime(endtime);
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOverTimeCode() {
        return overTimeCode;
    }

    public void setOverTimeCode(String overTimeCode) {
        this.overTimeCode = overTimeCode;
    }

    public double getOverTimeDays() {
        return overTimeDays;
    }

    public void setOverTimeDays(double overTimeDays) {
        this.overTimeDays = overTimeDays;
    }

    public String getStarttime() {
        return getTime(starttime);
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // 零点时只保留日期，否则保留到分钟
    private String getTime(String time){
        // Null becomes an empty string before isMidnight is called, so that helper never receives
        // null. For a value shaped like yyyy-MM-dd HH:mm:ss, a midnight value keeps the 10-char
        // yyyy-MM-dd and any other value keeps the 16-char yyyy-MM-dd HH:mm. Shorter inputs are
        // returned whole, which keeps substring from throwing.
        if(time == null) return "";
        if(DateUtils.isMidnight(time)){
            if (time.length() < 10) return time;
            time = time.substring(0, 10);
            return time;
        }else {
            if (time.length() < 16) return time;
            time = time.substring(0, 16);
            return time;
        }


    }

}
