/*
 * Carries one school entry of a resume: id, school, field name and field id, and start and end
 * times, all strings exposed only through getters.
 */
package com.bridador.rch.adapter;

/**
 * A school entry of the worker's own resume (info/worker/eduexplist, eduexpdetail).
 */
public class EmployeeEducationEntity {
    private String id;
    private String school;
    private String professionName;
    /**
     * Field id kept alongside the display name in professionName; the adapter shows only the name.
     */
    private String professionid;
    private String starttime;
    /**
     * EmployeeEducationAdapter shows this after starttime, with a tilde between them.
     */
    private String endtime;

    public String getId() {
        return id;
    }

    public String getSchool() {
        return school;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
