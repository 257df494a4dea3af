/*
 * Holds one person's monthly attendance summary together with a per-day list, and each day carries
 * the attendance rule that applied to it. The outer class keeps the month's counters and leave
 * totals, AttendanceListBean describes a single day, and RuleBean nested inside it describes that
 * day's rule. No getter derives or checks anything: every value, including the nested list and
 * rule, is returned exactly as stored. Unset fields keep Java defaults of zero, false or null.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class AttendanceEntity {


    /**
     * managerid is a plain int; an unset value reads as zero and cannot be told apart from a real
     * zero.
     */
    private int managerid;
    /**
     * The month and its first day are kept as Strings, so their format comes entirely from whoever
     * sets them.
     */
    private String currentMonth;
    private String firstDayOfCurrentMonth;
    /**
     * Duty-day counts are doubles, so they can hold fractional values such as 0.5, unlike the int
     * counters that follow.
     */
    private double planDutyDays;
    private double actualDutyDays;
    /**
     * These five counters are ints that are only stored and returned; nothing in this class
     * increments or totals them.
     */
    private int overtime;
    private int lateTimes;
    private int earlyTimes;
    private int positionExceptionTime;
    private int absentTimes;
    /*
       请假
     */
    private double absentLeave;
    /**
     * Each leave type is a separate double total and there is no combined leave getter, so a
     * caller wanting the sum must add the six fields itself.
     */
    private double sickLeave;
    private double annualLeave;
    private double maritalLeave;
    private double maternityLeave;
    private double funeralLeave;

    public double getAbsentLeave() {
        return absentLeave;
    }

    public void setAbsentLeave(int absentLeave) {
        this.absentLeave = absentLeave;
    }

    /**
     * absentTimes is an int count, separate from the double absentLeave total; the two are never
     * compared or synced here.
     */
    public int getAbsentTimes() {
        return absentTimes;
    }

    public void setAbsentTimes(int absentTimes) {
        this.absentTimes = absentTimes;
    }

    public double getActualDutyDays() {
        return actualDutyDays;
    }

    public void setActualDutyDays(int actualDutyDays) {
        this.actualDutyDays = actualDutyDays;
    }

    public double getAnnualLeave() {
        return annualLeave;
    }

    public void setAnnualLeave(int annualLeave) {
        this.annualLeave = annualLeave;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public int getEarlyTimes() {
        return earlyTimes;
    }

    public void setEarlyTimes(int earlyTimes) {
        this.earlyTimes = earlyTimes;
    }

    public String getFirstDayOfCurrentMonth() {
        return firstDayOfCurrentMonth;
    }

    public void setFirstDayOfCurrentMonth(String firstDayOfCurrentMonth) {
        this.firstDayOfCurrentMonth = firstDayOfCurrentMonth;
    }

    public int getLateTimes() {
        return lateTimes;
    }

    public void setLateTimes(int lateTimes) {
        this.lateTimes = lateTimes;
    }

    public int getManagerid() {
        return managerid;
    }

    public void setManagerid(int managerid) {
        this.managerid = managerid;
    }

    public double getMaritalLeave() {
        return maritalLeave;
    }

    public void setMaritalLeave(int maritalLeave) {
        this.maritalLeave = maritalLeave;
    }

    public double getMaternityLeave() {
        return maternityLeave;
    }

    public void setMaternityLeave(int maternityLeave) {
        this.maternityLeave = maternityLeave;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public double getPlanDutyDays() {
        return planDutyDays;
    }

    public void setPlanDutyDays(int planDutyDays) {
        this.planDutyDays = planDutyDays;
    }

    public int getPositionExceptionTime() {
        return positionExceptionTime;
    }

    public void setPositionExceptionTime(int positionExceptionTime) {
        this.positionExceptionTime = positionExceptionTime;
    }

    public double getSickLeave() {
        return sickLeave;
    }

    public void setSickLeave(int sickLeave) {
        this.sickLeave = sickLeave;
    }


    /*
    考勤列表的基本节点列表
     */
    private List<AttendanceListBean> attendanceList;

    /**
     * Returns the per-day list by reference, so changes a caller makes to it are seen by every
     * other holder of this object.
     */
    public List<AttendanceListBean> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<AttendanceListBean> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public double getFuneralLeave() {
        return funeralLeave;
    }

    public void setFuneralLeave(double funeralLeave) {
        this.funeralLeave = funeralLeave;
    }

    /**
     * One day's attendance record, linking a date string to its status codes and the RuleBean in
     * force that day.
     */
    public static class AttendanceListBean {
        /**
         * clocked is an int, not a boolean, and is stored without any range check.
         */
        private int clocked;

        /**
         * 某一天的考勤情况，是否请假，加班，迟到早退等
         */
        private int exceptionType;
        /**
         * 日期
         */
        private String date;
        /**
         * status 表示状态
         */
        private int status;

        /**
         * 考勤规则
         */
        private RuleBean rule;
        /**
         * flag is a boolean that defaults to false until setFlag is called; nothing in this class
         * reads it.
         */
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getClocked() {
            return clocked;
        }

        public void setClocked(int clocked) {
            this.clocked = clocked;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(int exceptionType) {
            this.exceptionType = exceptionType;
        }

        /**
         * This status belongs to the day record and is separate from RuleBean's own field of the
         * same name.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * May return null when no rule was set for the day, so callers should check before reading
         * rule fields.
         */
        public RuleBean getRule() {
            return rule;
        }

        public void setRule(RuleBean rule) {
            this.rule = rule;
        }

        /**
         * Describes an attendance rule: morning and afternoon start and end times, earliest and
         * latest clock times, lateness and early-leave minute thresholds, and ids and flags. The
         * times are Strings while createtime is a long, so the two kinds cannot be compared
         * without conversion.
         */
        public static class RuleBean {
            /**
             * 打卡的位置范围
             */
            private int clockrange;
            /**
             * 打卡方式
             */
            private int clocktype;
            /**
             * 迟到几分钟
             */
            private int lateminute;
            private String endtimePm;
            private String starttimeAm;
            /**
             * status, deleteflag, type, isloop and cycletype are int codes kept as given; no
             * constants or checks here limit their values.
             */
            private int status;
            private int deleteflag;
            private int type;
            private String earliestclocktime;
            /**
             * createtime is the only long field and stays numeric, while every other time in the
             * rule is text.
             */
            private long createtime;
            /**
             * projectid and id are plain ints; nothing here enforces uniqueness or a non-zero
             * value.
             */
            private int projectid;
            private String endtimeAm;
            private int id;
            private String latestclocktime;
            /**
             * 早退多少分钟
             */
            private int earlyminute;
            /**
             * 是否长期有效
             */
            private int isloop;
            private String starttimePm;
            private int cycletype;
            /**
             * worker列表
             */
            private List<?> workerList;
            /**
             * 最大补卡次数
             */
            private int maxapplytimes;

            /**
             * clockrange is an int range for the clock-in position; this class does not fix its
             * unit.
             */
            public int getClockrange() {
                return clockrange;
            }

            public void setClockrange(int clockrange) {
                this.clockrange = clockrange;
            }

            public int getClocktype() {
                return clocktype;
            }

            public void setClocktype(int clocktype) {
                this.clocktype = clocktype;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public int getCycletype() {
                return cycletype;
            }

            public void setCycletype(int cycletype) {
                this.cycletype = cycletype;
            }

            public int getDeleteflag() {
                return deleteflag;
            }

            public void setDeleteflag(int deleteflag) {
                this.deleteflag = deleteflag;
            }

            /**
             * earliestclocktime and latestclocktime bound the clock window only as text; any
             * comparison against a real clock time must parse them elsewhere.
             */
            public String getEarliestclocktime() {
                return earliestclocktime;
            }

            public void setEarliestclocktime(String earliestclocktime) {
                this.earliestclocktime = earliestclocktime;
            }

            /**
             * earlyminute and lateminute are independent int minute thresholds, and nothing stops
             * either from being zero or negative.
             */
            public int getEarlyminute() {
                return earlyminute;
            }

            public void setEarlyminute(int earlyminute) {
                this.earlyminute = earlyminute;
            }

            public String getEndtimeAm() {
                return endtimeAm;
            }

            public void setEndtimeAm(String endtimeAm) {
                this.endtimeAm = endtimeAm;
            }

            public String getEndtimePm() {
                return endtimePm;
            }

            public void setEndtimePm(String endtimePm) {
                this.endtimePm = endtimePm;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsloop() {
                return isloop;
            }

            public void setIsloop(int isloop) {
                this.isloop = isloop;
            }

            public int getLateminute() {
                return lateminute;
            }

            public void setLateminute(int lateminute) {
                this.lateminute = lateminute;
            }

            public String getLatestclocktime() {
                return latestclocktime;
            }

            public void setLatestclocktime(String latestclocktime) {
                this.latestclocktime = latestclocktime;
            }

            /**
             * This class neither counts makeup applications nor enforces maxapplytimes; it only
             * stores the number.
             */
            public int getMaxapplytimes() {
                return maxapplytimes;
            }

            public void setMaxapplytimes(int maxapplytimes) {
                this.maxapplytimes = maxapplytimes;
            }

            public int getProjectid() {
                return projectid;
            }

            public void setProjectid(int projectid) {
                this.projectid = projectid;
            }

            public String getStarttimeAm() {
                return starttimeAm;
            }

            public void setStarttimeAm(String starttimeAm) {
                this.starttimeAm = starttimeAm;
            }

            public String getStarttimePm() {
                return starttimePm;
            }

            public void setStarttimePm(String starttimePm) {
                this.starttimePm = starttimePm;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * workerList has a wildcard element type, so callers get Object elements and must cast
             * to whatever type the data actually holds.
             */
            public List<?> getWorkerList() {
                return workerList;
            }

            public void setWorkerList(List<?> workerList) {
                this.workerList = workerList;
            }
        }
    }
}
