/*
 * Holds the summary of one leave request for a list screen, read through getters only. The int id
 * sits beside the String leaveCode, and the days and times stay Strings.
 */
package com.bridador.rch.Entity;

/**
 * One of the employee's leave requests (attendance/leave/list); leavetype 0 to 4.
 */
public class LeaveListEntity {
    /**
     * An int id, which reads 0 when absent, so 0 cannot be told apart from a missing row id.
     */
    private int id;
    private String leaveCode;
    private String currentStatus;
    private int leavetype;
    private String createtime;
    private String leaveDays;
    private String starttime;
    private String endtime;

    public int getId() {
        return id;
    }

    public String getLeaveCode() {
        return leaveCode;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public int getLeavetype() {
        return leavetype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
