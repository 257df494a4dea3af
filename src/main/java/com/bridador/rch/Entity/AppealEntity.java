/*
 * Models a list of attendance appeal records as plain beans, and both the outer class and the
 * nested record implement Serializable. Each record returns its fields as given except
 * currentStatus. getCurrentStatus shortens that value for display when the record is marked as
 * appealed, and the stored value itself is never changed.
 */
package com.bridador.rch.Entity;

import java.io.Serializable;
import java.util.List;

public class AppealEntity implements Serializable {

    //考勤列表申诉的信息集合

    private List<ApplyListBean> applyList;

    /**
     * Returns the stored list itself; it stays null until setApplyList is called.
     */
    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<ApplyListBean> applyList) {
        this.applyList = applyList;
    }

    public static class ApplyListBean implements Serializable{

        /**
         * 申诉状态，1为已申诉
         */
        private int applyStatus;

        /**
         * 申诉的订单ID
         */
        private String applyID;
        /**
         * Apart from applyStatus, every field of the record is a String, so times and codes are
         * kept as text and nothing here parses or checks them.
         */
        private String applyCode;
        private String currentStatus;
        private String applyType;
        private String clockTime;
        private String applyTime;
        private String clockRule;
        private String clockPosition;

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyID() {
            return applyID;
        }

        public void setApplyID(String applyID) {
            this.applyID = applyID;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(String applyCode) {
            this.applyCode = applyCode;
        }

        /**
         * The status is shortened only when applyStatus is 1 and it is longer than six chars: it
         * is cut to its first six and "...审批中" is appended, so a nine-char status reads as six
         * chars plus that suffix. A status of six chars or fewer, or any other applyStatus, comes
         * back unchanged. currentStatus must be non-null when applyStatus is 1, since its length
         * is read.
         */
        public String getCurrentStatus() {
            //状态超过6个字时截断并加上...审批中
            if (applyStatus == 1) {//已申诉的状态
                if (currentStatus.length()>6) {
                    return currentStatus.substring(0, 6) + "...审批中";
                }
            }
            return currentStatus;
        }

        /**
         * Stores the full text; shortening happens only when the value is read, so the stored
         * status stays intact.
         */
        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public String getClockTime() {
            return clockTime;
        }

        public void setClockTime(String clockTime) {
            this.clockTime = clockTime;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getClockRule() {
            return clockRule;
        }

        public void setClockRule(String clockRule) {
            this.clockRule = clockRule;
        }

        public String getClockPosition() {
            return clockPosition;
        }

        public void setClockPosition(String clockPosition) {
            this.clockPosition = clockPosition;
        }
    }
}
