/*
 * Holds one overtime request. Unlike the appeal and approval details, it keeps the request's
 * fields flat on the outer class with the trail list beside them, all read through getters only.
 * Strings that were never set stay null.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * An overtime request with its approval trail (attendance/overtime/detail).
 */
public class AttendanceDetailEntity {
    private String overtimeCode;
    private String createtime;
    private String currentStatus;
    private String starttime;
    private String endtime;
    private String overTimeDays;
    private String reason;
    /**
     * A primitive int, so an absent status and a status of 0 look the same.
     */
    private int status;
    private List<TraceInfoListBean> traceInfoList;

    public String getOvertimeCode() {
        return overtimeCode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getOverTimeDays() {
        return overTimeDays;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null if no trail was filled. The caller has to check before iterating.
     */
    public List<TraceInfoListBean> getTraceInfoList() {
        return traceInfoList;
    }

    /**
     * This is the same shape as the other detail classes' trail entries, but it is its own nested
     * type.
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
