package com.bridador.rch.Entity;

/**
 * A project of the company offered when posting a job (JobPostHrInfo.projectList).
 */
public class ProjectList {
    private String projectid;
    private String projectname;

    public String getId() {
        return projectid;
    }

    public String getProjectName() {
        return projectname;
    }
}
