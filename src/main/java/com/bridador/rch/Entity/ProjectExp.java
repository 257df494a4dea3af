/*
 * Holds one project entry of a resume: its name, type, start and end times, and text. The times
 * are unparsed Strings.
 */
package com.bridador.rch.Entity;

/**
 * A project entry of a worker's resume (EmployerDetailEntity.projectExp).
 */
public class ProjectExp {
    private String projectname;
    private String projecttype;
    private String starttime;
    private String endtime;
    private String content;

    public String getProjectname() {
        return projectname;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getContent() {
        return content;
    }
}
