/*
 * Holds an attendance appeal as two parts, read only through getters: the apply details and the
 * list of trail entries. The class has no setters, so any member that never gets a value stays
 * null, and status stays 0.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * An attendance appeal with its approval trail (attendance/appeal/detail).
 */
public class AppealDetailEntity {
    private ApplyDetailInfoBean applyDetailInfo;
    private List<TraceListBean> traceList;

    public ApplyDetailInfoBean getApplyDetailInfo() {
        return applyDetailInfo;
    }

    public List<TraceListBean> getTraceList() {
        return traceList;
    }

    /**
     * status is a primitive int, so a missing value reads as 0 and cannot be told apart from a
     * real 0.
     */
    public static class ApplyDetailInfoBean {
        private String applyReason;
        private int status;

        public String getApplyReason() {
            return applyReason;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Has the same fields as the trail types of the approval, overtime and leave details, but it
     * is a separate type, so lists of them cannot be swapped.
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
