/*
 * Holds one leave request in flat form, with its pictures and trail beside it, all read through
 * getters only. Times and the day count are Strings, while leavetype and status are ints.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * A leave request with its pictures and approval trail (attendance/leave/detail).
 */
public class LeaveListDetailEntity {
    private String leaveCode;
    private String createtime;
    private String currentStatus;
    /**
     * A primitive int, so a missing leave type reads as 0, which is one of the listed type values.
     */
    private int leavetype;
    private String leaveDays;
    private String starttime;
    private String endtime;
    private String reason;
    private int status;
    private String[] picUrlList;
    private List<TraceInfoListBean> traceInfoList;

    public String getLeaveCode() {
        return leaveCode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public int getLeavetype() {
        return leavetype;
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

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the array held by this object itself, so any change to its elements shows in later
     * reads. It is null if no array was given.
     */
    public String[] getPicUrlList() {
        return picUrlList;
    }

    public List<TraceInfoListBean> getTraceInfoList() {
        return traceInfoList;
    }

    /**
     * Has the same fields as the trail types in the other detail classes, but it is a separate
     * nested type.
     */
    public static class TraceInfoListBean {
        private String icon;
        private String nickName;
        private String processTime;
        private String content;
        private String reason;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProcessTime() {
            return processTime;
        }

        public String getContent() {
            return content;
        }

        public String getReason() {
            return reason;
        }
    }
}
