/*
 * Holds one request awaiting approval as an apply-details object plus a trail list, both read
 * through getters only. The details bean puts the fields of every request kind side by side, so
 * for one request only some are filled and the rest stay null, or 0 for the ints.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * A leave, overtime or appeal request waiting for approval, with its trail
 * (attendance/approve/detail).
 */
public class ApproveDetailEntity {
    private ApplyDetailInfoBean applyDetailInfo;
    private List<TraceListBean> traceList;

    public ApplyDetailInfoBean getApplyDetailInfo() {
        return applyDetailInfo;
    }

    public List<TraceListBean> getTraceList() {
        return traceList;
    }

    /**
     * Times, dates and day counts are kept as Strings, so any parsing, comparison or arithmetic on
     * them is left to the caller.
     */
    public static class ApplyDetailInfoBean {
        private String applyCode;
        private String applyReason;
        private String applyType;
        private String clockRule;
        private String clockTime;
        private String createtime;
        private String currentStatus;
        private String starttime;
        private String endtime;
        private String leaveCode;
        private String leaveDays;
        /**
         * leavetype and status are primitive ints, so an absent value reads as 0 rather than null.
         */
        private int leavetype;
        private String overTimeDays;
        private String overtimeCode;
        private String reason;
        private int status;
        private String[] picUrlList;

        public String getApplyCode() {
            return applyCode;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getClockRule() {
            return clockRule;
        }

        public String getClockTime() {
            return clockTime;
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

        public String getLeaveCode() {
            return leaveCode;
        }

        public String getLeaveDays() {
            return leaveDays;
        }

        public int getLeavetype() {
            return leavetype;
        }

        public String getOverTimeDays() {
            return overTimeDays;
        }

        public String getOvertimeCode() {
            return overtimeCode;
        }

        public String getReason() {
            return reason;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the array held by this object, so a caller that changes its elements changes
         * what later calls see. It is null if the field was never set.
         */
        public String[] getPicUrlList() {
            return picUrlList;
        }
    }

    /**
     * The list from getTraceList holds these entries in the order they were filled. Every member
     * is a String, and any member not given stays null.
     */
    public static class TraceListBean {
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
