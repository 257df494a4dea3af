/*
 * Read-only summary of one project on the worker's resume; start and end times stay as the strings
 * the server sends.
 */
package com.bridador.rch.port;

/**
 * A project entry of the worker's own resume (info/worker/projectlist).
 */
public class EmployeeProjectExperienceEntity {
    private String id;
    private String projectname;
    private String starttime;
    private String endtime;

    public String getId() {
        return id;
    }

    public String getProjectname() {
        return projectname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
