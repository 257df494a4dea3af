package com.bridador.rch.Entity;

/**
 * A manager who can approve an overtime request; check marks the ones the employee picked.
 */
public class AttendanceManagers {
    private int managerid;
    private String nickName;
    private String jobName;
    private boolean check;

    public int getManagerid() {
        return managerid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getJobName() {
        return jobName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
