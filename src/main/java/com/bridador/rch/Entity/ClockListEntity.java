/*
 * Holds a list of per-day clock records, each pairing a date with a list of appeal entries. Two
 * helpers on the day record turn those entries into a display label. getAbsentText looks for "4"
 * in each entry's dutyExceptionType and getAbsentText1 looks for "3". Both treat a one-entry list
 * as the morning slot and a two-entry list as morning then afternoon.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class ClockListEntity {

    private List<ClockListBean> clockList;

    public List<ClockListBean> getClockList() {
        return clockList;
    }

    public void setClockList(List<ClockListBean> clockList) {
        this.clockList = clockList;
    }

    /**
     * One day's clock record. Both label helpers require appealList to be non-null and each
     * entry's dutyExceptionType to be non-null.
     */
    public static class ClockListBean {
        /**
         * 打卡日期
         */
        private String clockDate;
        /**
         * 打卡的状态
         */
        private String dutyExceptionList;
        private List<AppealListBean> appealList;

        public String getClockDate() {
            return clockDate;
        }

        public void setClockDate(String clockDate) {
            this.clockDate = clockDate;
        }

        /**
         * dutyExceptionList is a single String, and neither label helper reads it; they look only
         * at appealList.
         */
        public String getDutyExceptionList() {
            return dutyExceptionList;
        }

        public void setDutyExceptionList(String dutyExceptionList) {
            this.dutyExceptionList = dutyExceptionList;
        }

        public List<AppealListBean> getAppealList() {
            return appealList;
        }

        public void setAppealList(List<AppealListBean> appealList) {
            this.appealList = appealList;
        }

        //解析内容
        public String getAbsentText() {
            // With one entry, only a "4" yields the morning label. With two entries, the
            // both-slots check runs before the single-slot checks, so a full-day absence is not
            // reported as morning only; for types "3" and "4" this returns the afternoon label.
            // Any other size, including an empty list, returns the plain absence label without
            // looking at the entries. contains is a substring test, so a type such as "14" also
            // counts.
            if (appealList.size() == 1) {
                if (appealList.get(0).getDutyExceptionType().contains("4")) {
                    return "上午缺勤";
                } else {
                    return null;
                }
            } else if (appealList.size() == 2) {
                if (appealList.get(0).getDutyExceptionType().contains("4") && appealList.get(1).getDutyExceptionType().contains("4")) {
                    return "全天缺勤";
                }
                if (appealList.get(0).getDutyExceptionType().contains("4")) {
                    return "上午缺勤";
                }
                if (appealList.get(1).getDutyExceptionType().contains("4")) {
                    return "下午缺勤";
                }
                return null;
            } else {
                return "缺勤";
            }

        }

        /**
         * 或者是全天请假、上午请假、下午请假
         */
        public String getAbsentText1() {
            // Mirrors getAbsentText with "3" and the leave labels. For types "3" and "4" this
            // returns the morning leave label, so the two helpers can both give a label for the
            // same day. Null means no slot matched, and sizes other than one or two always return
            // the plain leave label.
            if (appealList.size() == 1) {
                if (appealList.get(0).getDutyExceptionType().contains("3")) {
                    return "上午请假";
                } else {
                    return null;
                }
            } else if (appealList.size() == 2) {
                if (appealList.get(0).getDutyExceptionType().contains("3") && appealList.get(1).getDutyExceptionType().contains("3")) {
                    return "全天请假";
                }
                if (appealList.get(0).getDutyExceptionType().contains("3")) {
                    return "上午请假";
                }
                if (appealList.get(1).getDutyExceptionType().contains("3")) {
                    return "下午请假";
                }
                return null;
            } else {//返回请假
                return "请假";
            }

        }

        /**
         * One slot of a day: scheduled and actual clock times, status codes, an appeal id, the
         * exception type string and the clock position.
         */
        public static class AppealListBean {
            /**
             * 原来的打卡时间
             */
            private String dutyTime;
            /**
             * 实际打卡的时间
             */
            private String clockTime;
            /**
             * 打卡状态
             */
            private int dutyStatus;
            /**
             * 申诉的状态
             */
            private int dutyApplyStatus;
            /**
             * 申诉的订单ID
             */
            private String dutyID;
            /**
             * 异常类型，3为请假，4为缺勤
             */
            private String dutyExceptionType;
            /**
             * 签到地址
             */
            private String clockPosition;

            public String getDutyTime() {
                return dutyTime;
            }

            public void setDutyTime(String dutyTime) {
                this.dutyTime = dutyTime;
            }

            public String getClockTime() {
                return clockTime;
            }

            public void setClockTime(String clockTime) {
                this.clockTime = clockTime;
            }

            public int getDutyStatus() {
                return dutyStatus;
            }

            public void setDutyStatus(int dutyStatus) {
                this.dutyStatus = dutyStatus;
            }

            public int getDutyApplyStatus() {
                return dutyApplyStatus;
            }

            public void setDutyApplyStatus(int dutyApplyStatus) {
                this.dutyApplyStatus = dutyApplyStatus;
            }

            public String getDutyID() {
                return dutyID;
            }

            public void setDutyID(String dutyID) {
                this.dutyID = dutyID;
            }

            /**
             * Returned as stored; the label helpers call contains on it, so a null value makes
             * them throw.
             */
            public String getDutyExceptionType() {
                return dutyExceptionType;
            }

            public void setDutyExceptionType(String dutyExceptionType) {
                this.dutyExceptionType = dutyExceptionType;
            }

            public String getClockPosition() {
                return clockPosition;
            }

            public void setClockPosition(String clockPosition) {
                this.clockPosition = clockPosition;
            }


        }
    }
}
