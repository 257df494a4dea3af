/*
 * Holds a single integer job id, which is zero until set.
 */
package com.bridador.rch.port;

public class EmployeeIntentionJobEntity {
    private int jobid;

    public int getJobid() {
        return jobid;
    }

    public void setJobid(int jobid) {
        this.jobid = jobid;
    }
}
