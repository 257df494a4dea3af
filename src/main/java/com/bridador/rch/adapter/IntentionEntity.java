/*
 * Serializable holder for one job choice: its name, its id and whether it is currently selected.
 */
package com.bridador.rch.adapter;

import java.io.Serializable;

public class IntentionEntity implements Serializable{
    private String jobname;
    private String jobid;
    /**
     * Stays false until setCheck is called.
     */
    private boolean check;

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobname() {

        return jobname;
    }

    public String getJobid() {
        return jobid;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }
}
