/*
 * Holds one school entry: its school, subject, and start and end times. The times are Strings with
 * no parsing or ordering check here, so an end before the start is not caught.
 */
package com.bridador.rch.Entity;

/**
 * A school entry of a worker's resume (EmployerDetailEntity.educationExp).
 */
public class EducationExp {
    private String school;
    private String professionName;
    private String starttime;
    private String endtime;

    public String getSchool() {
        return school;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
