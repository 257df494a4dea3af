/*
 * Describes one row of the approver's list as a numeric kind plus an info bean. Every member is
 * read through a getter, with no setters, so unset Strings stay null and unset ints stay 0.
 */
package com.bridador.rch.Entity;

/**
 * One row of the approver's list (attendance/approve/list): applyType 0 leave, 1 overtime, 2
 * appeal.
 */
public class ApproveEntity {
    /**
     * This int is separate from the String applyType inside ApplyInfoBean. The two are read
     * through different getters, and nothing here keeps them in step.
     */
    private int applyType;
    private ApplyInfoBean applyInfo;

    public int getApplyType() {
        return applyType;
    }

    public ApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

    /**
     * applyID and applyCode are both Strings and are kept apart. applyStatus and leaveType are
     * ints that read 0 when absent, while every time stays a String.
     */
    public static class ApplyInfoBean {
        private String applyID;
        private String applyCode;
        private int applyStatus;
        private String applyTime;
        private String applyType;
        private String clockRule;
        private String clockTime;
        private String startTime;
        private String endTime;
        private int leaveType;
        private String nickname;

        public String getApplyID() {
            return applyID;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getApplyTime() {
            return applyTime;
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

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getLeaveType() {
            return leaveType;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
