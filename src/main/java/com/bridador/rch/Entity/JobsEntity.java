/*
 * Pairs a job name with its numeric job id, using plain getters and setters.
 */
package com.bridador.rch.Entity;

public class JobsEntity {

    /**
     * jobname : null
     * jobid : 105
     */

    private String jobname;
    /**
     * jobid is an int here but a String in JobPostEditInfoEntity.
     */
    private int jobid;

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setJobid(int jobid) {
        this.jobid = jobid;
    }

    public String getJobname() {
        return jobname;
    }

    public int getJobid() {
        return jobid;
    }
}
