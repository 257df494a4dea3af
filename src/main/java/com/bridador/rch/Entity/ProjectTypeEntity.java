/*
 * Holds one project type with an int id, which reads 0 when absent, and a name.
 */
package com.bridador.rch.Entity;

/**
 * A project type (initialize/projecttype/list).
 */
public class ProjectTypeEntity {
    private int id;
    private String projectType;

    public int getId() {
        return id;
    }

    public String getProjectType() {
        return projectType;
    }
}
