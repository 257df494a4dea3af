/*
 * Read-only detail of one resume project for the edit screen. The type arrives both as a display
 * name in projecttype and as a numeric id in projectTypeid, and the dates stay strings.
 */
package com.bridador.rch.port;

/**
 * One project entry for editing (info/worker/projectdetail).
 */
public class ExperienceDetailEntity {
    private String projectname;
    private String projecttype;
    private int projectTypeid;
    private String desc;
    private String starttime;
    private String endtime;
    private String content;

    public String getProjectname() {
        return projectname;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public int getProjectTypeid() {
        return projectTypeid;
    }

    public String getDesc() {
        return desc;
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
