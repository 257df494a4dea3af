/*
 * Carries the data for one day's clock-in view: the person's name, project and icon, the planned
 * and actual clock counts, the server time, the button state, and a list of individual clock
 * records. The outer class stores every value as given. ClockInfoListBean substitutes display text
 * when a record's clock time or position is missing. toString lists the outer fields and the
 * records.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class ClockEntity {

    /**
     * planClockTimes and clockTimes hold counts as Strings, so comparing them requires parsing,
     * and nothing here ensures they are numeric.
     */
    private String planClockTimes;
    /**
     * 这是现在的日期
     */
    private String currentDate;
    /**
     * 这是今日的打卡次数
     */
    private String clockTimes;
    /**
     * 用户姓名
     */
    private String nickname;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 用户头像
     */
    private String icon;
    /**
     * 按钮状态
     */
    private int buttonStatus;
    /**
     * buttonContent is the text paired with the int buttonStatus; the two are set independently
     * and never checked against each other.
     */
    private String buttonContent;
    /**
     * 服务器返回的打卡日期
     */
    private String servertime;

    /**
     * Returns the server time text as set; no parsing or time-zone handling happens here.
     */
    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    /**
     * 工资结算方式
     */
    private int paymentWay;
    /**
     * 一次打卡的基本信息列表
     */
    private List<ClockInfoListBean> clockInfoList;

    public String getPlanClockTimes() {
        return planClockTimes;
    }

    public void setPlanClockTimes(String planClockTimes) {
        this.planClockTimes = planClockTimes;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getClockTimes() {
        return clockTimes;
    }

    public void setClockTimes(String clockTimes) {
        this.clockTimes = clockTimes;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    /**
     * paymentWay is an int code stored without validation.
     */
    public int getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(int paymentWay) {
        this.paymentWay = paymentWay;
    }

    /**
     * Returns the list by reference, and it is null if never set.
     */
    public List<ClockInfoListBean> getClockInfoList() {
        return clockInfoList;
    }

    public void setClockInfoList(List<ClockInfoListBean> clockInfoList) {
        this.clockInfoList = clockInfoList;
    }

    /**
     * Embeds clockInfoList through the list's own toString. ClockInfoListBean does not override
     * toString, so each record prints as its class name and hash code rather than its fields.
     * Unset String fields print as null.
     */
    @Override
    public String toString() {
        return "ClockEntity{" +
                "planClockTimes='" + planClockTimes + '\'' +
                ", currentDate='" + currentDate + '\'' +
                ", clockTimes='" + clockTimes + '\'' +
                ", nickname='" + nickname + '\'' +
                ", projectName='" + projectName + '\'' +
                ", icon='" + icon + '\'' +
                ", buttonStatus=" + buttonStatus +
                ", buttonContent='" + buttonContent + '\'' +
                ", servertime='" + servertime + '\'' +
                ", paymentWay=" + paymentWay +
                ", clockInfoList=" + clockInfoList +
                '}';
    }

    /**
     * One clock record: its applyStatus, exception code, position and absence flags, rule time,
     * description, clock time, coordinates, position text, id and status.
     */
    public static class ClockInfoListBean {
        /**
         * 申诉状态
         */
        private int applyStatus;
        /**
         * 异常类型
         */
        private int exception;

        /**
         * 位置异常
         */
        private boolean positionException;
        /**
         * 缺勤
         */
        private boolean absent;
        /**
         * 前缀上下班时间
         */
        private String ruleTime;
        /**
         * 这是打卡的描述，上班、下班
         */
        private String content;
        /**
         * 打卡时间
         */
        private String clockTime;

        /**
         * applyStatus and exception are separate ints, while positionException and absent are
         * booleans that default to false.
         */
        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        /* 纬度 */
        private String latitude;
        /* 经度 */
        private String longitude;
        //打卡地址
        private String clockPosition;
        /**
         * clockid is a String id, and this class applies no format rule to it.
         */
        private String clockid;
        //打卡状态
        private int clockStatus;

        public int getException() {
            return exception;
        }

        public void setException(int exception) {
            this.exception = exception;
        }

        public boolean isPositionException() {
            return positionException;
        }

        public void setPositionException(boolean positionException) {
            this.positionException = positionException;
        }

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }

        public String getRuleTime() {
            return ruleTime;
        }

        public void setRuleTime(String ruleTime) {
            this.ruleTime = ruleTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getClockTime() {
            // Only null is replaced with "暂无", and an empty string is returned as is;
            // getClockPosition, by contrast, also replaces the empty string.
            if (clockTime == null) {
                return "暂无";
            } else {
                return clockTime;
            }
        }

        public void setClockTime(String clockTime) {
            this.clockTime = clockTime;
        }

        /**
         * Longitude and latitude are kept as Strings and are never validated as numbers or ranges
         * here.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getClockPosition() {
            // Null and the empty string both become "定位失败", so callers never get a blank position;
            // "".equals also tolerates null on its own.
            if ((clockPosition == null) || "".equals(clockPosition)) {
                return "定位失败";
            } else {
                return clockPosition;
            }
        }

        public void setClockPosition(String clockPosition) {
            this.clockPosition = clockPosition;
        }

        public String getClockid() {
            return clockid;
        }

        public void setClockid(String clockid) {
            this.clockid = clockid;
        }

        /**
         * clockStatus is an int with no range check, separate from the applyStatus and exception
         * codes.
         */
        public int getClockStatus() {
            return clockStatus;
        }

        public void setClockStatus(int clockStatus) {
            this.clockStatus = clockStatus;
        }
    }
}
