/*
 * Holds a worker's job intention: scalar choices plus two lists, all read through getters only.
 * The ints salary, workway and status read 0 when absent, and the lists stay null.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * A worker's job intention (info/worker/intension): jobs, work places, work way and day wage.
 */
public class EmployeeIntention {
    private int status;
    private int salary;
    /**
     * workway is a number and workWayName is its text. The two are stored apart and not checked
     * against each other.
     */
    private int workway;
    private String workWayName;
    private List<JobListBean> jobList;
    private List<WorkPlaceListBean> workPlaceList;

    public int getStatus() {
        return status;
    }

    public int getSalary() {
        return salary;
    }

    public int getWorkway() {
        return workway;
    }

    public String getWorkWayName() {
        return workWayName;
    }

    public List<JobListBean> getJobList() {
        return jobList;
    }

    public List<WorkPlaceListBean> getWorkPlaceList() {
        return workPlaceList;
    }

    /**
     * Pairs a job id with its name, both as Strings.
     */
    public static class JobListBean {
        private String jobid;
        private String jobname;

        public String getJobid() {
            return jobid;
        }

        public String getJobname() {
            return jobname;
        }
    }

    /**
     * Pairs a city id with its name, both as Strings. A list of these gives the worker's chosen
     * places in the order they were filled.
     */
    public static class WorkPlaceListBean {
        private String cityid;
        private String cityName;

        public String getCityid() {
            return cityid;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
