package com.bridador.rch.Entity;

/**
 * An education level offered by the company's filter (initialize/morefilter).
 */
public class EducationEntity {
    private int id;
    private String education;

    public int getId() {
        return id;
    }

    public String getEducation() {
        return education;
    }
}
